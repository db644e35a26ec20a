/*
 * Closes the launch loading dialog and shows a launch-failed toast, reaching the holder's context
 * through the stored LaunchResultListener and its DownloadButtonClickListener.
 */
package com.pelnefen.sandbox.download.holder;

import com.mgc.leto.game.base.utils.DialogUtil;
import com.mgc.leto.game.base.utils.ToastUtil;

class LaunchFailedToastRunnable implements Runnable {
    final LaunchResultListener launchResultListener;

    LaunchFailedToastRunnable(LaunchResultListener launchResultListener) {
        this.launchResultListener = launchResultListener;
    }

    @Override
    public void run() {
        DialogUtil.dismissDialog();
        ToastUtil.s(launchResultListener.buttonListener.holder.context, "启动失败");
    }
}
