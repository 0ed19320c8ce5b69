// Stand-in for com.tencent.smtt.sdk.WebView (Tencent TBS X5, not served here); not the library itself.
// Here: a FrameLayout (so layouts can inflate it by class name) holding a system android.webkit.WebView that
// does the work. The X5 client types set on it are bridged onto the system WebView's clients.
// getInnerWebView() gives the system WebView (under Robolectric: the one ShadowWebView records).
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.widget.FrameLayout;

import java.util.Map;

public class WebView extends FrameLayout {

    private final android.webkit.WebView innerWebView;
    private WebSettings settings;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        innerWebView = new android.webkit.WebView(context);
        addView(innerWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The system WebView that loads the pages. */
    public android.webkit.WebView getInnerWebView() {
        return innerWebView;
    }

    public WebSettings getSettings() {
        if (settings == null) {
            settings = new WebSettings(innerWebView.getSettings());
        }
        return settings;
    }

    public void addJavascriptInterface(Object object, String name) {
        innerWebView.addJavascriptInterface(object, name);
    }

    public void loadUrl(String url) {
        innerWebView.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        innerWebView.loadUrl(url, additionalHttpHeaders);
    }

    public boolean canGoBack() {
        return innerWebView.canGoBack();
    }

    public void goBack() {
        innerWebView.goBack();
    }

    public String getTitle() {
        return innerWebView.getTitle();
    }

    public String getUrl() {
        return innerWebView.getUrl();
    }

    public void destroy() {
        innerWebView.destroy();
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        innerWebView.setBackgroundColor(color);
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    public void setWebViewClient(WebViewClient client) {
        webViewClient = client;
        if (client == null) {
            innerWebView.setWebViewClient(new android.webkit.WebViewClient());
            return;
        }
        innerWebView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(WebView.this, request.getUrl().toString());
            }

            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }
        });
    }

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public void setWebChromeClient(WebChromeClient client) {
        webChromeClient = client;
        if (client == null) {
            innerWebView.setWebChromeClient(null);
            return;
        }
        innerWebView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(WebView.this, title);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                client.onShowCustomView(view, callback == null ? null : callback::onCustomViewHidden);
            }

            @Override
            public void onHideCustomView() {
                client.onHideCustomView();
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView webView,
                                             android.webkit.ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                return client.onShowFileChooser(WebView.this,
                        filePathCallback == null ? null : filePathCallback::onReceiveValue,
                        new com.tencent.smtt.sdk.WebChromeClient.FileChooserParams(fileChooserParams));
            }
        });
    }
}
