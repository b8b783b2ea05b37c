/* Stand-in for the game engine's Java side (no registry serves it), written from its callers only. */
package org.cocos2dx.lib;

import android.util.Log;

/** The Lua side: prints the global function that would be called and its argument. */
public class Cocos2dxLuaJavaBridge {
    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.i("Lua", luaFunctionName + " " + value);
        return 0;
    }
}
