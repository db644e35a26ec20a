/* Stand-in for the game platform SDK (com.mgc.leto.game.base), which is not rebuilt: it lets the game screens run. */
package com.mgc.leto.game.base.trace;

import android.util.Log;

public class LetoTrace {
    private static final String TAG = "Leto";

    public static void d(String msg) { Log.d(TAG, msg); }
    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void i(String msg) { Log.i(TAG, msg); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
    public static void w(String tag, String msg) { Log.w(tag, msg); }
}
