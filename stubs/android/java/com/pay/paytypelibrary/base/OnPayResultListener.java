// Stand-in for com.pay.paytypelibrary.base.OnPayResultListener (Sand pay cashier SDK, a vendor AAR not available
// here); not the library itself. Here: the answer of PayUtil.CashierPaySingle.
package com.pay.paytypelibrary.base;

public interface OnPayResultListener {
    void onSuccess(OrderInfo orderInfo);

    void onError(String msg);
}
