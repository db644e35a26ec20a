/* Stand-in for the game platform SDK (com.mgc.leto.game.base, com.ledong.lib), which is not rebuilt: it lets the app's game tab run. */
package com.mgc.leto.game.base.listener;

import com.mgc.leto.game.base.sdk.LetoAdInfo;

public interface ILetoAdRewardListener {
    void onVideoAdStart(LetoAdInfo videoAdInfo, String appId);
    void onVideoAdComplete(LetoAdInfo videoAdInfo, String appId);
    void onVideoAdClick(LetoAdInfo videoAdInfo, String appId);
}
