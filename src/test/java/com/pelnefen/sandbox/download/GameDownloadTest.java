/*
 * Robolectric tests that drive the game download screen end to end against a local test server.
 * The tests register the bytes the server returns for a game URL, start the screen through
 * LetoSandBox.startApkApp and wait for the screen to finish. They then check the installed
 * package, the unpacked files, the launcher's last call or the recorded sandbox events. Steps is
 * registered on the default EventBus in listen and unregistered in stopListening, and it collects
 * LetoSandBoxAppEvent action codes so a test can compare the order of steps. The server and
 * waitFor used throughout are inherited from ServerTestBase.
 */
package com.pelnefen.sandbox.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.widget.TextView;

import com.ledong.lib.leto.LetoLauncher;
import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.mgc.leto.game.base.LetoEvents;
import com.mgc.leto.game.base.listener.IJumpListener;
import com.mgc.leto.game.base.listener.JumpError;
import com.mgc.leto.game.base.utils.FileUtil;
import com.mgc.leto.game.base.utils.StorageUtil;
import com.mgc.leto.game.base.bean.GameModel;
import com.mgc.leto.game.base.event.LetoSandBoxAppEvent;
import com.norvefen.msjz.ServerTestBase;
import com.pelnefen.sandbox.download.dialog.GeneralDialog;
import com.pelnefen.sandbox.wrap.LetoSandBox;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameDownloadTest extends ServerTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit 4 creates a new instance for each test, so each test gets a fresh recorder whose list
     * starts empty.
     */
    private final Steps steps = new Steps();

    public static class Steps {
        /**
         * onEvent locks on this list, so events posted from more than one thread are added one at
         * a time.
         */
        public final List<Integer> actions = new ArrayList<>();

        @Subscribe
        public void onEvent(LetoSandBoxAppEvent event) {
            synchronized (actions) {
                // Repeats in a row collapse into one entry, so the actions 1, 1, 2 are recorded as
                // 1, 2; a repeat that is not in a row is still recorded.
                if (actions.isEmpty() || actions.get(actions.size() - 1) != event._action) actions.add(event._action);
            }
        }
    }

    @Before
    public void listen() {
        // Registering comes first so that no event from the service started below is missed.
        EventBus.getDefault().register(steps);
        // Android would start FileDownloader's service for it; under Robolectric the test does.
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class,
                new Intent(app, FileDownloadService.SharedMainProcessService.class)).create().startCommand(0, 1);
        // FileDownloader keeps its connection and save folder across tests; each test has its own.
        FileDownloadUtils.setDefaultSaveRootPath(app.getCacheDir().getPath());
    }

    @After
    public void stopListening() throws Exception {
        // FileDownloader's messages still under way are handled before the main looper is reset.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            // idle runs the tasks already queued on the main looper, and the sleep gives download
            // threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        EventBus.getDefault().unregister(steps);

    }

    private GameModel game(int id, int classify, String file) {
        GameModel game = new GameModel();
        game.setId(id);
        game.setName("测试游戏" + id);
        game.setClassify(classify);
        game.setPackagename("com.example.game" + id);
        game.setPackageurl(server.getUrl() + "/games/" + file);
        game.setIcon(server.getUrl() + "/get_img?name=avatar.png");
        return game;
    }

    @Test
    public void apkGameDownloadsInstallsAndLaunches() {
        // 300000 zero bytes; only the size and the flow matter, and the content is never checked.
        byte[] apk = new byte[300000];
        server.serve("/games/a.apk", exchange -> apk);
        GameModel game = game(501, 50, "a.apk");
        LetoSandBox.startApkApp(app, game);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup() takes the screen through create, start and resume, which starts the download.
        LetoGameDownloadActivity screen = Robolectric.buildActivity(LetoGameDownloadActivity.class, intent).setup().get();
        assertEquals("测试游戏501", ((TextView) screen.findViewById(R.id.leto_game_name)).getText().toString());
        waitFor(screen::isFinishing);
        // These are the action codes with repeats collapsed; codes 3 and 6 never appear on a
        // successful APK path.
        assertEquals(List.of(0, 1, 2, 4, 5, 7, 8), steps.actions);
        assertTrue(LetoSandBox.installedApkGame(app, "com.example.game501"));
    }

    /** Starts the download screen for a game as the sandbox does. */
    private LetoGameDownloadActivity open(GameModel game) {
        LetoSandBox.startApkApp(app, game);
        // startApkApp only starts an activity, so the screen is built from the intent it recorded.
        return Robolectric.buildActivity(LetoGameDownloadActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /**
     * Waits until FileDownloader lets go of the URL's last task: a task that has ended but whose
     * thread is still in its pool counts as running, and a new one for the same file is refused.
     */
    private void waitForDownloadToEnd(String url) {
        // The path comes from the URL alone, so games that share a package URL also share this
        // check.
        waitFor(() -> !FileDownloadServiceProxy.getImpl().isDownloading(url, FileDownloadUtils.getDefaultSaveFilePath(url)));
    }

    @Test
    public void missingPackageRetriesTwiceThenAsksAndRetrySucceedsOnceItIsThere() {
        // Single-element arrays let the server lambda count requests and let the test change the
        // response later.
        int[] requests = new int[1];
        byte[][] file = new byte[1][];
        server.serve("/games/late.apk", exchange -> {
            requests[0]++;
            // Until file[0] is set, the handler returns null, which this test treats as the
            // package being missing.
            return file[0];
        });
        LetoGameDownloadActivity first = open(game(502, 50, "late.apk"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GeneralDialog && ShadowDialog.getLatestDialog().isShowing());
        // Three requests are the first attempt plus the two retries the test name describes.
        assertEquals(3, requests[0]);
        GeneralDialog dialog = (GeneralDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(app.getString(R.string.leto_error_zip_damaged)));
        // The button labelled 取消 is Cancel; pressing it must close the screen at once.
        clickButton(dialog, "取消");
        assertTrue(first.isFinishing());

        // The error comes while the screen is paused; back on it, the dialog names it.
        waitForDownloadToEnd(server.getUrl() + "/games/late.apk");
        LetoSandBox.startApkApp(app, game(503, 50, "late.apk"));
        ActivityController<LetoGameDownloadActivity> controller = Robolectric.buildActivity(LetoGameDownloadActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().pause();
        LetoGameDownloadActivity second = controller.get();
        // The flag is set even though the screen is paused, but the dialog is not yet shown.
        waitFor(() -> second.errorDialogShowing);
        controller.resume();
        // The first dialog may still report that it is showing, so the wait is for a different
        // dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(app.getString(R.string.leto_error_zip_damaged)));
        // From now on the server returns 1000 bytes, so the next attempt finds a package.
        file[0] = new byte[1000];
        waitForDownloadToEnd(server.getUrl() + "/games/late.apk");
        // The button labelled 重试 is Retry; it starts a new download that now succeeds and installs
        // the game.
        clickButton((GeneralDialog) ShadowDialog.getLatestDialog(), "重试");
        waitFor(second::isFinishing);
        assertTrue(LetoSandBox.installedApkGame(app, "com.example.game503"));
    }

    private static void clickButton(GeneralDialog dialog, String text) {
        // findText returns null when no view has exactly this text, and the click then throws a
        // NullPointerException.
        findText(dialog.getWindow().getDecorView(), text).performClick();
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose whole text equals
     * the argument exactly.
     */
    private static android.view.View findText(android.view.View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Takes the arguments in name and content pairs, so zip("a", "x", "b", "y") gives two entries;
     * an odd count throws on the missing last content.
     */
    private static byte[] zip(String... namesAndContents) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The zip must be closed before toByteArray, because closing writes the zip's central
        // directory.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < namesAndContents.length; i += 2) {
                zip.putNextEntry(new ZipEntry(namesAndContents[i]));
                zip.write(namesAndContents[i + 1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        // Each byte becomes two lowercase hex digits, and %x treats a Byte as unsigned, so 10
        // gives "0a", -1 gives "ff", and the digest comes out as 32 characters.
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    @Test
    public void miniGameZipIsCheckedUnpackedAndLaunched() throws Exception {
        byte[] pack = zip("game.json", "{\"deviceOrientation\":\"portrait\"}", "js/main.js", "run();");
        server.serve("/games/mini.zip", exchange -> pack);
        GameModel game = game(701, 7, "mini.zip");
        game.setVersion("1.0.2");
        // The MD5 matches the served bytes, so the package passes the check.
        game.setZip_md5(md5(pack));
        LetoGameDownloadActivity screen = open(game);
        waitFor(screen::isFinishing);
        // Files are unpacked into a folder named by the game's id.
        File dir = StorageUtil.getMiniAppSourceDir(app, "701");
        assertTrue(new File(dir, "js/main.js").isFile());
        assertEquals("1.0.2", FileUtil.readContent(new File(dir, "version")));
        assertEquals("701", LetoLauncher.lastGame.getAppId());
        // For a mini game the launcher gets the path of the downloaded zip, not the unpacked
        // folder.
        assertEquals(FileDownloadUtils.getDefaultSaveFilePath(game.getPackageurl()), LetoLauncher.lastPath);

        // The same version is not fetched again; a newer one is.
        int[] requests = new int[1];
        server.serve("/games/mini.zip", exchange -> { requests[0]++; return pack; });
        waitFor(open(game)::isFinishing);
        // Version 1.0.2 is already unpacked, so opening the game again sends no request.
        assertEquals(0, requests[0]);
        // This version is newer by its parts (10 > 2), though it sorts before 1.0.2 as text; the
        // test expects it to be fetched and its version to be written.
        game.setVersion("1.0.10");
        waitFor(open(game)::isFinishing);
        assertTrue(requests[0] > 0);
        assertEquals("1.0.10", FileUtil.readContent(new File(dir, "version")));

        // A package whose MD5 is not the game's is refused as damaged.
        JumpError[] error = new JumpError[1];
        GameModel damaged = game(702, 7, "mini.zip");
        // These 32 hex digits differ from the pack's MD5, so the download must fail the check.
        damaged.setZip_md5("0123456789abcdef0123456789abcdef");
        // The listener is keyed by the app id "702", so it records only this game's error.
        LetoEvents.setJumpListener("702", new IJumpListener() {
            public void onError(JumpError e, String message) { error[0] = e; }
            public void onDownloaded(String path) { }
            public void onLaunched() { }
        });
        waitFor(open(damaged)::isFinishing);
        assertEquals(JumpError.BAD_ZIP, error[0]);
        // A refused package leaves nothing unpacked.
        assertTrue(!new File(StorageUtil.getMiniAppSourceDir(app, "702"), "game.json").exists());
    }

    @Test
    public void h5ZipIsUnpackedAndItsIndexLaunched() throws Exception {
        server.serve("/games/h5.zip", exchange -> {
            try {
                // zip throws a checked Exception, and the handler lambda can only throw unchecked
                // ones.
                return zip("index.html", "<html></html>");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        GameModel game = game(1201, 12, "h5.zip");
        waitFor(open(game)::isFinishing);
        File index = new File(StorageUtil.getMiniAppSourceDir(app, "1201"), "index.html");
        assertTrue(index.isFile());
        // For H5 games the launcher gets index.html as a URI string.
        assertEquals(FileUtil.toUriString(index.getPath()), LetoLauncher.lastPath);
    }

    @Test
    public void gameTypesTakeTheirBranch() {
        GameModel novel = game(1001, 10, "novel.html");
        waitFor(open(novel)::isFinishing);
        // No route is served for novel.html; this type launches at its URL without downloading.
        assertEquals(novel.getPackageurl(), LetoLauncher.lastPath);
        GameModel unsupported = game(1601, 16, "x.zip");
        LetoGameDownloadActivity screen = open(unsupported);
        // An unsupported type finishes the screen during setup.
        assertTrue(screen.isFinishing());
        // The launcher's last game is still the novel, so nothing was launched for type 16.
        assertEquals(novel, LetoLauncher.lastGame);
    }

    @Test
    public void backgroundDownloadClosesTheScreenAndFinishes() {
        byte[] apk = new byte[2000000];
        // The latch holds the response, so the download has started but not finished when the
        // button is pressed.
        CountDownLatch serverHolds = new CountDownLatch(1);
        server.serve("/games/big.apk", exchange -> {
            try {
                serverHolds.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return apk;
        });
        GameModel game = game(504, 50, "big.apk");
        LetoGameDownloadActivity screen = open(game);
        // The button only counts once a download task exists.
        waitFor(() -> screen.downloadTask != null);
        screen.findViewById(R.id.leto_background_download).performClick();
        assertTrue(screen.isFinishing());
        serverHolds.countDown();
        File file = new File(FileDownloadUtils.getDefaultSaveFilePath(game.getPackageurl()));
        // The download goes on after the screen closes, until the file reaches the full 2000000
        // bytes.
        waitFor(() -> file.length() == apk.length);
        // The screen let go of the download: no install follows.
        assertTrue(!steps.actions.contains(4));
    }
}
