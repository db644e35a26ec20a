/*
 * Handles a tap on a game's download button by choosing to launch, install or download. If the
 * package is already installed, it shows a loading dialog and launches the app, and
 * LaunchResultListener reports the outcome. Otherwise, when the holder has a task model, it asks
 * FileDownloader for the task's status. A completed file that still exists on disk is installed,
 * and every other case starts the download. Each path records a statistic and posts a
 * LetoSandBoxAppEvent under the holder's new statisticId, which the holder's later download and
 * install reports reuse.
 */
package com.pelnefen.sandbox.download.holder;

import android.view.View;

import com.pelnefen.sandbox.download.LetoAppDownloadManager;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.mgc.leto.game.base.LetoComponent;
import com.mgc.leto.game.base.LetoScene;
import com.mgc.leto.game.base.bean.GameModel;
import com.mgc.leto.game.base.event.LetoSandBoxAppEvent;
import com.mgc.leto.game.base.statistic.GameStatisticManager;
import com.mgc.leto.game.base.statistic.StatisticEvent;
import com.mgc.leto.game.base.trace.LetoTrace;
import com.mgc.leto.game.base.utils.DialogUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

class DownloadButtonClickListener implements View.OnClickListener {
    final DownloadGameHolder holder;
    final GameModel model;

    DownloadButtonClickListener(DownloadGameHolder holder, GameModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        LetoTrace.d(DownloadGameHolder.TAG, "click download button");
        if (holder.listener != null) {
            holder.listener.onGameClick();
        }
        // A fresh id for each click, the current time in milliseconds as text, groups this click's
        // launch, download and install statistics, including those the holder logs later in its
        // callbacks.
        holder.statisticId = System.currentTimeMillis() + "";
        // An installed package is launched rather than downloaded, whatever the download status
        // is.
        if (LetoComponent.installedApkGame(holder.context.getApplicationContext(), model.getPackagename())) {
            DialogUtil.showDialog(holder.itemView.getContext(), "");
            final long startTime = System.currentTimeMillis();
            // Cleared before launching so LaunchResultListener reports only the first
            // onAppLaunched of this attempt and ignores repeats.
            holder.launched = false;
            // The start time lets the listener compute how long the launch took, and its callbacks
            // dismiss the dialog shown above.
            LetoComponent.launchApkApp(holder.context.getApplicationContext(), model.getPackagename(), new LaunchResultListener(this, startTime));
            GameStatisticManager.statisticGameLog(holder.context.getApplicationContext(), model.getAppId(), StatisticEvent.APK_GAME_LAUNCH_START.getValue(), LetoScene.DEFAULT.ordinal(), holder.statisticId, "", 0, 0, "", 0, model.getVersion(), 0, 0, null);
            EventBus.getDefault().post(new LetoSandBoxAppEvent(7, 0, "", model));
        } else {
            // Without a task model there is no url or path to check, so the click only logs a
            // trace.
            if (holder.taskModel != null) {
                byte status = FileDownloader.getImpl().getStatus(holder.taskModel.getUrl(), holder.taskModel.getPath());
                switch (status) {
                    // A completed status alone does not decide the action: whether the file still
                    // exists at the task path decides between installing and downloading again.
                    case FileDownloadStatus.completed:
                        //安装
                        if (new File(holder.taskModel.getPath()).exists()) {
                            holder.installApk(holder.taskModel.getPath());
                        } else {
                            //已下载完成，重新下载
                            GameStatisticManager.statisticGameLog(holder.context.getApplicationContext(), model.getAppId(), StatisticEvent.APK_GAME_DOWNLOAD_START.getValue(), LetoScene.DEFAULT.ordinal(), holder.statisticId, "", 0, 0, "", 0, model.getVersion(), 0, 0, null);
                            EventBus.getDefault().post(new LetoSandBoxAppEvent(0, 0, "", model));
                            LetoAppDownloadManager.start(holder.gameModel, holder.downloadListener);
                        }
                        break;
                    // Every other status, including paused and failed, goes to
                    // LetoAppDownloadManager.start with the holder's own downloadListener.
                    default:
                        //下载
                        GameStatisticManager.statisticGameLog(holder.context.getApplicationContext(), model.getAppId(), StatisticEvent.APK_GAME_DOWNLOAD_START.getValue(), LetoScene.DEFAULT.ordinal(), holder.statisticId, "", 0, 0, "", 0, model.getVersion(), 0, 0, null);
                        EventBus.getDefault().post(new LetoSandBoxAppEvent(0, 0, "", model));
                        LetoAppDownloadManager.start(holder.gameModel, holder.downloadListener);
                        break;
                }
            } else {
                LetoTrace.d(DownloadGameHolder.TAG, "tasksManagerModel is null");
            }

        }
    }
}
