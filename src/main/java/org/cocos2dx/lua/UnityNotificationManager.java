/*
 * Keeps the activity passed to init in one shared static field.
 */
package org.cocos2dx.lua;

import android.app.Activity;

public class UnityNotificationManager {

    public static Activity sActivity = null;
    public static void init(Activity activity){
        sActivity = activity;
    }
}
