/*
 * Closes the launch loading dialog; LaunchResultListener posts it to the main handler when the
 * launched app reports that it has terminated.
 */
package com.pelnefen.sandbox.download.holder;

import com.mgc.leto.game.base.utils.DialogUtil;

class DismissOnTerminateRunnable implements Runnable {
    final LaunchResultListener launchResultListener;

    DismissOnTerminateRunnable(LaunchResultListener launchResultListener) {
        this.launchResultListener = launchResultListener;
    }

    @Override
    public void run() {
        DialogUtil.dismissDialog();
    }
}
