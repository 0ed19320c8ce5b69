// Stand-in for com.pay.paytypelibrary.base.PayUtil (Sand pay cashier SDK, a vendor AAR not available here); not
// the library itself. Here the cashier cannot be had: CashierPaySingle always answers onError("支付服务不可用")
// on the main thread.
package com.pay.paytypelibrary.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class PayUtil {

    private PayUtil() {
    }

    public static void CashierPaySingle(Activity activity, String orderInfo, OnPayResultListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError("支付服务不可用"));
    }
}
