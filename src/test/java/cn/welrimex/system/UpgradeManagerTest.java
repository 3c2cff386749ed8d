/*
 * Tests UpgradeManager's download, install and update paths against a small HTTP server on a free
 * local port, with GameSide recording the progress callbacks. Downloads finish off the test
 * thread, so await() and GameSide.next() poll while idling the main looper. An install counts as
 * done once an install view intent has been started. The update path goes through DownloadService,
 * which the test starts by hand from the intent UpgradeManager asked for; its notification is then
 * read back from the shadow notification manager.
 */
package cn.welrimex.system;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.GameSide;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest
{
    private HttpServer server;
    private String url;

    @Before
    public void setUp() throws Exception
    {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildActivity(AppActivity.class).setup();
        GameSide.clear();
        // Cleared because a set downloadIntent goes with no new service being started, as the
        // second call in startUpdateDownloadsInServiceWithNotification shows.
        UpgradeManager.ins().downloadIntent = null;
        // Port 0 lets the system pick a free port, which the url below reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Files exist under /d/ only; the server answers 404 elsewhere. A path with "chunked" is
        // sent without a length, one with "short" announces a byte more than it sends.
        server.createContext("/d/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = body(path);
            // sendResponseHeaders treats 0 as chunked with no length and a positive number as the
            // Content-Length. For short, announcing one byte more than is written makes the body
            // end early.
            exchange.sendResponseHeaders(200, path.contains("chunked") ? 0 : path.contains("short") ? body.length + 1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown()
    {
        server.stop(0);
    }

    private static byte[] body(String path)
    {
        // Each body is the path plus a newline repeated 400 times, so for /d/new.apk it is 11
        // bytes times 400, or 4400 bytes, and it differs by path.
        return (path + "\n").repeat(400).getBytes();
    }

    /**
     * Polls next up to 300 times, running main-looper work up to 100 ms ahead and sleeping 10 ms
     * between tries. Returns the first non-null value, or null if none came.
     */
    private static <T> T await(Supplier<T> next) throws InterruptedException
    {
        T value = next.get();
        for (int i = 0; value == null && i < 300; i++)
        {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            value = next.get();
        }
        return value;
    }

    private static void assertInstallScreen(File file) throws InterruptedException
    {
        // Waits for the started activity because the download finishes on another thread.
        Intent intent = await(shadowOf(AppActivity.mainActivity)::getNextStartedActivity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // The data is a plain file: URI of the target path.
        assertEquals("file://" + file, intent.getDataString());
    }

    private static Notification notification()
    {
        Context context = AppActivity.mainActivity;
        // Reads the notification posted under id 3521.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3521);
    }

    private void download(File file, String path) throws Exception
    {
        UpgradeManager.upgrade_download(file.getPath(), url + path);
        // Progress arrives as current/total. The loop skips reports until both numbers equal the
        // body length, for example 4400/4400 for /d/new.apk, and gives up on a null after 10
        // silent seconds.
        String done = body(path).length + "/" + body(path).length, progress;
        do progress = GameSide.next("downloadCallback", 10);
        while (progress != null && !progress.equals(done));
        assertEquals(done, progress);
        assertInstallScreen(file);
        assertArrayEquals(body(path), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void downloadMakesFoldersReportsProgressAndReplacesOldFile() throws Exception
    {
        File file = new File(AppActivity.mainActivity.getFilesDir(), "folder/new.apk");
        download(file, "/d/new.apk");
        // A second download to the same file with a different body checks that the old file is
        // replaced and that the folder made by the first call is reused.
        download(file, "/d/v2/new.apk");
        // A chunked reply carries no length, so no final progress is awaited; only the install
        // screen and the file contents are checked.
        UpgradeManager.upgrade_download(file.getPath(), url + "/d/chunked.apk");
        assertInstallScreen(file);
        assertArrayEquals(body("/d/chunked.apk"), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void installAppOpensInstallScreen() throws Exception
    {
        File file = new File("/sdcard/new.apk");
        UpgradeManager.upgrade_installApp(file.getPath());
        assertInstallScreen(file);
    }

    @Test
    public void startUpdateDownloadsInServiceWithNotification() throws Exception
    {
        UpgradeManager.upgrade_startUpdate(url + "/d/app.apk", "title", "content");
        Intent service = shadowOf(AppActivity.mainActivity).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        // Robolectric does not run started services by itself, so the service is built and handed
        // the recorded intent here.
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        // The update is saved in the storage path under the URL's last path segment.
        File file = new File(SystemManager.system_getStoragePath(), "app.apk");
        assertInstallScreen(file);
        assertArrayEquals(body("/d/app.apk"), Files.readAllBytes(file.toPath()));
        assertEquals("title", notification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals("content", notification().extras.getString(Notification.EXTRA_TEXT));
        // A progress of 100 in the notification extras shows the download reached its end.
        assertEquals(100, notification().extras.getInt(Notification.EXTRA_PROGRESS));
        assertNotNull(shadowOf(AppActivity.mainActivity).getNextStoppedService());
        // Even after the service has stopped, asking again starts no new service while
        // downloadIntent is still set.
        UpgradeManager.upgrade_startUpdate(url + "/d/app.apk", "title", "content");
        assertNull(shadowOf(AppActivity.mainActivity).getNextStartedService());
    }

    @Test
    public void failedUpdateSaysSoInNotification() throws Exception
    {
        UpgradeManager.upgrade_startUpdate(url + "/missing.apk", "title", "content");
        assertNotNull(await(shadowOf(AppActivity.mainActivity)::getNextStoppedService));
        // A 404 ends with the service stopping and the failure text in the notification.
        assertEquals("下载失败", notification().extras.getString(Notification.EXTRA_TEXT));
        UpgradeManager.ins().downloadIntent = null;
        // A reply shorter than its announced length also stops the service, and no install screen
        // is opened.
        UpgradeManager.upgrade_startUpdate(url + "/d/short.apk", "title", "content");
        assertNotNull(await(shadowOf(AppActivity.mainActivity)::getNextStoppedService));
        assertNull(shadowOf(AppActivity.mainActivity).getNextStartedActivity());
    }
}
