/*
 * Stand-in for the cocos2d-x engine's native library, which answers AppActivity's JNI methods on a
 * phone: a Robolectric shadow (listed in src/test/resources/robolectric.properties) that answers
 * from two settings, portrait and not debug unless a test sets them or a run gives
 * -Dengine.landscape=true or -Dengine.debug=true.
 */
package org.cocos2dx.lib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import spinner.free.AppActivity;

@Implements(AppActivity.class)
public class ShadowEngineNatives extends ShadowActivity {
    public static boolean landScape = Boolean.getBoolean("engine.landscape");
    public static boolean debug = Boolean.getBoolean("engine.debug");

    @Implementation
    protected static boolean nativeIsLandScape() {
        return landScape;
    }

    @Implementation
    protected static boolean nativeIsDebug() {
        return debug;
    }
}
