/*
 * Main cocos2d-x activity that exposes static methods the game calls for ads, exit dialogs,
 * analytics, invites, links, mail, device information and package checks. onCreate sets
 * orientation and debug options from native flags, stores the instance in thiz, and then
 * configures and starts SDKAgent and UMeng. The static methods reach the activity only through
 * thiz. Analytics events with attributes are built in three steps across calls: umengArrayInit,
 * then addUmengData for each pair, then umengDataCommit. Rewarded-ad results go back to Lua
 * through the callback id stored by setCallBackId.
 */
package spinner.free;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.magic.lib.AdListener;
import com.magic.lib.ExitListener;
import com.magic.lib.SDKAgent;
import com.magic.lib.data.AdBase;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.UMeng;
import org.cocos2dx.lua.UnityNotificationManager;
import org.cocos2dx.lua.netWorkType;

public class AppActivity extends Cocos2dxActivity  {
    /**
     * Set in onCreate; every static method that uses it fails with a null pointer if called before
     * that.
     */
    static AppActivity thiz = null;

    /**
     * Request codes for activity results; only REQUEST_INVITE is passed to startActivityForResult
     * here.
     */
    private static int RESPONSE_INVITE = 987412024;
    private static int REQUEST_INVITE = 987412023;
    private static int REQUEST_NOTICE = 987412022;
    /**
     * Shared state for the three-step attribute event: umengArrayInit sets the id and count,
     * addUmengData fills the map, and umengDataCommit sends them and resets.
     */
    static String mUmengEventID = null;
    static int mGameCount = 0;
    static HashMap<String,String> mUmengMap = null;
    static String mEventId = null;

    static String hostIPAdress = "0.0.0.0";

    private native static boolean nativeIsLandScape();
    private native static boolean nativeIsDebug();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppActivity.nativeIsLandScape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        // Debug builds keep the screen on and warn when neither Wi-Fi nor ethernet is active; the
        // dialog does not block, so the host IP is still read straight after it is shown.
        if (AppActivity.nativeIsDebug()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            if (!isNetworkConnected()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Warning");
                builder.setMessage("Please open WIFI for debuging...");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // OK opens the Wi-Fi settings and then ends both the activity and the
                        // process, so the game must be launched again after connecting.
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        finish();
                        System.exit(0);
                    }
                });
                builder.setNegativeButton("Cancel", null);
                builder.setCancelable(true);
                builder.show();
            }
            hostIPAdress = getHostIpAddress();
        }
        // Stored before the SDKs start, so that static calls triggered during their setup can
        // already reach the activity.
        thiz = this;

        netWorkType.init(this);

        // SDKAgent options and the ad listener are set before SDKAgent.onCreate; UMeng.init runs
        // last.
        SDKAgent.setUmengAnalyticsType(1);
        UnityNotificationManager.init(this);
        SDKAgent.setFacebookAnalytics(true);
        SDKAgent.setAdListener(new MyAdListener());
		SDKAgent.onCreate(this);
		UMeng.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKAgent.onResume(this);
    }

    @Override
    protected void onPause() {
		// The SDK is told first, while the activity is still fully active, and then the superclass
		// pauses; onDestroy uses the same order.
		SDKAgent.onPause(this);
        super.onPause();
    }
    @Override
    protected void onDestroy() {
		SDKAgent.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Shows the SDK exit dialog on the calling thread, unlike exitGame, which posts it to the UI
     * thread; choosing exit calls SDKAgent.exit and "no" does nothing.
     */
    public static void onBackPressed2(){
		SDKAgent.showExit(thiz, new ExitListener() {
			@Override
			public void onExit() {
				SDKAgent.exit(thiz);
			}

			@Override
			public void onNo() {

			}
		});

    }

    /**
     * Only order 0 shows ads: two interstitial requests for the "main" placement, with the second
     * argument 1 and then 2. Any other value only writes a log line.
     */
    public static void showGameAd(int order) {
        if (order == 0) {
            SDKAgent.showInterstitial(true, 1, "main");
            SDKAgent.showInterstitial(true, 2, "main");
        }
        Log.d("LuaGame Advance", "showGameAd order");

    }

    public static boolean hasVideo() {

        return SDKAgent.hasVideo();
    }

    public static void showVideoAd() {
        Log.i("showVideoAd(）","showVideoAd() showVideo");
        SDKAgent.showVideo();

    }

    public static void setSmallBanner() {

    }

    public static void hideBanner() {
            SDKAgent.hideBanner(thiz);
    }

    public static void showBanner() {
            SDKAgent.showBanner(thiz);
    }

    public static void exitGame() {

		// The dialog is posted to the UI thread, while the "game_quit_AD" event below is recorded
		// at call time, whatever the user then chooses.
		thiz.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SDKAgent.showExit(thiz, new ExitListener() {
					@Override
					public void onExit() {
						SDKAgent.exit(thiz);
					}

					@Override
					public void onNo() {

					}
				});
			}
		});
		UMeng.onEvent("game_quit_AD");
	}

    public static boolean isDevAdOn() {

        return SDKAgent.hasIcon();
    }

	public static void moreGameIcon() {
		thiz.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SDKAgent.iconClick();
				SDKAgent.hasIcon();
			}
		});
	}

    /**
     * A missing package throws NameNotFoundException, which is caught and turned into false; any
     * package the manager can resolve gives true.
     */
    public static boolean isPkgInstalled(String pkgName) {
        Log.d("moregameiconx", pkgName);
        PackageInfo packageInfo;
        try {
            packageInfo = thiz.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    public static void googleInvite() {
        String title ="Message";
        String message ="Your friend just broke your record.come to challenge!";
        Intent intent = new AppInviteInvitation.IntentBuilder(title)
                .setMessage(message)
                .build();
        int re = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(thiz);
        Log.d("googleInvite", "re:" + re);
        // The invite screen opens only when Play services report SUCCESS; otherwise the call just
        // logs the status code and returns.
        if (re == ConnectionResult.SUCCESS) {
            thiz.startActivityForResult(intent, REQUEST_INVITE);
        }
    }

    public static File getExternalStorageDirectory(){
        File outputFile;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            outputFile=Environment.getExternalStorageDirectory();
        }
        else {
            outputFile=Environment.getExternalStorageDirectory();
        }
        return outputFile;
    }

    /**
     * 获得存储卡的根目录
     */
    public static final String getRootPath(){
        // Creates the directory with mkdir if it is missing and returns its absolute path in
        // either case.
        String sdcardRoot = getExternalStorageDirectory().getAbsolutePath();
        File root = new File(sdcardRoot);
        if (!root.exists()){
            root.mkdir();
        }

        return sdcardRoot;
    }

    public static void openUrl(String url) {
        Log.d("openUrl", url);
        Uri uri = Uri.parse(url);

        Intent it = new Intent(Intent.ACTION_VIEW, uri);

        // No handler check is made, so a URL that no app can open makes startActivity throw.
        thiz.startActivity(it);
    }

    public static void mailTo(String uriStr) {


        Uri uri = Uri.parse("mailto:feedback@support.example");
        // ACTION_SENDTO with a mailto URI limits the chooser to email apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);

        String titleStr = "Chess classic feedback";

        String mtype = android.os.Build.MODEL; // 手机型号
        String systemtype = android.os.Build.VERSION.RELEASE; // android系统版本号
        String APPVersion = getAppVersionName(thiz); // 应用版本号
        int sdkVersion = android.os.Build.VERSION.SDK_INT;      // SDK版本
        String Version = "";
        // 通过反射读取基带版本
        try {
            Class<?> cl = Class.forName("android.os.SystemProperties");
            // SystemProperties is read by reflection; "no message" comes back when the baseband
            // property is unset, and any reflection failure leaves Version empty.
            Object invoker = cl.newInstance();
            Method m = cl.getMethod("get", new Class[]{String.class, String.class});
            Version = (String) m.invoke(invoker, new Object[]{"gsm.version.baseband", "no message"});
        } catch (Exception e) {
        }


        // The subject becomes, for example, "Chess classic feedback(1.2,Pixel 3,Android OS 9/API
        // 28,baseband)".
        titleStr += "(" + APPVersion + "," + mtype
                + ",Android OS " + systemtype + "/API " + sdkVersion + "," + Version + ")";

        intent.putExtra(Intent.EXTRA_SUBJECT, titleStr);

        thiz.startActivity(Intent.createChooser(intent, "Send Email"));

        UMeng.onEvent("contact_us");
    }

    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            // A null or empty versionName gives "", and so does an exception, because versionName
            // starts as "".
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;

        // The volume keys change the music stream by hand and show the system volume UI; mute is
        // consumed without effect, and every other key goes to the superclass.
        AudioManager mgr = (AudioManager) thiz.getSystemService(Context.AUDIO_SERVICE);

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                mgr.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mgr.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                break;

            default:
                ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    //屏蔽音量键弹出的提示
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Up events for the volume keys are consumed here so they do not reach the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                break;
            default:
                ret = super.onKeyUp(keyCode, event);
        }
        return ret;
    }

    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Returns the first address that is neither loopback nor link-local, in the
                    // order the interfaces are listed; that may be an IPv6 address. Returns null
                    // when none is found or a SocketException occurs.
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {

                        Log.d("getLocalIpAddress ", "isLoopbackAddress " + inetAddress.getHostAddress());

                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.d("getLocalIpAddress", "IpAddress" + ex.toString());
        }
        return null;
    }

    public static String getLocalInfo() {
        String titleStr = "";

        String mtype = android.os.Build.MODEL; // 手机型号
        String systemtype = android.os.Build.VERSION.RELEASE; // android系统版本号
        String APPVersion = getAppVersionName(thiz); // 应用版本号
        int sdkVersion = android.os.Build.VERSION.SDK_INT;      // SDK版本
        String Version = "";
        // 通过反射读取基带版本
        try {
            Class<?> cl = Class.forName("android.os.SystemProperties");
            Object invoker = cl.newInstance();
            Method m = cl.getMethod("get", new Class[]{String.class, String.class});
            Version = (String) m.invoke(invoker, new Object[]{"gsm.version.baseband", "no message"});
        } catch (Exception e) {
        }

        // Uses the same fields as the mail subject without the title and brackets, e.g. "1.2,Pixel
        // 3,Android OS 9/API 28,baseband".
        titleStr += APPVersion + "," + mtype + ",Android OS " + systemtype + "/API " + sdkVersion + "," + Version;
        return titleStr;
    }

    //游戏，记录玩家获得虚拟币信息
    public static void bonus(int num,int ID){
        UMeng.bonus(num,ID);
    }

    public static void buy(String eventID, int count, int price){
        // The int price widens to double for UMeng.buy.
        UMeng.buy(eventID,count,price);
    }


    public static void showBounceView() {
        Toast.makeText(thiz, "showBounceView ", Toast.LENGTH_SHORT).show();

    }

    public static void removeBounceView() {
        System.out.printf("pvpsdkremoveBounceView");
    }



    public static void turnToOtherApp(String decPkgName) {
        // A package without a launch intent is skipped. Otherwise the launch intent keeps its
        // target component, and its action and type are replaced to send an image.
        Intent intent = thiz.getPackageManager().getLaunchIntentForPackage(decPkgName);
        if (intent == null) {
            return;
        }
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


        thiz.startActivity(intent);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            final NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // Only Wi-Fi and, where the platform field exists, ethernet count as connected; a
            // mobile-data connection or no active network gives false.
            List<Integer> networkTypes = new ArrayList<Integer>();
            networkTypes.add(ConnectivityManager.TYPE_WIFI);

            try {
                // TYPE_ETHERNET is read by reflection. A missing field just leaves ethernet out,
                // while an access error is thrown again unchecked.
                final Field TYPE_ETHERNET = ConnectivityManager.class.getDeclaredField("TYPE_ETHERNET");
                networkTypes.add(TYPE_ETHERNET.getInt(null));
            } catch (NoSuchFieldException nsfe) {
            }
            catch (IllegalAccessException iae) {
                throw new RuntimeException(iae);
            }

            return (networkInfo != null && networkTypes.contains(networkInfo.getType()));
        }

        return false;
    }

    public String getHostIpAddress() {

        WifiManager wifiMgr = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        int ip = wifiInfo.getIpAddress();
        return (ip & 0xFF) + "." +
                ((ip >>= 8) & 0xFF) + "." +
                ((ip >>= 8) & 0xFF) + "." +
                ((ip >>= 8) & 0xFF);
    }

    /**
     * The map is created once and reused. Calling this only resets the event id and the count and
     * keeps any pairs already added.
     */
    public static void umengArrayInit(String eventId,int gameCount){
        if (mUmengMap == null)
            mUmengMap = new HashMap<String,String>();

        mEventId = eventId;
        mGameCount = gameCount;
    }

    public static void addUmengData(String key ,String value){
        // Pairs added before any umengArrayInit call are dropped with an error log.
        if (mUmengMap != null ){
            mUmengMap.put(key,value);
        }else {
            Log.e("addUmengData:","Not InitUmengArray");
        }

    }

    public static void umengDataCommit(){
        // Sends the event with mGameCount as its value, clears the map and id, and then adds one
        // to the count; after init("win", 3), a commit reports 3 and leaves the count at 4 for the
        // next commit.
        UMeng.onEvent(mEventId , mUmengMap, mGameCount);
        mUmengMap.clear();
        mEventId = null;
        mGameCount += 1;

    }

    class MyAdListener extends AdListener {

        /**
         * Runs the Lua callback on the GL thread with the string "success"; ids of zero or below
         * are ignored.
         */
        private void callGLThread(final int callback){
            if (callback > 0) {
                AppActivity.this.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, "success");
                    }
                });
            }
        }

        @Override
        public void onAdLoadSucceeded(AdBase adBase) {

        }

        @Override
        public void onAdError(AdBase adBase, String error, Exception exception) {
        }

        @Override
        public void onAdNoFound(AdBase adBase) {
        }

        /**
         * Uses the shared callBackId, so only the most recently set id is called for each reward;
         * the id is not cleared afterwards.
         */
        @Override
        public void onRewarded(AdBase adBase) {
            System.out.println("onRewarded(AdBase adBase) " + callBackId);
            if (callBackId != 0) {
                callGLThread(callBackId);
            }
        }
    }

    /**
     * 0 means no Lua callback is registered.
     */
    private static int callBackId = 0;

    public static void setCallBackId(int callBackId){
        AppActivity.callBackId = callBackId;
    }

}
