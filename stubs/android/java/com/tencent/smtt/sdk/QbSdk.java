// Stand-in for com.tencent.smtt.sdk.QbSdk (Tencent TBS X5, not served here); not the library itself.
// Here no X5 kernel can be had: initX5Environment reports at once that the system kernel is used, the settings
// calls are kept, and clearAllWebViewCache clears the system WebView's cache where a WebView can be made.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class QbSdk {

    private static final String TAG = "QbSdk";

    private static boolean sDownloadWithoutWifi;
    private static final Map<String, Object> sTbsSettings = new HashMap<>();

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            // false: the system WebView kernel is used.
            callback.onViewInitFinished(false);
        }
    }

    public static void setDownloadWithoutWifi(boolean enable) {
        sDownloadWithoutWifi = enable;
    }

    public static synchronized void initTbsSettings(Map<String, Object> settings) {
        if (settings != null) {
            sTbsSettings.putAll(settings);
        }
    }

    public static void clearAllWebViewCache(Context context, boolean includeCookie) {
        try {
            android.webkit.WebView webView = new android.webkit.WebView(context);
            webView.clearCache(true);
            webView.clearHistory();
            webView.destroy();
        } catch (Throwable t) {
            Log.w(TAG, "clearAllWebViewCache: no system WebView here", t);
        }
        if (includeCookie) {
            try {
                android.webkit.CookieManager.getInstance().removeAllCookies(null);
            } catch (Throwable t) {
                Log.w(TAG, "clearAllWebViewCache: no CookieManager here", t);
            }
        }
    }
}
