/*
 * Binds one recommended-game row in a list: it fills in the name, intro, one-decimal star score
 * and rounded icon, then connects a progress button to the shared download task manager. On bind,
 * it builds a GameModel from the item and gives it, along with a download listener, to the button.
 * It then restores the button label and progress from any task record stored for that game id.
 * While a download runs, the listener updates the percent text; on completion it logs statistics
 * and starts installing the APK, and the install callbacks log again and re-run the state binding.
 * Clicking the row launches the game through LetoComponent unless the item has no APK URL.
 */
package com.pelnefen.sandbox.download.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnefen.sandbox.download.R;
import com.pelnefen.sandbox.download.DownloadTaskManager;
import com.pelnefen.sandbox.download.beans.OtherGame;
import com.pelnefen.sandbox.download.listener.DetachedDownloadListener;
import com.pelnefen.sandbox.download.view.GameDownloadProgessButton;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.mgc.leto.game.base.LetoComponent;
import com.mgc.leto.game.base.LetoScene;
import com.mgc.leto.game.base.bean.GameExtendInfo;
import com.mgc.leto.game.base.bean.GameModel;
import com.mgc.leto.game.base.event.LetoSandBoxAppEvent;
import com.mgc.leto.game.base.listener.ILetoApkInstallListener;
import com.mgc.leto.game.base.mgc.holder.CommonViewHolder;
import com.mgc.leto.game.base.model.TasksManagerModel;
import com.mgc.leto.game.base.statistic.GameStatisticManager;
import com.mgc.leto.game.base.statistic.StatisticEvent;
import com.mgc.leto.game.base.trace.LetoTrace;
import com.mgc.leto.game.base.utils.ColorUtil;
import com.mgc.leto.game.base.utils.GlideUtil;
import com.mgc.leto.game.base.utils.MResource;
import com.mgc.leto.game.base.utils.MainHandler;
import com.mgc.leto.game.base.utils.TimeUtil;
import com.mgc.leto.game.base.utils.ToastUtil;
import com.mgc.leto.game.base.widget.ClickGuard;

import java.io.File;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

/**
 * View holder for one game item; the position passed at construction is kept separately from the
 * position given to onBind, and both feed GameExtendInfo on click.
 */
public class OtherGameHolder extends CommonViewHolder<OtherGame> {

  private static final String TAG = OtherGameHolder.class.getSimpleName();
  /**
   * 小图标
   */
  private ImageView iconView;

  /**
   * 游戏名
   */
  private TextView gameNameView;
  /**
   * 描述
   */
  private TextView descView;
  /**
   * Shows the game's star rating, formatted in onBind.
   */
  private TextView scoreView;

  /**
   * 下载按钮
   */
  private GameDownloadProgessButton downloadButton;

  /**
   * Task record found by game id in bindDownloadState; if there was none at bind time, the
   * progress callback looks it up again later.
   */
  private TasksManagerModel taskModel;
  Context context;

  /**
   * Finds every child view once; the root view's context is kept for the listener and install
   * callbacks, which have no view argument.
   */
  public OtherGameHolder(View rootView, int position) {
    super(rootView);
    this.position = position;
    context = rootView.getContext();
    downloadButton = rootView.findViewById(R.id.leto_open_btn);
    gameNameView = rootView.findViewById(R.id.leto_tv_game_name);
    descView = rootView.findViewById(R.id.leto_tv_desc);
    iconView = rootView.findViewById(R.id.leto_game_icon);
    scoreView = rootView.findViewById(R.id.leto_tv_score);
  }

  /**
   * The layout is inflated without attaching it to parent, so the caller's container can add the
   * holder's view itself.
   */
  public static OtherGameHolder create(Context context, ViewGroup parent, int position) {
    View root = LayoutInflater.from(context)
            .inflate(R.layout.leto_game_detail_list_item_other_game, parent, false);
    return new OtherGameHolder(root, position);
  }

  @Override
  public void onBind(final OtherGame game, final int position) {
    Context context = itemView.getContext();
    gameNameView.setText(game.getGame_name());
    descView.setText(game.getGameIntro());
    // The "0.0" pattern always gives one decimal, e.g. 5 becomes "5.0" and 3.86 becomes "3.9".
    DecimalFormat numberFormat = new DecimalFormat("0.0");
    String text = numberFormat.format(game.getGame_star());
    scoreView.setText(text);
    GlideUtil.loadRoundedCorner(context, game.getGame_icon(), iconView, 20);
    // The gameModel field is replaced on every bind. Parse failures are swallowed, so a
    // non-numeric id keeps the name, package and URL already set but leaves the id and classify at
    // their defaults.
    gameModel = new GameModel();
    try {
      gameModel.setName(game.getGame_name());
      gameModel.setPackagename(game.getPackageName());
      gameModel.setPackageurl(game.getApk_url());
      gameModel.setId(Integer.parseInt(game.getGame_id()));
      gameModel.setClassify(Integer.parseInt(game.getClassify()));
    } catch (Throwable e) {
    }
    downloadButton.setProgressDrawable(context.getResources().getDrawable(R.drawable.leto_game_detail_process_button_progressbar_style));
    downloadButton.setTextColor(ColorUtil.parseColor("#000000"));
    // The same listener instance is later attached to running tasks in bindDownloadState, so both
    // the button and resumed tasks update this row.
    downloadButton.setFileDownloadListener(downloadListener);
    downloadButton.setGameBean(gameModel);
    bindDownloadState(gameModel);


    itemView.setOnClickListener(new ClickGuard.GuardedOnClickListener() {
      @Override
      public boolean onClicked() {
        if (TextUtils.isEmpty(game.getApk_url())) {
          ToastUtil.s(context, MResource.getIdByName(context, "R.string.leto_game_not_online"));
          return true;
        }
        // Built once per holder from the construction position and the 1-based bound position,
        // e.g. bound position 0 gives 1.
        if (extendInfo == null) {
          extendInfo = new GameExtendInfo(OtherGameHolder.this.position, 0, position + 1, 0);
        }
        // A separate model for launching; classify is fixed at 50, which completed() uses to pick
        // the APK-download statistics branch.
        GameModel gameModel = new GameModel();
        gameModel.setId(Integer.parseInt(game.getGame_id()));
        gameModel.setName(game.getGame_name());
        gameModel.setIcon(game.getGame_icon());
        gameModel.setVersion(game.getVersion());
        gameModel.setPackageurl(game.getApk_url());
        gameModel.setPackagename(game.getPackageName());
        gameModel.setClassify(50);
        LetoComponent.startApkApp(context, gameModel);
        return true;
      }
    });
  }

  private GameModel gameModel;

  /**
   * Picks the label in priority order: installed app gives "打开", then an existing file at the task
   * path gives "安装", otherwise "下载" with the stored progress restored before the status switch
   * refines it. With no task record, the button is left as it was.
   */
  private void bindDownloadState(GameModel bean) {
    taskModel = DownloadTaskManager.getImpl().getTaskModel(bean.getId() + "");
    if (taskModel != null) {
      // The status is read up front but only matters in the last branch, where neither the app nor
      // the file exists yet.
      int status = FileDownloader.getImpl().getStatus(taskModel.getUrl(), taskModel.getPath());
      if (LetoComponent.installedApkGame(context.getApplicationContext(), bean.getPackagename())) {
        downloadButton.setText("打开");
      } else if (new File(taskModel.getPath()).exists()) {
        downloadButton.setText("安装");
      } else {
        downloadButton.setText("下载");
        LetoTrace.d(TAG,taskModel.getId() + " 恢复下载进度：  进度：" + DownloadTaskManager.getImpl().getSoFar(taskModel.getId()) + "--> " + DownloadTaskManager.getImpl().getTotal(taskModel.getId()));
        downloadButton.setProgress(DownloadTaskManager.getImpl().getProgress(taskModel.getId()));
        // Active states (pending, started, warn, connected, progress) reattach this row's
        // listener, wrapped in DetachedDownloadListener, to the running task so its later events
        // reach this button. Completed shows "打开", paused shows "继续", and error or any other
        // status shows "下载".
        switch (status) {
          case FileDownloadStatus.pending:
          case FileDownloadStatus.started:
          case FileDownloadStatus.warn:
            FileDownloader.getImpl().replaceListener(taskModel.getId(), new DetachedDownloadListener(downloadListener));
            break;
          case FileDownloadStatus.connected:
            FileDownloader.getImpl().replaceListener(taskModel.getId(), new DetachedDownloadListener(downloadListener));
            break;
          case FileDownloadStatus.progress:
            FileDownloader.getImpl().replaceListener(taskModel.getId(), new DetachedDownloadListener(downloadListener));
            break;
          case FileDownloadStatus.completed:
            downloadButton.setText("打开");
            break;
          case FileDownloadStatus.paused:
            downloadButton.setText("继续");
            break;
          case FileDownloadStatus.error:
          default:
            downloadButton.setText("下载");
            break;
        }
      }

    }

  }


  /**
   * Shared by the button and any reattached task; both callbacks catch Throwable so a bad tag or
   * missing model only prints a stack trace.
   */
  FileDownloadListener downloadListener = new FileDownloadSampleListener() {
    @Override
    protected void completed(BaseDownloadTask task) {
      LetoTrace.d(TAG, "下载完成");
      try {
        if (task != null) {
          downloadButton.setProgress(100);
          downloadButton.setText("安装");
        }
        // Expects the default tag to be a GameModel and tag key 2 a long start time in
        // milliseconds; any other type throws and is caught below.
        GameModel gameModel = (GameModel) task.getTag();
        long startTime = (long) task.getTag(2);
        long duration = TimeUtil.getStartDuration(startTime);
        // Classify 50 logs APK_GAME_DOWNLOAD_END and posts sandbox event 2 with this holder's
        // gameModel; any other classify logs LETO_GAME_DOWNLOAD by its ordinal.
        if (gameModel.getClassify() == 50) {
          GameStatisticManager.statisticGameLog(context.getApplicationContext(), gameModel.getAppId(), StatisticEvent.APK_GAME_DOWNLOAD_END.getValue(), LetoScene.DEFAULT.getValue(), source, "", duration, 0, "", 0, gameModel.getVersion(), 0, 0, null);
          EventBus.getDefault().post(new LetoSandBoxAppEvent(2, 0, "", OtherGameHolder.this.gameModel));
        } else {
          GameStatisticManager.statisticGameLog(context.getApplicationContext(), gameModel.getAppId(), StatisticEvent.LETO_GAME_DOWNLOAD.ordinal(), LetoScene.DEFAULT.getValue(), source, "", duration, 0, "", 0, gameModel.getVersion(), 0, 0, null);
        }
        // Installation starts from the downloaded file's path only after the statistics above
        // succeed, since an exception skips this line.
        installApk(task.getPath());
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
      try {
        if (downloadButton != null) {
          // Covers a download started after bind, when bindDownloadState found no record.
          if (taskModel == null) {
            taskModel = DownloadTaskManager.getImpl().getTaskModel(gameModel.getId() + "");
          }
          if (taskModel != null) {
            downloadButton.setProgress(DownloadTaskManager.getImpl().getProgress(taskModel.getId()));
            // The manager's stored percentage is used for both bar and text, e.g. 45 shows "45%",
            // rather than the byte counts passed in.
            downloadButton.setText(DownloadTaskManager.getImpl().getProgress(taskModel.getId()) + "%");

          }
        }
        LetoTrace.d(TAG, "下载中：" + task.getId() + "  进度：" + task.getLargeFileSoFarBytes() + "--> " + task.getLargeFileSoFarBytes());
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
    }
  };

  /**
   * Source label passed to each statistics call made by this holder.
   */
  String source;
  GameExtendInfo extendInfo;
  int position;

  /**
   * Hands the path to LetoComponent, then immediately logs install start and posts event 4. The
   * callbacks arrive afterwards: failure logs with flag 1 and the log text, posts event 6 and
   * shows a toast; success logs the duration, posts event 5 and rebinds the button.
   */
  private void installApk(String apkPath) {
    // Captured before the install call so the success duration covers the whole install.
    final long startInstall = System.currentTimeMillis();
    LetoComponent.installApkPackage(context,  apkPath, new ILetoApkInstallListener() {
      @Override
      public void onAppInstallFailed(final String log) {
        LetoTrace.d(TAG, "onAppInstallFailed: " + log);
        GameStatisticManager.statisticGameLog(context.getApplicationContext(), gameModel.getAppId(), StatisticEvent.APK_GAME_INSTALL_START.getValue(), LetoScene.DEFAULT.ordinal(), source, "", 0, 1, log, 0, gameModel.getVersion(), 0, 0, null);
        EventBus.getDefault().post(new LetoSandBoxAppEvent(6, 0, log, gameModel));
        // Posted through MainHandler so the toast runs on that handler's thread rather than the
        // callback's.
        MainHandler.getInstance().post(new Runnable() {
          @Override
          public void run() {
            ToastUtil.s(context, "安装失败");
          }
        });

      }

      @Override
      public void onAppInstalled() {
        long duration = TimeUtil.getStartDuration(startInstall);
        GameStatisticManager.statisticGameLog(context.getApplicationContext(), gameModel.getAppId(), StatisticEvent.APK_GAME_INSTALL_END.getValue(), LetoScene.DEFAULT.ordinal(), source, "", duration, 0, "", 0, gameModel.getVersion(), 0, 0, null);
        EventBus.getDefault().post(new LetoSandBoxAppEvent(5, 0, "", gameModel));
        // Rebinding after install lets bindDownloadState detect the installed package and switch
        // the label to "打开".
        MainHandler.getInstance().post(new Runnable() {
          @Override
          public void run() {
            bindDownloadState(gameModel);
          }
        });

      }
    });
    GameStatisticManager.statisticGameLog(context.getApplicationContext(), gameModel.getAppId(), StatisticEvent.APK_GAME_INSTALL_START.getValue(), LetoScene.DEFAULT.ordinal(), source, "", 0, 0, "", 0, gameModel.getVersion(), 0, 0, null);
    EventBus.getDefault().post(new LetoSandBoxAppEvent(4, 0, "", gameModel));
  }

}
