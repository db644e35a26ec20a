/* Stand-in for the game platform SDK (com.mgc.leto.game.base, com.ledong.lib), which is not rebuilt: it lets the app's game tab run. */
package com.mgc.leto.game.base;

import android.content.Context;

import com.mgc.leto.game.base.bean.LoginResultBean;
import com.mgc.leto.game.base.listener.SyncUserInfoListener;

public class MgcAccountManager {
    /** Takes the app's user as the platform's user and answers at once. */
    public static void syncAccount(Context context, String userId, String mobile, String nickname, String avatar,
                                   boolean guest, SyncUserInfoListener listener) {
        if (listener != null) listener.onSuccess(new LoginResultBean(userId));
    }
}
