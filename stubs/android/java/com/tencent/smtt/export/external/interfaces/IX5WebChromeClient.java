// Stand-in for com.tencent.smtt.export.external.interfaces.IX5WebChromeClient (Tencent TBS X5, not served here);
// not the library itself. Here: only the nested callback the app's WebChromeClients receive in onShowCustomView.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {

    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
