package dalrodex.foryouhassania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(true);
        button.performClick();
        assertEquals(Info_activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
