/*
 * Checks AppActivity's helpers that touch the device and other apps, using what Robolectric's
 * shadows record: started intents, toasts, logs, audio volume and printed output. Started intents
 * are queued rather than run, so started() takes the next one, or null when none is left. Each
 * test launches the app afresh through AppStart.
 */
package spinner.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    private AppActivity activity;

    @Before
    public void launch() throws Exception {
        activity = (AppActivity) AppStart.launch().get();
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void packagesAreFoundAndTurnedToAnImageShare() {
        // spinner.free is the app's own package, so it counts as installed, while the other name
        // is unknown to the package manager.
        assertTrue(AppActivity.isPkgInstalled("spinner.free"));
        assertFalse(AppActivity.isPkgInstalled("com.example.absent"));

        AppActivity.turnToOtherApp("spinner.free");
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(AppActivity.class.getName(), share.getComponent().getClassName());
        // The grant flag is tested with a mask because other flags may be set on the same intent.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // For a package that is not installed nothing is started, so started() gives null.
        AppActivity.turnToOtherApp("com.example.absent");
        assertNull(started());
    }

    @Test
    public void inviteStartsNothingWithoutPlayServices() {
        AppActivity.googleInvite();
        // Without Play services the invite is expected only to log the availability result re:9
        // and start nothing.
        assertEquals("re:9", ShadowLog.getLogsForTag("googleInvite").get(0).msg);
        assertNull(started());
    }

    @Test
    public void rootPathIsTheExternalStorageAndExists() {
        String root = AppActivity.getRootPath();
        // The returned path must equal the external storage directory and must also exist as a
        // directory on the test file system.
        assertEquals(AppActivity.getExternalStorageDirectory().getAbsolutePath(), root);
        assertTrue(new File(root).isDirectory());
    }

    @Test
    public void urlsAndMailOpenTheirIntents() {
        AppActivity.openUrl("https://example.com/more");
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/more"), view.getData());

        // The recipient comes from the app, not from the argument. The mail goes out wrapped in a
        // chooser, so the SENDTO intent is read from the chooser's EXTRA_INTENT.
        AppActivity.mailTo("ignored");
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:feedback@support.example"), mail.getData());
        String subject = mail.getStringExtra(Intent.EXTRA_SUBJECT);
        // Only this prefix is checked: version, model, OS release and API level, each followed by
        // a comma.
        assertTrue(subject, subject.startsWith("Chess classic feedback(1.0," + Build.MODEL + ",Android OS "
                + Build.VERSION.RELEASE + "/API " + Build.VERSION.SDK_INT + ","));
        // Opening the mail form is also expected to log the contact_us event.
        assertEquals("contact_us", ShadowLog.getLogsForTag("Umeng onEvent eventId->").get(0).msg);
    }

    @Test
    public void versionAndDeviceLine() {
        assertEquals("1.0", AppActivity.getAppVersionName(activity));
        assertTrue(AppActivity.getLocalInfo().startsWith("1.0," + Build.MODEL + ",Android OS "));
    }

    @Test
    public void volumeKeysDriveTheMusicStream() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Volume up from 5 gives 6, and down brings it back to 5. The mute key is consumed but
        // leaves the level at 5.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_MUTE, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_MUTE)));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Key-up for the volume keys is consumed too, while an unrelated key such as A is passed
        // on, returning false on both down and up.
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertFalse(activity.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
    }

    @Test
    public void ipAddresses() throws Exception {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("10.1.2.3"));
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setConnectionInfo(wifi);
        assertEquals("10.1.2.3", activity.getHostIpAddress());

        String local = AppActivity.getLocalIpAddress();
        // A test machine may have no usable interface, so a null result is accepted. Any address
        // that is returned must be neither loopback nor link-local.
        if (local != null) {
            InetAddress address = InetAddress.getByName(local);
            assertFalse(address.isLoopbackAddress() || address.isLinkLocalAddress());
        }
    }

    @Test
    public void bounceViewToastsAndRemovalPrints() {
        AppActivity.showBounceView();
        assertEquals("showBounceView ", ShadowToast.getTextOfLatestToast());

        // System.out is swapped for a buffer to capture what removeBounceView prints. It is
        // restored in finally so that a failure cannot leave later output redirected.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            AppActivity.removeBounceView();
        } finally {
            System.setOut(out);
        }
        // The comparison is exact, so the printed text must carry no line ending.
        assertEquals("pvpsdkremoveBounceView", printed.toString());
    }
}
