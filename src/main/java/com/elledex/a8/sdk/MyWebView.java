/*
 * Shows a full-screen web page inside an activity, with a close button and, unless hasTitle
 * answers false, a custom title bar. The page URL lives in a static field that SetUrl or OpenWeb
 * must fill before the activity is created, because onCreate loads it once. Links open inside the
 * same view. The back key, the button or any URL containing "close" finishes the activity.
 * Lifecycle callbacks pause, resume and release the WebView.
 */
package com.elledex.a8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.yswl.wmsg103.yy3733.R;

public class MyWebView extends Activity implements View.OnClickListener {
    private WebView webView;
    /**
     * Static, so a value set before startActivity reaches the new instance; a change made while a
     * page is open affects only the next instance.
     */
    private static  String _url="";
    private Button button;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, and its layout set after it.
        if (hasTitle()) requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.web_layout);
        if (hasTitle()) this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        button=findViewById(R.id.button);
        button.setOnClickListener(this);
        FrameLayout frameLayout= findViewById(R.id.web_container);
        webView=new WebView(getApplicationContext());
        FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);

        WebSettings settings=webView.getSettings();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.d("WebView","web loading ================");
                // A plain substring test, so both ".../close" and "?action=closeAd" end the
                // activity instead of loading.
                if(request.getUrl().toString().indexOf("close")!=-1){
                    destroy();
                    return true;
                }
                if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP) {
                    view.loadUrl(request.getUrl().toString());
                } else {
                    view.loadUrl(request.toString());
                }
                // Loading the URL here and returning true keeps navigation in this view rather
                // than handing it to another app.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d("WebView","web finish ================");
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.d("WebView","web err ================");
                handler.cancel(); // 拒绝无效证书
            }
        });
        frameLayout.addView(webView);
        Log.d("WebView","show web================");
        webView.loadUrl(_url);
    }

    /** 销毁webview */

    @Override
    protected void onDestroy() {
        // Stops the page, blanks it, clears history and detaches the view before destroying it.
        // Setting the field to null makes the null checks in onPause and onResume skip it
        // afterwards.
        if (webView != null) {
            webView.stopLoading();
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /** 暂停webview */

    @Override
    protected void onPause() {
        if (webView != null) {
            webView.onPause();
            // pauseTimers is process-wide, so it also halts the timers of any other WebView until
            // onResume calls resumeTimers.
            webView.pauseTimers();
        }
        super.onPause();
    }

    /** 继续webview */

    @Override
    protected void onResume() {
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
        super.onResume();
    }

    /**
     * Stores the URL, then starts a new activity of the runtime class, so a subclass opens itself;
     * the activity argument serves only as the intent's context.
     */
    public void OpenWeb(Activity activity, String str_url){
        _url=str_url;
        Intent intent=new Intent(activity, getClass());
        startActivity(intent);
    }

    /** MyWebView_NoTitle answers false, to show the page without the custom title bar. */
    protected boolean hasTitle(){
        return true;
    }

    public static  void SetUrl(String str_url){
        _url=str_url;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the page instead of going back in web history; other keys return false as
        // unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d("WebView","back================");
            destroy();
            return true;
        }
        return false;
    }

    /**
     * Only finishes the activity; onDestroy then frees the WebView.
     */
    public void destroy(){
        finish();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.button) {
            destroy();
        }
    }

}
