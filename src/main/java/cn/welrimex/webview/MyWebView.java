/*
 * Shows a web page over the game activity, filling it below a top margin, and later removes it.
 * The static open and close methods are the entry points. They hand work to the activity's UI
 * thread, where openURL inflates the layout, sets up the WebView and adds it as a content view,
 * and removeWebView detaches and destroys it. The view, the WebView and the margin live in static
 * fields shared by these calls, so createView must run before open for its top offset to apply.
 * Page scripts can open the phone dialer through a bridge object, and matching requests are
 * answered from bundled assets.
 */
package cn.welrimex.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.hz.driPublic.R;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.cpp.AppActivity;

public class MyWebView{

    static WebView m_webView;
    String url = "";

    public static boolean isMyWebView = false;
    private ProgressBar progressBar;
    /**
     * Any requested URL that contains this text is answered from the app's assets, using whatever
     * follows its first occurrence as the asset path.
     */
    private static final String INJECTION_TOKEN = "webkit";
    static View view ;

    public static int view_left;
    public static int view_top;
    public static int view_width;
    public static int view_height;

    public static int map_left;
    public static int map_top;
    public static int map_width;
    public static int map_height;

    private static MyWebView s_myWebView = null;

    /**
     * Creates the single shared instance on first use; synchronized so that concurrent first calls
     * cannot create two instances.
     */
    public static synchronized MyWebView ins(){
        if (s_myWebView == null){
            s_myWebView = new MyWebView();
        }

        return s_myWebView;
    }

    /**
     * Top margin in pixels for the next page opened; it stays 128 until createView replaces it.
     */
    static int marginTop = 128;
    /**
     * Only the top offset is kept; the left value is printed and otherwise ignored.
     */
    public static void createView(int view_left, int view_top){
        MyWebView.marginTop = view_top;
        System.out.println("createView1...111....view_left:"+view_left+";view_top:"+view_top);
    }

    public static void open(String url){
        // The URL is stored on the singleton before posting, and the runnable reads it back only
        // when it runs, so a second open before then changes the URL the first runnable loads.
        MyWebView.ins().url = url;
        // WebView objects must be created and used on the UI thread, so the work is posted there.
        AppActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyWebView.ins().openURL(MyWebView.ins().url);
            }
        });
    }

    public static void close(){
        MyWebView.isMyWebView = false;
        AppActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyWebView.ins().removeWebView();
            }
        });
    }

    public void openURL(String urlString){
        // Each call inflates a new layout, and the static fields then refer only to this newest
        // one.
        view = LayoutInflater.from(AppActivity.mainActivity).inflate(R.layout.activity_web, null, false);
        m_webView = view.findViewById(R.id.lay_webview);
        progressBar = view.findViewById(R.id.progressbar);

        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Leaves marginTop pixels free at the top, 128 by default, and fills the rest of the
        // parent.
        frameParams.setMargins(0, marginTop, 0, 0);

        m_webView.getSettings().setJavaScriptEnabled(true);
        m_webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes JSInterface to page scripts as window.jsInterface; scripts can call only its
        // methods marked @JavascriptInterface.
        m_webView.addJavascriptInterface(new JSInterface(), "jsInterface");
        m_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        m_webView.getSettings().setSupportZoom(true); //支持缩放
        m_webView.getSettings().setBuiltInZoomControls(true);//显示缩放按钮
        m_webView.getSettings().setDomStorageEnabled(true);
        String appCachePath =  AppActivity.mainActivity.getApplicationContext().getCacheDir().getAbsolutePath();
        m_webView.getSettings().setAppCachePath(appCachePath);
        m_webView.getSettings().setAllowFileAccess(true);
        m_webView.getSettings().setAppCacheEnabled(true);
        m_webView.loadUrl(urlString);
        m_webView.requestFocus();


        m_webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("shouldInterceptRequest....111....url:" + url);
                // Returning the default result lets the WebView load the link itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Starts from the default response, which the asset stream replaces only when the
                // token is present and the asset opens.
                WebResourceResponse response = super.shouldInterceptRequest(view, url);
                // serve the part after the token from the app's assets
                if (null != url && url.contains(INJECTION_TOKEN)) {
                    // For example, a URL ending in /webkitlib/a.js gives the asset path lib/a.js;
                    // if that asset cannot be opened, the default response is kept.
                    String relativeUrl = url.substring(url.indexOf(INJECTION_TOKEN)
                            + INJECTION_TOKEN.length(), url.length());
                    try {
                        InputStream in = AppActivity.getContext().getAssets().open(relativeUrl);
                        response = new WebResourceResponse("application/javascript", "UTF8", in);
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }
                return response;
            }
        });
        m_webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress){
                progressBar.setProgress(newProgress);//更新进度条
            }
        });

        // Added on top of the activity's existing content rather than replacing it.
        AppActivity.mainActivity.addContentView(view, frameParams);
    }

    private class JSInterface
    {
        @JavascriptInterface
        public void callPhone(String phone)
        {
            System.out.println("callPhone......phone:"+phone);
            //调用系统拨号页面
            Intent intent=new Intent(Intent.ACTION_DIAL);
            Uri data=Uri.parse("tel:"+phone);
            intent.setData(data);
            AppActivity.mainActivity.startActivity(intent);
        }
    }

    public void removeWebView(){
        // A null view means nothing is open, so repeated close calls do nothing; the parent cast
        // assumes openURL attached the view.
        if (view != null){
            view.setVisibility(View.GONE);
            ((ViewGroup) view.getParent()).removeView(view);
            // The WebView is destroyed only after its view has been taken out of the hierarchy.
            m_webView.destroy();
        }
        view = null;
    }

    //获取状态栏高度
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform dimension by name; an id of zero means the device has none, and 0
        // is returned.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    //获取底部导航栏高度
    public static int getDaoHangHeight(Context context) {
        int result = 0;
        int rid = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        // Reports a height only when the platform says a navigation bar is shown and its dimension
        // exists; otherwise it returns 0.
        if (rid!=0 && context.getResources().getBoolean(rid)){
            int resourceId =context.getResources().getIdentifier("navigation_bar_height","dimen","android");
            return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : result;
        }else {
            return result;
        }
    }
}
