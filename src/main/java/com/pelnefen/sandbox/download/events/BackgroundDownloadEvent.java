package com.pelnefen.sandbox.download.events;

import com.mgc.leto.game.base.bean.GameModel;

/** A game's download goes on without its screen. */
public class BackgroundDownloadEvent {
    public final GameModel gameModel;

    public BackgroundDownloadEvent(GameModel gameModel) {
        this.gameModel = gameModel;
    }
}
