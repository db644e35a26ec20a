/*
 * Closes the launch loading dialog; LaunchResultListener posts it to the main handler once the app
 * reports a successful launch.
 */
package com.pelnefen.sandbox.download.holder;

import com.mgc.leto.game.base.utils.DialogUtil;

class DismissOnLaunchRunnable implements Runnable {
    final LaunchResultListener launchResultListener;

    DismissOnLaunchRunnable(LaunchResultListener launchResultListener) {
        this.launchResultListener = launchResultListener;
    }

    @Override
    public void run() {
        DialogUtil.dismissDialog();
    }
}
