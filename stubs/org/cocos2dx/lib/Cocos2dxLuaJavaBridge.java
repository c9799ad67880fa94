/*
 * Stand-in for the cocos2d-x engine's Lua/Java bridge: there is no Lua state here, so it logs the
 * Lua function id and the value it would hand to Lua.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

    public static void callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.i("Cocos2dxLuaJavaBridge", "callLuaFunctionWithString " + luaFunctionId + " " + value);
    }
}
