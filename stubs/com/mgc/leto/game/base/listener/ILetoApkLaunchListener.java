/* Stand-in for the game platform SDK (com.mgc.leto.game.base), which is not rebuilt: it lets the game screens run. */
package com.mgc.leto.game.base.listener;

public interface ILetoApkLaunchListener {
    void onAppEnterBackground();
    void onAppEnterForeground();
    void onAppLaunchFailed(String errorInfo);
    void onAppLaunched();
    void onAppTerminated();
}
