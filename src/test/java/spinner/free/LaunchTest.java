/*
 * Checks what launching the app sets up and what its lifecycle undoes, steering AppActivity's
 * engine queries through the ShadowEngineNatives switches. The static switches are reset after
 * every test, so each test starts from portrait and non-debug rather than inheriting an earlier
 * test's settings.
 */
package spinner.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.WindowManager;

import org.cocos2dx.lib.ShadowEngineNatives;
import org.cocos2dx.lua.UMeng;
import org.cocos2dx.lua.UnityNotificationManager;
import org.cocos2dx.lua.netWorkType;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @After
    public void resetEngine() {
        ShadowEngineNatives.landScape = false;
        ShadowEngineNatives.debug = false;
    }

    @Test
    public void launchSetsUpPortraitAndTheLifecycleRunsToDestroy() throws Exception {
        ActivityController<?> app = AppStart.launch();
        AppActivity activity = (AppActivity) app.get();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        // Without debug the keep-screen-on bit must be clear, which is tested by masking the
        // window flags.
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Launch is expected to hand the activity to each static holder that other code reads.
        assertSame(activity, UnityNotificationManager.sActivity);
        assertSame(activity, netWorkType.sContext);
        assertSame(activity, UMeng.sContext);
        assertTrue(AppActivity.isDevAdOn());

        // isDevAdOn is expected to turn false once the activity has been destroyed.
        app.pause().stop().destroy();
        assertFalse(AppActivity.isDevAdOn());
    }

    @Test
    public void landscapeWhenTheEngineSaysSo() throws Exception {
        // The switch is set before launch because the orientation is chosen while the activity is
        // being created.
        ShadowEngineNatives.landScape = true;
        AppActivity activity = (AppActivity) AppStart.launch().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void debugKeepsTheScreenOnAndWarnsOnMobileDataOnly() throws Exception {
        // With debug on and the default network, which is not Wi-Fi, launch is expected to keep
        // the screen on and show the Wi-Fi warning.
        ShadowEngineNatives.debug = true;
        AppActivity activity = (AppActivity) AppStart.launch().get();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        assertEquals("Please open WIFI for debuging...", shadowOf(warning).getMessage().toString());

        // The negative button only dismisses the warning. Idling the looper lets the dismissal
        // take effect before the checks, and the activity keeps running.
        warning.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(warning.isShowing());
        assertFalse(activity.isFinishing());

        // Clearing the recorded dialogs means a null below shows that the second launch opened
        // none.
        ShadowAlertDialog.reset();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Making Wi-Fi the active connected network removes the reason to warn, so the debug
        // launch shows no dialog.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppStart.launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
