/*
 * Wraps a WebView and a loading ProgressBar, inflated from a layout, in one RelativeLayout.
 * Construction inflates the views, configures the WebSettings and then installs the clients; the
 * order matters because the later steps dereference webView and progressBar. Page start shows the
 * bar and progress updates move it. A finished page or a load error hides the bar and notifies the
 * optional WebViewListener. The remaining methods forward to the WebView for loading, back
 * navigation, pause and resume, and destruction.
 */
package com.elvorio.find.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.elvorio.find.R;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewWrapper extends RelativeLayout {
    public String url;
    public WebView webView;
    public ProgressBar progressBar;
    public WebViewListener listener;

    public interface WebViewListener {
        void onPageLoaded();

        void onLoadError();
    }

    public WebViewWrapper(Context context) {
        this(context, null);
    }

    public WebViewWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        initWebSettings();
        initWebClients();
    }

    public void setOnItemClickListeners(WebItemListener listener) {
    }

    public interface WebItemListener {
    }

    /**
     * Returns true only when it moved back in history; on false the caller must handle back
     * itself.
     */
    public boolean goBackIfPossible() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * 初始化客户端
     */
    public final void initWebClients() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                progressBar.setVisibility(GONE);
                if (listener != null) {
                    listener.onPageLoaded();
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                progressBar.setVisibility(VISIBLE);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest,
                    WebResourceError error) {
                super.onReceivedError(webView, webResourceRequest, error);
                progressBar.setVisibility(GONE);
                if (listener != null) {
                    listener.onLoadError();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returns the default result, false, so links load inside this WebView.
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    // A bar hidden by an earlier finish is shown again when a new load reports
                    // progress below 100.
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    // The page percentage is doubled before it is set, so 40 becomes 80 on the
                    // bar's own scale.
                    progressBar.setProgress(newProgress * 2);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * 初始化视图
     */
    public final void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.hp_webview_layout, this);
        webView = rootView.findViewById(R.id.hp_wv_hp_web_view);
        progressBar = rootView.findViewById(R.id.hp_pb_wv_loading_progress_bar);
    }

    /**
     * init web setting
     */
    public final void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript may run and open windows without a user gesture; pauseWeb and resumeWeb
        // toggle the first of these settings.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Pinch zoom works while the on-screen zoom buttons stay hidden.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // Pages are laid out at their viewport width and zoomed out so the whole width fits on
        // screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setVerticalScrollBarEnabled(false);
        webSettings.setBlockNetworkImage(false);
        // The mixed-content setting only exists from Lollipop, so older releases skip it; where it
        // applies, insecure resources on secure pages are blocked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollbarFadingEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public void loadUrl(String url) {
        // The field changes only here, so getUrl returns the last URL passed in, not the page
        // reached later through links or redirects.
        this.url = url;
        webView.loadUrl(url);
    }

    public String getUrl() {
        return url;
    }

    /**
     * 获取webView
     */
    public WebView getWebView() {
        return webView;
    }

    /**
     * 销毁webView
     */
    public void destroyWebView() {
        // Once destroy has run, no other method here that touches webView may be called.
        webView.setVisibility(GONE);
        webView.destroy();
    }

    /**
     * 暂停webView
     */
    public void pauseWeb() {
        // JavaScript is switched off before pausing and back on before resuming, so scripts stop
        // while the view is paused.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.onPause();
    }

    /**
     * 恢复webView
     */
    public void resumeWeb() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.onResume();
    }

    public void setWebViewListener(WebViewListener listener) {
        this.listener = listener;
    }

    /**
     * 更改进度条的样式
     */
    public void setProgressDrawable(int drawable) {
        // The int is a drawable resource id, resolved through the progress bar's context.
        progressBar.setProgressDrawable(progressBar.getContext().getResources().getDrawable(drawable));
    }
}
