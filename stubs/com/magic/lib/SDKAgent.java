/*
 * Stand-in for the ad SDK, which is not part of this project and shows no ads here: a video
 * reports its reward at once, what has nothing to show logs one line, the exit dialog is a plain
 * AlertDialog, online parameters are read from where the SDK keeps them, and analytics hand on to
 * the real Umeng package.
 */
package com.magic.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.magic.lib.data.AdBase;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

public class SDKAgent {
    private static final String TAG = "SDKAgent";
    private static final int UMENG_GAME = 1;

    private static AdListener adListener;
    private static int umengAnalyticsType;
    private static Activity activity;

    public static void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public static void setUmengAnalyticsType(int type) {
        umengAnalyticsType = type;
    }

    public static void setFacebookAnalytics(boolean on) {
        // There is no Facebook analytics in this stand-in.
    }

    public static void onCreate(Activity created) {
        activity = created;
        if (umengAnalyticsType == UMENG_GAME) {
            UMGameAgent.init(created);
        }
    }

    public static void onResume(Activity resumed) {
        MobclickAgent.onResume(resumed);
    }

    public static void onPause(Activity paused) {
        MobclickAgent.onPause(paused);
    }

    public static void onDestroy(Activity destroyed) {
        activity = null;
    }

    public static void showExit(final Activity owner, final ExitListener listener) {
        owner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(owner)
                        .setMessage("Exit?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onExit();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onNo();
                            }
                        })
                        .show();
            }
        });
    }

    public static void exit(Activity owner) {
        owner.finish();
    }

    public static boolean hasVideo() {
        return activity != null && adListener != null;
    }

    public static void showVideo() {
        adListener.onRewarded(new AdBase());
    }

    public static void showInterstitial(boolean show, int index, String page) {
        Log.i(TAG, "showInterstitial " + show + " " + index + " " + page);
    }

    public static void showBanner(Activity owner) {
        Log.i(TAG, "showBanner " + owner);
    }

    public static void hideBanner(Activity owner) {
        Log.i(TAG, "hideBanner " + owner);
    }

    public static void iconClick() {
        Log.i(TAG, "iconClick");
    }

    public static boolean hasIcon() {
        return activity != null;
    }

    public static String getOnlineParam(String key) {
        return activity.getSharedPreferences("online_params", Context.MODE_PRIVATE).getString(key, "");
    }
}
