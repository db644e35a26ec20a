/* Stand-in for the game platform SDK (com.mgc.leto.game.base), which is not rebuilt: it lets the game screens run. */
package com.mgc.leto.game.base.utils;

public class TimeUtil {
    public static long getStartDuration(long startTime) {
        return System.currentTimeMillis() - startTime;
    }

    /** The time since the client key, which is the start time in milliseconds. */
    public static long getStartDurationMs(String clientKey) {
        try {
            return System.currentTimeMillis() - Long.parseLong(clientKey);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
