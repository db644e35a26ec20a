/*
 * Exercises the offer-wall web page and its JavaScript bridge. It covers URL building and signing
 * in SdkConfig and YwSDK_WebActivity, link routing in the page's WebViewClient, app-info reports
 * sent to the test server, and the download, install and launch flow the bridge reports to the
 * page as javascript calls. The @Before step fixes the Android ID, the direct-close flag and the
 * media user, so every signed string can be rebuilt exactly. Bridge methods are reached
 * reflectively through call, and scripts steps the main looper so each script sent to the page can
 * be seen. SdkConfig.Companion holds its settings statically, so a refresh changes what all later
 * signing computes.
 */
package com.pelnefen.sandbox.cpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.mgc.leto.game.base.bean.GameModel;
import com.mgc.leto.game.base.utils.DeviceUtil;
import com.norvefen.msjz.ServerTestBase;
import com.pelnefen.sandbox.core.LetoSandBoxCPL;
import com.pelnefen.sandbox.core.R;
import com.pelnefen.sandbox.core.SdkConfig;
import com.pelnefen.sandbox.cpl.utils.DeviceInfoHolder;
import com.pelnefen.sandbox.cpl.utils.MD5Utils;
import com.pelnefen.sandbox.cpl.view.H5DownloadHelpActivity;
import com.pelnefen.sandbox.cpl.view.web.YwSDK_WebActivity;
import com.pelnefen.sandbox.download.LetoGameDownloadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class OfferWallTest extends ServerTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void device() {
        // This ANDROID_ID becomes the device identity, as the first check of the page test
        // asserts.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5");
        // Starts with direct close off, so the back key first walks the page history; the last
        // test turns it on.
        SdkConfig.Companion.setDirectClose(false);
        LetoSandBoxCPL.setMediaUserId("1");
    }

    /**
     * Rebuilds the query on its own: the sign is the MD5 of the app secret, app id, device
     * identity, media user "1", oaid and platform "1", joined in that order. The parameters also
     * follow the SDK's order, so a change of order on either side breaks the equality.
     */
    private String expectedParams() {
        String identity = DeviceInfoHolder.getDeviceIdentity(app);
        String sign = MD5Utils.md5(app.getString(R.string.cpl_app_secret) + app.getString(R.string.cpl_app_id) + identity + "1" + SdkConfig.Companion.getOaid() + "1");
        return "platform=1&deviceIdentity=" + identity + "&appId=" + app.getString(R.string.cpl_app_id) + "&mediaUserId=1&sign=" + sign + "&oaid=" + SdkConfig.Companion.getOaid();
    }

    private String startedUrl() {
        // Reads the URL extra of the next activity started on the application, consuming that
        // intent.
        return shadowOf(app).getNextStartedActivity().getStringExtra("url");
    }

    @Test
    public void pageOpensWithSignedParametersAndItsRoute() {
        assertEquals("a1b2c3d4e5", DeviceInfoHolder.getDeviceIdentity(app));
        YwSDK_WebActivity.start(app);
        String url = startedUrl();
        assertEquals("https://cpl.example?" + expectedParams(), url);

        String user = "&androidId=a1b2c3d4e5&mgcUserId=" + DeviceUtil.getAndroidId(app) + "&needLogin=1";
        // Type 5 appends the user parameters and the gameList route, while types 3 and 1 end in
        // their own routes.
        YwSDK_WebActivity.startWithType(app, 5);
        assertEquals("https://cpl.example?" + expectedParams() + user + "#/gameList/", startedUrl());
        YwSDK_WebActivity.startWithType(app, 3);
        assertTrue(startedUrl().endsWith("#/cpaDetail/"));
        YwSDK_WebActivity.startWithType(app, 1);
        assertTrue(startedUrl().endsWith("#/detailSimple/"));
        GameModel game = new GameModel();
        // The task id is padded with spaces, and the route ends in the trimmed 88.
        game.setYw_task_id(" 88 ");
        YwSDK_WebActivity.startWithGameModel(app, game);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals("https://cpl.example?" + expectedParams() + user + "#/detailMgc/88", detail.getStringExtra("url"));

        YwSDK_WebActivity page = Robolectric.buildActivity(YwSDK_WebActivity.class, new Intent().putExtra("url", url)).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.getSettings().getMixedContentMode());
        // A link to another site leaves the bridge's view for an outside app; the page's own stay.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A link to another host returns true and is opened by an outside VIEW intent, so the web
        // view keeps its last URL; a link to the page's own host loads inside the view.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://other.example/news"));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("https://other.example/news", shadowOf(page).getNextStartedActivity().getDataString());
        client.shouldOverrideUrlLoading(web, "https://cpl.example/task");
        assertEquals("https://cpl.example/task", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void sdkConfigSignsWhatItIsGivenAndReportsAppInfo() {
        String before = SdkConfig.Companion.buildParams();
        SdkConfig.refreshMediaUserId("77");
        String after = SdkConfig.Companion.buildParams();
        assertTrue(after.contains("&mediaUserId=77&"));
        // Changing the media user must change the sign, and the comparison runs from "sign="
        // onward.
        assertFalse(before.substring(before.indexOf("sign=")).equals(after.substring(after.indexOf("sign="))));
        SdkConfig.refreshAppSecret("other-secret", "20002");
        assertTrue(SdkConfig.Companion.buildParams().contains("&appId=20002&"));
        // The expected sign uses the refreshed values in the signing order: secret, app id 20002,
        // identity, user 77, oaid and platform 1. The regex takes the hex digits between "&sign="
        // and the next "&".
        assertEquals(MD5Utils.md5("other-secret20002a1b2c3d4e577" + SdkConfig.Companion.getOaid() + "1"),
                SdkConfig.Companion.buildParams().replaceAll(".*&sign=([0-9a-f]+)&.*", "$1"));
        // Each empty value must throw IllegalArgumentException. If a call returns, the
        // AssertionError thrown after it is not caught by the IllegalArgumentException handler, so
        // the test fails.
        for (Runnable refused : new Runnable[]{() -> SdkConfig.refreshMediaUserId(""), () -> SdkConfig.refreshOaid(""),
                () -> SdkConfig.refreshAppSecret("", "1")}) {
            try {
                refused.run();
                throw new AssertionError("accepted");
            } catch (IllegalArgumentException e) {
                assertTrue(e.getMessage().contains("不能为空"));
            }
        }
        // init sets every value at once, including the oaid, and leads to an app-info report that
        // the server records.
        SdkConfig.init(app, "s", "30003", "m9", "oaid-9");
        assertEquals("oaid-9", SdkConfig.Companion.getOaid());
        waitFor(() -> !server.appInfoReports.isEmpty());
        assertTrue(server.appInfoReports.get(0).contains("\"deviceIdentity\":\"a1b2c3d4e5\""));
        // A later report carries the refreshed user.
        SdkConfig.Companion.setRefreshCount(0);
        SdkConfig.refreshMediaUserId("m10");
        waitFor(() -> server.appInfoReports.stream().anyMatch(report -> report.contains("\"mediaUserId\":\"m10\"")));
    }

    /** Runs the main looper task by task, keeping each script the page evaluates, until done. */
    private static List<String> scripts(WebView webView, BooleanSupplier done) throws InterruptedException {
        // The shadow keeps only the last evaluated script, so sampling after every single task is
        // the only way to catch the scripts in between. Consecutive repeats are dropped, because
        // the same last script stays in place across tasks. When nothing is scheduled, a 5 ms
        // sleep lets background threads post work, and after 15 s the error lists the scripts seen
        // so far.
        List<String> seen = new ArrayList<>();
        ShadowWebView shadow = shadowOf(webView);
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out, page got " + seen);
            if (shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            String last = shadow.getLastEvaluatedJavascript();
            if (last != null && (seen.isEmpty() || !seen.get(seen.size() - 1).equals(last))) seen.add(last);
        }
        return seen;
    }

    private static Object call(Object bridge, String name, Object... args) throws Exception {
        // Takes the first declared method with a matching name and number of arguments, without
        // checking parameter types, so of overloads with equal counts the one picked depends on
        // reflection order. It returns null for void methods and throws NoSuchMethodException when
        // nothing matches.
        for (Method method : bridge.getClass().getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                return method.invoke(bridge, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    @Test
    public void jsBridgeDownloadsInstallsLaunchesAndAnswersThePage() throws Exception {
        // Creates and starts the download service in this process, so download tasks have a
        // service to run in.
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class,
                new Intent(app, FileDownloadService.SharedMainProcessService.class)).create().startCommand(0, 1);
        // The latch holds back the 50000-byte response until the download screen exists, so the
        // "start" script is sent before "success".
        CountDownLatch serverHolds = new CountDownLatch(1);
        server.serve("/apps/demo.apk", exchange -> {
            try {
                serverHolds.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return new byte[50000];
        });
        ActivityController<YwSDK_WebActivity> controller = Robolectric.buildActivity(YwSDK_WebActivity.class,
                new Intent().putExtra("url", "https://cpl.example?" + SdkConfig.Companion.buildParams())).setup();
        YwSDK_WebActivity page = controller.get();
        WebView webView = page.findViewById(R.id.web_view);
        Object bridge = shadowOf(webView).getJavascriptInterface("android");

        // Download method 0 downloads straight from the given URL, and installApp opens the
        // download screen for it.
        String json = "{\"downloadUrl\":\"" + server.getUrl() + "/apps/demo.apk\",\"packageName\":\"com.demo.app\",\"appName\":\"示例应用\",\"appIcon\":\"\",\"stageId\":42,\"downloadMethod\":0}";
        call(bridge, "installApp", json);
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(LetoGameDownloadActivity.class.getName(), download.getComponent().getClassName());
        LetoGameDownloadActivity screen = Robolectric.buildActivity(LetoGameDownloadActivity.class, download).setup().get();
        serverHolds.countDown();
        // Collects scripts until the download screen finishes, then until the looper has no tasks,
        // to catch install and launch. The joined list is deduplicated again because the second
        // batch can begin with the script the first ended on.
        List<String> got = scripts(webView, screen::isFinishing);
        got.addAll(scripts(webView, () -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero()));
        List<String> steps = new ArrayList<>();
        for (String script : got) if (steps.isEmpty() || !steps.get(steps.size() - 1).equals(script)) steps.add(script);
        assertEquals(List.of("javascript:download_result(\"start\",\"\")", "javascript:download_result(\"success\",\"\")",
                "javascript:download_result(\"install\",\"\")", "javascript:download_result(\"installed\",\"\")",
                "javascript:launch_sand_box(\"launch_start\",\"\")", "javascript:launch_sand_box(\"launch_end\",\"\")"), steps);
        // After the flow the package counts as installed, progress is above 0, and the identity
        // values match the ones SdkConfig and DeviceInfoHolder give.
        assertEquals(true, call(bridge, "isInstall", "com.demo.app"));
        assertTrue((Integer) call(bridge, "getDownloadProgress") > 0);
        assertEquals("a1b2c3d4e5", call(bridge, "getAndroidId"));
        assertEquals(SdkConfig.Companion.getOaid(), call(bridge, "getOaid"));
        assertEquals(DeviceInfoHolder.deviceInfoUtils.getUuid(), call(bridge, "getUUid"));
        assertEquals("https://cpl.example?" + SdkConfig.Companion.buildParams(), call(bridge, "getLoadUrl"));

        // clearApkCache empties the download folder.
        File cached = new File(YwSDK_WebActivity.Companion.getDownloadPath(), "old.apk");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        call(bridge, "clearApkCache");
        assertFalse(cached.exists());

        // A package-added broadcast reaches the page.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.demo.app")));
        // Idling the main looper delivers the broadcast to the page's receiver, which sends the
        // "installed" script.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:download_result(\"installed\",\"\")", shadowOf(webView).getLastEvaluatedJavascript());

        // Download method 1: a web page gives the real link, which is recorded and downloaded.
        String viaPage = "{\"downloadUrl\":\"https://store.example/page\",\"packageName\":\"com.demo.other\",\"appName\":\"其他\",\"appIcon\":\"\",\"stageId\":43,\"downloadMethod\":1}";
        // Download method 1 opens a helper page that finds the real file link. The helper's
        // WebView is the first child of its content frame, and its download listener receives the
        // apk link.
        call(bridge, "startDownloadTask", viaPage, "download");
        Intent help = shadowOf(app).getNextStartedActivity();
        assertEquals(H5DownloadHelpActivity.class.getName(), help.getComponent().getClassName());
        H5DownloadHelpActivity helper = Robolectric.buildActivity(H5DownloadHelpActivity.class, help).setup().get();
        WebView helperView = (WebView) ((android.view.ViewGroup) helper.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://store.example/page", shadowOf(helperView).getLastLoadedUrl());
        shadowOf(helperView).getDownloadListener().onDownloadStart(server.getUrl() + "/apps/real.apk", "", "", "application/vnd.android.package-archive", 1);
        // The helper finishes and starts the download with a model that carries the real link.
        assertTrue(helper.isFinishing());
        GameModel real = (GameModel) shadowOf(app).getNextStartedActivity().getSerializableExtra("game_bean");
        assertEquals(server.getUrl() + "/apps/real.apk", real.getPackageurl());
        // Repeating the call for the same page link starts a download whose model already carries
        // the recorded link.
        call(bridge, "startDownloadTask", viaPage, "download");
        GameModel recorded = (GameModel) shadowOf(app).getNextStartedActivity().getSerializableExtra("game_bean");
        assertEquals(server.getUrl() + "/apps/real.apk", recorded.getPackageurl());

        // Back goes back in the page's history; with directClose it closes the page.
        shadowOf(webView).setCanGoBack(true);
        // With history available, back calls goBack once and keeps the page open; once direct
        // close is on, back finishes the page.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(page.isFinishing());
        SdkConfig.Companion.updateDirectClose(true);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }
}
