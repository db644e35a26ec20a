/*
 * Closes the launch loading dialog; LaunchResultListener posts it to the main handler when the
 * launched app comes to the foreground.
 */
package com.pelnefen.sandbox.download.holder;

import com.mgc.leto.game.base.utils.DialogUtil;

class DismissOnForegroundRunnable implements Runnable {
    final LaunchResultListener launchResultListener;

    DismissOnForegroundRunnable(LaunchResultListener launchResultListener) {
        this.launchResultListener = launchResultListener;
    }

    @Override
    public void run() {
        DialogUtil.dismissDialog();
    }
}
