/*
 * Drives Sampling from either of Home's buttons. After every answer it checks the question and
 * explanation shown, and at the end it checks the Result intent and screen. The helpers look
 * strings up by resource name, so a walk can name any question or result directly.
 */
package net.eltero.sampling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Html;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Walks the decision tree by pressing buttons. A walk is a string of answers, each followed by
 * the name of what it should show: Y(es), N(o), S(trata), C(lusters) or neither (X), then a
 * question (a lead-in joined by +) or a result. Every question and result is checked with its
 * explanation, and a result also on the Result screen that its intent opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SamplingTest {

    @Test
    public void probabilityPathReachesEachResult() {
        // The shared prefixes reach ntext4 or ntext8, and each walk then ends at a different
        // result.
        String toNtext4 = "N ntext2 Y ntext3 Y ntext4 ";
        String toNtext5 = toNtext4 + "Y ntext5 ";
        String toNtext8 = "N ntext2 Y ntext3 N ntext8 ";
        // At ntext8 both strata and neither lead to ntext6, yet the same answers there then give
        // different results: nresult3 or nresult4 after strata, and nresult5 or nresult6 after
        // neither.
        String[] walks = {"Y nresult1", "N ntext2 N nresult2",
                toNtext5 + "Y ntext6 Y nresult3", toNtext5 + "Y ntext6 N nresult4",
                toNtext5 + "N ntext6 Y nresult5", toNtext5 + "N ntext6 N nresult6",
                toNtext4 + "N ntext7 Y nresult7", toNtext4 + "N ntext7 N nresult8",
                toNtext8 + "S ntext6 Y nresult3", toNtext8 + "S ntext6 N nresult4", toNtext8 + "C nresult7",
                toNtext8 + "X ntext6 Y nresult5", toNtext8 + "X ntext6 N nresult6"};
        for (String walk : walks) {
            walk(fromHome(R.id.probBtn), walk);
        }
    }

    @Test
    public void nonProbabilityPathReachesEachResult() {
        String toStext6 = "N ntext2 N stext4 N stext6 ";
        // Yes at the first question gives nresult1 as on the probability path, and the questions
        // only part ways after ntext2.
        String[] walks = {"Y nresult1", "N ntext2 Y stext3 Y sresult7",
                "N ntext2 Y stext3 N stext4 Y stext5 Y sresult6", toStext6 + "Y sresult2",
                toStext6 + "N stext7 Y sresult3", toStext6 + "N stext7 N stext8 Y sresult4",
                toStext6 + "N stext7 N stext8 N stext9 Y sresult5"};
        for (String walk : walks) {
            walk(fromHome(R.id.nonProbBtn), walk);
        }
    }

    @Test
    public void afterALeadInTheAnswersActAsAtStext6() {
        Sampling sampling = fromHome(R.id.nonProbBtn);
        // No at stext5 shows the uncertain lead-in before stext6 along with stext6's explanation,
        // which must hold one link.
        walk(sampling, "N ntext2 N stext4 Y stext5 N uncertain+stext6");
        assertEquals(1, sampling.maintext.getUrls().length);
        // Continuing on the same activity, Yes gives sresult2, as Yes at stext6 does.
        walk(sampling, "Y sresult2");

        // The revisit lead-in follows the last No at stext9, and No then gives stext7, just as it
        // does from stext6.
        walk(fromHome(R.id.nonProbBtn),
                "N ntext2 N stext4 N stext6 N stext7 N stext8 N stext9 N revisit+stext6 N stext7");
    }

    @Test
    public void withoutTheExtraTheProbabilityPathIsTaken() {
        // Built without Home's intent, Sampling must still show ntext3, the probability path's
        // question, after Yes at ntext2.
        walk(Robolectric.setupActivity(Sampling.class), "N ntext2 Y ntext3");
    }

    /**
     * Builds Sampling from the intent that Home's click started, so Sampling gets whatever extras
     * Home put on it.
     */
    private Sampling fromHome(int button) {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(button).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Sampling.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Sampling.class, intent).setup().get();
    }

    private void walk(Sampling sampling, String walk) {
        String[] steps = walk.split(" ");
        // Steps come in pairs of an answer and what it shows. A walk must not end on a lone
        // answer, or steps[i + 1] goes out of range, and any steps after a result are never
        // checked.
        for (int i = 0; i < steps.length; i += 2) {
            sampling.findViewById(button(steps[i])).performClick();
            String shown = steps[i + 1];
            if (shown.contains("result")) {
                assertResult(sampling, shown);
                return;
            }
            String question = "", name = "";
            // For uncertain+stext6 the expected question is the uncertain string followed by the
            // stext6 string. The name ends as stext6, whose explanation is expected below.
            for (String part : shown.split("\\+")) {
                name = part;
                question += string(sampling, name);
            }
            assertEquals(walk, question, sampling.question.getText().toString());
            assertEquals(walk, html(sampling, name + "expl"), sampling.maintext.getText().toString());
        }
    }

    private static int button(String answer) {
        switch (answer) {
            case "Y": return R.id.yesBtn;
            case "N": return R.id.noBtn;
            case "S": return R.id.strataBtn;
            case "C": return R.id.clustBtn;
            // Any other letter presses neither, and the walks use X for it.
            default: return R.id.neitherBtn;
        }
    }

    private void assertResult(Sampling sampling, String name) {
        Intent intent = shadowOf(sampling).getNextStartedActivity();
        assertEquals(Result.class.getName(), intent.getComponent().getClassName());
        // The extras hold the raw strings with their markup, while the screen is compared after
        // HTML rendering.
        assertEquals(string(sampling, name), intent.getStringExtra("result"));
        assertEquals(string(sampling, name + "expl"), intent.getStringExtra("explanation"));

        Result result = Robolectric.buildActivity(Result.class, intent).setup().get();
        assertEquals(html(result, name), text(result, R.id.result));
        String explanation = text(result, R.id.explanation);
        // The sresult4 explanation only has to contain the five focus strings, not equal
        // sresult4expl.
        if (name.equals("sresult4")) {
            for (int i = 1; i <= 5; i++) {
                assertTrue(explanation.contains(string(result, "focus" + i)));
            }
        } else {
            assertEquals(html(result, name + "expl"), explanation);
        }
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String string(android.content.Context context, String name) {
        // getIdentifier gives 0 for an unknown name, and getString then throws, so a mistyped step
        // fails the test.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    private static String html(android.content.Context context, String name) {
        return Html.fromHtml(string(context, name)).toString();
    }
}
