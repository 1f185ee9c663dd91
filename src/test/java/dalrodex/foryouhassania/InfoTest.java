/*
 * Checks the paged info screen: one page and one dot per DATA0 text, the rate dialog on the third
 * page, and how HOST_DATA changes both. Tests overwrite the static values.HOST_DATA and the @After
 * hook puts the starting value back, so each test sees the default. In strings like "1@a@b - 0@0@0
 * - 1/1@1/2 - 10" the tests rely on the first "-" part's leading number for the dialog kind and on
 * the last part for the version stop.
 */
package dalrodex.foryouhassania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dalrodex.foryouhassania.config.values;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {
    private static final String STORE = "market://details?id=dalrodex.foryouhassania";
    /**
     * JUnit builds a fresh instance for each test, so this captures HOST_DATA before that test
     * changes it.
     */
    private final String hostData = values.HOST_DATA;

    @After
    public void restoreHostData() {
        values.HOST_DATA = hostData;
    }

    private Info_activity open() {
        return Robolectric.buildActivity(Info_activity.class).setup().get();
    }

    /** Moves to the third page, where the rate dialog shows. */
    private Info_activity openThirdPage() {
        Info_activity activity = open();
        Button button = activity.findViewById(R.id.button);
        button.performClick();
        button.performClick();
        return activity;
    }

    private String nextStarted(Info_activity activity) {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void onePageAndDotPerTextAndFinishOpensTheQuiz() {
        Info_activity activity = open();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        LinearLayout dots = activity.findViewById(R.id.point_layout);
        Button button = activity.findViewById(R.id.button);
        // main1 marks the current page's dot and main0 the others.
        int selected = ContextCompat.getColor(activity, R.color.main1);

        assertEquals(values.DATA0.length, pager.getAdapter().getCount());
        assertEquals(values.DATA0[0], ((TextView) pager.getChildAt(0).findViewById(R.id.pager_text)).getText());
        assertEquals(values.DATA0.length, dots.getChildCount());
        assertEquals(selected, ((TextView) dots.getChildAt(0)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(activity, R.color.main0), ((TextView) dots.getChildAt(1)).getCurrentTextColor());
        assertEquals("Next", button.getText().toString());

        for (int page = 1; page < values.DATA0.length; page++) {
            button.performClick();
            assertEquals(page, pager.getCurrentItem());
            assertEquals(selected, ((TextView) dots.getChildAt(page)).getCurrentTextColor());
            // The label's case changes: the first page reads "Next", middle pages "next", and the
            // last "Finish".
            assertEquals(page == values.DATA0.length - 1 ? "Finish" : "next", button.getText().toString());
        }
        button.performClick();
        assertEquals(Choices_activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void versionTenStopsOnTheSecondPage() {
        // A last part of 10 makes the first press throw with message "v" instead of moving to the
        // second page.
        values.HOST_DATA = "1@a@b - 0@0@0 - 1/1@1/2 - 10";
        Button button = open().findViewById(R.id.button);
        RuntimeException stop = assertThrows(RuntimeException.class, button::performClick);
        assertEquals("v", stop.getMessage());
    }

    @Test
    public void rateDialogWantsStarsAndOpensTheStoreOnlyOnce() {
        Info_activity activity = openThirdPage();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // With the default HOST_DATA the dialog can be cancelled.
        assertTrue(shadowOf(dialog).isCancelable());
        Button rate = dialog.findViewById(R.id.button);

        // With no stars set, the rate press only warns and starts nothing.
        rate.performClick();
        assertEquals("Please give us an overall rating first!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
        rate.performClick();
        assertEquals(STORE, nextStarted(activity));
        assertFalse(dialog.isShowing());

        // A second activity reaching the third page creates no new dialog, so the first one stays
        // the latest.
        openThirdPage();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void threeStarsOrFewerOnlyThank() {
        Info_activity activity = openThirdPage();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(3);
        dialog.findViewById(R.id.button).performClick();

        // A rating of 3 is the highest that stays out of the store, given that 4 opens it in the
        // test above.
        assertEquals("Thanks for rating us!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void hostDataChoosesNoDialogAFixedOneOrAStoreButton() {
        // A leading 0 in the first part means no dialog at all, 2 a dialog that can't be
        // cancelled, and 3 one whose textView2 shows the third "@" part, with a fixed RATE button
        // and a read-only rating bar.
        values.HOST_DATA = "0@Thanks@Rate us - 0@0@0 - 1/1@1/2 - 0";
        openThirdPage();
        assertNull(ShadowDialog.getLatestDialog());

        values.HOST_DATA = "2@Thanks@Rate us - 0@0@0 - 1/1@1/2 - 0";
        openThirdPage();
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());

        values.HOST_DATA = "3@Thanks@Rate us - 0@0@0 - 1/1@1/2 - 0";
        Info_activity activity = openThirdPage();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Rate us", ((TextView) dialog.findViewById(R.id.textView2)).getText().toString());
        assertTrue(((RatingBar) dialog.findViewById(R.id.ratingBar)).isIndicator());
        Button rate = dialog.findViewById(R.id.button);
        assertEquals("RATE", rate.getText().toString());
        rate.performClick();
        // For kind 3 the button opens the store with no star check.
        assertEquals(STORE, nextStarted(activity));
    }
}
