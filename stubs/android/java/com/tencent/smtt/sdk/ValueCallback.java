// Stand-in for com.tencent.smtt.sdk.ValueCallback (Tencent TBS X5, not served here); not the library itself.
// Here: the callback handed to WebChromeClient.onShowFileChooser; it forwards to the system web view's callback.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
