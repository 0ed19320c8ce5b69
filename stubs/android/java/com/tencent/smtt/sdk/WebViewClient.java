// Stand-in for com.tencent.smtt.sdk.WebViewClient (Tencent TBS X5, not served here); not the library itself.
// Here: com.tencent.smtt.sdk.WebView calls these from the system WebView's android.webkit.WebViewClient.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    /** Returns true when the app has handled the url; false lets the web view load it. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
