/* Stand-in for the game platform SDK (com.mgc.leto.game.base, com.ledong.lib), which is not rebuilt: it lets the app's game tab run. */
package com.mgc.leto.game.base.sdk;

public class LetoAdInfo {
    private final String adAppId;
    private final String adPlatform;

    public LetoAdInfo(String adAppId, String adPlatform) {
        this.adAppId = adAppId;
        this.adPlatform = adPlatform;
    }

    public String getAdAppId() { return adAppId; }
    public String getAdPlatform() { return adPlatform; }
}
