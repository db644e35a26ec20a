/*
 * Receives the result of launching an installed game from one button click. Each callback becomes
 * statistics, LetoSandBoxAppEvent posts, or a dialog dismissal on the main handler. It reads the
 * holder, game and statisticId through the DownloadButtonClickListener that created it, and the
 * click's start time gives the launch duration. Success is reported at most once per click through
 * the holder's launched flag, and failure also shows a toast.
 */
package com.pelnefen.sandbox.download.holder;

import com.mgc.leto.game.base.LetoScene;
import com.mgc.leto.game.base.event.LetoSandBoxAppEvent;
import com.mgc.leto.game.base.listener.ILetoApkLaunchListener;
import com.mgc.leto.game.base.statistic.GameStatisticManager;
import com.mgc.leto.game.base.statistic.StatisticEvent;
import com.mgc.leto.game.base.trace.LetoTrace;
import com.mgc.leto.game.base.utils.MainHandler;
import com.mgc.leto.game.base.utils.TimeUtil;

import org.greenrobot.eventbus.EventBus;

class LaunchResultListener implements ILetoApkLaunchListener {
    final long startTime;
    final DownloadButtonClickListener buttonListener;

    LaunchResultListener(DownloadButtonClickListener buttonListener, long startTime) {
        this.buttonListener = buttonListener;
        this.startTime = startTime;
    }

    @Override
    public void onAppLaunched() {
        // Only the first success after a click is logged, because DownloadButtonClickListener
        // clears launched before each launch.
        if (buttonListener.holder.launched) {
            return;
        }
        buttonListener.holder.launched = true;
        long spend = TimeUtil.getStartDuration(startTime);
        GameStatisticManager.statisticGameLog(buttonListener.holder.context.getApplicationContext(), buttonListener.model.getAppId(), StatisticEvent.APK_GAME_LAUNCH_END.getValue(), LetoScene.DEFAULT.ordinal(), buttonListener.holder.statisticId, "", spend, 0, "", 0, buttonListener.model.getVersion(), 0, 0, null);
        EventBus.getDefault().post(new LetoSandBoxAppEvent(8, 0, "", buttonListener.model));
        MainHandler.getInstance().post(new DismissOnLaunchRunnable(this));
    }

    @Override
    public void onAppLaunchFailed(String reason) {
        LetoTrace.d(DownloadGameHolder.TAG, "onAppLaunchFailed: " + reason);
        // A failure is logged under the launch-start event with error flag 1 and no duration; the
        // reason goes only to event 9 and the trace.
        GameStatisticManager.statisticGameLog(buttonListener.holder.context.getApplicationContext(), buttonListener.model.getAppId(), StatisticEvent.APK_GAME_LAUNCH_START.getValue(), LetoScene.DEFAULT.ordinal(), buttonListener.holder.statisticId, "", 0, 1, "", 0, buttonListener.model.getVersion(), 0, 0, null);
        EventBus.getDefault().post(new LetoSandBoxAppEvent(9, 0, reason, buttonListener.model));
        MainHandler.getInstance().post(new LaunchFailedToastRunnable(this));
    }

    @Override
    public void onAppEnterBackground() {

    }

    @Override
    public void onAppEnterForeground() {
        // A launch result, a return to the foreground, or termination each closes the dialog, so
        // whichever comes first hides it.
        MainHandler.getInstance().post(new DismissOnForegroundRunnable(this));
    }

    @Override
    public void onAppTerminated() {
        MainHandler.getInstance().post(new DismissOnTerminateRunnable(this));
    }
}
