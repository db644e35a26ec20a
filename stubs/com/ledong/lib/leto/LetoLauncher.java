/* Stand-in for the game platform SDK's game runner (com.ledong.lib.leto), which is not rebuilt: it records each launch. */
package com.ledong.lib.leto;

import android.content.Context;

import com.mgc.leto.game.base.LetoScene;
import com.mgc.leto.game.base.bean.GameModel;

public class LetoLauncher {
    /** The last game started and the path or url it was started with. */
    public static GameModel lastGame;
    public static String lastPath;

    private static void started(GameModel game, String path) {
        lastGame = game;
        lastPath = path;
        Leto.addRecentApp(game.getAppId());
    }

    public static void startGame(Context context, String srcAppId, GameModel game, boolean standalone, String path, LetoScene scene,
                                 String clientKey, boolean directStart, int sourceType, int compact) {
        started(game, path);
    }

    public static void startH5Game(Context context, String srcAppId, String url, int orientation, int type, GameModel game,
                                   boolean standalone, int scene, String clientKey, int sourceType, int compact) {
        started(game, url);
    }

    public static void startH5(Context context, String srcAppId, String gameId, String title, String url, int type, int orientation,
                               boolean standalone, GameModel game, LetoScene scene, String clientKey, int compact) {
        started(game, url);
    }

    public static void startMiniApp(Context context, String srcAppId, GameModel game, String path, LetoScene scene) {
        started(game, path);
    }
}
