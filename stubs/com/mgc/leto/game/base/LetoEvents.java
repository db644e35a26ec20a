/* Stand-in for the game platform SDK (com.mgc.leto.game.base, com.ledong.lib), which is not rebuilt: it lets the app's game tab run. */
package com.mgc.leto.game.base;

import com.mgc.leto.game.base.listener.IJumpListener;
import com.mgc.leto.game.base.listener.ILetoAdRewardListener;
import com.mgc.leto.game.base.listener.ILetoPlayedDurationListener;
import com.mgc.leto.game.base.mgc.thirdparty.IMintage;

public class LetoEvents {
    private static ILetoPlayedDurationListener playedDurationListener;
    private static IMintage thirdpartyMintage;
    private static ILetoAdRewardListener adRewardListener;
    private static final java.util.Map<String, IJumpListener> jumpListeners = new java.util.HashMap<>();

    public static void setLetoPlayedDurationListener(ILetoPlayedDurationListener listener) { playedDurationListener = listener; }
    public static ILetoPlayedDurationListener getLetoPlayedDurationListener() { return playedDurationListener; }
    public static void setThirdpartyMintage(IMintage mintage) { thirdpartyMintage = mintage; }
    public static IMintage getThirdpartyMintage() { return thirdpartyMintage; }
    public static void setLetoAdRewardListener(ILetoAdRewardListener listener) { adRewardListener = listener; }
    public static ILetoAdRewardListener getLetoAdRewardListener() { return adRewardListener; }

    public static void setJumpListener(String appId, IJumpListener listener) { jumpListeners.put(appId, listener); }
    public static IJumpListener getJumpListener(String appId) { return jumpListeners.get(appId); }
}
