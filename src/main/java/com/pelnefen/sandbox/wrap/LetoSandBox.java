package com.pelnefen.sandbox.wrap;

import android.content.Context;

import com.mgc.leto.game.base.LetoComponent;
import com.mgc.leto.game.base.bean.GameModel;
import com.pelnefen.sandbox.download.LetoGameDownloadActivity;

/**
 * The sandbox's entry for the offer wall: APK games open the download screen, which installs
 * and launches them in the sandbox.
 */
public class LetoSandBox {
    public static void startApkApp(Context context, GameModel gameModel) {
        LetoGameDownloadActivity.start(context, gameModel);
    }

    public static boolean installedApkGame(Context context, String packageName) {
        return LetoComponent.installedApkGame(context, packageName);
    }

    public static void uninstallApp(String packageName) {
        LetoComponent.uninstallApkGame(packageName);
    }
}
