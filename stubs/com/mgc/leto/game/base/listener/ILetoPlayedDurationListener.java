/* Stand-in for the game platform SDK (com.mgc.leto.game.base, com.ledong.lib), which is not rebuilt: it lets the app's game tab run. */
package com.mgc.leto.game.base.listener;

public interface ILetoPlayedDurationListener {
    void getPlayedDurations(String appId, long duration);
}
