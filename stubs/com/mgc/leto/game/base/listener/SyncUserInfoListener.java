/* Stand-in for the game platform SDK (com.mgc.leto.game.base, com.ledong.lib), which is not rebuilt: it lets the app's game tab run. */
package com.mgc.leto.game.base.listener;

import com.mgc.leto.game.base.bean.LoginResultBean;

public interface SyncUserInfoListener {
    void onSuccess(LoginResultBean loginResultBean);
    void onFail(String code, String msg);
}
