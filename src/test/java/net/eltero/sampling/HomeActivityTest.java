/*
 * Starts HomeActivity under Robolectric and checks its two text views. The first must show the
 * maintext string with its HTML markup rendered away. The second must hold exactly one link and
 * handle touches through LinkMovementMethod, which is what makes that link clickable.
 */
package net.eltero.sampling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void showsTheIntroductionAndAClickableLink() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);

        TextView main = home.findViewById(R.id.main_text);
        assertEquals(Html.fromHtml(home.getString(R.string.maintext)).toString(), main.getText().toString());
        TextView more = home.findViewById(R.id.main_text_2);
        assertEquals(1, more.getUrls().length);
        assertTrue(more.getMovementMethod() instanceof LinkMovementMethod);
    }
}
