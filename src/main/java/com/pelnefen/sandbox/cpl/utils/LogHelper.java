package com.pelnefen.sandbox.cpl.utils;

public class LogHelper {
    /** The page bridge's name for the offer wall's log. */
    public static class LogUtils {
        public static void log(String msg) {
            com.pelnefen.sandbox.cpl.utils.LogUtils.log(msg);
        }
    }
}
