/*
 * Drives the quiz screen with Robolectric: one test walks every CHOICES entry through to the
 * permission screen, the other checks the interstitial rule on the shared static counter. Each
 * CHOICES entry is split on "_", with part 0 the question, part 2 the second choice's text and
 * part 3 the toast shown when no choice is picked.
 */
package dalrodex.foryouhassania;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import dalrodex.foryouhassania.config.values;

@RunWith(RobolectricTestRunner.class)
public class ChoicesTest {
    private static String field(int entry, int index) {
        return values.CHOICES[entry].split("_")[index].trim();
    }

    /**
     * Robolectric's drawable shadow records which resource a background was loaded from, so
     * backgrounds compare as resource ids.
     */
    private static int background(TextView view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void eachQuestionWantsAChoiceAndTheLastOpensThePermissionScreen() {
        ActivityController<Choices_activity> controller = Robolectric.buildActivity(Choices_activity.class).setup();
        Choices_activity activity = controller.get();
        TextView question = activity.findViewById(R.id.text_question);
        TextView choice0 = activity.findViewById(R.id.text_choice0);
        TextView choice1 = activity.findViewById(R.id.text_choice1);
        Button button = activity.findViewById(R.id.button);

        // Pressing before any choice must toast part 3 of the first entry and leave the first
        // question in place.
        button.performClick();
        assertEquals(field(0, 3), ShadowToast.getTextOfLatestToast());
        assertEquals(field(0, 0), question.getText().toString());

        choice1.performClick();
        assertEquals(R.drawable.bg_text_used, background(choice1));
        assertEquals(R.drawable.bg_text, background(choice0));

        for (int entry = 0; entry < values.CHOICES.length; entry++) {
            assertEquals(field(entry, 0), question.getText().toString());
            assertEquals(field(entry, 2), choice1.getText().toString());
            // Picking the first choice each round is enough to let the button move on.
            choice0.performClick();
            button.performClick();
        }
        assertEquals("finish", button.getText().toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A full stop and restart must bring the quiz back to its first question with no choice
        // highlighted.
        controller.pause().stop().restart().start().resume();
        assertEquals(field(0, 0), question.getText().toString());
        assertEquals(R.drawable.bg_text, background(choice0));
    }

    @Test
    public void interstitialShowsWhenTheSharedCounterIsAMultipleOfAd() throws Exception {
        Choices_activity activity = Robolectric.buildActivity(Choices_activity.class).setup().get();
        Field field = Choices_activity.class.getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        InterstitialAd ad = (InterstitialAd) field.get(activity);
        int[] shown = {0};
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                shown[0]++;
                ad.loadAd(new AdRequest.Builder().build());
            }
        });
        Button button = activity.findViewById(R.id.button);

        // Starting at AD itself makes AD_INDEX % AD zero, so the first press shows the ad; shown
        // counts onAdClosed calls, so it reaches 1 only if the ad closes before performClick
        // returns.
        values.AD_INDEX = values.AD;
        button.performClick();
        assertEquals(1, shown[0]);
        assertEquals(values.AD + 1, values.AD_INDEX);

        // AD + 1 is not a multiple of AD when AD is above 1, so no ad shows, yet the counter still
        // advances.
        button.performClick();
        assertEquals(1, shown[0]);
        assertEquals(values.AD + 2, values.AD_INDEX);
    }
}
