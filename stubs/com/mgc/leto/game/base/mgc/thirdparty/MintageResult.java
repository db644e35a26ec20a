/* Stand-in for the game platform SDK (com.mgc.leto.game.base, com.ledong.lib), which is not rebuilt: it lets the app's game tab run. */
package com.mgc.leto.game.base.mgc.thirdparty;

public class MintageResult {
    private int coin;
    private int errCode = -1;

    public void setCoin(int coin) { this.coin = coin; }
    public int getCoin() { return coin; }
    public void setErrCode(int errCode) { this.errCode = errCode; }
    public int getErrCode() { return errCode; }
}
