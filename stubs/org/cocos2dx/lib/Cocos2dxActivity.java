/*
 * Stand-in for the cocos2d-x engine's activity, which is not part of this project: a plain Activity
 * that runs what it is handed for the GL thread at once, on the caller's thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
