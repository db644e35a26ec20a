/* Stand-in for the game platform SDK (com.mgc.leto.game.base, com.ledong.lib), which is not rebuilt: it lets the app's game tab run. */
package com.ledong.lib.leto;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Leto {
    private static final Leto instance = new Leto();
    private static final List<String> recentApps = new ArrayList<>();

    public static Leto getInstance() {
        return instance;
    }

    /** The ids of the games started, newest first. */
    public static List<String> getRecentApps(Context context) {
        return new ArrayList<>(recentApps);
    }

    public static void addRecentApp(String appId) {
        recentApps.remove(appId);
        recentApps.add(0, appId);
    }
}
