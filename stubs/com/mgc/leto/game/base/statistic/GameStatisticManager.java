/* Stand-in for the game platform SDK (com.mgc.leto.game.base), which is not rebuilt: it lets the game screens run. */
package com.mgc.leto.game.base.statistic;

import android.content.Context;

import com.mgc.leto.game.base.trace.LetoTrace;

/** The platform's statistics; this stand-in writes each record to the log. */
public class GameStatisticManager {
    public static void statisticGameLog(Context context, String appId, int event, int scene, String clientKey, String extra,
                                        long duration, int error, String errorMsg, int sourceType, String version,
                                        int compact, int flag, Object callback) {
        LetoTrace.d("statistic", appId + " event=" + event + " error=" + error + " " + errorMsg + " duration=" + duration);
    }

    public static void statisticGameLog(Context context, String appId, int event, int scene, int sceneOrdinal, String clientKey,
                                        long duration, int error, String errorMsg, int sourceType, String version,
                                        int compact, int flag, Object callback) {
        LetoTrace.d("statistic", appId + " event=" + event + " error=" + error + " " + errorMsg);
    }

    public static void statisticGameInfoLog(Context context, String appId, int event, int scene, String clientKey, String extra,
                                            long duration, int error, String errorMsg, int sourceType, String version,
                                            int compact, Object callback) {
        LetoTrace.d("statistic", appId + " info event=" + event + " error=" + error + " " + errorMsg);
    }
}
