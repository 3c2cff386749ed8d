/*
 * Downloads a file on a new thread into the storage folder, or the app's files folder, and shows
 * progress in a notification. Every notification update is posted to the main looper. When the
 * whole body has arrived the file goes to UpgradeManager.upgrade_installApp, and the service is
 * stopped whether the download finished or failed. The service binds nothing, and downNewFile is
 * static and works from AppActivity.mainActivity rather than from the service instance.
 */
package cn.welrimex.system;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.hz.driPublic.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.cocos2dx.cpp.AppActivity;

/**
 * Background update: downloads the new version with its progress in a notification, then opens
 * the install screen. UpgradeManager starts the service and calls downNewFile right away, so the
 * download does not wait for the service's onCreate.
 */
public class DownloadService extends Service
{
    private static final String TAG = "blank.DownloadService";

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    public static void downNewFile(final String url, final int notificationId, String title, String content)
    {
        final Context context = AppActivity.mainActivity;
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.icon);
        builder.setContentTitle(title);
        builder.setContentText(content);
        final Handler handler = new Handler(Looper.getMainLooper());

        String dir = SystemManager.system_getStoragePath();
        if (dir.isEmpty()) dir = context.getFilesDir().getAbsolutePath();
        // The file is named after the URL's last path segment, so a URL whose path ends in
        // /new.apk is saved as new.apk, replacing any earlier file of that name.
        final File file = new File(dir, url.substring(url.lastIndexOf("/") + 1));

        new Thread(new Runnable()
        {
            // Updates the notification on the main thread; stops the service when done or failed.
            private void show(final int percent, final boolean failed)
            {
                // The builder is touched only on the main thread, and updates arrive in the order
                // the download thread posted them.
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (failed) builder.setContentText("下载失败");
                        builder.setProgress(100, percent, false);
                        manager.notify(notificationId, builder.build());
                        if (percent == 100) UpgradeManager.upgrade_installApp(file.getAbsolutePath());
                        if (failed || percent == 100) context.stopService(new Intent(context, DownloadService.class));
                    }
                });
            }

            @Override
            public void run()
            {
                try
                {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(30 * 1000);
                    try (InputStream is = conn.getInputStream(); FileOutputStream fos = new FileOutputStream(file))
                    {
                        long totalSize = conn.getContentLength();
                        byte[] buf = new byte[1024];
                        long currSize = 0;
                        int percent = -1;
                        int numread;
                        while ((numread = is.read(buf)) != -1)
                        {
                            fos.write(buf, 0, numread);
                            currSize += numread;
                            // The percentage is bytes read over Content-Length, in long arithmetic
                            // so large files cannot overflow. Example: 512,000 of 2,048,000 bytes
                            // gives 25. An unknown length (-1) keeps it at 0.
                            int now = totalSize > 0 ? (int) (currSize * 100 / totalSize) : 0;
                            // Only a change of whole percent is posted, so there are at most about
                            // 100 updates, and 100 is held back until the stream has been read to
                            // the end.
                            if (now != percent && now < 100)
                            {
                                percent = now;
                                show(percent, false);
                            }
                        }
                        // A body shorter than its announced length takes the failure path, so
                        // install is never called for it. With an unknown length this check never
                        // throws.
                        if (currSize < totalSize) throw new IOException("stream ended at " + currSize + " of " + totalSize);
                    }
                    finally
                    {
                        // Disconnect runs after both streams have closed, even when reading or
                        // writing threw.
                        conn.disconnect();
                    }
                    show(100, false);
                }
                catch (IOException e)
                {
                    Log.e(TAG, "download failed: " + url, e);
                    show(0, true);
                }
            }
        }).start();
    }
}
