/*
 * Resolves the app's launch intent and starts that activity under Robolectric, expecting setup to
 * stop with a RuntimeException.
 */
package dalrodex.foryouhassania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the manifest's launcher, which stops at its package check, a licence check. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launchStopsAtThePackageCheck() {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher comes from the manifest, so this fails if the launcher activity changes.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Splash_avtivity.class.getName(), launch.getComponent().getClassName());

        // setup runs create, start and resume, so the throw may come from any of them; only its
        // message "nag" is checked.
        RuntimeException stop = assertThrows(RuntimeException.class,
                () -> Robolectric.buildActivity(Splash_avtivity.class, launch).setup());
        assertEquals("nag", stop.getMessage());
    }
}
