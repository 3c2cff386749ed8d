/*
 * Downloads an update file on a background thread, reports progress to native code and then opens
 * the package installer; it can also hand an update to DownloadService instead. upgrade_download
 * stores the target paths and resets the counters on the singleton, download prepares the target,
 * then a thread runs downloadRunnable, which streams into a temporary file and renames it. The
 * thread posts DOWN_UPDATE and DOWN_OVER through createMessage; messageCallback turns these into
 * the native downloadCallback and the install step. The counters and paths are fields shared by
 * the thread and the callbacks, so starting a second download during one replaces the first one's
 * values.
 */
package cn.welrimex.system;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.cocos2dx.cpp.AppActivity;

public class UpgradeManager
{
   private static final String TAG = "blank.UpgradeManager";

   private static UpgradeManager s_sharedUpgradeManager = null;
   public static synchronized UpgradeManager ins()
   {
       if (s_sharedUpgradeManager == null) s_sharedUpgradeManager = new UpgradeManager();
       return s_sharedUpgradeManager;
   }

    /**
     * Implemented in the native library; receives bytes read so far and the expected total.
     */
    public native static void downloadCallback(int currentSize, int totalSize);

    private int currSize;
    private int totalSize;
    private String filePath;
    private String filePathTemp;
    private String urlPath;
    public static void upgrade_download(String file, String url)
    {
        // Reset first because the download loop adds to currSize rather than setting it.
        ins().currSize = 0;
        ins().totalSize = 0;
        ins().filePath = file;
        // For example update.apk is written as update.apk.tmp, so the final path only ever holds a
        // file whose full length was read.
        ins().filePathTemp = file + ".tmp";
        ins().urlPath = url;
        ins().download();
    }

    public static void upgrade_installApp(String file)
    {
        File exeFile = new File(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file URI with the package archive MIME type makes the system open its installer on
        // that file.
        intent.setDataAndType(Uri.parse("file://" + exeFile.toString()), "application/vnd.android.package-archive");
        AppActivity.mainActivity.startActivity(intent);
    }

    public static void upgrade_startUpdate(String url, String notificationtitle, String content){
        ins().startUpdate(url, notificationtitle, content);
    }

    public Intent downloadIntent = null;
    private void startUpdate(String url, String notificationtitle, String content){

        // downloadIntent is never cleared, so only the first call starts the service; later calls
        // do nothing.
        if(downloadIntent == null){

            downloadIntent = new Intent(AppActivity.mainActivity, DownloadService.class);
            AppActivity.mainActivity.startService(downloadIntent);
            DownloadService.downNewFile(url, 3521,notificationtitle,content);
        }
    }

    public void messageCallback(int msgType, int param1, Object data)
    {
        if (msgType == DOWN_UPDATE)
        {
            // Runs on the GL thread where native code runs; currSize is read when the runnable
            // executes, so it may be newer than when the update was posted.
            AppActivity.mainActivity.runOnGLThread(new Runnable()
            {
                @Override
                public void run()
                {
                    downloadCallback(currSize, totalSize);
                }
            });
        }
        else if (msgType == DOWN_OVER)
        {
            upgrade_installApp(filePath);
        }
    }

    private void download()
    {
        // 本地文件
        File file = new File(filePath);
        // 删除原文件
        if (file.exists())
        {
            // An existing target is deleted; only when it is absent is its parent folder created,
            // for example a/b/update.apk gives a/b.
            file.delete();
        }
        else
        {
            String path = filePath;
            int pos = path.lastIndexOf("/");
            if (pos >= 0) path = path.substring(0, pos);
            File temp = new File(path);
            if (!temp.exists())
            {
                temp.mkdirs();
            }
        }
        Thread downLoadThread = new Thread(downloadRunnable);
        downLoadThread.start(); // 线程启动
    }

    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;

    private Runnable downloadRunnable = new Runnable()
    {
        @Override
        public void run()
        {

            try
            {

                URL url = new URL(urlPath);

                HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                conn.setConnectTimeout(30 * 1000); // 超时：30秒
                conn.connect();
                // Is -1 when the server sends no length, which the loop condition treats as
                // reading until the end of the stream.
                totalSize = conn.getContentLength();

                File fileTemp = new File(filePathTemp);
                // The stream, the file and the connection are closed on errors too.
                try (InputStream is = conn.getInputStream();
                     FileOutputStream fos = new FileOutputStream(fileTemp))
                {
                    byte[] buf = new byte[1024];
                    do
                    {
                        int numread = is.read(buf);
                        if (numread < 0) break; // end of the stream
                        currSize += numread;
                        fos.write(buf,0, numread);
                        // One progress message is posted per chunk of up to 1024 bytes.
                        AppActivity.mainActivity.createMessage(2, DOWN_UPDATE, 0, null);///用于通知ui界面更新
                    } while (totalSize < 0 || currSize < totalSize); // 循环读取; without a length (-1), to the end of the stream

                    // A stream that ends before its length is a failed download, and the file is not installed.
                    if (currSize < totalSize) throw new IOException("stream ended at " + currSize + " of " + totalSize);
                    fileTemp.renameTo(new File(filePath));

                    AppActivity.mainActivity.createMessage(2, DOWN_OVER, 0, null);
                }
                finally
                {
                    conn.disconnect();
                }
            }
            catch (MalformedURLException e)
            {
                // Errors are only printed: no DOWN_OVER is posted, nothing is installed and the
                // temporary file may remain.
                e.printStackTrace();

            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    };
}
