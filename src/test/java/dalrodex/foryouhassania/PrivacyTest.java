/*
 * Checks Privacy_activity's terms link, the rule that the button needs the checkbox first, and the
 * interstitial counter it shares through values. The first test follows the click path from the
 * link to a browser intent and then to Info_activity. The second reaches the private ad by
 * reflection and sets the static AD_INDEX directly.
 */
package dalrodex.foryouhassania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import dalrodex.foryouhassania.config.values;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {
    @Test
    public void linkOpensTheTermsAndTheButtonWaitsForTheCheckbox() {
        Privacy_activity activity = Robolectric.buildActivity(Privacy_activity.class).setup().get();
        TextView link = activity.findViewById(R.id.link);
        Button button = activity.findViewById(R.id.button);

        assertEquals("Terms and privacy policy", link.getText().toString());
        link.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(activity.getString(R.string.link), browser.getDataString());

        button.performClick();
        assertEquals("Please first agree to Terms and privacy policy!", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes each intent it returns, so the browser intent read above
        // is already gone. A null here means the unchecked click started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(true);
        button.performClick();
        assertEquals(Info_activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void interstitialWaitsForTheSharedInterval() throws Exception {
        Privacy_activity activity = Robolectric.buildActivity(Privacy_activity.class).setup().get();
        Field field = Privacy_activity.class.getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        InterstitialAd ad = (InterstitialAd) field.get(activity);
        // With no listener set, show() calls onAdClosed on nothing, so no close handling runs
        // during the test.
        ad.setAdListener(null);
        ((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(true);

        // AD_INDEX is static and outlives single tests, so it is set explicitly here. It starts
        // one past AD, and the click must advance it by exactly one, to AD + 2, and leave the ad
        // loaded.
        values.AD_INDEX = values.AD + 1;
        activity.findViewById(R.id.button).performClick();
        assertTrue(ad.isLoaded());
        assertEquals(values.AD + 2, values.AD_INDEX);
    }
}
