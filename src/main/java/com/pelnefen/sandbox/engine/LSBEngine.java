/*
 * Sets up the sandbox in whichever process loads this singleton, then forwards app, user,
 * shortcut, resource and SDK-notification calls to remote sandbox services. init() must run first,
 * on the main thread. It records host and process facts, classifies the process as MAIN, ENGINE,
 * APP or CHILD, boots the sandbox and installs hooks, then adds behaviour for that process type.
 * In the MAIN process a main-looper Handler runs a repeating heartbeat and per-launch timeouts;
 * launchApp() stores a LaunchRecord, packs binders into the launch intent and arms a timeout that
 * LifecycleListenerStub cancels on launch, failure or foreground. Remote proxies are fetched
 * lazily and re-fetched when their binder has died, except in APP processes.
 */
package com.pelnefen.sandbox.engine;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.pelnefen.sandbox.app.foundation.AppFoundationConfig;
import com.pelnefen.sandbox.bean.AppFloatStyle;
import com.pelnefen.sandbox.bean.InstallResult;
import com.pelnefen.sandbox.bean.InstalledAppInfo;
import com.pelnefen.sandbox.bean.LSBUserHandle;
import com.pelnefen.sandbox.bean.LSBUserInfo;
import com.pelnefen.sandbox.container.ContainerService;
import com.pelnefen.sandbox.container.interfaces.IAppLifecycleRemoteListener;
import com.pelnefen.sandbox.container.interfaces.IAppObserver;
import com.pelnefen.sandbox.container.interfaces.IAppRequestListener;
import com.pelnefen.sandbox.core.RunningApp;
import com.pelnefen.sandbox.core.boot.setup.SandboxBootstrap;
import com.pelnefen.sandbox.core.env.SandboxHooks;
import com.pelnefen.sandbox.core.ipc.PackageResolver;
import com.pelnefen.sandbox.core.ipc.ProcessManager;
import com.pelnefen.sandbox.core.ipc.ServiceProxyFactory;
import com.pelnefen.sandbox.core.ipc.ServiceRegistry;
import com.pelnefen.sandbox.core.ipc.UserManager;
import com.pelnefen.sandbox.engine.analytics.UMengHelper;
import com.pelnefen.sandbox.engine.floating.FloatingWindowListener;
import com.pelnefen.sandbox.engine.listener.EngineListenerBase;
import com.pelnefen.sandbox.engine.listener.IAppComponentListener;
import com.pelnefen.sandbox.engine.listener.IAppCrashListener;
import com.pelnefen.sandbox.engine.listener.IAppLifecycleListener;
import com.pelnefen.sandbox.engine.listener.IAppRequestHandler;
import com.pelnefen.sandbox.engine.listener.IInitializeListener;
import com.pelnefen.sandbox.engine.listener.ISandboxHeartbeatListener;
import com.pelnefen.sandbox.engine.listener.ISdkRequestHandler;
import com.pelnefen.sandbox.engine.listener.IShortcutInfoProvider;
import com.pelnefen.sandbox.engine.settings.AppSettings;
import com.pelnefen.sandbox.engine.settings.GlobalSettings;
import com.pelnefen.sandbox.mirror.app.ActivityThreadRef;
import com.pelnefen.sandbox.mirror.content.res.AssetManagerRef;
import com.pelnefen.sandbox.sdk.ILSBSdkApi;
import com.pelnefen.sandbox.sdk.ILSBSdkRequestRemoteHandler;
import com.pelnefen.sandbox.sdk.huo.HuoOrderInfo;
import com.pelnefen.sandbox.sdk.huo.HuoRoleInfo;
import com.pelnefen.sandbox.sdk.huo.HuoUserInfo;
import com.pelnefen.sandbox.tools.BitmapUtils;
import com.pelnefen.sandbox.tools.FileTools;
import com.pelnefen.sandbox.tools.Logger;
import com.pelnefen.sandbox.tools.MetaDataUtils;
import com.pelnefen.sandbox.tools.RemoteErrorHandler;
import com.pelnefen.sandbox.tools.SdkVersionCheck;
import com.pelnefen.sandbox.tools.StringResolver;
import com.pelnefen.sandbox.tools.UnityPatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @brief 用来启动和管理应用的引擎类，通过该类可以获取到一些运行时的环境。
 * 在使用 {@link LSBEngine} 之前必须调用 {@link #init(Context)} 方法进行初始化。
 * {@link LSBEngine} 具有应用管理、安装、卸载、启动应用和沙盒中的多进程管理等功能。
 */
public final class LSBEngine extends EngineListenerBase {

    /** 日志标签 */
    private static final String LOG_TAG = "lsbsdk";
    
    /** 引擎单例对象  */
    private static LSBEngine INSTANCE = new LSBEngine();

    /** 主线程 Handler 消息，心跳 */
    private static final int MSG_HEARTBEAT = 1000;
    /** 主线程 Handler 消息，应用启动超时 */
    private static final int MSG_LAUNCH_TIMEOUT = 1001;

    /** 应用启动超时，默认 15 秒 */
    private static int appLaunchTimeout = 15000;
    /** 渠道 ID */
    private static String channelId;
    /**
     * Static float style, shared by every caller of the singleton; it stays null until
     * setAppFloatStyle is called.
     */
    private static AppFloatStyle appFloatStyle;

    /**
     * Captured once when INSTANCE is built; myUserId() derives the sandbox user ID from this value
     * through LSBUserHandle.getUserId.
     */
    private final int uid = android.os.Process.myUid();

    /** 运行环境初始化同步锁 */
    private ConditionVariable initLock = new ConditionVariable();
    /** 进程类型 */
    private ProcessType processType;
    /** 主线程 Handler，处理沙盒心跳与应用启动超时 */
    private Handler handler;

    /**
     * @brief 引擎单例对象
     * @return 返回 {@link LSBEngine} 对象
     */
    public static LSBEngine get() {
        // INSTANCE is created when the class loads, so this never returns null, but almost every
        // member needs init() to have run first.
        return INSTANCE;
    }

    /**
     * Last observer passed to registerObserver, kept so restoreExternalListeners can register it
     * again with a restarted engine.
     */
    private IAppObserver appObserver;
    /**
     * Last listener given to setAppRequestListener, reinstalled by restoreExternalListeners after
     * the engine comes back.
     */
    private IAppRequestListener appRequestListener;
    /**
     * Plain list exposed to EngineListenerBase through getComponentListeners; duplicates are
     * allowed, and in APP processes init adds a FloatingWindowListener here.
     */
    private List<IAppComponentListener> componentListeners = new ArrayList<IAppComponentListener>();
    /**
     * Exposed to EngineListenerBase through getCrashListeners; add and remove use plain List
     * semantics.
     */
    private List<IAppCrashListener> crashListeners = new ArrayList<IAppCrashListener>();


    /** 正在启动的应用：包名 --> 包的启动信息  */
    private Map<String, LaunchRecord> launchingApps = new ConcurrentHashMap<String, LaunchRecord>();
    /** 全局初始化监听器 */
    private IInitializeListener initListener;
    /** 沙盒心跳监听器 */
    private ISandboxHeartbeatListener heartbeatListener;
    /** 是否只有在有运行中应用的情况下才会触发沙盒心跳 */
    private boolean triggerOnlyWhenRunning = false;
    /** 沙盒心跳时间间隔 */
    private int heartbeatInterval = 10000;

    /** 引擎监管对象 */
    private IEngineSupervisor engineSupervisor;
    /** 宿主包名 */
    private String hostPkg;
    /** 宿主主进程名 */
    private String mainProcessName;
    /** 当前进程名 */
    private String processName;
    /** 初始化时传入的 Context 对象 */
    private Context context;
    /** 宿主包信息 */
    private PackageInfo packageInfo;
    /** ContainerService 实例 */
    private ContainerService containerService;
    /** 宿主原始的 PackageManager 对象 */
    private PackageManager originalPackageManager;

    /**
     * Becomes true only after bootstrap and hook installation finish in init; once set, later init
     * calls return immediately.
     */
    private boolean startup;
    /**
     * Cleared at the start of every launchApp, set only by setNeedRebootEngine, and read through
     * isNeedRebootEngine.
     */
    private boolean needRebootEngine;
    /** 当前最上层展示的应用包名 */
    private String topPackage;
    /** Map<包名，应用前后台运行状态> ，值为 True 表示运行在前台 */
    private Map<String, Boolean> foregroundState = new ConcurrentHashMap<>();
    /** 心跳时统计出的在后台运行的应用列表 */
    private List<String> backgroundApps = new ArrayList<>();

    /**
     * Lazily created by getSdkService; stays null until the first SDK call.
     */
    private ILSBSdkApi sdkService;
    /**
     * ActivityThread of this process, captured in init and used both to read the process name and
     * to set the hidden-API flag.
     */
    private Object mainThread;
    /**
     * Assigned only in APP processes, from ProcessManager; in any other process it keeps the
     * default 0.
     */
    private int systemPid;

    /**
     * Private so that INSTANCE is the only engine object.
     */
    private LSBEngine() {

    }

    /**
     * @brief 初始化应用运行环境，不设置初始化回调
     * @param context 根 Context
     * @throws Throwable 沙盒引擎初始化失败抛出的异常
     */
    public void init(Context context) throws Throwable {
        // Passing null means the APP and MAIN branches of init skip their listener callbacks.
        init(context, null);
    }

    /**
     * @brief 初始化应用运行环境，并拉取沙盒的主要服务
     * @param context 根 Context
     * @param cb 应用初始化完后后结果回调
     * @throws Throwable 沙盒引擎初始化失败抛出的异常
     */
    public void init(Context context, IInitializeListener cb) throws Throwable {
        // The early return comes before the listener is stored, so a repeated call cannot swap the
        // callback chosen by the first successful call.
        if (startup) {
            return;
        }

        this.initListener = cb;
        // Every step below must run on the main thread, including the Handler bound to the main
        // looper; any other thread gets an IllegalStateException.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("LSBEngine.init() must called in main thread.");
        }

        // Both values are derived from the host package. For host "com.example.host" they become
        // "com.example.host.lsb_app_" and "com.example.host.lsb.ServiceProvider". They are
        // assigned before the bootstrap, so every later step of this method already sees them.
        AppFoundationConfig.lsbAppPrefix = context.getPackageName() + ".lsb_app_";
        ServiceRegistry.serviceProviderAuthority = context.getPackageName() + ".lsb.ServiceProvider";
        this.context = context;

        // Must come before initProcessState, which asks this ActivityThread for the process name;
        // moving it later would pass null there.
        mainThread = ActivityThreadRef.currentActivityThread.call();
        originalPackageManager = context.getPackageManager();

        // Kept for getGids. A missing host package throws NameNotFoundException, which leaves init
        // through its throws Throwable clause before startup is set.
        this.packageInfo = originalPackageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
        // Needs context and mainThread already assigned; every later step that branches on the
        // process type depends on the result.
        this.initProcessState();

        // The bootstrap is initialised and started before the hooks are installed and before
        // startup is set, so a failure here leaves the engine not started.
        SandboxBootstrap bootstrap = SandboxBootstrap.get();
        bootstrap.init();
        bootstrap.start();

        SandboxHooks.install(context);
        this.startup = true;

        // Opening the ConditionVariable releases threads blocked on it until init completes. The
        // field is then nulled, so getInitLock returns null from here on and callers must check
        // for that.
        if (initLock != null) {
            initLock.open();
            initLock = null;
        }

        // When SdkVersionCheck reports the condition, the mHiddenApiWarningShown field on the
        // captured ActivityThread is set to true.
        if (SdkVersionCheck.hasHiddenApiWarning()) {
            ActivityThreadRef.mHiddenApiWarningShown.set(mainThread, true);
        }

        // Read from the host manifest meta-data key "MGC_APPID" and exposed through the static
        // getChannelId; null when the key is absent.
        channelId = MetaDataUtils.getMetaData(context, "MGC_APPID");
        // The default is used only when no value was assigned earlier. For host "com.example.host"
        // it becomes "com.example.host.lsb.FileProvider", which getSharedFile uses.
        if (Constants.SANDBOX_PROVIDER_AUTHORITY == null) {
            Constants.SANDBOX_PROVIDER_AUTHORITY = this.context.getPackageName() + ".lsb.FileProvider";
        }

        Logger.info("%s process started, pid: %d", processType, android.os.Process.myPid());
        // ENGINE has an empty case and CHILD has no case at all, so only APP and MAIN processes
        // get further setup.
        switch (processType) {
            case ENGINE:
                break;
            case APP:
                // APP processes get a FloatingWindowListener among the component listeners before
                // onAppProcessStarted is called.
                addComponentListener(new FloatingWindowListener());
                if (cb != null) {
                    cb.onAppProcessStarted();
                }
                break;
            case MAIN:
                // The container proxy is fetched eagerly in MAIN. The supervisor created next is
                // the binder that launchApp places in every launch intent that carries a listener.
                this.getContainerService();
                engineSupervisor = new EngineSupervisor();

                // A single main-looper Handler serves both the repeating heartbeat and the launch
                // timeouts that LifecycleListenerStub queues with itself as msg.obj.
                handler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case MSG_HEARTBEAT: {
                                // 沙盒心跳
                                if (heartbeatListener != null) {
                                    // backgroundApps is rebuilt from foregroundState on every
                                    // tick. When several entries are true, top ends up as
                                    // whichever one the ConcurrentHashMap iteration reaches last.
                                    backgroundApps.clear();

                                    String top = null;
                                    for (Map.Entry<String, Boolean> entry : foregroundState.entrySet()) {
                                        if (entry.getValue()) {
                                            // 记录前台运行的应用
                                            top = entry.getKey();
                                        } else {
                                            backgroundApps.add(entry.getKey());
                                        }
                                    }

                                    // Example: foregroundState {a=true, b=false} with a running
                                    // reports ("a", [b]). If a is no longer running, only the
                                    // non-restricted mode still reports, as (null, [b]). With
                                    // triggerOnlyWhenRunning and no true entry, nothing is
                                    // reported. isAppRunning(top) checks user 0.
                                    if (triggerOnlyWhenRunning) {
                                        if (!TextUtils.isEmpty(top)) {
                                            String foregroundPkg = !TextUtils.isEmpty(top) && isAppRunning(top) ? top : null;
                                            heartbeatListener.onSandboxHeartbeat(foregroundPkg, backgroundApps);
                                        }
                                    } else {
                                        // 通知沙盒心跳监听器
                                        String foregroundPkg = TextUtils.isEmpty(top) || isAppRunning(top) ? top : null;
                                        // With no foreground entry at all, top is null and the
                                        // listener gets null along with the background list.
                                        heartbeatListener.onSandboxHeartbeat(foregroundPkg, backgroundApps);
                                    }
                                }
                                // Rescheduled on every tick, whether or not a listener is set, so
                                // the loop runs for the life of the process. The interval is read
                                // on each reschedule, so a new value applies from the next tick.
                                LSBEngine.this.handler.sendEmptyMessageDelayed(MSG_HEARTBEAT, heartbeatInterval);
                                break;
                            }
                            case MSG_LAUNCH_TIMEOUT: {
                                // 应用启动超时
                                LifecycleListenerStub stub = (LifecycleListenerStub) msg.obj;
                                stub.handleLaunchTimeout();
                                break;
                            }
                            default:
                                super.handleMessage(msg);
                        }
                    }
                };

                // UMengHelper is initialised only in the MAIN process, before the ready callback.
                UMengHelper.init();
                // 主进程中调用系统初始化完成回调。
                if (cb != null) {
                    // Called after the Handler exists but before the first heartbeat is queued, so
                    // the listener can set a heartbeat listener that the first tick already uses.
                    cb.onLetoSandboxReady();
                }

                // The first tick fires after one full interval rather than immediately.
                handler.sendEmptyMessageDelayed(MSG_HEARTBEAT, heartbeatInterval);
                break;
        }
    }

    /**
     * @brief 从启动意图中取出应用生命周期监听器
     * @param intent 应用启动意图
     * @return 生命周期监听器，不存在时返回 {@code null}
     */
    public static IAppLifecycleRemoteListener getAppLifecycleListener(Intent intent) {
        // Only ACTION_MAIN intents qualify; getLaunchIntent builds those, and launchApp adds the
        // "__LSB_sender" bundle only when the caller gave a listener. Any failure while unpacking
        // the bundle yields null.
        if (intent == null) {
            return null;
        }
        if (!"android.intent.action.MAIN".equals(intent.getAction())) {
            return null;
        }
        try {
            Bundle sender = intent.getBundleExtra("__LSB_sender");
            if (sender != null) {
                return IAppLifecycleRemoteListener.Stub.asInterface(sender.getBinder("__LSB_lifecycle_listener"));
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * @brief 从启动意图中取出引擎监管对象
     * @param intent 应用启动意图
     * @return 引擎监管对象，不存在时返回 {@code null}
     */
    public static IEngineSupervisor getEngineSupervisor(Intent intent) {
        // Unlike getAppLifecycleListener there is no action check, so any intent carrying the
        // "__LSB_sender" bundle with a supervisor binder is accepted.
        if (intent == null) {
            return null;
        }
        try {
            Bundle sender = intent.getBundleExtra("__LSB_sender");
            if (sender != null) {
                return IEngineSupervisor.Stub.asInterface(sender.getBinder("__LSB_engine_supervisor"));
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**********************
     *  应用信息管理相关接口
     **********************/

    /**
     * @brief 查询指定应用是否已安装在沙盒中
     * @param pkg 应用包名
     * @return 已安装返回 {@code true}；未安装返回 {@code false}
     */
    public boolean isAppInstalled(String pkg) {
        try {
            return getContainerService().isAppInstalled(pkg);
        } catch (RemoteException e) {
            // On RemoteException the result is whatever RemoteErrorHandler.handle returns, cast to
            // this method's type; most wrappers below follow the same pattern.
            return (Boolean) RemoteErrorHandler.handle(e);
        }
    }

    /**
     * @brief 新增应用到沙盒内部程序列表
     * @param pkg 应用包名
     */
    public void addImportedApp(String pkg) {
        try {
            getContainerService().addImportedApp(pkg);
        } catch (RemoteException e) {
            RemoteErrorHandler.handle(e);
        }
    }

    /**
     * @brief 获取沙盒内已安装应用数量
     * @return 返回已安装应用数量
     */
    public int getInstalledAppCount() {
        try {
            return getContainerService().getInstalledAppCount();
        } catch (RemoteException e) {
            return (Integer) RemoteErrorHandler.handle(e);
        }
    }

    /**
     * @brief 判断应用是否安装在沙盒内部程序列表
     * @param pkg 应用包名
     * @return 已安装返回 {@code true}；未安装返回 {@code false}
     */
    public boolean isImportedApp(String pkg) {
        try {
            return getContainerService().isImportedApp(pkg);
        } catch (RemoteException e) {
            return (Boolean) RemoteErrorHandler.handle(e);
        }
    }

    /**
     * @brief 从沙盒内部程序列表中移除指定应用
     * @param pkg 应用包名
     */
    public void removeImportedApp(String pkg) {
        try {
            getContainerService().removeImportedApp(pkg);
        } catch (RemoteException e) {
            RemoteErrorHandler.handle(e);
        }
    }

    /**
     * @brief 安装应用到指定用户空间
     * @param userId 用户ID
     * @param packageName 应用包名
     * @return 安装成功返回 {@code true}；失败返回 {@code false}
     */
    public boolean installAppForUser(int userId, String packageName) {
        try {
            return getContainerService().installAppForUser(userId, packageName);
        } catch (RemoteException e) {
            return (Boolean) RemoteErrorHandler.handle(e);
        }
    }

    /**
     * @brief 判断应用是否安装在指定用户空间内
     * @param userId 用户ID
     * @param pkg 应用包名
     * @return 已安装返回 {@code true}；未安装返回 {@code false}
     */
    public boolean isAppInstalledForUser(int userId, String pkg) {
        try {
            return getContainerService().isAppInstalledForUser(userId, pkg);
        } catch (RemoteException e) {
            return (Boolean) RemoteErrorHandler.handle(e);
        }
    }

    /**
     * @brief 获取应用被安装到的用户 ID 列表
     * @param packageName 应用包名
     * @return 应用安装到的用户空间 ID 列表
     */
    public int[] getAppInstalledUsers(String packageName) {
        try {
            return getContainerService().getAppInstalledUsers(packageName);
        } catch (RemoteException e) {
            return (int[]) RemoteErrorHandler.handle(e);
        }
    }

    /**
     * @brief 判断应用是否已在指定用户空间中启动过
     * @param userId 用户ID
     * @param packageName 应用包名
     * @return 已启动过返回 {@code true}；否则返回 {@code false}
     */
    public boolean isPackageLaunched(int userId, String packageName) {
        try {
            return getContainerService().isPackageLaunched(userId, packageName);
        } catch (RemoteException e) {
            return (Boolean) RemoteErrorHandler.handle(e);
        }
    }

    /**
     * @brief 从指定用户空间中卸载应用
     * @param userId 用户ID
     * @param pkg 应用包名
     * @return 卸载成功返回 {@code true}；失败返回 {@code false}
     */
    public boolean uninstallAppAsUser(String pkg, int userId) {
        // The argument order here is (pkg, userId), the reverse of clearAppAsUser; a remote
        // failure gives false instead of going through RemoteErrorHandler.
        try {
            return getContainerService().uninstallAppAsUser(pkg, userId);
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * @brief 清空指定用户下应用数据
     * @param pkg 应用包名
     * @param userId 用户ID
     * @return 清除成功返回 {@code true}；失败返回 {@code false}
     */
    public boolean clearAppAsUser(int userId, String pkg) {
        try {
            return getContainerService().clearAppAsUser(userId, pkg);
        } catch (RemoteException e) {
            return (Boolean) RemoteErrorHandler.handle(e);
        }
    }

    /**
     * @brief 安装应用到沙盒
     * @param apkPath apk 文件路径
     * @param flags 安装标志量
     * @return 安装结果信息
     */
    public InstallResult installApp(String apkPath, int flags) {
        try {
            return getContainerService().installApp(apkPath, flags);
        } catch (RemoteException e) {
            return (InstallResult) RemoteErrorHandler.handle(e);
        }
    }

    /**
     * @brief 从沙盒中卸载应用
     * @param pkg 应用包名
     * @return 卸载成功返回 {@code true}；失败返回 {@code false}
     */
    public boolean uninstallApp(String pkg) {
        try {
            Logger.info("LSBEngine uninstallApp, before call app manager uninstallApp");
            return getContainerService().uninstallApp(pkg);
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * The foregroundState entry is dropped so that later heartbeats no longer report the package;
     * launchingApps is left alone.
     */
    public void killApp(String pkg, int userId) {
        ProcessManager.get().killApp(pkg, userId);
        foregroundState.remove(pkg);
    }

    /**
     * @brief 结束沙盒中所有应用
     */
    public void killAllApps() {
        // Clearing all of foregroundState means the next heartbeat reports no foreground app and
        // an empty background list.
        ProcessManager.get().killAllApps();
        foregroundState.clear();
    }

    /**
     * @brief 获取缓存目录中共享文件的 Uri
     * @param filename 文件名
     * @return Uri 路径
     */
    public Uri getSharedFile(String filename) {
        // FileProvider.getUriForFile throws IllegalArgumentException if the cache file lies
        // outside the paths configured for that authority.
        File file = new File(context.getCacheDir(), filename);
        return FileProvider.getUriForFile(context, Constants.SANDBOX_PROVIDER_AUTHORITY, file);
    }

    /**
     * @brief 将内容以 UTF-8 写入缓存目录中的共享文件
     * @param content 文件内容
     * @param filename 文件名
     * @return 写入成功返回 {@code true}；失败返回 {@code false}
     */
    public boolean shareFile(String content, String filename) {
        // Replaces any existing file with that name. A write error returns false, so the caller
        // does not share a missing or partial file.
        File file = new File(context.getCacheDir(), filename);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Writes the UTF-8 bytes, e.g. "é" becomes two bytes. A null content throws inside the
            // try and makes the method return false.
            out.write(content.getBytes("utf-8"));
            out.flush();
            return true;
        } catch (Throwable ignored) {
            return false;
        } finally {
            if (out != null) {
                try {
                    // A failed close is ignored, because the return value was already decided by
                    // the write.
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * @brief 判断沙盒中应用管理库是否已加载（查询列表、安装与卸载等）
     * @return 已加载完成返回 {@code true}；未完成加载返回 {@code false}
     */
    public boolean isAppListLoaded() {
        try {
            return getContainerService().isAppListLoaded();
        } catch (RemoteException e) {
            // A remote failure counts as "not loaded", so polling loops such as awaitEngineReady
            // keep waiting.
            return false;
        }
    }

    /**
     * @brief 等待沙盒服务就绪
     */
    public void waitForServer() {
        // Blocks until ServiceRegistry reports the server ready; awaitEngineReady calls it on
        // every polling round.
        ServiceRegistry.waitForServer();
    }

    /**
     * @brief 获取所有沙盒中已安装的应用
     * @param flags 标志量
     * @return 已安装的应用列表
     */
    public List<InstalledAppInfo> getInstalledApps(int flags) {
        try {
            return getContainerService().getInstalledApps(flags);
        } catch (RemoteException e) {
            return (List) RemoteErrorHandler.handle(e);
        }
    }

    /**
     * @brief 获取指定用户空间中已安装应用列表。
     * @param userId 用户 ID
     * @param flags 标志量
     * @return 指定用户空间中已安装的应用列表
     */
    public List<InstalledAppInfo> getInstalledAppsAsUser(int userId, int flags) {
        try {
            return getContainerService().getInstalledAppsAsUser(userId, flags);
        } catch (RemoteException e) {
            return (List) RemoteErrorHandler.handle(e);
        }
    }

    /**
     * @brief 获取指定应用在沙盒中的已安装信息。
     * @param pkg 应用包名
     * @param flags 标志量，默认为不做过滤
     * @return 目标应用已安装信息。
     */
    public InstalledAppInfo getInstalledAppInfo(String pkg, int flags) {
        try {
            return getContainerService().getInstalledAppInfo(pkg, flags);
        } catch (RemoteException e) {
            return (InstalledAppInfo) RemoteErrorHandler.handle(e);
        }
    }

    /**
     * @brief 获取应用安装包的大小
     * @param pkg 应用包名
     * @return 安装包大小
     */
    public long getAppInstallSize(String pkg) {
        // Installed size is the on-disk size of the package directory that SandboxEnvironment
        // gives for pkg.
        return FileTools.getFileSize(SandboxEnvironment.getPackageDir(pkg));
    }

    /**
     * @brief 获取安装包大小格式化字符串
     * @param pkg 应用包名
     * @return 安装包大小格式化字符串
     */
    public String getAppInstallSizeString(String pkg) {
        return FileTools.getSizeString(getAppInstallSize(pkg));
    }

    /**
     * @brief 清除指定应用的数据
     * @param pkg 应用包名
     * @return 执行成功将返回 {@code true}；否则返回 {@code false}
     */
    public boolean clearApp(String pkg) {
        try {
            return getContainerService().clearApp(pkg);
        } catch (RemoteException e) {
            return (Boolean) RemoteErrorHandler.handle(e);
        }
    }


    /**********************
     *          用户管理相关接口
     **********************/

    /**
     * @brief 创建用户
     * @param name 用户名
     * @param flags 标志量
     * @return 新建用户信息
     */
    public LSBUserInfo createUser(String name, int flags) {
        // The user methods go straight to the UserManager singleton, with no remote-error handling
        // in this class.
        return UserManager.get().createUser(name, flags);
    }

    /**
     * @brief 获取某一个用户的信息。返回结果可能为 null（指定用户不存在）。
     * @param handle 用户 ID
     * @return 指定用户信息
     */
    public LSBUserInfo getUserInfo(int handle) {
        return UserManager.get().getUserInfo(handle);
    }

    /**
     * @brief 获取沙盒中已创建的用户列表
     * @return 用户信息列表
     */
    public List<LSBUserInfo> getUsers() {
        return UserManager.get().getUsers();
    }

    /**
     * @brief 温和地退出应用
     * @param pkg 应用包名
     * @param userId 用户 ID
     * @see RunningApp#gentlyExit()
     */
    public void gentlyExitApp(String pkg, int userId) {
        try {
            // Does nothing when ProcessManager finds no running instance for this package and
            // user; any error is logged, not thrown.
            RunningApp targetApp = ProcessManager.get().findRunningApp(pkg, userId);
            if (targetApp != null) {
                targetApp.gentlyExit();
            }
        } catch (Throwable e) {
            Logger.error("failed to gentlyExitApp: %s", new Object[]{e.getLocalizedMessage()});
        }
    }

    /**
     * @brief 尝试退出当前运行的最顶层应用
     * @see #gentlyExitApp(String, int)
     */
    public void gentlyExitTopApp() {
        // topPackage is set by LifecycleListenerStub on launch and on foreground. The exit targets
        // LSBUserHandle.myUserId(), not necessarily the user that launched the app.
        if (!TextUtils.isEmpty(topPackage)) {
            gentlyExitApp(topPackage, LSBUserHandle.myUserId());
        }
    }


    /**********************
     * 应用图标及 Shortcut 创建相关接口
     **********************/

    /**
     * @brief 指定用户空间下创建应用快捷方式（不带启动页）
     * @param userId 用户ID
     * @param packageName 应用包名
     * @param listener 快捷方式信息提供者，用于定制快捷方式的图标与标题
     * @return 快捷创建方式成功返回 {@code true}；失败返回 {@code false}
     */
    public boolean createShortcut(int userId, String packageName, IShortcutInfoProvider listener) {
        return createShortcut(userId, packageName, null, listener);
    }

    /**
     * @brief 指定用户空间下创建应用快捷方式
     * @param splash 可自定义应用启动的启动页等
     * @param pkg 应用包名
     * @param userId 用户ID
     * @param provider 快捷方式信息提供者，用于定制快捷方式的图标与标题
     * @return 快捷创建方式成功返回 {@code true}；失败返回 {@code false}
     */
    public boolean createShortcut(int userId, String pkg, Intent splash, IShortcutInfoProvider provider) {
        // Label and icon come from the sandboxed ApplicationInfo for userId, loaded through the
        // host PackageManager; any failure while loading them returns false.
        InstalledAppInfo installedAppInfo = getInstalledAppInfo(pkg, 0);
        if (installedAppInfo == null) {
            return false;
        }
        ApplicationInfo appInfo = installedAppInfo.getApplicationInfo(userId);
        PackageManager pm = context.getPackageManager();

        String name;
        Bitmap icon;
        try {
            name = appInfo.loadLabel(pm).toString();
            icon = BitmapUtils.drawableToBitmap(appInfo.loadIcon(pm));
        } catch (Throwable e) {
            return false;
        }

        // The provider receives the defaults and may return replacements; a null return keeps the
        // default name or icon.
        if (provider != null) {
            String customName = provider.getName(name);
            if (customName != null) {
                name = customName;
            }
            Bitmap customIcon = provider.getIcon(icon);
            if (customIcon != null) {
                icon = customIcon;
            }
        }

        // Without a launchable activity no shortcut is made, because the shortcut has nothing to
        // start.
        Intent launchIntent = getLaunchIntent(pkg, userId);
        if (launchIntent == null) {
            return false;
        }

        // The shortcut opens the host's proxy activity, which receives the app launch intent both
        // as a Parcelable and as a URI string, plus the user ID and an optional splash URI.
        Intent shortcutIntent = new Intent("android.intent.action.VIEW");
        shortcutIntent.setClassName(getHostPkg(), Constants.SHORTCUT_PROXY_ACTIVITY_NAME);
        shortcutIntent.addCategory("android.intent.category.DEFAULT");

        if (splash != null) {
            shortcutIntent.putExtra("__LSB_splash", splash.toUri(0));
        }
        shortcutIntent.putExtra("__LSB_intent", launchIntent);
        shortcutIntent.putExtra("__LSB_uri", launchIntent.toUri(0));
        shortcutIntent.putExtra("__LSB_uid", userId);

        // ShortcutInfo intents may only carry persistable extras, so the Parcelable intent is
        // removed and the URI string stands in for it.
        if (SdkVersionCheck.supportsDynamicShortcuts()) {
            shortcutIntent.removeExtra("__LSB_intent");
            android.graphics.drawable.Icon shortcutIcon = android.graphics.drawable.Icon.createWithBitmap(icon);
            // The ID joins package and user, e.g. "com.a.b" for user 0 gives "com.a.b0", so the
            // same app and user reuse one ID.
            ShortcutInfo shortcut = new ShortcutInfo.Builder(context, pkg + userId)
                    .setShortLabel(name)
                    .setLongLabel(name)
                    .setIcon(shortcutIcon)
                    .setIntent(shortcutIntent)
                    .build();
            // The dynamic add result is ignored. Where pinning is supported, the pin result is
            // returned and the legacy broadcast below is skipped; otherwise control falls through
            // to that broadcast.
            addDynamicShortcut(context, shortcut);
            if (SdkVersionCheck.supportsPinnedShortcuts()) {
                return requestPinShortcut(context, shortcut);
            }
        }

        // Legacy launcher broadcast; true only means it was sent, since a launcher may ignore it.
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        try {
            context.sendBroadcast(intent);
            return true;
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * @brief 删除已创建的应用桌面快捷方式
     * @param userId 用户 ID
     * @param pkg 应用包名
     * @param splash 可自定义应用启动的启动页等
     * @param provider 快捷方式信息提供者，用于搜索快捷方式标题
     * @return 删除广播已发出返回 {@code true}；失败返回 {@code false}
     */
    public boolean removeShortcut(int userId, String pkg, Intent splash, IShortcutInfoProvider provider) {
        // Only the legacy uninstall broadcast is sent, so dynamic and pinned shortcuts are not
        // touched. The name must equal the one used at creation, which is why the provider is
        // asked again.
        InstalledAppInfo installedAppInfo = getInstalledAppInfo(pkg, 0);
        if (installedAppInfo == null) {
            return false;
        }
        ApplicationInfo appInfo = installedAppInfo.getApplicationInfo(userId);
        PackageManager pm = context.getPackageManager();

        String name;
        try {
            name = appInfo.loadLabel(pm).toString();
        } catch (Throwable e) {
            return false;
        }

        if (provider != null) {
            String customName = provider.getName(name);
            if (customName != null) {
                name = customName;
            }
        }

        Intent launchIntent = getLaunchIntent(pkg, userId);
        if (launchIntent == null) {
            return false;
        }

        Intent shortcutIntent = new Intent();
        shortcutIntent.setClassName(getHostPkg(), Constants.SHORTCUT_PROXY_ACTIVITY_NAME);
        shortcutIntent.addCategory("android.intent.category.DEFAULT");

        if (splash != null) {
            shortcutIntent.putExtra("__LSB_splash", splash.toUri(0));
        }
        shortcutIntent.putExtra("__LSB_intent", launchIntent);
        shortcutIntent.putExtra("__LSB_uri", launchIntent.toUri(0));
        shortcutIntent.putExtra("__LSB_uid", userId);

        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        intent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
        // Unlike createShortcut, an exception from sendBroadcast is not caught and reaches the
        // caller.
        context.sendBroadcast(intent);
        return true;
    }

    /** 添加动态快捷方式，数量已满时先移除最早修改的一个 */
    private static boolean addDynamicShortcut(Context context, ShortcutInfo shortcut) {
        // When the limit is reached, the least recently changed shortcut is evicted first.
        // Example: capacity 4 with shortcuts changed at 10, 20, 30 and 40 removes the one at 10,
        // then adds the new one. Any failure returns false.
        ShortcutManager sm = context.getSystemService(ShortcutManager.class);
        if (sm == null) {
            return false;
        }
        try {
            int capacity = sm.getMaxShortcutCountPerActivity();
            List<ShortcutInfo> shortcuts = sm.getDynamicShortcuts();
            if (shortcuts.size() >= capacity) {
                Collections.sort(shortcuts, new Comparator<ShortcutInfo>() {
                    @Override
                    public int compare(ShortcutInfo o1, ShortcutInfo o2) {
                        // The long difference is turned into -1, 0 or 1 instead of being cast to
                        // int, which could overflow for large timestamp gaps.
                        long diff = o1.getLastChangedTimestamp() - o2.getLastChangedTimestamp();
                        if (diff == 0) {
                            return 0;
                        }
                        return diff > 0 ? 1 : -1;
                    }
                });
                ShortcutInfo toBeRemoved = shortcuts.remove(0);
                sm.removeDynamicShortcuts(Collections.singletonList(toBeRemoved.getId()));
            }
            sm.addDynamicShortcuts(Collections.singletonList(shortcut));
            return true;
        } catch (Throwable ignored) {

        }
        return false;
    }

    /** 请求固定快捷方式，已存在同 ID 的固定快捷方式时仅提示 */
    private static boolean requestPinShortcut(Context context, ShortcutInfo shortcut) {
        ShortcutManager sm = context.getSystemService(ShortcutManager.class);
        if (sm == null) {
            return false;
        }
        // Returns true whenever pinning is supported, even if the shortcut already existed or the
        // user declines the system prompt; false only when the launcher cannot pin.
        if (sm.isRequestPinShortcutSupported()) {
            boolean exists = false;
            List<ShortcutInfo> pinned = sm.getPinnedShortcuts();
            for (ShortcutInfo info : pinned) {
                if (TextUtils.equals(info.getId(), shortcut.getId())) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                // No callback is passed, so the outcome of the pin request is never reported back.
                sm.requestPinShortcut(shortcut, null);
            } else {
                Toast.makeText(context, StringResolver.getString("R.string.create_shortcut_already_exist"), Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return false;
    }

    /**
     * @brief 添加全局应用启动与退出的监听器。同一个监听器重复添加会重复回调。
     * @param listener 应用启动与退出的监听器
     */
    public void addComponentListener(IAppComponentListener listener) {
        componentListeners.add(listener);
    }

    /**
     * @brief 移除指定的应用启动与退出的监听器
     * @param listener 应用启动与退出的监听器
     */
    public void removeComponentListener(IAppComponentListener listener) {
        // List.remove drops only the first occurrence, so a listener added twice still receives
        // one copy of each callback after one removal.
        componentListeners.remove(listener);
    }

    /**
     * @brief 添加全局应用崩溃监听器。同一个监听器重复添加会重复回调。
     * @param listener 应用崩溃监听器
     */
    public void addCrashListener(IAppCrashListener listener) {
        crashListeners.add(listener);
    }

    /**
     * @brief 移除指定的应用崩溃监听器
     * @param listener 应用崩溃监听器
     */
    public void removeCrashListener(IAppCrashListener listener) {
        crashListeners.remove(listener);
    }

    /**********************
     *       沙盒内应用管理器观察者
     **********************/

    /**
     * @brief 注册应用管理观察者
     * @param observer 观察者
     * @see #unregisterObserver(IAppObserver)
     */
    public void registerObserver(IAppObserver observer) {
        try {
            // The observer is stored before the remote call, so restoreExternalListeners can still
            // try it later even when this registration failed.
            appObserver = observer;
            getContainerService().registerObserver(observer);
        } catch (RemoteException e) {
            RemoteErrorHandler.handle(e);
        }
    }

    /**
     * @brief 移除沙盒应用管理观察者
     * @param observer 观察者
     */
    public void unregisterObserver(IAppObserver observer) {
        // A null observer is ignored; remote and other errors are only logged.
        if (observer != null) {
            try {
                getContainerService().unregisterObserver(observer);
            } catch (RemoteException e) {
                Logger.error("unregisterObserver got remote error: %s", new Object[]{e.getLocalizedMessage()});
            } catch (Throwable e) {
                Logger.error("unregisterObserver got error: %s", new Object[]{e.getLocalizedMessage()});
            }
        }
    }

    /**
     * @brief 获取沙盒中应用的数据大小。
     * @param pkg 应用包名
     * @return 应用的数据大小
     */
    public long getAppDataSize(String pkg) {
        // The single-argument size helpers use user 0.
        return getAppDataSize(0, pkg);
    }

    /**
     * @brief 获取沙盒中应用的数据大小字符串。
     * @param pkg 应用包名
     * @return 应用数据大小字符串
     */
    public String getAppDataSizeString(String pkg) {
        return getAppDataSizeString(0, pkg);
    }

    /**
     * @brief 获取指定用户空间下应用的数据大小。
     * @param userId 用户ID
     * @param pkg 应用包名
     * @return 应用的数据大小
     */
    public long getAppDataSize(int userId, String pkg) {
        // Data size is the sum of the main data directory and the extra data directory for this
        // user and package.
        File dataDir = SandboxEnvironment.getDataDir(userId, pkg);
        File extraDataDir = SandboxEnvironment.getExtraDataDir(userId, pkg);
        return FileTools.getFileSize(dataDir) + FileTools.getFileSize(extraDataDir);
    }

    /**
     * @brief 获取指定用户空间下应用的数据大小字符串。
     * @param userId 用户ID
     * @param pkg 应用包名
     * @return 应用数据大小字符串
     */
    public String getAppDataSizeString(int userId, String pkg) {
        return FileTools.getSizeString(getAppDataSize(userId, pkg));
    }

    /**
     * @brief 获取引擎进程名后缀
     * @return 引擎进程名后缀
     */
    public String getEngineProcessName() {
        // Returns only the suffix; isEngineLaunched and initProcessState match process names
        // against it with endsWith.
        return Constants.ENGINE_PROCESS_NAME;
    }

    /**
     * @brief 设置指定应用为隐藏应用
     * @param userId 用户 ID
     * @param pkg 目标应用包名
     * @param hidden 是否隐藏
     */
    public void setPackageHidden(int userId, String pkg, boolean hidden) {
        try {
            // A remote failure is only printed, so the caller cannot tell whether the hidden flag
            // changed.
            getContainerService().setPackageHidden(userId, pkg, hidden);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean isPackageLaunchable(String packageName) {
        InstalledAppInfo installedAppInfo = getInstalledAppInfo(packageName, 0);
        int[] userIds = get().getAppInstalledUsers(packageName);
        // Launchability is checked for the first user ID returned by getAppInstalledUsers only.
        return installedAppInfo != null && getLaunchIntent(packageName, userIds[0]) != null;
    }

    public boolean isOutsideInstalled(String packageName) {
        try {
            // Asks the PackageManager captured at init, before SandboxHooks.install ran, so this
            // checks for a copy installed on the device outside the sandbox.
            ApplicationInfo ai = originalPackageManager.getApplicationInfo(packageName, 0);
            return ai != null;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }


    /**********************
     *      进程信息获取相关接口
     **********************/

    /**
     * @return 返回当前进程的 ActivityThread 对象
     */
    public static Object mainThread() {
        // Null until init has run in this process.
        return get().mainThread;
    }

    /**
     * @brief 获取当前 {@link Context} 的包管理对象
     * @return 包管理对象
     */
    public static PackageManager getPM() {
        // Calls context.getPackageManager() at call time, unlike getOriginalPackageManager, which
        // returns the object saved during init.
        return get().getPackageManager();
    }

    /**
     * @brief 获取初始化时保存的宿主原始包管理对象
     * @return 原始的包管理类对象
     */
    public PackageManager getOriginalPackageManager() {
        return originalPackageManager;
    }

    /**
     * @brief 获取初始化时传入的 Context
     * @return 初始化时传入的 Context
     */
    public Context getContext() {
        return context;
    }

    /**
     * Re-fetches the proxy when none exists yet, or, outside APP processes, when pingBinder shows
     * the engine side has died; APP processes keep their first proxy. Only the fetch itself is
     * synchronized.
     */
    private ContainerService getContainerService() {
        if (containerService == null
                || (!get().isAppProcess() && !containerService.asBinder().pingBinder())) {
            synchronized (this) {
                IBinder containerServiceBinder = ServiceRegistry.getService("app");
                containerService = ServiceProxyFactory.create(ContainerService.class,
                        ContainerService.Stub
                                .asInterface(containerServiceBinder));
            }
        }
        return containerService;
    }

    /**
     * Same lazy fetch and liveness check as getContainerService, for the "sdk_api" service.
     */
    private ILSBSdkApi getSdkService() {
        if (sdkService == null
                || (!get().isAppProcess() && !sdkService.asBinder().pingBinder())) {
            synchronized (this) {
                IBinder sdkServiceBinder = ServiceRegistry.getService("sdk_api");
                sdkService = ServiceProxyFactory.create(ILSBSdkApi.class,
                        ILSBSdkApi.Stub.asInterface(sdkServiceBinder));
            }
        }
        return sdkService;
    }

    /**
     * 沙盒宿主包名
     */
    public String getHostPkg() {
        // Taken from the host ApplicationInfo in initProcessState; null before init.
        return hostPkg;
    }

    /**
     * 宿主主进程名
     */
    public String getMainProcessName() {
        return mainProcessName;
    }

    public PackageManager getPackageManager() {
        return context.getPackageManager();
    }

    public String getProcessName() {
        return processName;
    }

    public ProcessType getProcessType() {
        return processType;
    }

    /**
     * 宿主包的 gids
     */
    public int[] getGids() {
        // gids of the host package, from the PackageInfo read during init.
        return packageInfo.gids;
    }

    /**
     * @brief 获取沙盒内应用的资源，由应用的 apk 及其拆分 apk 构建
     * @param pkg 应用包名
     * @return 资源对象
     * @throws Resources.NotFoundException 目标应用未安装时抛出的异常
     */
    public Resources getResources(String pkg) throws Resources.NotFoundException {
        // Builds an AssetManager with the base apk and then every split apk. Display metrics and
        // configuration come from the host's current Resources, so the result follows the host's
        // configuration.
        InstalledAppInfo info = getInstalledAppInfo(pkg, 0);
        if (info == null) {
            throw new Resources.NotFoundException(pkg);
        }
        AssetManager assets = AssetManagerRef.ctor.newInstance();
        AssetManagerRef.addAssetPath.call(assets, info.apkPath);
        if (info.splitCodePaths != null) {
            for (String splitApkPath : info.splitCodePaths) {
                AssetManagerRef.addAssetPath.call(assets, splitApkPath);
            }
        }
        Resources hostRes = context.getResources();
        return new Resources(assets, hostRes.getDisplayMetrics(), hostRes.getConfiguration());
    }

    /**
     * 当前进程的系统 uid
     */
    public int myUid() {
        return uid;
    }

    /**
     * 应用在沙盒中用户 ID
     */
    public int myUserId() {
        // The sandbox user ID is computed from the uid captured at construction, not from a value
        // stored at launch.
        return LSBUserHandle.getUserId(uid);
    }


    /**********************
     *      进程状态管理相关接口
     **********************/

    /**
     * @brief 判断当前是否处于引擎进程中
     * @return 在沙盒的引擎进程中返回 {@code true}；否则返回 {@code false}
     */
    public boolean isEngineProcess() {
        // processType is null before init, so all four predicates return false until then.
        return ProcessType.ENGINE == processType;
    }

    /**
     * @brief 判断当前是否处于应用进程中
     * @return 在沙盒的应用进程中返回 {@code true}；否则返回 {@code false}
     */
    public boolean isAppProcess() {
        return ProcessType.APP == processType;
    }

    /**
     * @brief 判断当前是否处于其他子进程中
     * @return 在其他子进程中返回 {@code true}；否则返回 {@code false}
     */
    public boolean isChildProcess() {
        return ProcessType.CHILD == processType;
    }

    /**
     * @brief 判断当前是否处于宿主的主进程中
     * @return 在宿主主进程中返回 {@code true}；否则返回 {@code false}
     */
    public boolean isMainProcess() {
        return ProcessType.MAIN == processType;
    }

    /**
     * @brief 判断引擎进程是否已启动
     * @return 已启动返回 {@code true}；否则返回 {@code false}
     */
    public boolean isEngineLaunched() {
        // Example: with engine suffix S, a running process named "host" + S counts. Only the
        // suffix is compared.
        String engineProcess = getEngineProcessName();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            if (process.processName.endsWith(engineProcess)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @brief 判断引擎的初始化操作是否已完成
     *
     * @return 若完成则返回 {@code true}；否则返回 {@code false}
     */
    public boolean isStartup() {
        return startup;
    }

    public ConditionVariable getInitLock() {
        // Returns null once init has opened the lock, so code blocking on it must handle null.
        return initLock;
    }


    /**********************
     *      应用信息获取相关接口
     **********************/

    /**
     * @brief 判断当前应用是否正在启动
     * @param pkg 应用包名
     * @param userId 用户ID
     * @return 如果正在启动返回 {@code true}；未启动为 {@code false}
     */
    public boolean isAppLaunching(String pkg, int userId) {
        // launchingApps is keyed by package name only. An entry exists from launchApp until the
        // launch succeeds, fails or times out.
        return launchingApps.containsKey(pkg);
    }

    /**
     * @brief 判断当前应用是否正在启动
     * @param pkg 应用包名
     * @return 如果正在启动返回 {@code true}；未启动为 {@code false}
     */
    public boolean isAppLaunching(String pkg) {
        return isAppLaunching(pkg, 0);
    }

    /**
     * @brief 判断应用有没有处于存活状态（包含后台运行）
     * @param pkg 应用包名
     * @param userId 用户ID
     * @return 存活状态返回 {@code true}；未存活为 {@code false}
     */
    public boolean isAppRunning(String pkg, int userId) {
        return ProcessManager.get().isAppRunning(pkg, userId);
    }

    /**
     * @brief 判断应用有没有处于存活状态（包含后台运行）
     * @param pkg 应用包名
     * @return 存活状态返回 {@code true}；未存活为 {@code false}
     */
    public boolean isAppRunning(String pkg) {
        // The single-argument overload checks user 0.
        return isAppRunning(pkg, 0);
    }

    public boolean isAllAppMuted() {
        // Muted means the device music-stream volume is 0 or less. The result is also persisted
        // through saveForceMute, and any error reports false.
        try {
            boolean m = ((AudioManager) get().getContext().getSystemService(
                    Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC) <= 0;
            saveForceMute(m);
            return m;
        } catch (Throwable ignored) {

        }
        return false;
    }

    public boolean isAllAppMutedLocal() {
        // Reads only the persisted flag, without touching AudioManager; missing settings data
        // reads as false.
        GlobalSettings settings = new GlobalSettings(SandboxEnvironment.getGlobalSettingsFile());
        settings.load();
        return settings.getData() != null
                && settings.getData().isForceMute();
    }

    private void saveForceMute(boolean m) {
        GlobalSettings settings = new GlobalSettings(SandboxEnvironment.getGlobalSettingsFile());
        settings.load();
        // The settings file is written only when the stored flag differs from m; e.g. stored true
        // with m true leaves it untouched.
        if (settings.getData() == null
                || m != settings.getData().isForceMute()) {
            settings.getData().setForceMute(m);
            settings.save();
        }
    }

    public void setAllAppMute(boolean m, boolean force) {
        try {
            AudioManager audioManager = (AudioManager) get().getContext().getSystemService(
                    Context.AUDIO_SERVICE);
            // Acts on the device-wide music stream with flags 0, so no volume UI appears.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    m ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
            // Unmuting a stream whose volume is 0 would stay silent, so the volume is raised to 1
            // in that case.
            if (!m && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 0) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
            }
            // Only with force is the new state written to the global settings, which is what
            // isAllAppMutedLocal reads.
            if (force) {
                saveForceMute(m);
            }
        } catch (Throwable e) {
            Logger.error("failed to setAllAppMute: " + e.getLocalizedMessage());
        }
    }

    /**
     * @brief 获取宿主自身的启动意图
     * @return 宿主的启动意图，找不到时返回 {@code null}
     */
    public Intent getHostLaunchIntent() {
        String pkg = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_INFO);
        intent.setPackage(pkg);
        // A CATEGORY_INFO activity is preferred. The LAUNCHER query runs only when none is found,
        // and the category swap stays on the intent copied into the result.
        List<ResolveInfo> ris = originalPackageManager.queryIntentActivities(intent, 0);

        // Otherwise, try to find a main launcher activity.
        if (ris == null || ris.size() <= 0) {
            intent.removeCategory(Intent.CATEGORY_INFO);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(pkg);
            ris = originalPackageManager.queryIntentActivities(intent, 0);
        }
        if (ris != null && ris.size() > 0) {
            ActivityInfo ai = null;
            // The first enabled activity wins; if none is enabled, the first result is used
            // anyway.
            for (ResolveInfo i : ris) {
                if (i.activityInfo.enabled) {
                    ai = i.activityInfo;
                    break;
                }
            }
            if (ai == null) {
                ai = ris.get(0).activityInfo;
            }
            Intent launchIntent = new Intent(intent);
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent.setClassName(ai.packageName, ai.name);
            return launchIntent;
        }
        return null;
    }

    /**
     * @brief 获取沙盒中应用的启动意图
     * @param pkg Application package name.
     * @param userId The user to query, could be given by {@link LSBUserHandle#myUserId()}.
     * @return 应用的启动意图，找不到时返回 {@code null}
     */
    public Intent getLaunchIntent(String pkg, int userId) {
        PackageResolver pr = PackageResolver.get();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_INFO);
        intent.setPackage(pkg);
        // Resolves against the sandbox's own package data for userId through PackageResolver, not
        // the device PackageManager; preference order and fallbacks match getHostLaunchIntent.
        List<ResolveInfo> ris = pr.queryIntentActivities(intent, intent.resolveType(context),
                0, userId);

        // Otherwise, try to find a main launcher activity.
        if (ris == null || ris.size() <= 0) {
            // reuse the intent instance
            intent.removeCategory(Intent.CATEGORY_INFO);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(pkg);
            ris = pr.queryIntentActivities(intent, intent.resolveType(context), 0, userId);
        }
        if (ris != null && ris.size() > 0) {
            ActivityInfo ai = null;
            for (ResolveInfo i : ris) {
                if (i.activityInfo.enabled) {
                    ai = i.activityInfo;
                    break;
                }
            }
            if (ai == null) {
                ai = ris.get(0).activityInfo;
            }
            Intent launchIntent = new Intent(intent);
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent.setClassName(ai.packageName, ai.name);
            return launchIntent;
        } else {
            Log.d("LSBEngine", "ris size is zero or null");
            return null;
        }
    }

    /**
     * @brief 解析意图对应的沙盒内 Activity，别名 Activity 会被解析为其目标 Activity
     * @param intent 待解析意图，解析结果会写回其组件
     * @param userId 用户 ID
     * @return Activity 信息，失败返回 {@code null}
     */
    public synchronized ActivityInfo resolveActivityInfo(Intent intent, int userId) {
        // Also changes the caller's intent: an implicit intent gets the resolved class, and an
        // alias is redirected to its target. Example: alias "Alias" with targetActivity "Main"
        // returns Main's info and sets the component to pkg/Main.
        ActivityInfo activityInfo = null;
        if (intent.getComponent() == null) {
            ResolveInfo resolveInfo = PackageResolver.get().resolveIntent(intent, intent.getType(), 0, userId);
            if (resolveInfo != null && resolveInfo.activityInfo != null) {
                activityInfo = resolveInfo.activityInfo;
                intent.setClassName(activityInfo.packageName, activityInfo.name);
            }
        } else {
            activityInfo = resolveActivityInfo(intent.getComponent(), userId);
        }
        if (activityInfo != null && activityInfo.targetActivity != null) {
            ComponentName target = new ComponentName(activityInfo.packageName, activityInfo.targetActivity);
            activityInfo = PackageResolver.get().getActivityInfo(target, 0, userId);
            intent.setComponent(target);
        }
        return activityInfo;
    }

    /**
     * @brief 获取沙盒中指定组件的 Activity 信息
     * @param componentName 组件名
     * @param userId 用户 ID
     * @return Activity 信息
     */
    public ActivityInfo resolveActivityInfo(ComponentName componentName, int userId) {
        return PackageResolver.get().getActivityInfo(componentName, 0, userId);
    }

    /**
     * @brief 解析意图对应的沙盒内 Service
     * @param intent 待解析意图
     * @param userId 用户 ID
     * @return Service 信息，失败返回 {@code null}
     */
    public ServiceInfo resolveServiceInfo(Intent intent, int userId) {
        // Unlike the activity variant, the resolved component is not written back into the intent.
        ResolveInfo resolveInfo = PackageResolver.get().resolveService(intent, intent.getType(), 0, userId);
        return resolveInfo != null ? resolveInfo.serviceInfo : null;
    }

    /**
     * @brief 沙盒应用进程中记录的系统进程编号
     */
    public int getSystemPid() {
        // 0 outside APP processes, where initProcessState never assigns it.
        return systemPid;
    }

    /**
     * @brief 给沙盒中的应用设置请求处理器监听
     * @param handler 应用请求处理器监听
     */
    public void setAppRequestHandler(final IAppRequestHandler handler) {
        // Incoming binder calls run on a binder thread, so each request is re-posted through
        // RemoteErrorHandler.mainHandler() instead of calling the handler directly.
        setAppRequestListener(new IAppRequestListener.Stub() {
            @Override
            public void onInstallRequest(Intent intent, String splitApkPath) {
                Handler h = RemoteErrorHandler.mainHandler();
                h.post(() -> dispatchInstall(handler, intent, splitApkPath));
            }

            @Override
            public void onUninstallRequest(String pkgName) {
                Handler h = RemoteErrorHandler.mainHandler();
                h.post(() -> dispatchUninstall(handler, pkgName));
            }

            private void dispatchUninstall(IAppRequestHandler handler, String pkgName) {
                handler.onHandleUninstall(pkgName);
            }

            private void dispatchInstall(IAppRequestHandler handler, Intent launchIntent, String apkPath) {
                handler.onHandleInstall(launchIntent, apkPath);
            }
        });
    }

    /**
     * @brief 获取当前设置的应用请求监听
     * @return 应用请求监听，远程调用失败时返回 {@code null}
     */
    public IAppRequestListener getAppRequestListener() {
        try {
            return getContainerService().getAppRequestListener();
        } catch (RemoteException e) {
            // A remote failure returns null, which looks the same as having no listener.
            return null;
        }
    }

    /**
     * @brief 清除应用请求监听
     */
    public void clearAppRequestListener() {
        try {
            getContainerService().clearAppRequestListener();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after the engine comes back, from awaitEngineReady. The observer is unregistered
     * first so it is not registered twice, then the request listener is sent again.
     */
    public void restoreExternalListeners() {
        if (appObserver != null) {
            unregisterObserver(appObserver);
            registerObserver(appObserver);
            Logger.info("LSBEngine app observer is restored");
        }
        if (appRequestListener != null) {
            setAppRequestListener(appRequestListener);
            Logger.info("LSBEngine app request listener is restored");
        }
    }

    private void setAppRequestListener(final IAppRequestListener listener) {
        try {
            Logger.info("LSBEngine setAppRequestListener");
            // Stored before the remote call so restoreExternalListeners can retry it even when
            // this call failed.
            this.appRequestListener = listener;
            getContainerService().setAppRequestListener(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setSandboxHeartbeatListener(ISandboxHeartbeatListener listener, int heartbeatInterval,
            boolean triggerOnlyWhenHasRunningApps) {
        // Only the MAIN process owns the heartbeat Handler, so other processes just log and
        // return.
        if (!isMainProcess()) {
            Logger.error(LOG_TAG, "setSandboxHeartbeatListener should be invoked in MAIN process", new Object[0]);
            return;
        }
        // 心跳间隔不得小于 1 秒
        heartbeatInterval = Math.max(1000, heartbeatInterval);
        // Example: 200 ms becomes 1000 ms, while 5000 ms stays. A tick already queued keeps its
        // old delay, so the new interval applies from the following tick.
        this.heartbeatInterval = heartbeatInterval;
        this.heartbeatListener = listener;
        this.triggerOnlyWhenRunning = triggerOnlyWhenHasRunningApps;
    }

    public boolean isXposedEnabled() {
        // Returns true unless a ".disable_xposed" file exists in the host's files directory.
        return !get().getContext().getFileStreamPath(".disable_xposed").exists();
    }

    /**
     * An interrupt ends the sleep early and is only printed; the interrupt flag is not restored.
     */
    private void sleepQuietly(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 on any failure path, where the listener also gets onAppLaunchFailed; otherwise it
     * returns what ProcessManager.startActivity returns. Only the MAIN process may launch, because
     * the supervisor and the timeout Handler exist only there.
     */
    public int launchApp(final String pkg, final int userId, final IAppLifecycleListener listener) {
        Logger.info("LSBEngine launchApp: %s", new Object[]{pkg});
        if (!isMainProcess()) {
            Logger.error(LOG_TAG, "launchApp should be invoked in MAIN process", new Object[0]);
            if (listener != null) {
                listener.onAppLaunchFailed(pkg, userId);
            }
            return 0;
        }

        AppSettings appSettings = new AppSettings(SandboxEnvironment.getAppSettingsFile(pkg));
        appSettings.load();
        // The Unity patch check runs only when settings data exist and report the app as not yet
        // patched.
        if (appSettings.getData() != null
                && !appSettings.getData().isUnityPatched()) {
            Logger.info("app is not patched for unity yet, checking for unity patch");
            UnityPatcher.checkPatch(pkg);
        }

        needRebootEngine = false;

        LaunchRecord launchRecord = new LaunchRecord();
        launchRecord.packageName = pkg;
        launchRecord.userId = userId;
        launchRecord.listener = listener;
        launchRecord.remoteListener = new LifecycleListenerStub(listener, pkg, userId);

        // The record is stored before the intent is resolved, so isAppLaunching is already true. A
        // later launch of the same package replaces the record.
        launchingApps.put(pkg, launchRecord);
        Intent intent = getLaunchIntent(pkg, userId);
        if (intent == null) {
            launchingApps.remove(pkg);
            if (listener != null) {
                listener.onAppLaunchFailed(pkg, userId);
            }
            return 0;
        }
        // The sender bundle is what getAppLifecycleListener and getEngineSupervisor read in the
        // launched app; without a caller listener none of these binders are attached.
        if (listener != null) {
            Bundle sender = new Bundle();
            sender.putBinder("__LSB_lifecycle_listener", launchRecord.remoteListener.asBinder());
            IBinder sdkServiceBinder = ServiceRegistry.getService("sdk_api");
            if (sdkServiceBinder != null) {
                sender.putBinder("__LSB_sdk_api", sdkServiceBinder);
            }
            sender.putBinder("__LSB_engine_supervisor", engineSupervisor.asBinder());
            intent.putExtra("__LSB_sender", sender);
            intent.putExtra("__LSB_host_pkg_name", context.getPackageName());
        }
        // The timeout is armed even without a listener. If no success, failure or foreground
        // callback arrives within getAppLaunchTimeout() ms, 15000 by default, the app is reported
        // failed and killed.
        launchRecord.remoteListener.scheduleLaunchTimeout();
        return ProcessManager.get().startActivity(intent, userId);
    }

    /** 等待引擎进程重启且应用列表加载完成，然后恢复外部监听 */
    void awaitEngineReady() {
        // Blocks the calling thread until the engine process is visible and its app list is
        // loaded, waiting for the server and then sleeping one second each round.
        while (!get().isEngineLaunched()
                || !get().isAppListLoaded()) {
            Logger.info("LSBEngine::rebootEngine engine process is rebooting, wait it");
            get().waitForServer();
            sleepQuietly(1000);
        }
        restoreExternalListeners();
    }

    /**
     * Does nothing unless the package is still launching. The old timeout is cancelled first,
     * because launchApp arms a new one with a fresh stub.
     */
    void relaunchLaunchingApp(String pkg, int userId) {
        LaunchRecord launchRecord = launchingApps.get(pkg);
        if (launchRecord != null) {
            handler.removeMessages(MSG_LAUNCH_TIMEOUT, launchRecord.remoteListener);
            launchApp(launchRecord.packageName, launchRecord.userId, launchRecord.listener);
        }
    }

    /**********************
     *      应用内部 Shortcut 相关接口
     **********************/

    /**
     * @brief 设置是否开启内部快捷方式功能
     * @param enable 是否开启内部快捷方式功能。
     */
    public static void setEnableInnerShortcut(boolean enable) {
        // Static, so the setting applies to every caller of the engine in this process.
        AppFoundationConfig.enableInnerShortcut = enable;
    }

    /**
     * @brief 获取渠道 ID
     * @return 渠道 ID
     */
    public static String getChannelId() {
        return channelId;
    }

    /**********************
     *      其他配置接口
     **********************/

    /**
     * @brief 设置应用启动超时时长
     * @param timeout 超时时间，单位为毫秒
     */
    public static void setAppLaunchTimeout(int timeout) {
        // Read when each launch schedules its timeout, so a change affects only later launches;
        // the value is not validated.
        appLaunchTimeout = timeout;
    }

    /**
     * @brief 设置沙盒应用悬浮窗样式
     * @param appFloatStyle 应用的悬浮窗样式对象
     */
    public static void setAppFloatStyle(AppFloatStyle appFloatStyle) {
        LSBEngine.appFloatStyle = appFloatStyle;
    }

    /**
     * @brief 获取应用运行时的悬浮窗样式
     * @return 应用的悬浮窗样式对象
     */
    public static AppFloatStyle getAppFloatStyle() {
        return appFloatStyle;
    }

    /**
     * @brief 获取应用启动超时时长
     * @return 返回沙盒应用启动超时时长
     */
    public static int getAppLaunchTimeout() {
        return appLaunchTimeout;
    }

    /**
     * @brief 通知 Huo SDK 支付成功
     * @param cpOrderId 支付订单 ID
     * @param extraParams 支付附加参数
     */
    public void notifyHuoPaySuccess(String cpOrderId, String extraParams) {
        try {
            Log.d(LOG_TAG, "huo sdk payment success, before notify client");
            // Each notify method below forwards through getSdkService and discards
            // RemoteException, so a failed delivery is invisible to the caller.
            getSdkService().notifyHuoPaySuccess(cpOrderId, extraParams);
        } catch (RemoteException ignored) {

        }
    }

    /**
     * @brief 通知 Huo SDK 已取消支付
     * @param cpOrderId 支付订单 ID
     */
    public void notifyHuoPayCancelled(String cpOrderId) {
        try {
            Log.d(LOG_TAG, "huo sdk payment cancelled, before notify client");
            getSdkService().notifyHuoPayCancelled(cpOrderId);
        } catch (RemoteException ignored) {

        }
    }

    /**
     * @brief 通知 Huo SDK 支付失败
     * @param cpOrderId 支付订单 ID
     * @param errorMsg 错误信息
     */
    public void notifyHuoPayFailed(String cpOrderId, String errorMsg) {
        try {
            Log.d(LOG_TAG, "huo sdk payment failed, before notify client");
            getSdkService().notifyHuoPayFailed(cpOrderId, errorMsg);
        } catch (RemoteException ignored) {

        }
    }

    /**
     * @brief 通知 Huo SDK 登录成功
     * @param userInfo 登录用户信息
     */
    public void notifyHuoSignInSuccess(HuoUserInfo userInfo) {
        try {
            Log.d(LOG_TAG, "huo sdk sign in success, before notify client");
            getSdkService().notifyHuoSignInSuccess(userInfo);
        } catch (RemoteException ignored) {

        }
    }

    /**
     * @brief 通知 Huo SDK 登录失败
     * @param errorMsg 错误信息
     */
    public void notifyHuoSignInFailed(String errorMsg) {
        try {
            Log.d(LOG_TAG, "huo sdk sign in failed, before notify client");
            getSdkService().notifyHuoSignInFailed(errorMsg);
        } catch (RemoteException ignored) {

        }
    }

    /**
     * @brief 通知 Huo SDK 登录已取消
     */
    public void notifyHuoSignInCancelled() {
        try {
            Log.d(LOG_TAG, "huo sdk sign in cancelled, before notify client");
            getSdkService().notifyHuoSignInCancelled();
        } catch (RemoteException ignored) {

        }
    }

    /**
     * @brief 通知初始化监听器应用进程已就绪
     * @param packageName 应用包名
     */
    public void notifyAppProcessReady(String packageName) {
        // initListener is whatever init received; after init(Context) it is null and this does
        // nothing.
        if (initListener != null) {
            initListener.onAppProcessReady(packageName);
        }
    }

    /**
     * @brief 设置运行于沙盒的应用程序的 SDK 请求处理器，例如登录与支付请求
     * @param handler Sdk 请求处理器
     */
    public void setSdkRequestHandler(ISdkRequestHandler handler) {
        // The handler is called straight on the binder thread, without re-posting as in
        // setAppRequestHandler. It is not stored here, so restoreExternalListeners does not
        // reinstall it.
        ILSBSdkRequestRemoteHandler remoteHandler = new ILSBSdkRequestRemoteHandler.Stub() {

            @Override
            public void handleHuoSignIn(String fromPkgName) throws RemoteException {
                handler.handleHuoSignIn(fromPkgName);
            }

            @Override
            public void handleHuoPay(String fromPkgName, HuoOrderInfo order) throws RemoteException {
                handler.handleHuoPay(fromPkgName, order);
            }

            @Override
            public void handleSetHuoRoleInfo(String fromPkgName, HuoRoleInfo roleInfo) throws RemoteException {
                handler.handleSetHuoRoleInfo(fromPkgName, roleInfo);
            }
        };
        try {
            getSdkService().setSdkRequestHandler(remoteHandler);
        } catch (RemoteException ignored) {

        }
    }

    private void initProcessState() {
        // Classification order matters: an exact match with the main process name gives MAIN, then
        // the engine suffix, then ProcessManager's app-process test; anything else is CHILD.
        // Example: process "com.example.host" for host "com.example.host" is MAIN.
        this.hostPkg = this.context.getApplicationInfo().packageName;
        this.mainProcessName = this.context.getApplicationInfo().processName;
        this.processName = ActivityThreadRef.getProcessName.call(mainThread);

        if (this.processName.equals(mainProcessName)) {
            this.processType = ProcessType.MAIN;
        } else if (this.processName.endsWith(Constants.ENGINE_PROCESS_NAME)) {
            this.processType = ProcessType.ENGINE;
        } else if (ProcessManager.get().isAppProcess(processName)) {
            this.processType = ProcessType.APP;
        } else {
            this.processType = ProcessType.CHILD;
        }
        if (isAppProcess()) {
            // Only APP processes ask ProcessManager for a system pid.
            systemPid = ProcessManager.get().getSystemPid();
        }
    }

    @Override
    protected List<IAppComponentListener> getComponentListeners() {
        // Gives EngineListenerBase the live list, so later add or remove calls change who receives
        // callbacks.
        return componentListeners;
    }

    @Override
    protected List<IAppCrashListener> getCrashListeners() {
        return crashListeners;
    }

    public void disableUMengAutoResume() {
        // Forwards to UMengHelper.disableAutoResume.
        UMengHelper.disableAutoResume();
    }

    /**
     * False after any launchApp until setNeedRebootEngine is called.
     */
    public boolean isNeedRebootEngine() {
        return needRebootEngine;
    }

    public void setNeedRebootEngine() {
        needRebootEngine = true;
    }

    /**
     * @brief 应用进程类型
     */
    public enum ProcessType {
        /** 宿主主进程 */
        MAIN,
        /** 引擎进程 */
        ENGINE,
        /** 沙盒应用进程 */
        APP,
        /** 其他子进程 */
        CHILD
    }

    /**
     * Binder handed to the launched app through the sender bundle; its callbacks update
     * launchingApps, foregroundState and topPackage and then reach the caller's listener. The stub
     * is also the token for its own timeout message, so removeMessages cancels only this launch's
     * timeout.
     */
    private class LifecycleListenerStub extends IAppLifecycleRemoteListener.Stub {
        private IAppLifecycleListener innerListener;
        private String packageName;
        private int userId;

        public LifecycleListenerStub(IAppLifecycleListener listener, String packageName,
                int userId) {
            this.innerListener = listener;
            this.packageName = packageName;
            this.userId = userId;
        }

        @Override
        public void onAppLaunched(String pkg, int userId) throws RemoteException {
            // The launch has succeeded, so this launch's pending timeout must not fire, because it
            // would report a failure and kill the app.
            handler.removeMessages(MSG_LAUNCH_TIMEOUT, this);
            // Entries are keyed by the pkg argument from the caller, not by the stub's own
            // packageName field.
            launchingApps.remove(pkg);
            foregroundState.put(pkg, true);
            topPackage = pkg;

            // UMengHelper.onResume runs on launch, failure and foreground; onPause runs on
            // background.
            UMengHelper.onResume(context);
            if (innerListener != null) {
                innerListener.onAppLaunched(pkg, userId);
            }
        }

        @Override
        public void onAppLaunchFailed(String pkg, int userId) throws RemoteException {
            // Also reached from handleLaunchTimeout(). A failure reported first cancels the
            // queued timeout, so it is not reported twice.
            handler.removeMessages(MSG_LAUNCH_TIMEOUT, this);
            launchingApps.remove(pkg);
            // A failed app is removed from the heartbeat state entirely rather than marked as
            // background.
            foregroundState.remove(pkg);

            UMengHelper.onResume(context);
            if (innerListener != null) {
                innerListener.onAppLaunchFailed(pkg, userId);
            }
        }

        @Override
        public void onAppTerminated(String pkg, int userId) throws RemoteException {
            // Removes the app from heartbeat reports; topPackage keeps its previous value.
            foregroundState.remove(pkg);
            if (innerListener != null) {
                innerListener.onAppTerminated(pkg, userId);
            }
        }

        @Override
        public void onAppEnterForeground(String pkg, int userId) throws RemoteException {
            // Reaching the foreground also cancels this launch's timeout, because it proves the
            // app is up.
            handler.removeMessages(MSG_LAUNCH_TIMEOUT, this);
            // Marks the app as foreground and makes it topPackage, the package gentlyExitTopApp
            // acts on.
            foregroundState.put(pkg, true);

            UMengHelper.onResume(context);
            topPackage = pkg;
            if (innerListener != null) {
                innerListener.onAppEnterForeground(pkg, userId);
            }
        }

        @Override
        public void onAppEnterBackground(String pkg, int userId) throws RemoteException {
            // The entry stays with false, so the next heartbeat lists the app among
            // backgroundApps.
            foregroundState.put(pkg, false);
            UMengHelper.onPause(context);
            if (innerListener != null) {
                innerListener.onAppEnterBackground(pkg, userId);
            }
        }

        /**
         * Reports failure through onAppLaunchFailed, which also clears the launch state. The kill
         * sits in finally, so it happens even if the listener throws.
         */
        public void handleLaunchTimeout() {
            try {
                onAppLaunchFailed(packageName, userId);
            } catch (RemoteException ignored) {

            } finally {
                killApp(packageName, userId);
            }
        }

        public void scheduleLaunchTimeout() {
            // The stub itself is msg.obj, so the handler's MSG_LAUNCH_TIMEOUT case can call
            // handleLaunchTimeout on the right launch.
            handler.sendMessageDelayed(Message.obtain(handler, MSG_LAUNCH_TIMEOUT, this),
                    getAppLaunchTimeout());
        }
    }

    /**
     * Keeps the original launchApp arguments so relaunchLaunchingApp can repeat the launch and
     * cancel the old stub's timeout.
     */
    private class LaunchRecord {
        public String packageName;
        public int userId;
        public IAppLifecycleListener listener;
        public LifecycleListenerStub remoteListener;
    }

}
