/* Stand-in for the game platform SDK (com.mgc.leto.game.base), which is not rebuilt: it lets the game screens run. */
package com.mgc.leto.game.base.event;

import com.mgc.leto.game.base.bean.GameModel;

/** A sandboxed app's step: 0 download start, 1 progress, 2 downloaded, 3 download error, 4 install start, 5 installed, 6 install error, 7 launch start, 8 launched, 9 launch error. */
public class LetoSandBoxAppEvent {
    public final int _action;
    public final int _progress;
    public final String _message;
    public final GameModel _gameModel;

    public LetoSandBoxAppEvent(int action, int progress, String msg, GameModel gameModel) {
        this._action = action;
        this._progress = progress;
        this._message = msg;
        this._gameModel = gameModel;
    }
}
