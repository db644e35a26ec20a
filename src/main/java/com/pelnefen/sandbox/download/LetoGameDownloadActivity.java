/*
 * Shows a loading screen for one game, then gets it running. It picks a path by the game's
 * classify value: launch at once from local files, download the package, or install and launch an
 * APK. onCreate resolves a GameModel from the intent, from the local cache or from the network,
 * and hands it to startByType. startByType either launches or calls prepareDownload/downloadGame,
 * whose callbacks feed onProgressUpdate and onComplete; onComplete then verifies and unzips,
 * copies, or installs the package before launching. The shared progress field ties the download
 * bar, the install ticker and the launch ticker together. The cancelled flag, set by onDestroy and
 * finishJump, makes later asynchronous steps report a cancel instead of launching. Errors go to
 * the jump listener, the statistics logger, EventBus and a retry dialog whose retry code chooses
 * between refetching game info and rerunning startByType.
 */
package com.pelnefen.sandbox.download;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ledong.lib.leto.LetoLauncher;
import com.pelnefen.sandbox.download.dialog.GeneralDialog;
import com.pelnefen.sandbox.download.events.BackgroundDownloadEvent;
import com.pelnefen.sandbox.download.events.DownStatusChangeEvent;
import com.pelnefen.sandbox.download.events.RemoveGameEvent;
import com.pelnefen.sandbox.download.listener.DetachedDownloadListener;
import com.pelnefen.sandbox.download.view.SelfSeekBarView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.mgc.leto.game.base.LetoComponent;
import com.mgc.leto.game.base.LetoEvents;
import com.mgc.leto.game.base.LetoScene;
import com.mgc.leto.game.base.bean.GameExtendInfo;
import com.mgc.leto.game.base.bean.GameModel;
import com.mgc.leto.game.base.event.LetoSandBoxAppEvent;
import com.mgc.leto.game.base.event.RecentedRefreshEvent;
import com.mgc.leto.game.base.interact.GetGameInfoInteract;
import com.mgc.leto.game.base.listener.IDownloadListener;
import com.mgc.leto.game.base.listener.IJumpListener;
import com.mgc.leto.game.base.listener.ILetoApkInstallListener;
import com.mgc.leto.game.base.listener.ILetoApkLaunchListener;
import com.mgc.leto.game.base.listener.JumpError;
import com.mgc.leto.game.base.login.LoginManager;
import com.mgc.leto.game.base.main.BaseActivity;
import com.mgc.leto.game.base.statistic.GameStatisticManager;
import com.mgc.leto.game.base.statistic.StatisticEvent;
import com.mgc.leto.game.base.trace.LetoTrace;
import com.mgc.leto.game.base.utils.BaseAppUtil;
import com.mgc.leto.game.base.utils.FileUtil;
import com.mgc.leto.game.base.utils.GameUtil;
import com.mgc.leto.game.base.utils.GlideUtil;
import com.mgc.leto.game.base.utils.MResource;
import com.mgc.leto.game.base.utils.StorageUtil;
import com.mgc.leto.game.base.utils.StringUtil;
import com.mgc.leto.game.base.utils.TimeUtil;
import com.mgc.leto.game.base.utils.ToastUtil;
import com.mgc.leto.game.base.utils.ZipUtil;
import com.mgc.leto.game.base.widget.ClickGuard;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own IDownloadListener: downloadGame is called with this, so download progress,
 * errors and cancel requests come back into the methods below.
 */
public class LetoGameDownloadActivity extends BaseActivity implements IDownloadListener {
    private static final String TAG = "LetoGameDownloadActivity";

    /**
     * Scene passed through to the launchers; onCreate falls back to LetoScene.DEFAULT when the
     * intent carries none.
     */
    LetoScene scene;

    /**
     * Weak reference to this activity; postErrorDialog receives its target through get(), so a
     * null result makes the dialog request a no-op.
     */
    WeakReference<Activity> activityRef;

    /**
     * Passed to every statistics call and to TimeUtil.getStartDurationMs; the start overloads that
     * take a GameModel fill it with the current time in milliseconds as a string.
     */
    String clientKey;

    /**
     * Single retry dialog, created in onCreate and reconfigured by showErrorDialog each time it is
     * shown.
     */
    GeneralDialog errorDialog;

    /**
     * Caller's callback looked up by appId through LetoEvents; every use is null-checked because
     * no listener may be registered.
     */
    IJumpListener jumpListener;

    /**
     * Taken from the "app_id" extra, but replaced by the game bean's own appId when a bean is
     * present; retryJump and fetchGameInfo use it to refetch.
     */
    String appId;

    String srcAppId;

    /**
     * Task returned by LetoAppDownloadManager.start; stays null until a download begins, which is
     * what onBackPressed, onCancel and the background button test for.
     */
    BaseDownloadTask downloadTask;

    /**
     * Set in prepareDownload, just before the download starts, so onComplete can report how long
     * the download took.
     */
    long downloadStartTime;

    /**
     * Current game; can be replaced at any moment by fetchGameInfo or fetchGameInfoAndStart, and
     * the later steps (onComplete, unzip, install, launch) always read this field rather than a
     * saved copy.
     */
    GameModel gameModel;

    /**
     * Ordinal of scene, sent to statistics and to the H5 launcher; 0 when the intent has no scene.
     */
    int sceneOrdinal;

    int sourceType;

    /**
     * Main-looper handler that runs the progress tickers and deferred install/launch steps;
     * onDestroy clears it so no ticker outlives the screen.
     */
    Handler handler;

    /**
     * Button that sends the download to the background; hidden on paths that install or launch
     * without downloading.
     */
    TextView backgroundButton;

    SelfSeekBarView progressBar;

    TextView speedText;

    TextView statusText;

    ImageView gameIconView;

    TextView gameNameText;

    TextView helpText;

    /**
     * Last percentage shown on the bar; the download maps into 0-75, installRunnable climbs to 85
     * and launchRunnable to 100, each starting from whatever value is stored here.
     */
    int progress;

    /**
     * 是否需要立即启动
     */
    boolean directStart;

    GameExtendInfo extendInfo;

    /**
     * Opaque integer from the intent (0 by default), passed through unchanged to launchers and
     * statistics.
     */
    int compact;
    /**
     * 是否跳过下载步骤
     */
    boolean skipDownload = false;

    /**
     * Error and retry code of the last requested dialog, kept so onResume can show it again if it
     * was requested while the activity was paused.
     */
    JumpError lastError;

    int lastErrorCode;

    /**
     * Once true, onComplete, unzipAndLaunch, copyAndLaunchMiniApp and launchApkApp report a cancel
     * to the listener instead of launching.
     */
    boolean cancelled = false;
    boolean downloading = false;
    /**
     * launched is reset by launchApkApp and guards onAppLaunched against running its bookkeeping
     * more than once per launch.
     */
    boolean standalone, launched = false;
    /**
     * 是否已经完成跳转
     */
    private boolean finished = false;
    /**
     * Counts consecutive download errors; the error callback retries automatically until it
     * exceeds 2, and completion, pause or a manual retry reset it to 0.
     */
    private int retryCount = 0;
    /**
     * True only between onResume and onPause; showErrorDialog shows the dialog only while this is
     * set.
     */
    private boolean resumed = false;
    /**
     * True from the moment a dialog is requested until it is dismissed or the jump finishes,
     * including while paused, so onResume knows to show it again.
     */
    boolean errorDialogShowing = false;
    /**
     * Start of the current APK launch attempt, used for the launch duration in statistics.
     */
    long launchStartTime;

    /**
     * Starts the screen for a known GameModel, with skipDownload letting startByType launch an
     * existing local copy even if it is outdated. The client key is the current time, and the
     * scene is always DEFAULT with compact 0.
     */
    public static void start(Context context, GameModel gameModel, boolean skipDownload) {
        Intent intent = new Intent(context, LetoGameDownloadActivity.class);
        // Starting an activity from a non-Activity context (for example an application context)
        // requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("app_id", gameModel.getAppId());
        intent.putExtra("game_bean", gameModel);
        intent.putExtra("src_app_id", BaseAppUtil.getChannelID(context));
        intent.putExtra("client_key", String.valueOf(System.currentTimeMillis()));
        intent.putExtra("scene", LetoScene.DEFAULT);
        intent.putExtra("compact", 0);
        intent.putExtra("skip_download", skipDownload);
        context.startActivity(intent);
    }

    /**
     * Starts the screen by appId alone; no game bean is put in the intent, so onCreate must look
     * the game up in the local cache or over the network.
     */
    public static void start(Context context, String srcAppId, String appId, boolean isStandAloneGame, LetoScene scene,
                             String clientKey, boolean directStart, int compact) {
        Intent intent = new Intent(context, LetoGameDownloadActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        intent.putExtra("app_id", appId);
        intent.putExtra("src_app_id", srcAppId);
        intent.putExtra("client_key", clientKey);
        intent.putExtra("scene", scene);
        intent.putExtra("is_standalone_game", isStandAloneGame);
        intent.putExtra("is_direct_start", directStart);
        intent.putExtra("compact", compact);
        context.startActivity(intent);
    }

    /**
     * Same as the first overload with skipDownload left false, so an outdated local copy is
     * downloaded again.
     */
    public static void start(Context context, GameModel gameModel) {
        Intent intent = new Intent(context, LetoGameDownloadActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("app_id", gameModel.getAppId());
        intent.putExtra("game_bean", gameModel);
        intent.putExtra("src_app_id", BaseAppUtil.getChannelID(context));
        intent.putExtra("client_key", String.valueOf(System.currentTimeMillis()));
        intent.putExtra("scene", LetoScene.DEFAULT);
        intent.putExtra("compact", 0);
        context.startActivity(intent);
    }

    /**
     * Starts with a known GameModel but lets the caller supply the source app id, scene, client
     * key and compact value.
     */
    public static void start(Context context, String srcAppId, GameModel gameModel, LetoScene scene, String clientKey, int compact) {
        Intent intent = new Intent(context, LetoGameDownloadActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("app_id", gameModel.getAppId());
        intent.putExtra("game_bean", gameModel);
        intent.putExtra("src_app_id", srcAppId);
        intent.putExtra("client_key", clientKey);
        intent.putExtra("scene", scene);
        intent.putExtra("compact", compact);
        context.startActivity(intent);
    }

    /**
     * Back lets the activity finish but does not pause the download: the task's callbacks are
     * moved to a DetachedDownloadListener, so nothing calls into this finished activity, and a
     * BackgroundDownloadEvent tells other screens the game is still downloading.
     */
    @Override
    public void onBackPressed() {
        LetoTrace.d(TAG, "onBackPressed");
        super.onBackPressed();
        if (downloadTask != null) {
            FileDownloader.getImpl().replaceListener(downloadTask.getId(),
                    new DetachedDownloadListener(null));
            EventBus.getDefault().post(new BackgroundDownloadEvent(gameModel));
        }
    }

    /**
     * Cancel request from the download side; pausing triggers the paused callback, which resets
     * retryCount rather than counting as an error.
     */
    @Override
    public void onCancel() {
        if (downloadTask != null) {
            downloadTask.pause();
        }
    }

    /**
     * Called from the download's completed callback with the saved file path; it dispatches by
     * classify to install (50), unzip (7 and 12) or copy (16). Any other type, or any exception
     * thrown along the way, is reported as BAD_ZIP and ends the jump.
     */
    @Override
    public void onComplete(String path) {
        try {
            downloading = false;
            LetoTrace.d(TAG, "onComplete");
            LetoTrace.d(TAG, "download to path:  " + path);
            //下载取消
            if (cancelled) {
                LetoTrace.d(TAG, "cancel launch");
                if (jumpListener != null)
                    jumpListener.onError(JumpError.DOWNLOAD_CANCEL, "cancel launch");
                return;
            }

            if (jumpListener != null) {
                jumpListener.onDownloaded(path);
            }

            long duration = TimeUtil.getStartDuration(downloadStartTime);
            // Posted for every completed download before the type checks, including the types that
            // are then rejected.
            EventBus.getDefault().post(new RemoveGameEvent(gameModel));
            // apk 游戏，下载完成后安装
            if (gameModel.getClassify() == 50) {
                GameStatisticManager.statisticGameLog(this, gameModel.getAppId(), StatisticEvent.APK_GAME_DOWNLOAD_END.getValue(), sceneOrdinal, clientKey, "", duration, 0, "", sourceType, gameModel.getVersion(), compact, 0, null);
                EventBus.getDefault().post(new LetoSandBoxAppEvent(2, 0, "", gameModel));

                //是否支持apk游戏
                if (!LetoComponent.supportApkGame()) {
                    LetoTrace.d(TAG, "launcher cancel: is not support  game type 50");
                    if (jumpListener != null) {
                        jumpListener.onError(JumpError.UNSUPPORT_GAME_TYPE, "launcher cancel: unsupport game type 50");
                    }
                    finish();
                    return;
                } else if (TextUtils.isEmpty(gameModel.getPackagename())) {//如果没有包名直接返回
                    LetoTrace.d(TAG, "launcher cancel: package name is null");
                    if (jumpListener != null) {
                        jumpListener.onError(JumpError.PACKAGE_NAME_NULL, "launcher cancel: package name is null");
                    }

                    ToastUtil.s(this, "包名配置异常，无法启动该游戏");
                    finish();
                    return;
                }

                // Posted to the main handler so the install, with its progress ticker, starts
                // after this callback returns.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        installApk(path);
                    }
                });
                return;
            }

            // 小游戏与 H5 的 zip 包，下载完成后解压
            if (gameModel.getClassify() == 7 || gameModel.getClassify() == 12) {

                GameStatisticManager.statisticGameLog(this, gameModel.getAppId(), StatisticEvent.LETO_GAME_DOWNLOAD.ordinal(), sceneOrdinal, clientKey, "", duration, 0, "", sourceType, gameModel.getVersion(), compact, 0, null);
                // Jumps the bar to 100 before unzipping; a later launch step does not lower it
                // again.
                updateDownloadProgress(100);
                unzipAndLaunch(path, duration);
                return;
            }

            // mgcpkg 格式，需要拷贝到游戏目录内
            if (gameModel.getClassify() == 16) {
                GameStatisticManager.statisticGameLog(this, gameModel.getAppId(), StatisticEvent.LETO_GAME_DOWNLOAD.ordinal(), sceneOrdinal, clientKey, "", duration, 0, "", sourceType, gameModel.getVersion(), compact, 0, null);
                updateDownloadProgress(100);
                copyAndLaunchMiniApp(path, duration);
                return;
            }

            LetoTrace.e(TAG, "is not support app type");
            if (jumpListener != null) {
                jumpListener.onError(JumpError.BAD_ZIP, "unsupport game type: " + gameModel.getId());
            }
            // Reached only when classify is none of 50, 7, 12 or 16.
            finishJump();
        } catch (Throwable e) {
            e.printStackTrace();
            if (jumpListener != null) {
                jumpListener.onError(JumpError.BAD_ZIP, "unknow fail: " + e.getLocalizedMessage());
            }
            finishJump();
        }
    }

    /**
     * Sets up the immersive window and views, reads the intent, then picks how to get a GameModel.
     * A bean in the intent wins; otherwise the local cache from GameUtil.getGameDetail is tried,
     * and only if that is empty is the game fetched from the network before starting.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // From Lollipop the status bar is made transparent with dark icons over a full-screen
        // layout; on KitKat only a translucent status bar is possible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.leto_activity_apk_download);
        backgroundButton = findViewById(R.id.leto_background_download);
        gameIconView = findViewById(R.id.leto_game_icon);
        gameNameText = findViewById(R.id.leto_game_name);
        statusText = findViewById(R.id.leto_loading_status);
        progressBar = findViewById(R.id.leto_progress);
        speedText = findViewById(R.id.leto_speed);
        helpText = findViewById(R.id.leto_loading_help);

        progressBar.setMax(100);

        // Guarded click handler: logs the background action, detaches the download from this
        // activity the same way onBackPressed does, and closes the screen.
        backgroundButton.setOnClickListener(new ClickGuard.GuardedOnClickListener() {
            @Override
            public boolean onClicked() {
                GameStatisticManager.statisticGameLog(LetoGameDownloadActivity.this, gameModel.getAppId(), StatisticEvent.APK_GAME_DOWNLOAD_BACKGROUND.getValue(), sceneOrdinal, clientKey, "", 0, 0, "", sourceType, gameModel.getVersion(), compact, 0, null);
                if (downloadTask != null) {
                    FileDownloader.getImpl().replaceListener(downloadTask.getId(),
                            new DetachedDownloadListener(null));
                }
                EventBus.getDefault().post(new BackgroundDownloadEvent(gameModel));
                finish();
                return true;
            }
        });

        // Bound to the main looper so tickers and deferred launches touch views on the UI thread
        // whatever thread posts them.
        handler = new Handler(Looper.getMainLooper());

        Intent intent = getIntent();
        appId = intent.getStringExtra("app_id");
        srcAppId = intent.getStringExtra("src_app_id");
        scene = (LetoScene) intent.getSerializableExtra("scene");
        if (scene == null) {
            scene = LetoScene.DEFAULT;
            sceneOrdinal = 0;
        } else {
            sceneOrdinal = scene.ordinal();
        }
        standalone = intent.getBooleanExtra("is_standalone_game", false);
        clientKey = intent.getStringExtra("client_key");
        directStart = intent.getBooleanExtra("is_direct_start", false);
        extendInfo = (GameExtendInfo) intent.getSerializableExtra("extend_info");
        compact = intent.getIntExtra("compact", 0);
        skipDownload = intent.getBooleanExtra("skip_download", false);

        activityRef = new WeakReference<Activity>(this);
        // Created before any path can call postErrorDialog, so showErrorDialog normally reuses
        // this instance.
        errorDialog = new GeneralDialog(activityRef.get());
        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        GameModel gameModel = (GameModel) intent.getSerializableExtra("game_bean");
        this.gameModel = gameModel;
        //游戏实体
        if (gameModel != null) {
            // The bean's appId overrides the "app_id" extra, so both start overloads taking a
            // GameModel key the listener and storage on the model itself.
            appId = gameModel.getAppId();
            jumpListener = LetoEvents.getJumpListener(appId);

            if (TextUtils.isEmpty(appId)) {
                LetoTrace.e(TAG, "game id is null");
                finish();
                return;
            }

            String userId = LoginManager.getUserId(getApplicationContext());
            // Adds the game to the user's recent records before it even launches, and
            // RecentedRefreshEvent tells listening screens to reload that list.
            GameUtil.saveGameRecord(getApplicationContext(), userId, 1, gameModel);
            EventBus.getDefault().post(new RecentedRefreshEvent());

            GlideUtil.loadRoundedCorner(LetoGameDownloadActivity.this, gameModel.getIcon(), gameIconView, 12);
            gameNameText.setText(gameModel.getName());

            startByType(this, srcAppId, standalone, gameModel, scene, clientKey, directStart, compact, jumpListener);

        } else {
            if (TextUtils.isEmpty(appId)) {
                LetoTrace.e(TAG, "game id is null");
                finish();
                return;
            }

            LetoTrace.e(TAG, "start game ...");


            jumpListener = LetoEvents.getJumpListener(appId);
            GameModel tmp = GameUtil.getGameDetail(this, appId);
            if (tmp != null) {
                this.gameModel = tmp;
                // A cached model counts as launched before the launch actually happens.
                this.gameModel.setLaunched(true);

                String userId = LoginManager.getUserId(getApplicationContext());
                GameUtil.saveGameRecord(getApplicationContext(), userId, 1, this.gameModel);
                EventBus.getDefault().post(new RecentedRefreshEvent());

                GlideUtil.loadRoundedCorner(LetoGameDownloadActivity.this, this.gameModel.getIcon(), gameIconView, 12);
                gameNameText.setText(this.gameModel.getName());

                startByType(this, srcAppId, standalone, this.gameModel, scene, clientKey, directStart, compact, jumpListener);

            } else {
                // No cached model: the launch waits on the network result in
                // fetchGameInfoAndStart.
                fetchGameInfoAndStart(this, srcAppId, appId, standalone, scene, clientKey, directStart, compact, jumpListener);
            }
        }

        // Runs on every path that gets past the appId checks, including after startByType has
        // already begun, so a refreshed model may replace gameModel while a download is under way.
        fetchGameInfo(appId);
    }

    /**
     * Marks the screen cancelled so late download or install callbacks do not launch a game, and
     * drops all pending handler work, which stops both progress tickers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LetoTrace.d(TAG, "onDestroy");
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        cancelled = true;
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    /**
     * Receives download status changes from elsewhere in the app on the main thread, ignoring any
     * whose gameId does not match this game's numeric id as a string (case-insensitive); status -1
     * opens the retry dialog with code 1001.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownload(DownStatusChangeEvent event) {
        if (event == null) return;
        String gameId = event.gameId;
        if (TextUtils.isEmpty(gameId) || !gameId.equalsIgnoreCase(String.valueOf(gameModel.getId())))
            return;
        // -1: 下载失败
        if (event.status == -1) {
            postErrorDialog(this, JumpError.DOWNLOAD_FAIL, "", 1001);
        }
    }

    /**
     * Download-side errors (for example an empty package URL from downloadGame) open the retry
     * dialog with code 1001, so a retry reruns startByType.
     */
    @Override
    public void onError(JumpError error, String message) {
        postErrorDialog(activityRef.get(), error, message, 1001);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        LetoTrace.d(TAG, "onPause");
    }

    /**
     * Maps raw download percent into the first three quarters of the bar; the remaining quarter is
     * filled by the install and launch tickers. For example, a raw 50 gives 50 * 3 / 4 = 37 with
     * integer division, and a raw 100 gives 75.
     */
    @Override
    public void onProgressUpdate(int progress, long total) {

        // The sandbox event carries the raw percent, not the scaled one shown on screen.
        EventBus.getDefault().post(new LetoSandBoxAppEvent(1, progress, "", gameModel));
        // 下载进度占整体进度的 3/4
        int pr = progress * 3 / 4;
        LetoTrace.d(TAG, " download progress: " + progress + ", launch progress: " + pr);

        try {
            if (progressBar != null)
                progressBar.setProgress(pr);
            if (statusText != null) {
                statusText.setText("加载中 " + pr + "%");
            }
            this.progress = pr;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-shows a dialog that was requested while the activity was paused, since showErrorDialog
     * skips show() when resumed is false.
     */
    @Override
    public void onResume() {
        super.onResume();
        LetoTrace.d(TAG, "onResume showDialog status =" + errorDialogShowing);
        resumed = true;
        if (errorDialogShowing) {
            postErrorDialog(activityRef.get(), lastError, "", lastErrorCode);
        }
    }

    /**
     * Re-applies immersive sticky mode whenever focus returns, because dialogs and system bars can
     * reset the UI visibility flags.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * True when the mini app package exists at <source dir for gameId>/<gameId>.mgcpkg;
     * startByType calls it with the game's appId.
     */
    private boolean hasMgcPackage(Context context, String gameId) {
        File gameDir = StorageUtil.getMiniAppSourceDir(context, gameId);
        final File miniAppPkgFile = new File(gameDir.getPath(), gameId + ".mgcpkg");
        if (miniAppPkgFile.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 更新下载进度
     */
    private void updateDownloadProgress(int progress) {
        LetoTrace.d(TAG, "updateDownloadProgress: " + progress);
        this.progress = progress;
        progressBar.setProgress(progress);
        if (statusText != null) {
            statusText.setText("启动中 " + this.progress + "%");
        }
    }

    /**
     * Starts the download through LetoAppDownloadManager and adapts FileDownloader callbacks to
     * the IDownloadListener passed in. Progress is posted to the main handler, completion goes
     * straight to onComplete, and errors are retried by rerunning startByType until the third
     * consecutive one, which opens the dialog.
     */
    public void downloadGame(final GameModel app, final IDownloadListener downloadListener) {
        // With no package URL nothing is started and downloadTask keeps its earlier value.
        if (TextUtils.isEmpty(app.getPackageurl())) {
            if (downloadListener != null)
                downloadListener.onError(JumpError.NOT_EXIST, "url is empty");
            return;
        }

        downloadTask = LetoAppDownloadManager.start(app, new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                LetoTrace.d(TAG, "pending: " + task.getUrl());
            }

            @Override
            protected void progress(BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                // Float division keeps large byte counts from overflowing; for example 3,000,000
                // of 12,000,000 bytes gives 25, and Math.min caps the result at 100.
                final int progress = (int) Math.min(100, soFarBytes * 1f / totalBytes * 100);
                LetoTrace.d(TAG, "progress: " + progress);
                if (handler != null)
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (downloadListener != null) {
                                downloadListener.onProgressUpdate(progress, totalBytes);
                            }
                            // Speed is shown in KB/s, and above 1024 it is divided by 1024 with
                            // integer division for MB/s, so 2560 shows as 2MB/s.
                            if (task.getSpeed() > 1024) {
                                int speed = task.getSpeed() / 1024;
                                speedText.setText(String.format("当前网速：%dMB/s", speed));
                            } else {
                                speedText.setText(String.format("当前网速：%dKB/s", task.getSpeed()));
                            }
                        }
                    });
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                LetoTrace.d(TAG, "completed: " + task.getUrl());
                LetoTrace.d(TAG, "completed: " + task.getPath());
                retryCount = 0;
                onComplete(task.getPath());
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                LetoTrace.d(TAG, "error: " + task.getUrl());
                retryCount = 0;
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                LetoTrace.d(TAG, "error: " + task.getUrl());
                LetoTrace.d(TAG, "error: " + e.getLocalizedMessage());
                e.printStackTrace();
                // Errors one and two call retryJump(1001), which goes back through startByType and
                // prepareDownload, deleting the partial file and downloading again; the third
                // consecutive error opens the dialog instead.
                retryCount += 1;
                if (retryCount > 2) {
                    // An error text containing "404" is shown as a damaged package, anything else
                    // as a common error.
                    if (e.getLocalizedMessage() != null && e.getLocalizedMessage().contains("404")) {
                        postErrorDialog(activityRef.get(), JumpError.BAD_ZIP, e.getLocalizedMessage(), 1001);
                    } else {
                        postErrorDialog(activityRef.get(), JumpError.COMMON, e.getLocalizedMessage(), 1001);
                    }
                    // The tag on the task is read as the GameModel, for the failure event sent to
                    // the sandbox listeners.
                    GameModel game = (GameModel) task.getTag();
                    EventBus.getDefault().post(new LetoSandBoxAppEvent(3, 0, e.getLocalizedMessage(), game));
                } else retryJump(1001);
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        });

        // For APK games the start is logged only after the task has been created; the other types
        // log nothing at download start.
        if (gameModel.getClassify() == 50) {
            GameStatisticManager.statisticGameLog(this, gameModel.getAppId(), StatisticEvent.APK_GAME_DOWNLOAD_START.getValue(), sceneOrdinal, clientKey, "", 0, 0, "", sourceType, gameModel.getVersion(), compact, 0, null);
            EventBus.getDefault().post(new LetoSandBoxAppEvent(0, 0, "", gameModel));
        }

    }

    /**
     * Launches an H5 game straight from index.html in its local source directory with the bar at
     * 100, then closes the screen. No download or version check happens here; the caller has
     * already decided the local files are to be used.
     */
    public void launchH5Game(Context context, String srcAppId, final boolean standalone, GameModel game, final LetoScene scene, final String clientKey, final boolean directStart, final int compact, boolean skipDownload, final IJumpListener jumpListener) {
        final File gameDir = StorageUtil.getMiniAppSourceDir(context, String.valueOf(game.getId()));
        String path = gameDir.getAbsolutePath();
        if (progressBar != null)
            progressBar.setProgress(100);
        LetoLauncher.startH5Game(context, srcAppId, FileUtil.toUriString(path + File.separator + "index.html"),
                1, 1, game, standalone, sceneOrdinal, clientKey, 1, compact);
        if (jumpListener != null) {
            jumpListener.onLaunched();
        }
        finish();
    }

    /**
     * Ends the jump: sets cancelled so any callback still pending cannot launch again, and clears
     * errorDialogShowing so onResume will not reopen the dialog before the activity is gone.
     */
    private void finishJump() {
        LetoTrace.d(TAG, "onFinish......");
        errorDialogShowing = false;
        cancelled = true;
        finished = true;
        downloading = false;
        finish();
    }

    /**
     * Installs a downloaded APK. The bar is set to 75 and installRunnable advances it while the
     * install runs. The failure path ends the jump, while success launches the app with
     * afterInstall true on the UI thread.
     */
    private void installApk(final String path) {
        updateDownloadProgress(75);
        // First tick after 200 ms; each tick re-posts itself until progress reaches 85.
        handler.postDelayed(installRunnable, 200);
        final long startTime = System.currentTimeMillis();
        LetoComponent.installApkPackage(LetoGameDownloadActivity.this, path, new ILetoApkInstallListener() {
            @Override
            public void onAppInstallFailed(String errorInfo) {
                dismissLoading();
                long duration = TimeUtil.getStartDuration(startTime);
                GameStatisticManager.statisticGameLog(getApplicationContext(), gameModel.getAppId(), StatisticEvent.APK_GAME_INSTALL_START.getValue(), sceneOrdinal, clientKey, "", duration, 1, errorInfo, sourceType, gameModel.getVersion(), compact, 0, null);
                EventBus.getDefault().post(new LetoSandBoxAppEvent(6, 0, errorInfo, gameModel));
                // Both install outcomes remove the ticker so the bar stops climbing once the
                // result is known.
                handler.removeCallbacks(installRunnable);
                if (jumpListener != null) {
                    jumpListener.onError(JumpError.LAUNCH_APK_FAIL, "install fail");
                }
                finishJump();
            }

            @Override
            public void onAppInstalled() {
                LetoTrace.d(TAG, "onAppInstalled");
                handler.removeCallbacks(installRunnable);
                long duration = TimeUtil.getStartDuration(startTime);
                GameStatisticManager.statisticGameLog(getApplicationContext(), gameModel.getAppId(), StatisticEvent.APK_GAME_INSTALL_END.getValue(), sceneOrdinal, clientKey, "", duration, 0, "", sourceType, gameModel.getVersion(), compact, 0, null);
                EventBus.getDefault().post(new LetoSandBoxAppEvent(5, 0, "", gameModel));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        launchApkApp(true);
                    }
                });
            }
        });
        // The install-start log and event are sent after installApkPackage has been called, not
        // before.
        GameStatisticManager.statisticGameLog(getApplicationContext(), gameModel.getAppId(), StatisticEvent.APK_GAME_INSTALL_START.getValue(), sceneOrdinal, clientKey, "", 0, 0, "", sourceType, gameModel.getVersion(), compact, 0, null);
        EventBus.getDefault().post(new LetoSandBoxAppEvent(4, 0, "", gameModel));
    }

    /**
     * Fake install progress: adds 1 every 200 ms while below 85 and stops re-posting at 85.
     * Starting from 75, ten ticks (about 2 seconds) take it to 85, where it waits for the install
     * result.
     */
    Runnable installRunnable = new Runnable() {
        @Override
        public void run() {
            LetoTrace.d(TAG, "recv installRunnable: " + progress);

            if (progress < 85) {
                progress += 1;
                updateDownloadProgress(progress);
                if (handler != null) {
                    handler.postDelayed(installRunnable, 200);
                }
                LetoTrace.d(TAG, "post installRunnable delay");
            }
        }
    };

    /**
     * Verifies, unzips and launches a mini game (classify 7) or H5 zip (classify 12) into the
     * game's source directory. It falls back to a GBK unzip when the default attempt fails, and
     * writes a version file on success so isVersionOutdated can compare it later. startByType also
     * calls it with duration 0 when the archive is already on disk.
     */
    private void unzipAndLaunch(String path, long duration) {
        File gameDir = StorageUtil.getMiniAppSourceDir(this, String.valueOf(gameModel.getId()));
        String savePath = gameDir.getAbsolutePath();

        //md5校验
        boolean verified = true;
        // The MD5 check runs only when the model carries an expected digest; with none the file is
        // accepted as is.
        if (!TextUtils.isEmpty(gameModel.getZip_md5())) {
            String md5 = FileUtil.getMD5(new File(path));
            verified = gameModel.getZip_md5().equals(md5);
        }

        if (!verified) {
            GameStatisticManager.statisticGameLog(this, gameModel.getAppId(), StatisticEvent.LETO_ZIP_MD5_VERIFY_FAIL.ordinal(), sceneOrdinal, clientKey, null, duration, 1, "md5 verify error", sourceType, gameModel.getVersion(), compact, 0, null);

            if (jumpListener != null) {
                jumpListener.onError(JumpError.BAD_ZIP, "unzip  fail: " + gameModel.getId());
            }
            LetoTrace.d(TAG, "verified fail");
            // A digest mismatch closes the screen with finish() rather than finishJump(), so the
            // download file is not deleted here.
            finish();
            return;
        }

        //解压游戏
        boolean isSuccess = false;
        if (!TextUtils.isEmpty(path)) {
            isSuccess = ZipUtil.unzipFile(path, savePath);
        }

        if (!isSuccess) {
            GameStatisticManager.statisticGameLog(this, gameModel.getAppId(), StatisticEvent.LETO_UNZIP_FAIL_UTF8.ordinal(), sceneOrdinal, clientKey, null, duration, 1, "zip exception", sourceType, gameModel.getVersion(), compact, 0, null);
            // Entry names in some archives are GBK encoded; the UTF-8 failure is logged before
            // this second attempt so both failures can be told apart.
            isSuccess = ZipUtil.unzipFile(path, savePath, "gbk");
        }

        if (isSuccess) {
            writeVersionFile(savePath, gameModel.getVersion());
        }

        if (isSuccess) {
            // Reached after a possibly slow unzip, so it catches an onDestroy that happened
            // meanwhile.
            if (cancelled) {
                LetoTrace.d(TAG, "cancel launch");
                if (jumpListener != null) {
                    jumpListener.onError(JumpError.DOWNLOAD_CANCEL, "cancel launch");
                }
                finish();
                return;
            }

            if (cancelled) {
                LetoTrace.d(TAG, "launcher cancel");
                //下载取消
                if (jumpListener != null)
                    jumpListener.onError(JumpError.USER_CANCEL, "launcher cancel");
                finishJump();
            } else {

                // H5 zips launch through their extracted index.html URI; every other type here is
                // handed to startGame with the archive path.
                if (gameModel.getClassify() == 12) {
                    final String indexPath = FileUtil.toUriString(savePath + File.separator + "index.html");
                    LetoLauncher.startH5Game(this, srcAppId, indexPath, 1, 1,
                            gameModel, standalone, sceneOrdinal, clientKey, sourceType, compact);
                } else {
                    LetoLauncher.startGame(this, srcAppId, gameModel, standalone, path, scene,
                            clientKey, directStart, sourceType, compact);
                }
                if (jumpListener != null) {
                    jumpListener.onLaunched();
                }
                finishJump();
            }
        } else {
            GameStatisticManager.statisticGameLog(this, gameModel.getAppId(), StatisticEvent.LETO_UNZIP_FAIL_GBK.ordinal(), sceneOrdinal, clientKey, null, duration, 1, "zip exception", sourceType, gameModel.getVersion(), compact, 0, null);
            LetoTrace.w("Leto JumpGame", "unzip fail！ the game id = " + gameModel.getId()
                    + " the packageurl = " + gameModel.getPackageurl());
            if (jumpListener != null) {
                jumpListener.onError(JumpError.BAD_ZIP,
                        "unzip  fail: " + gameModel.getId());
            }
            GameStatisticManager.statisticGameLog(this, gameModel.getAppId(), StatisticEvent.LETO_GAME_UNZIP.ordinal(), sceneOrdinal, clientKey, null, duration, 1, "zip exception", sourceType, gameModel.getVersion(), compact, 0, null);
            finishJump();
        }
    }

    /**
     * Records the error and retry code before any checks so onResume can replay them, then shows
     * the dialog on the main thread. A null or destroyed context drops only the display, not the
     * record.
     */
    private void postErrorDialog(Context context, JumpError error, String msg, int code) {
        lastError = error;
        lastErrorCode = code;
        if (context == null
                || (context instanceof Activity && ((Activity) context).isDestroyed()))
            return;

        if (handler != null)
            handler.post(() -> showErrorDialog(error, context, code));
    }

    /**
     * Builds the retry dialog: the game name as title, a message chosen by error type (common text
     * for null or unlisted types), retry rerunning the jump with the given code, and cancel ending
     * it. If the activity is paused the dialog is only marked as wanted and onResume shows it.
     */
    private void showErrorDialog(JumpError error, Context context, int code) {
        // A dialog already on screen is left alone, so a burst of errors opens only one.
        if (errorDialog != null && errorDialog.isShowing()) {
            return;
        }
        String gameTitle = "";
        if (gameModel != null) {
            gameTitle = gameModel.getName();
        }
        if (errorDialog == null)
            errorDialog = new GeneralDialog(this, gameTitle, "", true);
        errorDialog.setTitle(gameTitle);
        errorDialog.setOkButtonText("重试");
        errorDialog.setNegativeText("取消");
        if (error == null) {
            errorDialog.setMessage(context.getString(MResource.getIdByName(context, "R.string.leto_error_jump_common_error")));
        } else {
            switch (error) {
                case TIMEOUT:
                    errorDialog.setMessage(context.getString(MResource.getIdByName(context, "R.string.leto_error_jump_timeout")));
                    break;
                case NOT_EXIST:
                    errorDialog.setMessage(context.getString(MResource.getIdByName(context, "R.string.leto_error_jump_game_not_exist")));
                    break;
                case NOT_CONNECT:
                    errorDialog.setMessage(context.getString(MResource.getIdByName(context, "R.string.leto_error_jump_connect_network_error")));
                    break;
                case BAD_ZIP:
                    errorDialog.setMessage(context.getString(MResource.getIdByName(context, "R.string.leto_error_zip_damaged")));
                    break;
                case DOWNLOAD_FAIL:
                    errorDialog.setMessage(context.getString(MResource.getIdByName(context, "R.string.leto_error_jump_download_fail")));
                    break;
                default:
                    errorDialog.setMessage(context.getString(MResource.getIdByName(context, "R.string.leto_error_jump_common_error")));
                    break;
            }
        }
        errorDialog.setNegativeListener(view -> onErrorDialogCancel(view));
        errorDialog.setPositiveListener(view -> onErrorDialogRetry(code, view));
        errorDialog.setOnDismissListener(dialog -> onErrorDialogDismiss(dialog));
        // Overrides the cancel label set just above with the localized resource string.
        errorDialog.setNegativeText(context.getString(MResource.getIdByName(context, "R.string.leto_cancel")));
        try {
            // Set before the resumed check so a dialog skipped while paused is still pending for
            // onResume.
            errorDialogShowing = true;
            if (resumed) {
                errorDialog.show();
            } else {
                LetoTrace.d(TAG, "error dialog show skip: background");
            }
        } catch (Exception e) {
            LetoTrace.d(TAG, "error dialog show exception:" + e.getMessage());
            e.printStackTrace();
        }
        LetoTrace.d("handleError", "show error dialog....");

    }

    /**
     * Cancel gives up on this jump; dismiss is wrapped because it can throw when the window is
     * already gone, and finishJump closes the screen either way.
     */
    private void onErrorDialogCancel(View view) {
        try {
            errorDialog.dismiss();
            errorDialogShowing = false;
        } catch (Exception e) {

        }
        finishJump();
    }

    /**
     * Retry starts a fresh error streak so downloadGame again allows its automatic retries before
     * the dialog returns.
     */
    private void onErrorDialogRetry(int code, View view) {
        try {
            errorDialog.dismiss();
            errorDialogShowing = false;
        } catch (Exception e) {

        }
        retryCount = 0;
        retryJump(code);
    }

    /**
     * True when index.html exists in the game's source directory, the marker startByType uses for
     * an installed H5 game.
     */
    private boolean hasIndexHtml(Context context, String gameId) {
        File gameDir = StorageUtil.getMiniAppSourceDir(context, String.valueOf(gameId));
        final File indexFile = new File(gameDir.getPath(), "index.html");
        if (indexFile.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when game.json exists in the game's source directory, the marker startByType uses for
     * an unpacked mini game.
     */
    private boolean hasGameJson(Context context, String gameId) {
        File gameDir = StorageUtil.getMiniAppSourceDir(context, String.valueOf(gameId));
        final File gameFile = new File(gameDir.getPath(), "game.json");
        if (gameFile.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Decides whether local files must be downloaded again. An empty remote version is never
     * outdated and a missing version file always is; otherwise the result is true when
     * StringUtil.compareVersion ranks the stored version below the remote one.
     */
    private boolean isVersionOutdated(Context context, String gameId, String packageUrl, String version) {
        File gameDir = StorageUtil.getMiniAppSourceDir(context, String.valueOf(gameId));
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        final File gameVersionFile = new File(gameDir, "version");
        if (gameVersionFile.exists()) {
            String content = FileUtil.readContent(gameVersionFile);
            return StringUtil.compareVersion(content, version) < 0;
        } else {
            return true;
        }
    }

    /**
     * 判断游戏是否为 metadata 中配置的游戏
     */
    private boolean isMetaGameId(GameModel game) {
        if (game == null) {
            return false;
        }
        String appId = BaseAppUtil.getMetaStringValue(this, "MGC_GAMEID");
        return !TextUtils.isEmpty(appId) && appId.equalsIgnoreCase(String.valueOf(game.getId()));
    }

    /**
     * Replaces the version marker read later by isVersionOutdated; the old file is deleted first
     * so the content is written fresh in UTF-8.
     */
    private boolean writeVersionFile(String savePath, String content) {
        File gameVersionFile = new File(savePath, "version");
        if (gameVersionFile.exists()) {
            gameVersionFile.delete();
        }
        return FileUtil.write(gameVersionFile, content, "utf-8");
    }

    /**
     * Copies a bundled assets/<id>.apk to the FileDownloader default save path for the game's
     * package URL, the same path startByType then hands to installApk. Returns false if any
     * IOException occurs, for example when the asset is missing, and closes both streams in
     * finally either way.
     */
    private boolean copyDefaultApk(GameModel game) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            String savePath = FileDownloadUtils.getDefaultSaveFilePath(game.getPackageurl());
            in = getAssets().open(game.getId() + ".apk");
            File f = new File(savePath);
            f.createNewFile();
            out = new FileOutputStream(f);
            int c;
            byte buffer[] = new byte[1024];
            while ((c = in.read(buffer)) > 0) {
                out.write(buffer, 0, c);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Chooses how to start a game from its classify value: 10 and 11 open the package URL as H5
     * pages, 50 installs or launches an APK, 12 and 7 use local H5 or mini game files, 16 is
     * rejected, and anything else is treated as an mgcpkg mini app. Each local branch launches
     * only when the files exist and are current or skipDownload is set; otherwise it calls
     * prepareDownload.
     */
    public void startByType(final Context context, final String srcAppId, final boolean standalone, final GameModel game, final LetoScene scene, final String clientKey, final boolean directStart, final int compact, final IJumpListener jumpListener) {
        LetoTrace.e(TAG, "start game ...");
        if (context == null) {
            LetoTrace.e(TAG, "startGame fail: context is null");
            if (jumpListener != null) {
                jumpListener.onError(JumpError.COMMON, "context is null!");
            }
            finish();
            return;
        }

        if (game == null) {
            if (jumpListener != null) {
                jumpListener.onError(JumpError.CANNOT_GET_INFO, "get game info fail!");
            }
            LetoTrace.e(TAG, "startGame fail: game bean is null");
            finish();
            return;
        }

        //根据游戏类型启动
        if (game.getClassify() == 10) {
            // Classify 10 opens the package URL directly with the novel title string; nothing is
            // downloaded.
            LetoLauncher.startH5(context, srcAppId, String.valueOf(game.getId()),
                    context.getResources().getString(MResource.getIdByName(context, "R.string.leto_title_novel")),
                    game.getPackageurl(), 4, 1,
                    standalone, game, scene, clientKey, compact);
            if (jumpListener != null) {
                jumpListener.onLaunched();
            }
            updateDownloadProgress(100);
            finish();
        } else if (game.getClassify() == 11) {
            // Classify 11 opens the package URL directly with the game title string.
            LetoLauncher.startH5(context, srcAppId, String.valueOf(game.getId()),
                    context.getResources().getString(MResource.getIdByName(context, "R.string.leto_title_game")),
                    game.getPackageurl(), 1, 1,
                    standalone, game, scene, clientKey, compact);
            if (jumpListener != null) {
                jumpListener.onLaunched();
            }
            updateDownloadProgress(100);
            finish();
        } else if (game.getClassify() == 50) {
            //判断是否支持apk游戏
            if (!LetoComponent.supportApkGame()) {
                LetoTrace.e(TAG, "Unable to start. no leto app module installed");
                if (jumpListener != null) {
                    jumpListener.onError(JumpError.LAUNCH_APK_FAIL, "launch fail: no leto app module installed");
                }
                // Returns without finishing, so the screen stays open after reporting the error.
                return;
            }
            // Default FileDownloader path for this URL; the APK is looked for, copied or
            // downloaded to this same location.
            String savePath = FileDownloadUtils.getDefaultSaveFilePath(game.getPackageurl());
            LetoTrace.e(TAG, "start app game: " + game.getPackagename());
            //判断游戏是否安装
            if (LetoComponent.installedApkGame(context, game.getPackagename())) {
                //判断游戏版本是否需要更新
                String versionName = LetoComponent.getApkVersionName(context, game.getPackagename());
                LetoTrace.e(TAG, "installed  " + game.getPackagename() + " version=" + versionName);
                //apk的数据有问题，没有配置版本
                if (TextUtils.isEmpty(game.getVersion())) {
                    LetoTrace.e(TAG, "start app ");
                    backgroundButton.setVisibility(View.GONE);
                    // Deferred through the handler so launching happens after the current call,
                    // such as onCreate, has returned.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            launchApkApp(false);
                        }
                    });
                } else if (skipDownload) {
                    //如果跳过下载，直接启动
                    LetoTrace.e(TAG, "start app ");
                    backgroundButton.setVisibility(View.GONE);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            launchApkApp(false);
                        }
                    });
                } else {
                    // The installed version name is compared with the model's version; a lower
                    // installed version downloads a new APK, an equal or higher one launches what
                    // is installed.
                    int compare = StringUtil.compareVersion(versionName, game.getVersion());
                    if (compare < 0) {
                        //需要更新最新的安装包
                        LetoTrace.e(TAG, "need update " + game.getPackagename());
                        prepareDownload(context, srcAppId, standalone, game, scene, clientKey, directStart, compact, true, jumpListener);

                    } else {
                        //直接启动
                        LetoTrace.e(TAG, "start app ");
                        backgroundButton.setVisibility(View.GONE);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                launchApkApp(false);
                            }
                        });
                    }
                }
            } else {
                //是 metadata 中配置的游戏
                if (isMetaGameId(game)) {
                    //从 assets 拷贝内置安装包后安装
                    if (copyDefaultApk(game)) {
                        LetoTrace.d(TAG, "copy default apk success");
                        backgroundButton.setVisibility(View.GONE);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                installApk(savePath);
                            }
                        });
                    } else {
                        LetoTrace.d(TAG, "default apk file is not exist: " + savePath);
                        prepareDownload(context, srcAppId, standalone, game, scene, clientKey, directStart, compact, false, jumpListener);
                    }
                } else {
                    //如果已经下载过直接安装
                    if (new File(savePath).exists()) {
                        LetoTrace.d(TAG, "apk file exist: " + savePath);
                        backgroundButton.setVisibility(View.GONE);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                installApk(savePath);
                            }
                        });
                    } else {
                        LetoTrace.d(TAG, "apk file is not exist: " + savePath);
                        prepareDownload(context, srcAppId, standalone, game, scene, clientKey, directStart, compact, false, jumpListener);
                    }
                }

            }


        } else if (game.getClassify() == 12) {
            //先判断下载的地址中是否有html
            if (hasIndexHtml(context, String.valueOf(game.getId()))) {

                //判断是否需要更新
                if (isVersionOutdated(context, String.valueOf(game.getId()), game.getPackageurl(), game.getVersion())) {
                    //如果跳过下载，直接启动
                    if (skipDownload) {
                        // skipDownload launches the stale local copy rather than updating it.
                        launchH5Game(context, srcAppId, standalone, game, scene, clientKey, directStart, compact, true, jumpListener);
                    } else {
                        //开始准备下载
                        prepareDownload(context, srcAppId, standalone, game, scene, clientKey, directStart, compact, true, jumpListener);
                    }

                } else {
                    //直接开始准备启动
                    File gameDir = StorageUtil.getMiniAppSourceDir(context, String.valueOf(game.getId()));
                    String path = gameDir.getAbsolutePath();
                    if (progressBar != null)
                        progressBar.setProgress(100);
                    LetoLauncher.startH5Game(context, srcAppId, FileUtil.toUriString(path + File.separator + "index.html"),
                            1, 1, game, standalone, sceneOrdinal, clientKey,
                            1, compact);
                    if (jumpListener != null) {
                        jumpListener.onLaunched();
                    }
                    finish();
                }
            } else {
                // With skipDownload the H5 game is launched from its directory even though
                // index.html was not found there.
                if (skipDownload) {
                    final File gameDir = StorageUtil.getMiniAppSourceDir(context, String.valueOf(game.getId()));
                    String path = gameDir.getAbsolutePath();
                    if (progressBar != null)
                        progressBar.setProgress(100);
                    LetoLauncher.startH5Game(context, srcAppId, FileUtil.toUriString(path + File.separator + "index.html"),
                            1, 1, game, standalone, sceneOrdinal, clientKey, 1, compact);
                    if (jumpListener != null) {
                        jumpListener.onLaunched();
                    }
                    finish();
                } else {
                    prepareDownload(context, srcAppId, standalone, game, scene, clientKey, directStart, compact, false, jumpListener);
                }

            }
        } else if (game.getClassify() == 7) {
            // The archive path is worked out up front: it is given to startGame on launch, and
            // unzipAndLaunch uses it when game.json is missing.
            String savePath = FileDownloadUtils.getDefaultSaveFilePath(game.getPackageurl());
            if (hasGameJson(context, String.valueOf(game.getId()))) {
                //有包
                //判断是否需要更新
                if (isVersionOutdated(context, String.valueOf(game.getId()), game.getPackageurl(), game.getVersion())) {
                    //如果跳过下载，直接启动
                    if (skipDownload) {
                        LetoTrace.e(TAG, "start app ");
                        backgroundButton.setVisibility(View.GONE);
                        if (progressBar != null)
                            progressBar.setProgress(100);
                        LetoLauncher.startGame(context, srcAppId, game, standalone, savePath, scene, clientKey, directStart, 1, compact);

                        if (jumpListener != null) {
                            jumpListener.onLaunched();
                        }
                        finish();
                    } else {
                        //开始准备下载
                        prepareDownload(context, srcAppId, standalone, game, scene, clientKey, directStart, compact, true, jumpListener);
                    }

                } else {
                    //直接开始准备启动
                    if (progressBar != null)
                        progressBar.setProgress(100);

                    LetoLauncher.startGame(context, srcAppId, game, standalone, savePath, scene, clientKey, directStart, 1, compact);

                    if (jumpListener != null) {
                        jumpListener.onLaunched();
                    }
                    finish();
                }
            } else {
                //没包
                if (new File(savePath).exists()) {
                    //下载完成
                    unzipAndLaunch(savePath, 0);
                } else {
                    prepareDownload(context, srcAppId, standalone, game, scene, clientKey, directStart, compact, false, jumpListener);
                }
            }

        } else if (gameModel.getClassify() == 16) {
            backgroundButton.setVisibility(View.GONE);
            GameStatisticManager.statisticGameLog(context, game.getAppId(), StatisticEvent.LETO_GAME_START.ordinal(), 17, sceneOrdinal, clientKey, 0, 1, "不支持的游戏类型", 0, game.getVersion(), compact, 0, null);
            if (jumpListener != null) {
                jumpListener.onError(JumpError.UNSUPPORT_GAME_TYPE, "不支持的游戏类型");
            }
            finish();
        } else {
            String appId = game.getAppId();
            // Mini app packages are keyed by appId here, so the expected file is <appId>.mgcpkg
            // under the appId source directory.
            if (hasMgcPackage(context, appId)) {

                //判断是否需要更新
                if (isVersionOutdated(context, String.valueOf(game.getId()), game.getPackageurl(), game.getVersion())) {
                    //如果跳过下载，直接启动
                    if (skipDownload) {
                        LetoTrace.e(TAG, "start app ");
                        backgroundButton.setVisibility(View.GONE);
                        if (progressBar != null)
                            progressBar.setProgress(100);
                        File gameDir = StorageUtil.getMiniAppSourceDir(context, appId);
                        String miniAppPath = new File(gameDir.getPath(), appId + ".mgcpkg").getAbsolutePath();
                        LetoLauncher.startMiniApp(context, srcAppId, game, miniAppPath, scene);

                        if (jumpListener != null) {
                            jumpListener.onLaunched();
                        }
                        finish();
                    } else {
                        //开始准备下载
                        prepareDownload(context, srcAppId, standalone, game, scene, clientKey, directStart, compact, true, jumpListener);
                    }

                } else {
                    //直接开始准备启动
                    File gameDir = StorageUtil.getMiniAppSourceDir(context, appId);
                    String miniAppPath = new File(gameDir.getPath(), appId + ".mgcpkg").getAbsolutePath();
                    progressBar.setProgress(100);
                    LetoLauncher.startMiniApp(context, srcAppId, game, miniAppPath, scene);

                    if (jumpListener != null) {
                        jumpListener.onLaunched();
                    }
                    finish();
                }
            } else {
                //本地没有包,下载
                prepareDownload(context, srcAppId, standalone, game, scene, clientKey, directStart, compact, false, jumpListener);
            }
        }
    }

    /**
     * Prepares the screen for a download and starts it with this activity as listener. Any file
     * already at the default save path is deleted first, so every download, retries included,
     * starts from an empty file. The start time used for the duration in onComplete is recorded
     * here too.
     */
    public void prepareDownload(final Context context, final String srcAppId, final boolean standalone, final GameModel game, final LetoScene scene, final String clientKey, final boolean directStart, final int compact, final boolean skipDownload, final IJumpListener jumpListener) {
        LetoTrace.e(TAG, "download ...");
        String savePath = FileDownloadUtils.getDefaultSaveFilePath(game.getPackageurl());
        File file = new File(savePath);
        if (file.exists()) {
            file.delete();
        }
        downloadStartTime = System.currentTimeMillis();
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // Hides any loading indicator the base activity shows, since the progress bar takes over
        // from here.
        dismissLoading();

        helpText.setVisibility(View.VISIBLE);
        helpText.setText("加载进行中，请耐心等待～");

        downloadGame(game, this);

    }

    /**
     * 同步游戏信息开始游戏
     */
    private void fetchGameInfoAndStart(final Context context,
                                       final String srcAppId,
                                       final String appId,
                                       final boolean standalone,
                                       final LetoScene scene,
                                       final String clientKey,
                                       final boolean directStart, final int compact,
                                       final IJumpListener jumpListener) {
        // Fetches the game from the network and starts it only on success. On failure it reports
        // to the listener and opens the dialog with code 1000, so retry repeats this fetch.
        GetGameInfoInteract.getGameInfo(context, appId, false,
                true, 2, new GetGameInfoInteract.GetGameInfoListener() {
                    @Override
                    public void onSuccess(GameModel newGame) {
                        if (gameModel != null && gameModel.isCpl()
                                && !TextUtils.isEmpty(gameModel.getYw_task_id())
                                ) {
                            //奖励小游戏需要保留下载地址
                            String packageurl = gameModel.getPackageurl();
                            // gameModel and newGame are the same object after this line, so the
                            // kept URL is also in the model handed to startByType below.
                            gameModel = newGame;
                            gameModel.setPackageurl(packageurl);
                        } else {
                            gameModel = newGame;
                        }
                        GameStatisticManager.statisticGameInfoLog(context, appId, StatisticEvent.LETO_GAME_GET.ordinal(),
                                sceneOrdinal, clientKey, null, TimeUtil.getStartDurationMs(clientKey),
                                0, "", 0, gameModel.getVersion(), compact, null);
                        //获取到游戏数据再启动
                        startByType(context, srcAppId, standalone, newGame, scene, clientKey, directStart, compact, jumpListener);
                    }

                    @Override
                    public void onFail(String errorCode, String msg) {
                        LetoTrace.e("Leto JumpGame", "get game info error");
                        if (jumpListener != null) {
                            jumpListener.onError(JumpError.COMMON, msg);
                        }
                        postErrorDialog(activityRef.get(), JumpError.COMMON, msg, 1000);
                        // An empty failure message is logged as "unknow".
                        GameStatisticManager.statisticGameInfoLog(context, appId, StatisticEvent.LETO_GAME_GET.ordinal(), sceneOrdinal, clientKey, null, TimeUtil.getStartDurationMs(clientKey), 1, TextUtils.isEmpty(msg) ? "unknow" : msg, 0, "", compact, null);
                    }
                });
    }

    /**
     * Maps a retry code to a restart point: 1001 reruns startByType with the current model (after
     * download or start errors), while 1000 and any other code refetch game info first.
     */
    private void retryJump(int code) {
        switch (code) {
            case 1000:
                //获取信息失败
                fetchGameInfoAndStart(this, srcAppId, appId, standalone, scene, clientKey, directStart, compact, jumpListener);
                break;
            case 1001:
                startByType(this, srcAppId, standalone, gameModel, scene, clientKey, directStart, compact, jumpListener);
                break;
            default:
                fetchGameInfoAndStart(this, srcAppId, appId, standalone, scene, clientKey, directStart, compact, jumpListener);
                break;
        }
    }

    /**
     * Background refresh started by onCreate: updates gameModel on success without launching
     * anything and only logs on failure. It can finish before or after startByType has begun, and
     * later steps use whichever model is in the field at that moment.
     */
    private void fetchGameInfo(String appId) {
        GetGameInfoInteract.getGameInfo(this, appId, false,
                true, 2, new GetGameInfoInteract.GetGameInfoListener() {
                    @Override
                    public void onSuccess(GameModel newGame) {
                        if (gameModel != null && gameModel.isCpl()
                                && !TextUtils.isEmpty(gameModel.getYw_task_id())
                                ) {
                            //奖励小游戏需要保留下载地址
                            String packageurl = gameModel.getPackageurl();
                            gameModel = newGame;
                            gameModel.setPackageurl(packageurl);
                        } else {
                            gameModel = newGame;
                        }
                        GameStatisticManager.statisticGameInfoLog(LetoGameDownloadActivity.this, appId, StatisticEvent.LETO_GAME_GET.ordinal(),
                                sceneOrdinal, clientKey, null, TimeUtil.getStartDurationMs(clientKey),
                                0, "", 0, gameModel.getVersion(), compact, null);
                    }

                    @Override
                    public void onFail(String errorCode, String msg) {
                        LetoTrace.e("Leto JumpGame", "get game info error");
                    }
                });
    }

    /**
     * Clears the flag whenever the dialog closes, including by back press or outside touch, so
     * onResume does not reopen it.
     */
    private void onErrorDialogDismiss(DialogInterface dialog) {
        LetoTrace.d(TAG, "error dialog dismiss");
        errorDialogShowing = false;
    }

    /**
     * Launches the installed APK through LetoComponent while launchRunnable moves the bar from 85
     * toward 100. The launch listener reports failure or success and ends the jump; afterInstall
     * is true when called from installApk's success callback and false for an app that was already
     * installed.
     */
    private void launchApkApp(final boolean afterInstall) {
        if (cancelled) {
            LetoTrace.d(TAG, "launcher cancel");
            //下载取消
            if (jumpListener != null)
                jumpListener.onError(JumpError.USER_CANCEL, "launcher cancel");
            return;
        }
        // Reset for each attempt so the first onAppLaunched of this attempt does the bookkeeping
        // and repeats are skipped.
        launched = false;
        launchStartTime = System.currentTimeMillis();
        ILetoApkLaunchListener launchListener = new ILetoApkLaunchListener() {
            @Override
            public void onAppEnterBackground() {
                LetoTrace.d(TAG, "onAppEnterBackground");
            }

            @Override
            public void onAppEnterForeground() {
                LetoTrace.d(TAG, "onAppEnterForeground");
                // When the launched app comes to the foreground this task is moved to the back so
                // the loading screen does not sit on top when the user returns.
                moveTaskToBack(true);
            }

            @Override
            public void onAppLaunchFailed(String errorInfo) {

                LetoTrace.d(TAG, "onAppLaunchFailed");
                handler.removeCallbacks(launchRunnable);
                long duration = TimeUtil.getStartDuration(launchStartTime);
                GameStatisticManager.statisticGameLog(getApplicationContext(), gameModel.getAppId(), StatisticEvent.APK_GAME_LAUNCH_START.getValue(), sceneOrdinal, clientKey, "", duration, 1, errorInfo, sourceType, gameModel.getVersion(), compact, 0, null);
                EventBus.getDefault().post(new LetoSandBoxAppEvent(9, 0, errorInfo, gameModel));

                if (jumpListener != null) {
                    jumpListener.onError(JumpError.LAUNCH_APK_FAIL, "launch fail");
                }
                finishJump();
            }

            @Override
            public void onAppLaunched() {
                // onAppLaunched can be delivered more than once; only the first call records the
                // launch and ends the jump.
                if (launched) {
                    LetoTrace.d(TAG, "skip onAppLaunched");
                } else {
                    launched = true;
                    gameModel.setLaunched(true);
                    LetoTrace.d(TAG, "onAppLaunched");
                    // Both branches do the same work: stop the ticker, fill the bar, save the
                    // record, log, post the event, notify the listener and end the jump.
                    if (afterInstall) {
                        handler.removeCallbacks(launchRunnable);
                        updateDownloadProgress(100);
                        long duration = TimeUtil.getStartDuration(launchStartTime);
                        String userId = LoginManager.getUserId(getApplicationContext());
                        GameUtil.saveGameRecord(getApplicationContext(), userId, 1, gameModel);
                        EventBus.getDefault().post(new RecentedRefreshEvent());
                        GameStatisticManager.statisticGameLog(getApplicationContext(), gameModel.getAppId(), StatisticEvent.APK_GAME_LAUNCH_END.getValue(), sceneOrdinal, clientKey, "", duration, 0, "", sourceType, gameModel.getVersion(), compact, 0, null);
                        EventBus.getDefault().post(new LetoSandBoxAppEvent(8, 0, "", gameModel));
                        if (jumpListener != null) {
                            jumpListener.onLaunched();
                        }
                        finishJump();
                    } else {
                        handler.removeCallbacks(launchRunnable);
                        updateDownloadProgress(100);
                        String userId = LoginManager.getUserId(getApplicationContext());
                        GameUtil.saveGameRecord(getApplicationContext(), userId, 1, gameModel);
                        EventBus.getDefault().post(new RecentedRefreshEvent());
                        long duration = TimeUtil.getStartDuration(launchStartTime);
                        GameStatisticManager.statisticGameLog(getApplicationContext(), gameModel.getAppId(), StatisticEvent.APK_GAME_LAUNCH_END.getValue(), sceneOrdinal, clientKey, "", duration, 0, "", sourceType, gameModel.getVersion(), compact, 0, null);
                        EventBus.getDefault().post(new LetoSandBoxAppEvent(8, 0, "", gameModel));
                        if (jumpListener != null) {
                            jumpListener.onLaunched();
                        }
                        finishJump();
                    }
                }
            }

            @Override
            public void onAppTerminated() {
                LetoTrace.d(TAG, "onAppTerminated");
            }
        };
        updateDownloadProgress(85);
        // Posted at once rather than delayed, so the first tick runs as soon as the main looper is
        // free.
        handler.post(launchRunnable);
        LetoComponent.launchApkApp(LetoGameDownloadActivity.this, gameModel.getPackagename(), launchListener);
        GameStatisticManager.statisticGameLog(getApplicationContext(), gameModel.getAppId(), StatisticEvent.APK_GAME_LAUNCH_START.getValue(), sceneOrdinal, clientKey, "", 0, 0, "", sourceType, gameModel.getVersion(), compact, 0, null);
        EventBus.getDefault().post(new LetoSandBoxAppEvent(7, 0, "", gameModel));
    }

    /**
     * Handles a downloaded mgcpkg: checks the MD5 the same way unzipAndLaunch does, copies the
     * file to <source dir>/<id>.mgcpkg, writes the version marker and launches the mini app unless
     * the jump was cancelled meanwhile.
     */
    private void copyAndLaunchMiniApp(String path, long duration) {
        File gameDir = StorageUtil.getMiniAppSourceDir(this, String.valueOf(gameModel.getId()));
        String savePath = gameDir.getAbsolutePath();

        //md5校验
        boolean verified = true;
        if (!TextUtils.isEmpty(gameModel.getZip_md5())) {
            String md5 = FileUtil.getMD5(new File(path));
            verified = gameModel.getZip_md5().equals(md5);
        }

        if (!verified) {
            GameStatisticManager.statisticGameLog(this, gameModel.getAppId(), StatisticEvent.LETO_ZIP_MD5_VERIFY_FAIL.ordinal(), sceneOrdinal, clientKey, null, duration, 1, "md5 verify error", sourceType, gameModel.getVersion(), compact, 0, null);

            if (jumpListener != null) {
                jumpListener.onError(JumpError.BAD_ZIP, "unzip  fail: " + gameModel.getId());
            }
            LetoTrace.d(TAG, "verified fail");
            finish();
            return;
        }

        String miniAppPath = new File(savePath, gameModel.getId() + ".mgcpkg").getAbsolutePath();
        // The copy result is not checked; the version file is written and the launch attempted
        // after it either way.
        FileUtil.copyFile(path, miniAppPath);
        //写入版本
        writeVersionFile(savePath, gameModel.getVersion());
        //start
        if (cancelled) {
            LetoTrace.d(TAG, "launcher cancel");
            //下载取消
            if (jumpListener != null)
                jumpListener.onError(JumpError.USER_CANCEL, "launcher cancel");
            finishJump();
        } else {
            LetoLauncher.startMiniApp(this, srcAppId, gameModel, miniAppPath, scene);
            if (jumpListener != null) {
                jumpListener.onLaunched();
            }
            finishJump();
        }
    }

    /**
     * Fake launch progress: adds 1 every 200 ms until 100, so starting from 85 it takes 15 ticks
     * (about 3 seconds). At 100 it re-posts no more; if the launch has already been reported it
     * also records it and ends the jump.
     */
    Runnable launchRunnable = new Runnable() {
        @Override
        public void run() {
            LetoTrace.d(TAG, "recv launchRunnable");
            if (progress < 100) {
                progress += 1;
                updateDownloadProgress(progress);
                if (handler != null) {
                    handler.postDelayed(launchRunnable, 200);
                }
            } else if (launched) {
                updateDownloadProgress(100);
                gameModel.setLaunched(true);

                String userId = LoginManager.getUserId(getApplicationContext());
                GameUtil.saveGameRecord(getApplicationContext(), userId, 1, gameModel);
                EventBus.getDefault().post(new RecentedRefreshEvent());

                long duration = TimeUtil.getStartDuration(launchStartTime);
                GameStatisticManager.statisticGameLog(getApplicationContext(), gameModel.getAppId(), StatisticEvent.APK_GAME_LAUNCH_END.getValue(), sceneOrdinal, clientKey, "", duration, 0, "", sourceType, gameModel.getVersion(), compact, 0, null);
                EventBus.getDefault().post(new LetoSandBoxAppEvent(8, 0, "", gameModel));
                if (jumpListener != null) {
                    jumpListener.onLaunched();
                }
                finishJump();
            }
        }
    };
}
