/*
 * Base activity that starts Alipay, cashier (PayUtil) and WeChat payments and reports outcomes to
 * a page in a WebView by calling JavaScript functions. Alipay calls block, so they run on new
 * threads and post the result map to a Handler on the main looper, which shows a toast and, on
 * status "9000", calls the page's success function. WeChat app-pay results arrive as a broadcast:
 * the receiver is registered in onCreate and unregistered in onDestroy, and ERR_OK calls the
 * page's callback. Every page callback is skipped while the subclass has not set webView.
 */
package cn.veldevia.yuyue.mvp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import cn.veldevia.yuyue.bean.AliPayResult
import cn.veldevia.yuyue.bean.WechatInfoItem
import androidx.core.content.ContextCompat
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.pay.paytypelibrary.base.OnPayResultListener
import com.pay.paytypelibrary.base.OrderInfo
import com.pay.paytypelibrary.base.PayUtil
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.smtt.sdk.WebView
import com.lanrinex.lib_base.mvp.IPresenter
import com.lanrinex.lib_base.ui.BaseActivity
import com.lanrinex.lib_base.utils.LogUtils

abstract class BasePayActivity<P : IPresenter> : BaseActivity<P>() {
    /**
     * Created in onCreate and used only by startWechatPay, which sends nothing while this is still
     * null.
     */
    private var api: IWXAPI? = null
    /**
     * Subclasses assign the page that receives the JavaScript callbacks.
     */
    protected var webView: WebView? = null
    /**
     * Kept so onDestroy can unregister the same instance that onCreate registered.
     */
    private var wechatPayReceiver: BroadcastReceiver? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        // 微信支付静默回调
        registerWechatPayReceiver()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            val uri = intent.data
            if (uri != null) {
                // Only the value "2" counts as success: a link such as "...?payCode=2" calls
                // onAlipaySuccess, while any other value or a missing parameter is only logged.
                val payCode = uri.getQueryParameter("payCode")
                Log.e(TAG, "onNewIntent: payCode=$payCode")
                if ("2" == payCode) {
                    // 支付宝支付成功回调
                    onAlipaySuccess()
                }
            }
        }
    }

    // 支付宝授权免密结果
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main thread, so toasts and WebView calls are safe even though the results
        // come from worker threads; msg.what chooses the branch.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_ALIPAY_PRE_AUTH -> {
                    // msg.obj holds the map returned by PayTask.payV2, so this unchecked cast
                    // relies on the posting code.
                    val aliPayResult = AliPayResult(msg.obj as Map<String, String>)
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    val resultStatus = aliPayResult.resultStatus
                    Log.d(TAG, "handleMessage: " + aliPayResult.result)
                    // 判断resultStatus 为9000则代表支付成功
                    if ("9000" == resultStatus) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showToast("授权成功")
                        // Tells the page through onBoxPreAuthSuccess().
                        onPreAuthSuccess()
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        val memo = aliPayResult.memo
                        // Shows the SDK's memo when it has text, or a generic failure message
                        // otherwise.
                        showToast(if (memo.isNullOrEmpty()) "授权失败" else aliPayResult.memo)
                    }
                }
                // Same flow as the authorization branch, but success calls the page's
                // onAlipaySuccess().
                SDK_ALIPAY_PAY -> {
                    val aliPayResult = AliPayResult(msg.obj as Map<String, String>)
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    val resultStatus = aliPayResult.resultStatus
                    Log.d(TAG, "handleMessage: " + aliPayResult.result)
                    // 判断resultStatus 为9000则代表支付成功
                    if ("9000" == resultStatus) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showToast("支付成功")
                        onAlipaySuccess()
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        val memo = aliPayResult.memo
                        showToast(if (memo.isNullOrEmpty()) "支付失败" else aliPayResult.memo)
                    }
                }
            }
        }
    }

    /**
     * A null orderStr is ignored. payV2 blocks until the Alipay flow ends, so it runs on a new
     * thread, and the result is tagged SDK_ALIPAY_PRE_AUTH so the handler treats it as an
     * authorization.
     */
    protected fun startAlipayPreAuth(orderStr: String?) {
        if (orderStr != null) {
            val payThread = Thread(Runnable {
                val alipay = PayTask(this@BasePayActivity)
                // 调用授权接口，获取授权结果
                val result: Map<String, String> = alipay.payV2(orderStr, true)
                val msg = Message()
                msg.what = SDK_ALIPAY_PRE_AUTH
                msg.obj = result
                mHandler.sendMessage(msg)
            })
            payThread.start()
        }
    }

    /**
     * 收银台支付
     */
    protected fun startSandAlipayPay(orderStr: String?) {
        Log.e(TAG, "startAlipay: orderStr=$orderStr")
        if (orderStr != null) {
            // The success callback only logs here; no page function is called. On error, the
            // message is shown when it is non-null.
            PayUtil.CashierPaySingle(this, orderStr, object : OnPayResultListener {
                override fun onSuccess(orderInfo: OrderInfo?) {
                    Log.e(TAG, "CashierPaySingle onSuccess : -------")
                    if (orderInfo != null) {
                        Log.e(TAG, "CashierPaySingle onSuccess orderInfo=" + Gson().toJson(orderInfo))
                    }
                }

                override fun onError(msg: String?) {
                    if (msg != null) {
                        showToast(msg)
                    }
                    Log.e(TAG, "CashierPaySingle onError: $msg")
                }
            })
        }
    }

    /**
     * Same threading as startAlipayPreAuth, but the message is tagged SDK_ALIPAY_PAY so the
     * handler reports a payment.
     */
    protected fun startAlipay(payInfo: String?) {
        // 支付宝支付
        if (payInfo != null) {
            val payThread = Thread {
                val alipay = PayTask(this@BasePayActivity)
                val result = alipay.payV2(payInfo, true)
                val msg = Message()
                msg.what = SDK_ALIPAY_PAY
                msg.obj = result
                mHandler.sendMessage(msg)
            }
            payThread.start()
        }
    }

    fun onPreAuthSuccess() {
        // 盒子免密支付授权完成回调
        if (webView != null) {
            webView!!.loadUrl("javascript:onBoxPreAuthSuccess()")
        }
    }

    protected fun onAlipaySuccess() {
        // 支付宝支付完成回调
        if (webView != null) {
            webView!!.loadUrl("javascript:onAlipaySuccess()")
        }
    }

    // 微信支付
    private fun registerWechatPayReceiver() {
        // Reads the result code from the broadcast extras; Bundle.getInt returns 0 when the key is
        // absent.
        wechatPayReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent != null) {
                    val extras = intent.extras
                    if (extras != null) {
                        LogUtils.e("--------WechatPayReceiver---------")
                        handleWechatPayResult(extras.getInt("PARAM_WECHAT_PAY_RESULT_CODE"))
                    }
                }
            }
        }
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        ContextCompat.registerReceiver(
            this,
            wechatPayReceiver,
            IntentFilter("ACTION_WECHAT_PAY_RESULT"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * ERR_OK calls the page's callback, a user cancel shows a cancel toast, and any other code or
     * null shows a failure toast.
     */
    fun handleWechatPayResult(errCode: Int?) {
        if (errCode != null) {
            if (errCode == BaseResp.ErrCode.ERR_OK) {
                onWechatPayCallback()
            } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                showErrorToast("已取消支付")
            } else {
                showErrorToast("支付失败")
            }
        } else {
            showErrorToast("支付失败")
        }
    }

    /**
     * Null or empty input is ignored. Otherwise the JSON is parsed into WechatInfoItem and its
     * fields are copied into a PayReq, which is sent through the api created in onCreate.
     */
    protected fun startWechatPay(payInfo: String?) {
        // 微信支付
        if (payInfo != null && payInfo.isNotEmpty()) {
            val wechatInfo = Gson().fromJson(payInfo, WechatInfoItem::class.java)
            val payReq = PayReq()
            payReq.appId = wechatInfo.appId
            payReq.partnerId = wechatInfo.partnerId
            payReq.prepayId = wechatInfo.prepayId
            // WeChat app payment expects this fixed package value rather than one taken from the
            // server data.
            payReq.packageValue = "Sign=WXPay"
            payReq.nonceStr = wechatInfo.nonceStr
            payReq.timeStamp = wechatInfo.timestamp
            payReq.sign = wechatInfo.sign
            api?.sendReq(payReq)
        }
    }

    /**
     * sndpay 收银台单独发起微信支付
     */
    protected fun startSndWechatPay(payInfo: String?) {
        Log.e(TAG, "startWechatPay: orderStr=" + payInfo)
        if (payInfo != null) {
            // Success continues to WeChat only when productCode is "02010005"; other codes are
            // only logged.
            PayUtil.CashierPaySingle(this, payInfo, object : OnPayResultListener {
                override fun onSuccess(orderInfo: OrderInfo?) {
                    Log.e(TAG, "CashierPaySingle onSuccess : -------")
                    if (orderInfo != null) {
                        Log.e(TAG, "CashierPaySingle onSuccess orderInfo=" + Gson().toJson(orderInfo))
                        if ("02010005" == orderInfo.productCode) {
                            startWxpay(orderInfo)
                        }
                    }
                }

                override fun onError(msg: String?) {
                    if (msg != null) {
                        showToast(msg)
                    }
                    Log.e(TAG, "CashierPaySingle onError: $msg")
                }
            })
        }
    }

    /**
     * Builds a separate API instance keyed by the order's wxAppId instead of using the api field,
     * registers it, then opens a mini program.
     */
    fun startWxpay(orderInfo: OrderInfo) {
        // 在支付之前，如果应用没有注册到微信，应该先调用 IWXMsg.registerApp 将应用注册到微信
        val api = WXAPIFactory.createWXAPI(this, orderInfo.wxAppId)
        api.registerApp(orderInfo.wxAppId)

        val req = WXLaunchMiniProgram.Req()
        req.userName = orderInfo.ghOriId // 填小程序原始id
        // For example, pathUrl "pages/pay" and tokenId "abc" give "pages/pay?token_id=abc".
        req.path = orderInfo.pathUrl + "?token_id=" + orderInfo.tokenId // 拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
        // toInt throws NumberFormatException if miniProgramType is not numeric.
        req.miniprogramType = orderInfo.miniProgramType.toInt() // 可选打开 开发版，体验版和正式版
        api.sendReq(req)
    }

    private fun onWechatPayCallback() {
        // 微信支付完成回调
        if (webView != null) {
            // Called from handleWechatPayResult only when the result is ERR_OK.
            webView!!.loadUrl("javascript:onWechatPayCallback()")
        }
    }

    private fun onPaySuccess() {
        showSuccessToast("支付成功")
    }

    override fun onDestroy() {
        // The receiver is null only if onCreate did not reach registration, and unregistering an
        // unregistered receiver would throw.
        if (wechatPayReceiver != null) {
            unregisterReceiver(wechatPayReceiver)
        }
        super.onDestroy()
    }

    companion object {
        /**
         * 支付宝授权免密
         */
        private const val SDK_ALIPAY_PRE_AUTH = 101

        /**
         * 支付宝支付
         */
        private const val SDK_ALIPAY_PAY = 102
        private const val TAG = "BasePayActivity"
    }
}
