/*
 * Checks AppActivity's ad, exit and online-config entry points by reading what SDKAgent and the
 * Lua bridge write to the Robolectric log. Each test launches the app afresh through AppStart and
 * compares the messages under one tag, in order, with an expected list. The exit tests also click
 * the newest dialog's button and then drain the main looper.
 */
package spinner.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import org.cocos2dx.lua.UMeng;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    private AppActivity activity;

    @Before
    public void launch() throws Exception {
        activity = (AppActivity) AppStart.launch().get();
    }

    /**
     * Collects only the message text of each entry under the tag, in log order, so a whole list
     * can be compared with List.of. An empty list means nothing was logged under that tag.
     */
    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Asserts the exit dialog is up, clicks the given button, then idles the main looper so that
     * posted work, such as finishing the activity, has run before the caller checks it.
     */
    private static void answerExit(int button) {
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        exit.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exitGameLogsAndYesEndsTheApp() {
        AppActivity.exitGame();
        assertEquals(List.of("game_quit_AD"), logged("Umeng onEvent eventId->"));
        answerExit(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backPressNoLeavesTheAppRunning() {
        AppActivity.onBackPressed2();
        answerExit(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void onlyOrderZeroAsksForInterstitials() {
        AppActivity.showGameAd(3);
        assertEquals(List.of(), logged("SDKAgent"));
        // Order 3 logged nothing, while order 0 is expected to request two interstitials, indexes
        // 1 and 2, both for page main.
        AppActivity.showGameAd(0);
        assertEquals(List.of("showInterstitial true 1 main", "showInterstitial true 2 main"), logged("SDKAgent"));
    }

    @Test
    public void rewardCallsTheLuaFunctionOfItsIdAndIdZeroNone() {
        assertTrue(AppActivity.hasVideo());
        AppActivity.setCallBackId(0);
        AppActivity.showVideoAd();
        assertEquals(List.of(), logged("Cocos2dxLuaJavaBridge"));
        AppActivity.setCallBackId(7);
        AppActivity.showVideoAd();
        assertEquals(List.of("callLuaFunctionWithString 7 success"), logged("Cocos2dxLuaJavaBridge"));
    }

    @Test
    public void bannerAndMoreGamesReachTheSdk() {
        AppActivity.showBanner();
        AppActivity.hideBanner();
        assertTrue(AppActivity.isDevAdOn());
        AppActivity.moreGameIcon();
        assertEquals(List.of("showBanner " + activity, "hideBanner " + activity, "iconClick"), logged("SDKAgent"));
    }

    @Test
    public void onlineConfigReadsWhatTheSdkKeeps() {
        // commit writes at once, so the value is readable straight away, and a key that was never
        // stored comes back as an empty string rather than null.
        activity.getSharedPreferences("online_params", Context.MODE_PRIVATE).edit().putString("ad_gap", "30").commit();
        assertEquals("30", UMeng.getUMengOnlineConfig("ad_gap"));
        assertEquals("", UMeng.getUMengOnlineConfig("missing"));
    }
}
