/* Stand-in for the game platform SDK (com.mgc.leto.game.base), which is not rebuilt: it lets the game screens run. */
package com.mgc.leto.game.base.utils;

import android.content.Context;

import com.mgc.leto.game.base.bean.GameModel;

import java.util.LinkedHashMap;
import java.util.Map;

public class GameUtil {
    private static final Map<String, GameModel> records = new LinkedHashMap<>();

    /** Remembers a game the user opened. */
    public static synchronized void saveGameRecord(Context context, String userId, int type, GameModel game) {
        records.put(game.getAppId(), game);
    }

    public static synchronized GameModel getGameDetail(Context context, String appId) {
        return records.get(appId);
    }
}
