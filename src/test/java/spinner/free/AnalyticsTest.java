/*
 * Checks which calls AppActivity and UMeng pass on to the analytics classes MobclickAgent and
 * UMGameAgent. Each test launches the app, then wraps both classes in Mockito static mocks that
 * record every call and still run the real method. This lets verify match arguments while the
 * library's own effects, such as stored preferences, still happen.
 */
package spinner.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyMap;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.cocos2dx.lua.UMeng;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

/** What reaches the real Umeng SDK: its calls are recorded and run through to it. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private AppActivity activity;
    private MockedStatic<MobclickAgent> agent;
    private MockedStatic<UMGameAgent> game;

    @Before
    public void launch() throws Exception {
        activity = (AppActivity) AppStart.launch().get();
        // The mocks are created after launch, so calls made during startup go unrecorded and
        // verifyNoInteractions sees only what the test itself does.
        agent = mockStatic(MobclickAgent.class, CALLS_REAL_METHODS);
        game = mockStatic(UMGameAgent.class, CALLS_REAL_METHODS);
    }

    @After
    public void release() {
        // Closing deregisters the static mocks. Mockito refuses a second mockStatic of a class
        // that is still registered on the thread, so the next test would fail.
        game.close();
        agent.close();
    }

    @Test
    public void bonusAndBuyReachGameAnalytics() {
        AppActivity.bonus(10, 2);
        AppActivity.buy("gem", 3, 5);
        // Integer arguments are expected to arrive widened to double, so 10 becomes 10.0 and the
        // price 5 becomes 5.0.
        game.verify(() -> UMGameAgent.bonus(10.0, 2));
        game.verify(() -> UMGameAgent.buy("gem", 3, 5.0));
    }

    @Test
    public void batchedEventSendsItsPairsAndCountThenStartsOver() {
        Map<String, String> sent = new HashMap<>();
        // The answer copies the map argument (index 2) into sent before running the real method,
        // capturing the pairs as they were at the moment of the call.
        agent.when(() -> MobclickAgent.onEvent(any(Context.class), anyString(), anyMap())).thenAnswer(call -> {
            sent.putAll(call.getArgument(2));
            return call.callRealMethod();
        });
        // Clearing the static map first puts AppActivity in its uninitialised state, where
        // addUmengData is expected to drop the pair and log a notice.
        AppActivity.mUmengMap = null;
        AppActivity.addUmengData("early", "dropped");
        assertEquals("Not InitUmengArray", ShadowLog.getLogsForTag("addUmengData:").get(0).msg);

        AppActivity.umengArrayInit("round", 4);
        AppActivity.addUmengData("stage", "3");
        AppActivity.umengDataCommit();

        assertEquals(Map.of("stage", "3"), sent);
        agent.verify(() -> MobclickAgent.onEventValue(activity, "round", null, 4));
        assertTrue(AppActivity.mUmengMap.isEmpty());
        assertNull(AppActivity.mEventId);
        // After the commit, the count given to umengArrayInit, 4, is expected to have moved on by
        // one to 5.
        assertEquals(5, AppActivity.mGameCount);
    }

    @Test
    public void onEventSendsWithADescriptionAndOnlyLogsWithout() {
        // Without a description the event only goes to the log, so no analytics call is recorded.
        UMeng.onEvent("share");
        agent.verifyNoInteractions();
        assertEquals("share", ShadowLog.getLogsForTag("Umeng onEvent eventId->").get(0).msg);
        UMeng.onEvent("share", "facebook");
        agent.verify(() -> MobclickAgent.onEvent(activity, "share", "facebook"));
    }

    @Test
    public void gameCallsReachTheSdk() {
        UMeng.startLevel("level1");
        UMeng.finishLevel("level1");
        UMeng.failLevel("level2");
        UMeng.onProfileSignIn("player");
        UMeng.onProfileSignIn("google", "player");
        UMeng.setPlayerLevel(6);
        UMeng.useStar(3, 4);
        UMeng.bonus(8, 1);
        UMeng.buy("hint", 2, 1.5);
        UMeng.onPageStart("menu");
        UMeng.onPageEnd("menu");

        game.verify(() -> UMGameAgent.startLevel("level1"));
        game.verify(() -> UMGameAgent.finishLevel("level1"));
        game.verify(() -> UMGameAgent.failLevel("level2"));
        agent.verify(() -> MobclickAgent.onProfileSignIn("player"));
        agent.verify(() -> MobclickAgent.onProfileSignIn("google", "player"));
        // The player level is checked through the preference the real library writes, stored as
        // the text 6, not through verify.
        assertEquals("6", activity.getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE).getString("userlevel", null));
        // useStar(3, 4) is expected to reach UMGameAgent.use with the item name star and the price
        // widened to 4.0.
        game.verify(() -> UMGameAgent.use("star", 3, 4.0));
        game.verify(() -> UMGameAgent.bonus(8.0, 1));
        game.verify(() -> UMGameAgent.buy("hint", 2, 1.5));
        agent.verify(() -> MobclickAgent.onPageStart("menu"));
        agent.verify(() -> MobclickAgent.onPageEnd("menu"));
    }
}
