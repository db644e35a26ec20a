/* Stand-in for the game platform SDK (com.mgc.leto.game.base), which is not rebuilt: it lets the game screens run. */
package com.mgc.leto.game.base.statistic;

public enum StatisticEvent {
    LETO_GAME_START, LETO_GAME_GET, LETO_GAME_DOWNLOAD, LETO_GAME_UNZIP, LETO_ZIP_MD5_VERIFY_FAIL,
    LETO_UNZIP_FAIL_UTF8, LETO_UNZIP_FAIL_GBK, APK_GAME_DOWNLOAD_START, APK_GAME_DOWNLOAD_END,
    APK_GAME_DOWNLOAD_BACKGROUND, APK_GAME_INSTALL_START, APK_GAME_INSTALL_END, APK_GAME_LAUNCH_START,
    APK_GAME_LAUNCH_END;

    public int getValue() {
        return ordinal();
    }
}
