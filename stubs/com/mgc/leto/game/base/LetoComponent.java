/* Stand-in for the game platform SDK (com.mgc.leto.game.base), which is not rebuilt: it lets the game screens run. */
package com.mgc.leto.game.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ledong.lib.leto.Leto;
import com.mgc.leto.game.base.listener.ILetoApkInstallListener;
import com.mgc.leto.game.base.listener.ILetoApkLaunchListener;
import com.mgc.leto.game.base.view.BaseDownloadFloat;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** The sandbox that installs and launches game APKs; this stand-in answers each listener once. */
public class LetoComponent {
    private static final Map<String, String> installed = new HashMap<>();
    private static String lastInstalledPath;

    public static boolean supportApkGame() {
        return true;
    }

    public static synchronized boolean installedApkGame(Context context, String packageName) {
        return packageName != null && installed.containsKey(packageName);
    }

    public static synchronized String getApkVersionName(Context context, String packageName) {
        return installed.get(packageName);
    }

    public static void installApkPackage(Context context, String path, ILetoApkInstallListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (new File(path).isFile()) {
                synchronized (LetoComponent.class) {
                    lastInstalledPath = path;
                }
                listener.onAppInstalled();
            } else {
                listener.onAppInstallFailed("no package at " + path);
            }
        });
    }

    /** Launches an installed package: the package of the last installed file, or one installed before. */
    public static void launchApkApp(Context context, String packageName, ILetoApkLaunchListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (LetoComponent.class) {
                if (lastInstalledPath != null) {
                    installed.put(packageName, "");
                    lastInstalledPath = null;
                }
                if (!installed.containsKey(packageName)) {
                    listener.onAppLaunchFailed(packageName + " is not installed");
                    return;
                }
            }
            Leto.addRecentApp(packageName);
            listener.onAppLaunched();
        });
    }

    public static BaseDownloadFloat getDownloadFloatView(Activity activity, int x, int y, int gravity, int bottomMargin) {
        return new BaseDownloadFloat();
    }

    public static synchronized void uninstallApkGame(String packageName) {
        installed.remove(packageName);
    }
}
