/* Stand-in for the game platform SDK (com.mgc.leto.game.base), which is not rebuilt: it lets the game screens run. */
package com.mgc.leto.game.base.listener;

public enum JumpError {
    COMMON, TIMEOUT, NOT_EXIST, NOT_CONNECT, BAD_ZIP, DOWNLOAD_FAIL, DOWNLOAD_CANCEL, USER_CANCEL,
    UNSUPPORT_GAME_TYPE, PACKAGE_NAME_NULL, LAUNCH_APK_FAIL, CANNOT_GET_INFO
}
