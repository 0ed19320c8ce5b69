// Stand-in for com.xuexiang.xhttp2.XHttpSDK (XHttp2, not served here); not the library itself.
// Here: init only keeps the Application; the app's update checks make their own HTTP calls.
package com.xuexiang.xhttp2;

import android.app.Application;

public final class XHttpSDK {

    private static Application sContext;

    private XHttpSDK() {
    }

    public static void init(Application application) {
        sContext = application;
    }
}
