/*
 * Binds one game to a list row that shows its icon, name, size, status and a progress button, and
 * drives the download, install and launch flow for that game. onBind stores the game and calls
 * updateButtonState, which looks up the game's task model. It then picks the button text and size
 * label from whether the package is installed, whether the downloaded file exists, and the
 * FileDownloader status. The shared downloadListener updates progress and, on completion, logs
 * statistics and calls installApk, which refreshes the row through updateButtonState once
 * installation succeeds. The fields gameModel, taskModel, statisticId and launched are shared with
 * DownloadButtonClickListener and LaunchResultListener.
 */
package com.pelnefen.sandbox.download.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnefen.sandbox.download.DownloadTaskManager;
import com.pelnefen.sandbox.download.R;
import com.pelnefen.sandbox.download.events.RemoveGameEvent;
import com.pelnefen.sandbox.download.listener.DetachedDownloadListener;
import com.pelnefen.sandbox.download.listener.DownloadActionListener;
import com.pelnefen.sandbox.download.view.GameDownloadProgessButton;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.mgc.leto.game.base.LetoComponent;
import com.mgc.leto.game.base.LetoScene;
import com.mgc.leto.game.base.bean.GameModel;
import com.mgc.leto.game.base.event.LetoSandBoxAppEvent;
import com.mgc.leto.game.base.listener.ILetoApkInstallListener;
import com.mgc.leto.game.base.mgc.holder.CommonViewHolder;
import com.mgc.leto.game.base.model.TasksManagerModel;
import com.mgc.leto.game.base.statistic.GameStatisticManager;
import com.mgc.leto.game.base.statistic.StatisticEvent;
import com.mgc.leto.game.base.trace.LetoTrace;
import com.mgc.leto.game.base.utils.GlideUtil;
import com.mgc.leto.game.base.utils.MainHandler;
import com.mgc.leto.game.base.utils.TimeUtil;
import com.mgc.leto.game.base.utils.ToastUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class DownloadGameHolder extends CommonViewHolder<GameModel> {
    final static String TAG = DownloadGameHolder.class.getSimpleName();
    Context context;

    GameModel gameModel;
    /**
     * Download task for the bound game, or null when DownloadTaskManager has none; replaced by
     * updateButtonState and filled in lazily by the progress callback.
     */
    TasksManagerModel taskModel;
    View rootView;
    View operateView;
    View infoView;
    TextView sizeText;
    TextView statusText;
    ImageView iconView;
    TextView nameText;
    GameDownloadProgessButton downloadButton;
    DownloadActionListener listener;
    /**
     * Set on each click by DownloadButtonClickListener and passed with every statistic this holder
     * logs; it stays null until the row's button is first clicked.
     */
    String statisticId;

    /**
     * Lets LaunchResultListener report a launch only once per click; the click listener resets it
     * to false before each launch.
     */
    boolean launched = false;

    /**
     * Inflates the row layout with attachToRoot false, so the caller's container adds the view
     * itself.
     */
    public static DownloadGameHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.leto_list_item_app_manager_info, parent, false);
        return new DownloadGameHolder(context, view);
    }


    /**
     * Looks up each child view once so every later onBind can reuse them.
     */
    public DownloadGameHolder(Context context, View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.context = context;
        sizeText = this.rootView.findViewById(R.id.leto_app_size);
        statusText = this.rootView.findViewById(R.id.leto_app_status);
        iconView = this.rootView.findViewById(R.id.leto_game_icon);
        nameText = this.rootView.findViewById(R.id.leto_game_name);
        downloadButton = this.rootView.findViewById(R.id.leto_download);
        operateView = this.rootView.findViewById(R.id.leto_operate);
        infoView = this.rootView.findViewById(R.id.leto_game_info);

    }

    @Override
    public void onBind(GameModel bean, int position) {
        this.gameModel = bean;
        GlideUtil.loadRoundedCorner(context, bean.getIcon(), iconView, 17);
        nameText.setText(bean.getName());
        // The button is given the same downloadListener that updateButtonState reattaches to
        // running tasks.
        downloadButton.setFileDownloadListener(downloadListener);
        downloadButton.setGameBean(bean);
        // Replaces taskModel before any click listener below can read it.
        updateButtonState(bean);
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGameClick();
                }
            }
        });
        infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGameClick();
                }
            }
        });
        // A new listener on each bind captures the current bean, so clicks act on the game now
        // shown.
        downloadButton.setOnClickListener(new DownloadButtonClickListener(this, bean));

        operateView.setTag(bean);


        operateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LetoTrace.d(TAG, "click ....");
                if (taskModel != null && listener != null) {
                    // State 1 means the download is not completed and 0 means it is;
                    // onOperateClick receives it together with the game.
                    int state = FileDownloader.getImpl().getStatus(taskModel.getUrl(), taskModel.getPath()) != FileDownloadStatus.completed ? 1 : 0;
                    listener.onOperateClick(v, gameModel, state);
                }
            }
        });
    }

    /**
     * Picks the text in priority order: installed package first, then a file already on disk, then
     * the download status. With no task model, the views keep whatever they last showed.
     */
    private void updateButtonState(GameModel bean) {
        TasksManagerModel taskModel = DownloadTaskManager.getInstance().getTaskModel("" + bean.getId());
        this.taskModel = taskModel;
        if (taskModel != null) {
            byte status = FileDownloader.getImpl().getStatus(taskModel.getUrl(), taskModel.getPath());
            long totalSize = DownloadTaskManager.getInstance().getTotal(taskModel.getId());
            long currentSize = DownloadTaskManager.getInstance().getSoFar(taskModel.getId());
            // Integer division floors to whole megabytes and the max keeps at least 1. For
            // example, 5,500,000 bytes total and 300,000 so far give 5,500,000/1024/1024 = 5 and
            // 300,000/1024/1024 = 0, which is raised to 1, so the label reads "1MB/5MB".
            long totalSizeMb = Math.max(totalSize / 1024 / 1024, 1);
            long currentSizeMb = Math.max(currentSize / 1024 / 1024, 1);
            if (LetoComponent.installedApkGame(context.getApplicationContext(), bean.getPackagename())) {
                // Installed: the button offers to open the game, and a click then launches it.
                downloadButton.setText("打开");
                sizeText.setText(totalSizeMb + "MB");
                statusText.setText("加载完成");
            } else {
                // An existing file at the task path counts as a finished download ready to
                // install, whatever status the downloader reports.
                if (new File(taskModel.getPath()).exists()) {
                    //已下载完成
                    downloadButton.setText("安装");
                    sizeText.setText(totalSizeMb + "MB");
                    statusText.setText("加载完成");
                } else {
                    downloadButton.setText("下载");
                    LetoTrace.d(TAG, taskModel.getId() + " 恢复下载进度：  进度：" + DownloadTaskManager.getInstance().getTotal(taskModel.getId()) + "--> " + DownloadTaskManager.getInstance().getSoFar(taskModel.getId()));
                    // Restores the saved percentage before the status-specific text is applied.
                    int progress = DownloadTaskManager.getInstance().getProgress(taskModel.getId());
                    downloadButton.setProgress(progress);
                    switch (status) {
                        case FileDownloadStatus.paused:
                            //继续
                            downloadButton.setText("继续");
                            sizeText.setText(currentSizeMb + "MB/" + totalSizeMb + "MB");
                            statusText.setText("加载中");
                            break;
                        case FileDownloadStatus.pending:
                        case FileDownloadStatus.connected:
                        case FileDownloadStatus.progress:
                        case FileDownloadStatus.started:
                        case FileDownloadStatus.warn:
                            //已开始
                            FileDownloader.getImpl().replaceListener(taskModel.getId(), new DetachedDownloadListener(downloadListener));
                            sizeText.setText(currentSizeMb + "MB/" + totalSizeMb + "MB");
                            statusText.setText("加载中");
                            break;
                        default:
                            //下载失败或未知，可重新下载

                            downloadButton.setText("下载");
                            sizeText.setText(totalSizeMb + "MB");
                            statusText.setText(R.string.leto_error_jump_download_fail);
                            break;

                    }


                }
            }
        }
    }

    /**
     * Used both by the button and by any reattached running task; its callbacks read the holder's
     * current fields, so they act on whichever game is bound at that moment.
     */
    FileDownloadListener downloadListener = new FileDownloadSampleListener() {

        // Ignores the byte counts passed in and reads total, so-far and percent from
        // DownloadTaskManager by task id. Any exception is printed and swallowed, so a progress
        // tick cannot crash the row.
        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            try {
                if (downloadButton != null) {
                    if (taskModel == null) {
                        // Fills in a task model that updateButtonState did not find at bind time.
                        taskModel = DownloadTaskManager.getInstance().getTaskModel(gameModel.getId() + "");
                    }
                    if (taskModel != null) {
                        long totalSize = DownloadTaskManager.getInstance().getTotal(taskModel.getId());
                        long currentSize = DownloadTaskManager.getInstance().getSoFar(taskModel.getId());
                        long totalSizeMb = Math.max(totalSize / 1024 / 1024, 1);
                        long currentSizeMb = Math.max(currentSize / 1024 / 1024, 1);
                        sizeText.setText(currentSizeMb + "MB/" + totalSizeMb + "MB");
                        downloadButton.setProgress(DownloadTaskManager.getInstance().getProgress(taskModel.getId()));
                        downloadButton.setText(DownloadTaskManager.getInstance().getProgress(taskModel.getId()) + "%");
                    }

                    if (statusText != null) {
                        statusText.setText("加载中");
                    }
                }
                LetoTrace.d(TAG, "下载中：" + task.getId() + "  进度：" + task.getLargeFileSoFarBytes() + "--> " + task.getLargeFileSoFarBytes());
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
        }

        // Expects the task tag to be the GameModel and tag key 2 to be a Long start time. If
        // either cast fails, the exception is caught after the button already shows the install
        // text, and the install is skipped.
        @Override
        protected void completed(BaseDownloadTask task) {
            LetoTrace.d(TAG, "下载完成");
            try {

                if (task != null) {
                    downloadButton.setProgress(100);
                    downloadButton.setText("安装");
                }
                GameModel tag = (GameModel) task.getTag();
                long spend = TimeUtil.getStartDuration((Long) task.getTag(2));
                // Games with classify 50 get the APK download-end statistic and event 2; all other
                // games are logged as LETO_GAME_DOWNLOAD by its ordinal.
                if (tag.getClassify() == 50) {
                    GameStatisticManager.statisticGameLog(context.getApplicationContext(), tag.getAppId(), StatisticEvent.APK_GAME_DOWNLOAD_END.getValue(), LetoScene.DEFAULT.getValue(), statisticId, "", spend, 0, "", 0, tag.getVersion(), 0, 0, null);
                    EventBus.getDefault().post(new LetoSandBoxAppEvent(2, 0, "", gameModel));
                } else {
                    GameStatisticManager.statisticGameLog(context.getApplicationContext(), tag.getAppId(), StatisticEvent.LETO_GAME_DOWNLOAD.ordinal(), LetoScene.DEFAULT.getValue(), statisticId, "", spend, 0, "", 0, tag.getVersion(), 0, 0, null);
                }
                // Posted for every classify, before installing, with the game taken from the task
                // tag.
                EventBus.getDefault().post(new RemoveGameEvent(tag));

                installApk(task.getPath());
                if (statusText != null) {
                    statusText.setText("加载完成");

                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    };

    /**
     * Requests installation of the file at path and reports it under the bound gameModel and the
     * current statisticId; the result arrives through the listener below.
     */
    void installApk(String path) {

        // Captured before the install request so the reported duration covers the whole
        // installation.
        final long startTime = System.currentTimeMillis();

        LetoComponent.installApkPackage(context, path, new ILetoApkInstallListener() {
            @Override
            public void onAppInstallFailed(String reason) {
                LetoTrace.d(TAG, "onAppInstallFailed: " + reason);
                // A failure is logged under the install-start event with error flag 1 and the
                // reason, and event 6 carries the same reason.
                GameStatisticManager.statisticGameLog(context.getApplicationContext(), gameModel.getAppId(), StatisticEvent.APK_GAME_INSTALL_START.getValue(), LetoScene.DEFAULT.ordinal(), statisticId, "", 0, 1, reason, 0, gameModel.getVersion(), 0, 0, null);
                EventBus.getDefault().post(new LetoSandBoxAppEvent(6, 0, reason, gameModel));
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.s(context, "安装失败");
                    }
                });
            }

            @Override
            public void onAppInstalled() {
                long spend = TimeUtil.getStartDuration(startTime);
                GameStatisticManager.statisticGameLog(context.getApplicationContext(), gameModel.getAppId(), StatisticEvent.APK_GAME_INSTALL_END.getValue(), LetoScene.DEFAULT.ordinal(), statisticId, "", spend, 0, "", 0, gameModel.getVersion(), 0, 0, null);
                EventBus.getDefault().post(new LetoSandBoxAppEvent(5, 0, "", gameModel));
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // Re-reads the installed state so the row's button switches to the open
                        // text.
                        updateButtonState(gameModel);
                    }
                });
            }
        });
        // The install-start statistic and event 4 are sent after the install request is made, not
        // before it.
        GameStatisticManager.statisticGameLog(context.getApplicationContext(), gameModel.getAppId(), StatisticEvent.APK_GAME_INSTALL_START.getValue(), LetoScene.DEFAULT.ordinal(), statisticId, "", 0, 0, "", 0, gameModel.getVersion(), 0, 0, null);
        EventBus.getDefault().post(new LetoSandBoxAppEvent(4, 0, "", gameModel));

    }

    /**
     * May be left unset; each use of listener checks for null first.
     */
    public void setListener(DownloadActionListener listener) {
        this.listener = listener;
    }
}
