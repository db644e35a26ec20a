/* Stand-in for the game platform SDK (com.mgc.leto.game.base), which is not rebuilt: it lets the game screens run. */
package com.mgc.leto.game.base.login;

import android.content.Context;

import com.mgc.leto.game.base.utils.DeviceUtil;

public class LoginManager {
    /** The platform user: this device's id until an account is synced. */
    public static String getUserId(Context context) {
        return DeviceUtil.getAndroidId(context);
    }
}
