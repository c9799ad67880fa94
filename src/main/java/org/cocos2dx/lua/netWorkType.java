/*
 * Keeps the context passed to init in one shared static field.
 */
package org.cocos2dx.lua;

import android.content.Context;

public class netWorkType {

    public static Context sContext = null;
    public static void init(Context context){
        sContext = context;
    }
}
