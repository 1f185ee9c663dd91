/*
 * Checks the Result_activity screen built for a contact picked in List_activity. The tests cover
 * the heading with the name, the no-information outcome after RESULT_DELAY, the back button, and
 * how long names are cut.
 */
package dalrodex.foryouhassania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import dalrodex.foryouhassania.config.values;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {
    /**
     * Sets the static chosen_contact before building the activity, because the heading built
     * during setup shows it. Since the field is static it carries over between tests, so every
     * test opens the screen through here.
     */
    private static Result_activity open(String contact) {
        List_activity.chosen_contact = contact;
        return Robolectric.buildActivity(Result_activity.class).setup().get();
    }

    private static String text(Result_activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensTheDiscussionThenHasNoInformationAndGoesBack() {
        Result_activity activity = open("Sara");
        assertEquals("opening discussion with Sara", text(activity, R.id.textView));
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.container_layout)).getChildCount());

        // Advancing the paused looper by RESULT_DELAY runs the delayed step that shows the toast
        // and rewrites both texts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(values.RESULT_DELAY));
        assertEquals(values.NO_INFO, ShadowToast.getTextOfLatestToast());
        assertEquals(values.NO_INFO, text(activity, R.id.textView));
        assertEquals("Please try again later.", text(activity, R.id.textView2));
        View button = activity.findViewById(R.id.button);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void longNamesAreCut() {
        // The 28-character name keeps its first 19 characters, "Abdelkader Benmouss", followed by
        // "...".
        assertEquals("opening discussion with Abdelkader Benmouss...",
                text(open("Abdelkader Benmoussa Idrissi"), R.id.textView));
    }
}
