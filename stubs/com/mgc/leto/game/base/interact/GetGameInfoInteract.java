/* Stand-in for the game platform SDK (com.mgc.leto.game.base), which is not rebuilt: it lets the game screens run. */
package com.mgc.leto.game.base.interact;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mgc.leto.game.base.bean.GameModel;
import com.mgc.leto.game.base.utils.GameUtil;

public class GetGameInfoInteract {
    public interface GetGameInfoListener {
        void onSuccess(GameModel game);
        void onFail(String errorCode, String msg);
    }

    /** The game server is not rebuilt: a game the user opened before answers from its record. */
    public static void getGameInfo(Context context, String appId, boolean refresh, boolean cache, int type, GetGameInfoListener listener) {
        GameModel game = GameUtil.getGameDetail(context, appId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (game != null) listener.onSuccess(game);
            else listener.onFail("404", "游戏不存在");
        });
    }
}
