/*
 * Opens Result with HTML extras and checks three things: what it shows, where its back button
 * goes, and how Back exits. Two Back presses more than two seconds apart only warn with a toast. A
 * third press within two seconds finishes the screen and exits, and a SecurityManager catches that
 * exit.
 */
package net.eltero.sampling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    /**
     * Runs Result through its full lifecycle from an intent whose extras hold markup, so the tests
     * see the tags rendered and the link parsed.
     */
    private static Result open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Result.class)
                .putExtra("result", "<b>Census</b>")
                .putExtra("explanation", "See <a href=\"https://example.org/\">more</a>.");
        return Robolectric.buildActivity(Result.class, intent).setup().get();
    }

    @Test
    public void showsTheResultAndExplanationAsHtmlWithALink() {
        Result result = open();

        assertEquals("Census", ((TextView) result.findViewById(R.id.result)).getText().toString());
        TextView explanation = result.findViewById(R.id.explanation);
        assertEquals("See more.", explanation.getText().toString());
        // The anchor leaves only its text in the shown string, but its URL survives as a span,
        // which getUrls counts.
        assertEquals(1, explanation.getUrls().length);
        assertTrue(explanation.getMovementMethod() instanceof LinkMovementMethod);
    }

    @Test
    public void goBackStartsHomeInANewTask() {
        Result result = open();
        result.findViewById(R.id.goBackBtn).performClick();

        // The click only records the start, because Robolectric keeps the intent for
        // getNextStartedActivity instead of launching Home.
        Intent home = shadowOf(result).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with both flags requires each of them to be set, while other flags on the intent
        // are still allowed.
        assertEquals(flags, home.getFlags() & flags);
    }

    /**
     * Home and Result each keep the time of their last Back press in a static, so no other test
     * presses Back. The exit is turned into an exception, so that it does not end the test JVM.
     */
    @Test
    public void aSecondBackWithinTwoSecondsExitsFromHomeAndFromResult() throws InterruptedException {
        Activity[] screens = {Robolectric.setupActivity(HomeActivity.class), open()};
        for (Activity screen : screens) {
            assertBackOnlyWarns(screen);
        }
        // Waiting past two seconds makes the next press count as a first press again, so it must
        // only warn. It also records a fresh time for the exit press below.
        Thread.sleep(2100);
        for (Activity screen : screens) {
            assertBackOnlyWarns(screen);
        }
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Granting every permission keeps the test running and lets the finally block restore
            // the previous manager, so only exiting is refused.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            for (Activity screen : screens) {
                try {
                    screen.onBackPressed();
                    fail("no exit from " + screen);
                } catch (SecurityException exit) {
                    // The status travels in the message, so this proves the screen exits with 0.
                    assertEquals("exit 0", exit.getMessage());
                }
                assertTrue(screen.isFinishing());
            }
        } finally {
            System.setSecurityManager(before);
        }
    }

    /**
     * Clearing earlier toasts makes sure the checked text comes from this press.
     */
    private static void assertBackOnlyWarns(Activity screen) {
        ShadowToast.reset();
        screen.onBackPressed();
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
