package com.pelnefen.sandbox.download.events;

import com.mgc.leto.game.base.bean.GameModel;

/** A game's download is done, so it leaves the list of downloads. */
public class RemoveGameEvent {
    public final GameModel gameModel;

    public RemoveGameEvent(GameModel gameModel) {
        this.gameModel = gameModel;
    }
}
