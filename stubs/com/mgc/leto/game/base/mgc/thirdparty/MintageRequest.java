/* Stand-in for the game platform SDK (com.mgc.leto.game.base, com.ledong.lib), which is not rebuilt: it lets the app's game tab run. */
package com.mgc.leto.game.base.mgc.thirdparty;

/** A game's request to mint coins; the answer goes to the game's listener. */
public class MintageRequest {
    public interface Listener {
        void onMintageResult(MintageResult result);
    }

    private final int coin;
    private final Listener listener;

    public MintageRequest(int coin, Listener listener) {
        this.coin = coin;
        this.listener = listener;
    }

    public int getCoin() { return coin; }

    public void notifyMintageResult(MintageResult result) {
        listener.onMintageResult(result);
    }
}
