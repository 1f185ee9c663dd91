/*
 * Drives MainActivity through its contacts permission flow under Robolectric, moving the main
 * looper by hand so that delayed and posted work runs at known points. The test waits out the
 * start delay and confirms that the dialog leads to a READ_CONTACTS request with code 100. It then
 * feeds a denial and a grant back through onRequestPermissionsResult and checks that the final
 * click opens List_activity and finishes.
 */
package dalrodex.foryouhassania;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import dalrodex.foryouhassania.config.values;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void asksForContactsAndOpensTheListOnceGranted() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button button = activity.findViewById(R.id.button);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Robolectric keeps the looper clock still, so the button label is checked only after the
        // clock moves forward by PERMISSION_DELAY.
        looper.idleFor(Duration.ofMillis(values.PERMISSION_DELAY));
        assertEquals("grand us permission", button.getText().toString());

        button.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work queued by the positive dialog button, so the permission request is
        // recorded before it is read.
        looper.idle();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.READ_CONTACTS}, request.requestedPermissions);

        // The result callback is called by hand with the recorded request, because Robolectric
        // does not answer permission requests itself.
        activity.onRequestPermissionsResult(100, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("You can't use the app without permission", ShadowToast.getTextOfLatestToast());

        // The permission is granted on the shadow application before the callback, so any
        // permission check the activity makes agrees with the result passed in.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        activity.onRequestPermissionsResult(100, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("finish", button.getText().toString());
        button.performClick();
        assertEquals(List_activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
