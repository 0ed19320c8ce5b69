// Stand-in for com.tencent.smtt.sdk.WebChromeClient (Tencent TBS X5, not served here); not the library itself.
// Here: com.tencent.smtt.sdk.WebView calls these from the system WebView's android.webkit.WebChromeClient.
package com.tencent.smtt.sdk;

import android.net.Uri;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

public class WebChromeClient {

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }

    /** Returns true when the app will answer filePathCallback; false cancels the file request. */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return false;
    }

    /** The page's file request, read from the system web view's android.webkit.WebChromeClient.FileChooserParams. */
    public static class FileChooserParams {

        public static final int MODE_OPEN = 0;
        public static final int MODE_OPEN_MULTIPLE = 1;
        public static final int MODE_SAVE = 3;

        private final android.webkit.WebChromeClient.FileChooserParams params;

        public FileChooserParams(android.webkit.WebChromeClient.FileChooserParams params) {
            this.params = params;
        }

        public String[] getAcceptTypes() {
            return params != null ? params.getAcceptTypes() : new String[0];
        }

        public int getMode() {
            return params != null ? params.getMode() : MODE_OPEN;
        }

        public boolean isCaptureEnabled() {
            return params != null && params.isCaptureEnabled();
        }
    }
}
