/*
 * Hosts a WebView page that lets a page script download, install, launch and remove apps through a
 * JavaScript bridge named "android". The companion's start functions build the page URL and pass
 * it in the "url" extra, and onCreate loads it. Bridge calls parse JSON into YwSDK_DownloadInfo
 * and funnel into startDownload, which fills or creates gameModel and passes it to
 * LetoSandBox.startApkApp. Progress comes back as EventBus events, which onEvent and
 * onSandBoxAppEvent turn into callJavascript calls on page functions. downloadProgress and
 * downloadData hold the latest progress and request between calls, and onDestroy releases what
 * onCreate registered.
 */
package com.pelnefen.sandbox.cpl.view.web

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.pelnefen.sandbox.core.R
import com.pelnefen.sandbox.core.SdkConfig
import com.pelnefen.sandbox.core.YwSDK_MyInstalledReceiver
import com.pelnefen.sandbox.cpl.bean.YwSDK_DownloadInfo
import com.pelnefen.sandbox.cpl.event.YwSDK_EventBusEntity
import com.pelnefen.sandbox.cpl.utils.DeviceInfoHolder
import com.pelnefen.sandbox.cpl.utils.DownloadRecordUtils
import com.pelnefen.sandbox.cpl.utils.FileHelper.ContentUriResolver
import com.pelnefen.sandbox.cpl.utils.LogUtils
import com.pelnefen.sandbox.cpl.utils.UsageStatsUtils
import com.pelnefen.sandbox.cpl.view.H5DownloadHelpActivity
import com.pelnefen.sandbox.wrap.LetoSandBox
import com.mgc.leto.game.base.LetoComponent
import com.mgc.leto.game.base.bean.GameModel
import com.mgc.leto.game.base.dot.ThirdDotManager
import com.mgc.leto.game.base.event.LetoSandBoxAppEvent
import com.mgc.leto.game.base.http.SdkApi
import com.mgc.leto.game.base.login.LoginManager
import com.mgc.leto.game.base.trace.LetoTrace
import com.mgc.leto.game.base.utils.DensityUtil
import com.mgc.leto.game.base.utils.DeviceUtil
import com.mgc.leto.game.base.view.BaseDownloadFloat

import kotlinx.android.synthetic.main.leto_cpl_activity_web.*

import java.io.File
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class YwSDK_WebActivity : AppCompatActivity() {

    /**
     * These three flags are set true together only in requestPermissions, and only when all three
     * permissions are already granted at that moment.
     */
    private var phoneStatePermitted = false
    private var readStoragePermitted = false
    private var writeStoragePermitted = false
    /**
     * Holds the WebView's file-chooser callback from onShowFileChooser until onActivityResult
     * answers it; each new chooser request replaces it.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Created in onCreate, given pause and resume in onPause and onResume, and destroyed in
     * onDestroy.
     */
    var downloadFloat: BaseDownloadFloat? = null

    /**
     * Comes from the "gameModel" extra when one was passed; otherwise it stays null until
     * startDownload builds it from the first download request. onSandBoxAppEvent ignores all
     * events while it is null and filters by its package name afterwards.
     */
    var gameModel: GameModel? = null
    /**
     * Last progress value from either event handler, returned to the page by getDownloadProgress;
     * 0 until any progress arrives.
     */
    private var downloadProgress: Int = 0
    /**
     * Raw JSON of the last startDownloadTask call, kept so an "h5_download_h5" event can replay
     * that request with a new URL; null until the page calls startDownloadTask.
     */
    private var downloadData: String? = null
    var tag: String = "YwSDK"
    /**
     * Prepended by callJavascript so the built string has the form javascript:name(...).
     */
    private val javascriptPrefix = "javascript:"

    /**
     * Registered by registerPackageReceiver in onCreate and unregistered in onDestroy.
     */
    private val installReceiver: YwSDK_MyInstalledReceiver = YwSDK_MyInstalledReceiver()
    /**
     * Created on first access by lazy; shutdownExecutor is what stops it.
     */
    private val executorService: ExecutorService by lazy {
        Executors.newCachedThreadPool()
    }

    /**
     * initWebClients runs first so the clients are in place before the first load. The bridge is
     * added before loadUrl so the first page can already call window.android. The URL and
     * gameModel are read from the launch intent at the end.
     */
    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    private fun initWebView() {
        initWebClients()
        web_view.requestFocusFromTouch()
        web_view.settings.run {
            javaScriptEnabled = true
            // Page script reaches JsBridge under the name "android", for example
            // android.getOaid().
            web_view.addJavascriptInterface(JsBridge(), "android")
            pluginState = WebSettings.PluginState.ON
            mediaPlaybackRequiresUserGesture = false
        }

        web_view.settings.run {
            //设置文本缩放大小（作用于 页面上的所有文本）值是个整数，代表百分比，如：100代表不变大,50代表缩小一半
            textZoom = 100
            setSupportZoom(true)
            //设置是否应该使用其内置的变焦机构。这些通常被称为“缩放控件”。如果该值为false ，则WebView将不显示这些控件，即使setDisplayZoomControls(boolean)启用了它们。
            builtInZoomControls = true
            useWideViewPort = true
            //将图片调整到适合 webview 的大小
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            loadWithOverviewMode = true
            domStorageEnabled = true
            allowFileAccess = true
            javaScriptCanOpenWindowsAutomatically = true
            // The check is strictly greater than Lollipop, so mixed-content compatibility mode,
            // which lets HTTPS pages load some HTTP content, is set only from API 22 up.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
        }

        // 下载链接交给外部应用处理
        web_view.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // When no app can handle the download URL, the exception is only printed and the
            // download is dropped.
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        // Every companion start function sets "url"; only startWithGameModelAndType sets
        // "gameModel", so in every other launch gameModel stays null here.
        val loadUrl = intent.getStringExtra("url");
        gameModel = intent.getSerializableExtra("gameModel") as GameModel?
        LetoTrace.d("realUrl = $loadUrl")
        // An empty header map, so no extra request headers are sent.
        val map = HashMap<String, String>();
        web_view.loadUrl(loadUrl, map)
    }

    /**
     * The WebViewClient shows the loading view when a page starts and hides it when it finishes.
     * The isFinishing check keeps these callbacks off the views once the activity is closing.
     */
    private fun initWebClients() {
        web_view.apply {
            webViewClient = object : WebViewClient() {

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    if (!isFinishing) {
                        loading.visibility = View.GONE
                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    if (!isFinishing) {
                        loading.visibility = View.VISIBLE
                    }
                }

                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    super.onReceivedError(view, request, error)
                }


                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    if (view != null) {
                        val settings: WebSettings? = view.getSettings();
                        if (settings != null) {
                            settings.setJavaScriptEnabled(true);
                        }
                    }
                    // 父类实现会取消证书错误的请求
                    super.onReceivedSslError(view, handler, error)
                }

                // Any URL containing "vant.min.js" or "vue.min.js" anywhere in it is answered from
                // the bundled asset of that name instead of the network. The match is a substring
                // test, and "vant" is tested first. If opening the asset throws, the exception is
                // printed and the request falls through to the default network load.
                override fun shouldInterceptRequest(webView: WebView?, url: String): WebResourceResponse? {
                    if (url.contains("vant.min.js")) {
                        try {
                            return WebResourceResponse("application/x-javascript", "utf-8", assets.open("vant.min.js"))
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    } else if (url.contains("vue.min.js")) {
                        try {
                            return WebResourceResponse("application/x-javascript", "utf-8", assets.open("vue.min.js"))
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }

                    }
                    return super.shouldInterceptRequest(webView, url)
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // Only the opened page's own site stays in this view with its bridge; other
                    // links go to an outside app.
                    if (URLUtil.isNetworkUrl(url) && Uri.parse(url).host == Uri.parse(intent.getStringExtra("url")).host) {
                        val map = HashMap<String, String>();
                        view?.loadUrl(url, map)
                    } else {
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Returning true in both branches means the WebView never follows a link on
                    // its own; same-host links are reloaded explicitly by the loadUrl call above.
                    return true
                }
            }
            webChromeClient = object : WebChromeClient() {
                // Returning true tells the WebView the stored callback will be answered, which
                // onActivityResult does after the image picker closes.
                override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
                    this@YwSDK_WebActivity.filePathCallback = filePathCallback
                    startImageChooser()
                    return true
                }
            }
        }
    }

    private fun startImageChooser() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/*"
        }
        startActivityForResult(
                Intent.createChooser(intent, "Image Chooser"), 2)
    }

    /**
     * Package-added and package-removed broadcasts carry package: URIs, so the "package" data
     * scheme is needed for this filter to match them.
     */
    private fun registerPackageReceiver() {
        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addDataScheme("package")
        }
        registerReceiver(installReceiver, intentFilter)

    }

    /**
     * When all three permissions are already granted, the flags are set at once. Otherwise the
     * system asks for all three together under request code 1.
     */
    private fun requestPermissions() {
        if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            readStoragePermitted = true
            writeStoragePermitted = true
            phoneStatePermitted = true
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            ), 1)
        }
    }

    /**
     * Stops new tasks, waits up to 3000 ms for running ones, then forces a stop. An interrupt or
     * any other exception during the wait also forces shutdownNow.
     */
    private fun shutdownExecutor() {
        try {
            executorService.shutdown()
            if (!executorService.awaitTermination(3000, TimeUnit.MILLISECONDS)) {
                executorService.shutdownNow()
            }
        } catch (e: Exception) {
            executorService.shutdownNow()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val path: String? = if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            val result = data?.data
            if (result != null) {
                ContentUriResolver.getFilePath(this, result)
            } else {
                null
            }
        } else {
            null
        }
        path?.let {
            filePathCallback?.onReceiveValue(arrayOf(Uri.fromFile(File(path))))
        }
                ?: filePathCallback?.onReceiveValue(null)
    }

    /**
     * From API 23 the layout extends under the status bar, with dark status icons. setContentView
     * must come before initWebView because web_view and loading refer to views in the inflated
     * layout. EventBus is registered before the first page load, so events that arrive while it
     * loads reach the handlers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        setContentView(R.layout.leto_cpl_activity_web)
        EventBus.getDefault().register(this)
        initWebView()
        registerPackageReceiver()
        requestPermissions()
        // The float view gets a 49dp offset, converted to pixels for this screen's density.
        downloadFloat = LetoComponent.getDownloadFloatView(this, 0, 0, 0, DensityUtil.dip2px(this, 49F))
    }

    /**
     * Each registration from onCreate is released here, and web_view is destroyed last, after
     * EventBus and the package receiver are detached.
     */
    override fun onDestroy() {
        super.onDestroy()
        shutdownExecutor()
        EventBus.getDefault().unregister(this)
        unregisterReceiver(installReceiver)
        downloadFloat?.destroy()
        web_view.destroy()
    }

    companion object {
        /**
         * Must be assigned before clearApkCache reads it; reading a lateinit property before
         * assignment throws UninitializedPropertyAccessException.
         */
        lateinit var downloadPath: String
        var baseUrl = "https://cpl.example?"
            private set
        var testBaseUrl = "http://cpl-test.example?"
        /**
         * Evaluated once, when the companion is first initialised, so later changes to
         * SdkApi.isTestServer or testBaseUrl do not reach it. getBaseLoadUrl re-reads both on each
         * call.
         */
        val defaultLoadUrl = if (SdkApi.isTestServer) testBaseUrl else baseUrl

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, YwSDK_WebActivity::class.java)
            intent.putExtra("url", defaultLoadUrl + SdkConfig.buildParams())
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Appends only SdkConfig.buildParams() to the caller's URL; no device id, user id or route
         * fragment is added.
         */
        fun startWithUrl(context: Context, url: String) {
            val intent = Intent(context, YwSDK_WebActivity::class.java)
            intent.putExtra("url", url + SdkConfig.buildParams())
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startGameList(context: Context) {
            startWithType(context, 5)
        }

        @JvmStatic
        fun startWithType(context: Context, detailType: Int) {

            var url = "&needLogin=1#/detailSimple/"
            when (detailType) {
                3 -> {
                    url = "&needLogin=1#/cpaDetail/"
                }
                4 -> {
                    url = "&needLogin=1#/detailMgc/"
                }
                5 -> {
                    url = "&needLogin=1#/gameList/"
                }
            }

            val intent = Intent(context, YwSDK_WebActivity::class.java)
            val loadUrl = defaultLoadUrl + SdkConfig.buildParams() + "&androidId=" + DeviceUtil.getAndroidId(context) + "&mgcUserId=" + LoginManager.getUserId(context) + url
            intent.putExtra("url", loadUrl)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startWithGameModelAndType(context: Context, gameModel: GameModel, detailType: Int) {

            var url = "&needLogin=1#/detailSimple/"
            when (detailType) {
                3 -> {
                    url = "&needLogin=1#/cpaDetail/"
                }
                4 -> {
                    url = "&needLogin=1#/detailMgc/"
                }
                5 -> {
                    url = "&needLogin=1#/gameList/"
                }
            }

            val intent = Intent(context, YwSDK_WebActivity::class.java)
            val loadUrl = defaultLoadUrl + SdkConfig.buildParams() + "&androidId=" + DeviceUtil.getAndroidId(context) + "&mgcUserId=" + LoginManager.getUserId(context) + url + gameModel.yw_task_id.trim()
            intent.putExtra("url", loadUrl)
            intent.putExtra("stageId", gameModel.yw_task_id.trim())
            intent.putExtra("gameModel", gameModel)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startWithStageIdAndType(context: Context, stageId: String, detailType: Int) {
            var url = "&needLogin=1#/detailSimple/"
            when (detailType) {
                3 -> {
                    url = "&needLogin=1#/cpaDetail/"
                }
                4 -> {
                    url = "&needLogin=1#/detailMgc/"
                }
                5 -> {
                    url = "&needLogin=1#/gameList/"
                }
            }
            val intent = Intent(context, YwSDK_WebActivity::class.java)
            val loadUrl = defaultLoadUrl + SdkConfig.buildParams() + "&androidId=" + DeviceUtil.getAndroidId(context) + "&mgcUserId=" + LoginManager.getUserId(context) + url + stageId
            intent.putExtra("url", loadUrl)
            intent.putExtra("stageId", stageId)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun getBaseLoadUrl(): String {
            val loadUrl = if (SdkApi.isTestServer) testBaseUrl else baseUrl
            return loadUrl
        }


        @JvmStatic
        fun startWithStageId(context: Context, stageId: String) {
            startWithStageIdAndType(context, stageId, 4) // 游戏详情
        }

        @JvmStatic
        fun startWithGameModel(context: Context, gameMode: GameModel) {
            startWithGameModelAndType(context, gameMode, 4) // 游戏详情
        }
    }

    // 安装应用返回
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(entity: YwSDK_EventBusEntity) {
        // POSTING mode runs this on whatever thread posted the event; callJavascript posts to
        // web_view, so the script still runs on the UI thread. Each known msg maps to a
        // download_result state, and unknown messages are ignored.
        when (entity.msg) {
            //下载结束
            "download_finish" -> {
                println("download finish ")
                callJavascript("download_result", "success", "")
            }
            //安装成功
            "package_added" -> {
                callJavascript("download_result", "installed", "")
            }
            //更新进度
            "upload_progress" -> {
                // The number is only stored for getDownloadProgress; the page itself is told
                // "start", not the value.
                downloadProgress = entity.data.getInt("progress")
                println("download update progress = $downloadProgress ")
                callJavascript("download_result", "start", "")
            }
            //应用被卸载
            "package_remove" -> {
                callJavascript("download_result", "uninstalled", "")
            }
            "h5_download_h5" -> {
                // Acts only if the page earlier called startDownloadTask, so downloadData is set,
                // and the event carries a non-empty URL. It replays that request with the new URL
                // and saves the URL for the package, so the next startDownloadTask for that
                // package downloads directly.
                val urlH5 = entity.data.getString("url")
                if (downloadData != null && !TextUtils.isEmpty(urlH5)) {
                    val downloadInfo = Gson().fromJson<YwSDK_DownloadInfo>(downloadData, YwSDK_DownloadInfo::class.java)
                    downloadInfo.downloadUrl = urlH5!!
                    DownloadRecordUtils.saveDownloadUrl(downloadInfo.packageName, urlH5)
                    startDownload(downloadInfo)
                }
            }
        }
    }

    /**
     * When SdkConfig.directClose is set, Back closes the screen at once. Otherwise it steps back
     * through web history and falls to the default handling only when there is no page to go back
     * to. Other keys always get the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (SdkConfig.directClose) {
                    finish()
                    return true
                } else {
                    if (web_view.canGoBack()) {
                        web_view.goBack() // 返回前一个页面
                        return true
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume are forwarded to ThirdDotManager and the float view in the same order
        // each time.
        ThirdDotManager.sendUMengOnPause(this)
        downloadFloat?.onPause()
    }

    override fun onResume() {
        super.onResume()
        ThirdDotManager.sendUMengOnResume(this)
        downloadFloat?.onResume()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSandBoxAppEvent(event: LetoSandBoxAppEvent?) {
        LetoTrace.d("recv sandbox event data = " + Gson().toJson(event))
        if (gameModel == null) {
            return
        }
        if (event == null || event._gameModel == null) {
            return
        }
        if (!gameModel!!.packagename.equals(event._gameModel.packagename)) {
            return
        }
        when (event._action) {
            0 -> {
                //开始下载
                callJavascript("download_result", "start", event._message)
            }
            1 -> {
                //下载进度
                downloadProgress = event._progress
                callJavascript("download_result", "start", event._message)
            }
            2 -> {
                //下载结束
                callJavascript("download_result", "success", event._message)
            }
            4 -> {
                //安装启动
                callJavascript("download_result", "install", event._message)
            }
            5 -> {
                //安装结束
                callJavascript("download_result", "installed", event._message)
            }
            6 -> {
                //安装错误
                callJavascript("download_result", "install_fail", event._message)
            }
            7 -> {
                //游戏启动
                callJavascript("launch_sand_box", "launch_start", event._message)
            }
            8 -> {
                //游戏结束
                callJavascript("launch_sand_box", "launch_end", event._message)
            }
            9 -> {
                //游戏错误
                callJavascript("launch_sand_box", "launch_fail", event._message)
            }
            else -> {}
        }
    }


    private inner class JsBridge {
        /**
         * 获得权限
         *
         *
         * 该应用使用情况列表，需要用户允许申请协议
         */
        @JavascriptInterface
        fun openUsageStatsPermission(): Boolean {
            // Below API 22 nothing is opened, but true is still returned. False comes back only
            // when no settings screen handles the usage-access intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                try {
                    val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    return false
                }
            }
            return true
        }

        @JavascriptInterface
        fun checkUsageStatsPermission(): Boolean {
            return UsageStatsUtils.hasUsageStatsPermission(this@YwSDK_WebActivity)
        }

        @JavascriptInterface
        fun startSandBoxApp(data: String) {
            LogUtils.log("startSandBoxApp data = $data")
            val downloadInfo = Gson().fromJson<YwSDK_DownloadInfo>(data, YwSDK_DownloadInfo::class.java)
            startDownload(downloadInfo)
        }

        @JavascriptInterface
        fun launchAppByPackageName(packageName: String): Boolean {
            LetoTrace.d("launchAppByPackageName")
            return true
        }

        @JavascriptInterface
        fun installApp(data: String) {
            LetoTrace.d("installApp data = $data")
            val downloadInfo = Gson().fromJson<YwSDK_DownloadInfo>(data, YwSDK_DownloadInfo::class.java)
            startDownload(downloadInfo)
        }

        @JavascriptInterface
        fun uninstallApplication(packageName: String) {
            LetoTrace.d("uninstallApplication data = $packageName")
            LetoSandBox.uninstallApp(packageName)
        }

        @JavascriptInterface
        fun isInstall(packageName: String): Boolean {
            return LetoSandBox.installedApkGame(this@YwSDK_WebActivity, packageName)
        }


        @JavascriptInterface
        fun clearApkCache() {
            // Deletes only the entries directly inside downloadPath. A subdirectory that still has
            // files is left in place, because File.delete fails on a non-empty directory.
            if (TextUtils.isEmpty(downloadPath)) {
                return
            }
            val downDir = File(downloadPath)
            if (downDir.exists() && downDir.isDirectory) {
                val listFiles = downDir.listFiles()
                for (file in listFiles) {
                    file.delete()
                }
            }
        }

        @JavascriptInterface
        fun startDownloadTask(data: String, action: String) {
            LetoTrace.d("startDownloadTask action = $action , data = $data")
            downloadData = data
            val downloadInfo = Gson().fromJson<YwSDK_DownloadInfo>(data, YwSDK_DownloadInfo::class.java)
            if (downloadInfo.downloadMethod == 0) {
                startDownload(downloadInfo)
            } else {
                val downloadUrl = DownloadRecordUtils.getDownloadUrl(downloadInfo.packageName, "")
                if (TextUtils.isEmpty(downloadUrl)) {
                    //通过浏览器下载
                    H5DownloadHelpActivity.start(this@YwSDK_WebActivity, downloadInfo.downloadUrl)
                } else {
                    downloadInfo.downloadUrl = downloadUrl
                    startDownload(downloadInfo)
                }
            }
        }

        @JavascriptInterface
        fun openSystemBrowser(url: String) {
            val uri = Uri.parse(url)
            startActivity(Intent(Intent.ACTION_VIEW, uri).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }

        @JavascriptInterface
        fun getUUid(): String {
            return DeviceInfoHolder.deviceInfoUtils.uuid
        }


        @JavascriptInterface
        fun getOaid(): String {
            return SdkConfig.oaid
        }

        @JavascriptInterface
        fun checkOtherAppIsOpen(packageName: String, open: Boolean) {
        }

        @JavascriptInterface
        fun getForceUserTime(packageName: String): Long {
            return UsageStatsUtils.getForceUserTime(this@YwSDK_WebActivity, packageName)
        }

        @JavascriptInterface
        fun getDownloadProgress(): Int {
            return downloadProgress
        }

        @JavascriptInterface
        fun getImei(): String {
            val deviceInfoUtils = DeviceInfoHolder.deviceInfoUtils
            LetoTrace.d("getImei = " + deviceInfoUtils.getImei(this@YwSDK_WebActivity))
            return deviceInfoUtils.getImei(this@YwSDK_WebActivity)
        }

        @JavascriptInterface
        fun getAndroidId(): String {
            return DeviceInfoHolder.deviceInfoUtils.getAndroidId(this@YwSDK_WebActivity)
        }

        @JavascriptInterface
        fun getAppInfos(): String {
            return DeviceInfoHolder.deviceInfoUtils.getEquipmentInfo(this@YwSDK_WebActivity).toString()
        }

        @JavascriptInterface
        fun getImeiAll(): String {
            return DeviceInfoHolder.deviceInfoUtils.getImeiAll(this@YwSDK_WebActivity)
        }

        @JavascriptInterface
        fun getDevicesInfo(): String {
            return DeviceInfoHolder.deviceInfoUtils.getDevicesInfo(this@YwSDK_WebActivity)
        }

        @JavascriptInterface
        fun closeCurrentUI() {
            finish()
        }

        @JavascriptInterface
        fun getLoadUrl(): String {
            return defaultLoadUrl + SdkConfig.buildParams();
        }
    }

    /**
     * The call is built as javascript:name("arg","message") and run on the UI thread through
     * web_view.post. JSONObject.quote adds quotes and escapes the text, so quotes in a message
     * cannot break the call. For example, ("download_result", "success", "") gives
     * javascript:download_result("success",""). A null arg gives javascript:name() and drops the
     * message.
     */
    fun callJavascript(methodName: String, arg: String?, message: String) {
        web_view.post {
            val builder = StringBuilder()
            builder.append(javascriptPrefix).append(methodName).append("(")
            if (arg != null) {
                builder.append(JSONObject.quote(arg))
                if (!TextUtils.isEmpty(message)) {
                    builder.append(",").append(JSONObject.quote(message))
                } else {
                    builder.append(",\"\"")
                }
            }
            builder.append(")")
            LetoTrace.d("download evaluateJavascript string = $builder")
            web_view.evaluateJavascript(builder.toString(), null)
        }
    }


    fun startDownload(downloadInfo: YwSDK_DownloadInfo) {
        // An empty download URL returns at once, without telling the page. Any exception is only
        // printed.
        try {
            if (TextUtils.isEmpty(downloadInfo.downloadUrl)) {
                LetoTrace.i("downloadUrl:" + downloadInfo.downloadUrl + "downloadUrl为null")
                return
            }
            // With no model yet, one is built from the request, with classify set to 50. Otherwise
            // URL, package, name, icon and task id are overwritten, while id and classify are
            // kept. Because onSandBoxAppEvent filters by gameModel.packagename, this change
            // decides which app's events reach the page.
            if (gameModel == null) {
                gameModel = GameModel().apply {
                    this.name = downloadInfo.appName
                    this.packagename = downloadInfo.packageName
                    this.packageurl = downloadInfo.downloadUrl
                    this.id = downloadInfo.stageId
                    this.yw_task_id = downloadInfo.stageId.toString()
                    this.classify = 50
                    this.icon = downloadInfo.appIcon
                }
                LetoSandBox.startApkApp(this@YwSDK_WebActivity, gameModel)
            } else {
                gameModel!!.packageurl = downloadInfo.downloadUrl
                gameModel!!.packagename = downloadInfo.packageName
                gameModel!!.name = downloadInfo.appName
                gameModel!!.icon = downloadInfo.appIcon
                gameModel!!.yw_task_id = downloadInfo.stageId.toString()
                LetoSandBox.startApkApp(this@YwSDK_WebActivity, gameModel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
