package com.pelnefen.sandbox.cpl.utils;

import android.util.Log;

/** The offer wall's log. */
public class LogUtils {
    private static final String TAG = "YwSDK";
    private static boolean released;

    public static void log(String msg) {
        if (!released) Log.d(TAG, msg);
    }

    /** Stops logging, as the SDK's release does. */
    public static void release() {
        released = true;
    }
}
