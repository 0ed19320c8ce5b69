/*
 * Base fragment that starts payments through three routes and reports the outcome to the page in
 * webView by calling JavaScript functions. The routes are the Alipay SDK on a worker thread, a
 * WeChat PayReq sent directly, and the PayUtil cashier, which can hand a WeChat order on to a mini
 * program. Alipay results come back as Messages to mHandler on the main looper, and the what code
 * picks the pre-auth or the payment branch. WeChat app-pay results arrive as a broadcast that
 * initView registers, and go through handleWechatPayResult. initView must run before
 * startWechatPay can send anything, and subclasses must set webView for the JavaScript callbacks
 * to reach a page.
 */
package cn.veldevia.yuyue.mvp

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat

import cn.veldevia.yuyue.bean.AliPayResult
import cn.veldevia.yuyue.bean.WechatInfoItem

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
import com.lanrinex.lib_base.ui.BaseFragment

/**
 * Description : 支付相关基类
 */
abstract class BasePayFragment<P : IPresenter?> : BaseFragment<P>() {

    /**
     * Both Alipay flows call the same payV2, so this what code is the only thing telling mHandler
     * whether success should fire the pre-auth callback or the payment callback.
     */
    companion object {
        const val TAG = "BasePayFragment"
        private const val SDK_ALIPAY_PRE_AUTH = 101
        private const val SDK_ALIPAY_PAY = 102
    }

    /**
     * Stays null until initView runs; the safe call in startWechatPay then quietly sends nothing.
     */
    private var api: IWXAPI? = null
    /**
     * Kept so onDestroyView can unregister the same instance that was registered.
     */
    private var wechatPayReceiver: BroadcastReceiver? = null
    /**
     * While this is null, every JavaScript success callback is skipped without notice.
     */
    protected var webView: WebView? = null
    /**
     * Runs on each view creation, so the API object and the receiver are created again each time.
     */
    override fun initView(contentView: View?) {
        super.initView(contentView)
        //第二个参数是指你应用在微信开放平台上的appId
        api = WXAPIFactory.createWXAPI(
            requireContext(), "WECHAT_APP_ID_PLACEHOLDER", false
        )
        // 注册广播接收器
        registerWechatPayReceiver()
    }

    /**
     * 开启支付宝预授权
     * @param orderStr String?
     */
    protected fun startAlipayPreAuth(orderStr: String?) {
        // A null order does nothing, with no toast and no message.
        orderStr?.let { order ->
            val payRunnable = Runnable {
                // payV2 blocks until the Alipay flow ends, which is why this runs on a new Thread
                // and not on the main thread.
                val alipay = PayTask(requireActivity())
                val result = alipay.payV2(order, true)
                val msg = Message()
                msg.what = SDK_ALIPAY_PRE_AUTH
                msg.obj = result
                // The result map goes back through the main-looper handler, because the toasts and
                // webView calls must run on the UI thread.
                mHandler.sendMessage(msg)
            }
            val payThread = Thread(payRunnable)
            payThread.start()
        }
    }

    /**
     * 开启支付宝支付
     * @param orderStr String?
     */
    @Suppress("DEPRECATION")
    protected fun startSandAlipayPay(orderStr: String?) {
        Log.e(TAG, "startAlipay: orderStr=$orderStr")
        orderStr?.let { order ->
            PayUtil.CashierPaySingle(requireActivity(), order, object : OnPayResultListener {
                // Success is ignored here; only an error gives the user feedback.
                override fun onSuccess(orderInfo: OrderInfo?) {

                }

                override fun onError(msg: String?) {//支付失败提示
                    // A null error message shows no toast at all.
                    msg?.let {
                        showToast(msg)
                    }
                }
            })

        }
    }

    /**
     * 开启支付宝支付
     * @param orderStr String?
     */
    protected fun startAlipayPay(orderStr: String?) {
        Log.d(TAG, "startAlipayPay: $orderStr")
        orderStr?.let { order ->
            val payRunnable = Runnable {
                val alipay = PayTask(requireActivity())
                val result = alipay.payV2(order, true)
                val msg = Message()
                msg.what = SDK_ALIPAY_PAY
                msg.obj = result
                mHandler.sendMessage(msg)
            }
            val payThread = Thread(payRunnable)
            payThread.start()
        }
    }

    /**
     * 支付宝支付成功
     */
    protected fun onAlipaySuccess() {
        // Calls a global function in the loaded page; the call has an effect only if the page
        // defines onAlipaySuccess.
        webView?.loadUrl ("javascript:onAlipaySuccess()")
    }

    /**
     * 预授权成功
     */
    protected fun onPreAuthSuccess() {
        webView?.loadUrl ("javascript:onBoxPreAuthSuccess()")
    }

    /**
     * 注册微信支付结果广播接收器
     */
    private fun registerWechatPayReceiver() {
        wechatPayReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                // Bundle.getInt returns 0 for a missing key, and 0 equals BaseResp.ErrCode.ERR_OK,
                // so extras without the code are handled as success.
                intent?.extras?.let {
                    handleWechatPayResult(it.getInt("PARAM_WECHAT_PAY_RESULT_CODE"))
                }
            }
        }
        // With RECEIVER_NOT_EXPORTED, only broadcasts from this app with this exact action string
        // are delivered.
        ContextCompat.registerReceiver(
            requireContext(),
            wechatPayReceiver,
            IntentFilter("ACTION_WECHAT_PAY_RESULT"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * 处理微信回调状态
     */
    fun handleWechatPayResult(errCode: Int?) {
        // A null code or any unlisted value falls to else; for example, -1 shows "支付失败".
        when (errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                // 支付成功，处理成功逻辑
                onWechatPayCallback()
            }

            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                // 用户取消支付，可根据需要处理
                showErrorToast("已取消支付")
            }

            else -> {
                // 支付失败，处理失败逻辑
                showErrorToast("支付失败")
            }
        }
    }

    /**
     * 开启微信支付
     * @param payInfo String?
     */
    protected fun startWechatPay(payInfo: String?) {
        // Null or empty input sends nothing; JSON that Gson cannot parse throws here, and nothing
        // catches it.
        if (payInfo != null && payInfo.isNotEmpty()) {
            val wechatItem = Gson().fromJson(
                payInfo, WechatInfoItem::class.java
            )
            val req = PayReq()
            req.appId = wechatItem.appId //appId
            req.partnerId = wechatItem.partnerId //商户号
            req.prepayId = wechatItem.prepayId //预付款订单号
            // A fixed value that the WeChat SDK expects for app payment, not a field taken from
            // the server data.
            req.packageValue = "Sign=WXPay"
            req.nonceStr = wechatItem.nonceStr //随机字符串
            req.timeStamp = wechatItem.timestamp //时间戳
            req.sign = wechatItem.sign //签名
            //发送支付请求
            api?.sendReq(req)
        }
    }

    /**
     * 开启微信支付
     * @param payInfo String?
     */
    protected fun startSndWechatPay(payInfo: String?) {
        Log.e(TAG, "startWechatPay: orderStr=$payInfo")
        // Same cashier call as startSandAlipayPay, but a successful order can go on to startWxpay.
        payInfo?.let { order ->

            PayUtil.CashierPaySingle(requireActivity(), order, object : OnPayResultListener {

                override fun onSuccess(orderInfo: OrderInfo?) {
                    Log.e(TAG, "CashierPaySingle onSuccess : -------")
                    orderInfo?.let {
                        // Only this product code goes on to the mini program; any other successful
                        // order ends here silently.
                        if ("02010005" == orderInfo.productCode){
                            startWxpay(it)
                        }
                    }
                }
                override fun onError(msg: String?) {//支付失败提示
                    msg?.let {
                        showToast(msg)
                    }
                }
            })
        }
    }

    /**
     * Builds a separate API registered with the order's own wxAppId instead of the fragment's api.
     * The path appends the token, so pathUrl "pages/pay" with tokenId "abc" becomes
     * "pages/pay?token_id=abc".
     */
    fun startWxpay(orderInfo: OrderInfo) {
        //miniProgramType值说明：0 正式版; 1 开发版; 2 体验版
        val wxAppId = orderInfo.wxAppId
        val iwxApi = WXAPIFactory.createWXAPI(requireContext(), wxAppId)
        iwxApi.registerApp(wxAppId)

        // 定义微信支付请求
        val req = WXLaunchMiniProgram.Req()
        // 设置小程序原始id
        req.userName = orderInfo.ghOriId
        // 设置小程序路径，附带 token_id
        req.path = orderInfo.pathUrl+"?token_id="+orderInfo.tokenId
        // 设置请求的小程序版本
        req.miniprogramType = orderInfo.miniProgramType.toInt()
        // 提交微信支付请求
        iwxApi.sendReq(req)
    }

    /**
     * 微信支付成功回调
     */
    private fun onWechatPayCallback() {
        webView?.loadUrl ("javascript:onWechatPayCallback()")
    }

    private fun onPaySuccess() {
        showSuccessToast("支付成功")
    }

    /**
     * 支付宝处理回调
     */
    private val mHandler: Handler = @SuppressLint("HandlerLeak") object : Handler(
        Looper.getMainLooper()
    ) {
        // Runs on the main looper; the cast assumes msg.obj is the map that payV2 returned.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_ALIPAY_PRE_AUTH -> {
                    @Suppress("UNCHECKED_CAST")
                    val map = msg.obj as MutableMap<String, String>
                    // TextUtils.equals accepts null, so a missing resultStatus counts as not
                    // successful instead of throwing.
                    val result = AliPayResult(map)
                    /*
                               对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                             */
                    val resultInfo = result.result// 同步返回需要验证的信息
                    val resultStatus = result.resultStatus
                    // 判断resultStatus 为9000则代表成功
                    Log.d(TAG, "handleMessage: $resultInfo")
                    if (TextUtils.equals(resultStatus, "9000")) {// 是否真实成功，需要依赖服务端的验签结果。
                        showToast("授权成功")
                        //授权成功的节点
                        onPreAuthSuccess()
                    } else {// 判断resultStatus 为非"9000"则代表可能授权失败
                        // Shows the SDK memo when it has text; otherwise shows a generic failure
                        // text.
                        showToast(if (result.memo.isNullOrEmpty()) "授权失败" else result.memo)
                    }
                }
                SDK_ALIPAY_PAY -> {
                    @Suppress("UNCHECKED_CAST")
                    val map = msg.obj as MutableMap<String, String>
                    val result = AliPayResult(map)
                    /*
                               对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                             */
                    val resultInfo = result.result // 同步返回需要验证的信息
                    val resultStatus = result.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    Log.d(TAG, "handleMessage: $resultInfo")
                    // For example, a null or any other non-"9000" status goes to else and shows
                    // the memo or "支付失败".
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的验签结果。
                        showToast("支付成功")
                        //支付成功的节点
                        onAlipaySuccess()
                    } else {// 判断resultStatus 为非"9000"则代表可能支付失败
                        showToast(if (result.memo.isNullOrEmpty()) "支付失败" else result.memo)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Unregisters through requireContext, which matches the context used when registering.
        wechatPayReceiver?.let { requireContext().unregisterReceiver(it) }
        super.onDestroyView()
    }

}
