/* Stand-in for the game platform SDK (com.mgc.leto.game.base, com.ledong.lib), which is not rebuilt: it lets the app's game tab run. */
package com.mgc.leto.game.base.bean;

public class LoginResultBean {
    private final String mgcUserId;

    public LoginResultBean(String mgcUserId) {
        this.mgcUserId = mgcUserId;
    }

    public String getMgcUserId() {
        return mgcUserId;
    }
}
