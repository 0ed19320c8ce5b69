// Stand-in for com.alipay.sdk.app.PayTask (Alipay SDK, not served here); not the library itself.
// Here no payment can be made: payV2 answers at once that the payment failed (resultStatus "4000", memo "支付失败").
// Only a test may choose the next answer, with PayTask.setNextResultForTest(map) (used once).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class PayTask {

    private static final AtomicReference<Map<String, String>> sNextResult = new AtomicReference<>();

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: the answer of the next payV2 call (one call only). */
    public static void setNextResultForTest(Map<String, String> result) {
        sNextResult.set(result == null ? null : new HashMap<>(result));
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> next = sNextResult.getAndSet(null);
        if (next != null) {
            return next;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "支付失败");
        result.put("result", "");
        return result;
    }
}
