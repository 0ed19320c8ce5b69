package cn.veldevia.yuyue.mvp

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.webkit.JavascriptInterface
import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.mvp.web.JSInterface
import cn.veldevia.yuyue.mvp.web.openOtherSiteOutside
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.lanrinex.lib_base.mvp.IPresenter
import com.lanrinex.lib_base.utils.DimensionUtils
import com.lanrinex.lib_base.utils.cache.MMKVUtil
import java.util.HashMap

class WechatH5PayActivity : BasePayActivity<IPresenter>() {

    companion object {

        private const val TAG = "WechatH5PayActivity"

        /**
         * The bundle keys "header" and "url" must match the keys read back in `handleIntent`.
         */
        fun open(context: Context, header: String, url: String) {
            val intent = Intent(context, WechatH5PayActivity::class.java)
            val bundle = Bundle()
            bundle.putString("header", header)
            bundle.putString("url", url)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

    }

    /**
     * Sent as the Referer header by `loadURL`; null becomes an empty string there.
     */
    private var payHeader: String? = null
    /**
     * Used both as the URL to load and as the reference passed to `openOtherSiteOutside` when
     * deciding whether a link leaves the page.
     */
    private var payURL: String? = null
    private var hasShowPayWeb = false
    private var api: IWXAPI? = null
    /**
     * Cached bridge, so every call to `initJSInterface` returns the same object.
     */
    private var jsInterface: JSInterface? = null

    override fun handleIntent(bundle: Bundle?) {
        super.handleIntent(bundle)
        // A missing key yields "", and a null bundle leaves the field null.
        payHeader = bundle?.getString("header", "")
        payURL = bundle?.getString("url", "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Also used later by `openCustomerServiceChat`, which does nothing while this is null.
        api = WXAPIFactory.createWXAPI(
            this,
            "WECHAT_APP_ID"
        )

        setContentView(R.layout.activity_wechart_h5_pay)
        webView = findViewById(R.id.web_view)
        // `initJSInterface` is called here and again below; because of the cache, both calls
        // return the same instance.
        initJSInterface()

        val map: Map<String, Any> = mapOf<String, Any>(
            "use_speedy_classloader" to true,
            "use_dexloader_service" to true
        )
        // TBS X5 内核初始化配置
        QbSdk.initTbsSettings(map)

        webView?.settings?.domStorageEnabled = true
        webView?.settings?.allowFileAccess = true
        webView?.settings?.setAppCacheEnabled(true)
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.useWideViewPort = true
        webView?.settings?.loadWithOverviewMode = true
        webView?.settings?.databaseEnabled = true
        webView?.addJavascriptInterface(initJSInterface(), "android")

        // Appends "/androidApp" to the default user agent so the page can detect the app; a null
        // agent becomes just "/androidApp".
        webView?.settings?.userAgentString =
            (webView?.settings?.userAgentString ?: "") + "/androidApp"

        webView?.webViewClient = object : WebViewClient() {

            override fun onPageStarted(webView: WebView?, url: String?, bitmap: Bitmap?) {
                super.onPageStarted(webView, url, bitmap)

            }

            override fun onPageFinished(webView: WebView?, url: String?) {
                super.onPageFinished(webView, url)

            }

            // Returning true stops the WebView from loading the URL itself. A null URL skips the
            // WeChat check and goes straight to `openOtherSiteOutside`.
            override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
                if (url != null) {
                    if (url.startsWith("weixin://wap/pay?")) {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                        this@WechatH5PayActivity.hasShowPayWeb = true
                        this@WechatH5PayActivity.finish()
                        return true
                    }
                }
                // If the helper reports that it opened the URL elsewhere, loading is cancelled
                // here. Otherwise the default client behaviour applies.
                if (openOtherSiteOutside(this@WechatH5PayActivity, url, payURL)) return true
                return super.shouldOverrideUrlLoading(webView, url)
            }

        }
        // Relies on `handleIntent` having already filled `payHeader` and `payURL`. Both fall back
        // to "" when null.
        loadURL()
        webView?.setBackgroundColor(Color.TRANSPARENT)
        // The page is loaded but kept invisible: the background is transparent and alpha is 0.
        webView?.alpha = 0F
    }

    private fun loadURL() {
        val map = HashMap<String, String>()
        map["Referer"] = payHeader ?: ""
        webView?.loadUrl(payURL ?: "", map)
    }

    override fun getPresenter(): IPresenter? {
        return null
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume: ")
    }

    override fun toolbarIsEnable(): Boolean {
        return false
    }

    /**
     * Builds the bridge object once and stores it in `jsInterface`. Bridge methods are invoked
     * from the WebView's JavaScript thread, not the main thread, so those that touch the UI or
     * start payments post their work with `runOnUiThread`.
     */
    private fun initJSInterface(): JSInterface {
        if (jsInterface == null) {
            jsInterface = object : JSInterface {
                @JavascriptInterface
                override fun getToken(): String {
                    return MMKVUtil.getToken()
                }

                @JavascriptInterface
                override fun onTokenInvalid() {

                }

                @JavascriptInterface
                override fun onRelNameError() {

                }

                @JavascriptInterface
                override fun loginOut() {

                }

                @JavascriptInterface
                override fun getPhone(): String {
                    // The stored user name wins when present. For example, a user name "alice"
                    // with phone "138…" returns "alice", while an empty user name returns the
                    // phone.
                    val userName = MMKVUtil.getUserName()
                    val phone = MMKVUtil.getPhone()
                    return if (userName.isNullOrEmpty()) {
                        phone
                    } else {
                        userName
                    }
                }

                @JavascriptInterface
                override fun closeWebPage() {

                }

                @JavascriptInterface
                override fun changeStatusBar(isDark: String?) {

                }

                @JavascriptInterface
                override fun openBindParentPage() {

                }

                @JavascriptInterface
                override fun openHomePage() {

                }

                @JavascriptInterface
                override fun openModifyPhonePage() {

                }

                @JavascriptInterface
                override fun openResetPayPwdPage() {

                }

                @JavascriptInterface
                override fun openSetPayPwdPage() {

                }

                @JavascriptInterface
                override fun openUpdatePayPwdPage() {

                }

                @JavascriptInterface
                override fun shareInviteURL(url: String?) {
                }

                @JavascriptInterface
                override fun openH5PayPage(url: String?) {

                }

                @JavascriptInterface
                override fun onClickNavBack() {
                    // `onBackPressed` must run on the main thread, so it is posted there from the
                    // bridge thread.
                    runOnUiThread {
                        this@WechatH5PayActivity.onBackPressed()
                    }
                }

                @JavascriptInterface
                override fun getStatusBarHeight(): Int {
                    // Converts the status bar height with `DimensionUtils.px2dp` before returning
                    // it to the page.
                    return DimensionUtils.px2dp(
                        this@WechatH5PayActivity, DimensionUtils.getStatusBarHeight(
                            this@WechatH5PayActivity
                        )
                    )
                }

                @JavascriptInterface
                override fun isShowCartNavBack(): String {
                    // Returned as the string "0" rather than a boolean, so the page must compare
                    // against "0".
                    return "0"
                }

                @JavascriptInterface
                override fun startAlipayPay(orderStr: String?) {

                }

                @JavascriptInterface
                override fun startSandAlipayPay(orderStr: String?) {
                    // A null or empty order string is ignored, and no payment is started.
                    if (!orderStr.isNullOrEmpty()) {
                        runOnUiThread {
                            this@WechatH5PayActivity.startSandAlipayPay(orderStr)
                        }
                    }
                }

                @JavascriptInterface
                override fun startSndWechatPay(orderStr: String?) {
                    // The same empty check applies here before the main-thread call to the
                    // activity's `startSndWechatPay`.
                    if (!orderStr.isNullOrEmpty()) {
                        runOnUiThread {
                            this@WechatH5PayActivity.startSndWechatPay(orderStr)
                        }
                    }
                }

                @JavascriptInterface
                override fun startAlipayPreAuth(orderStr: String?) {

                }

                @JavascriptInterface
                override fun startWechatPay(payInfo: String?) {
                    // The page's pay info is forwarded to the activity's `startWechatPay` only
                    // when it is non-empty.
                    if (!payInfo.isNullOrEmpty()) {
                        runOnUiThread {
                            this@WechatH5PayActivity.startWechatPay(payInfo)
                        }
                    }
                }

                @JavascriptInterface
                override fun startWechatH5Pay(payInfo: String?) {

                }

                @JavascriptInterface
                override fun openCustomerServiceChat() {
                    runOnUiThread {
                        val api = this@WechatH5PayActivity.api
                        if (api != null) {
                            // Opens customer service only when the installed WeChat reports an API
                            // level at or above `SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT`. Otherwise it
                            // shows a toast.
                            if (api.wxAppSupportAPI >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                                // 客服功能
                                val req = WXOpenCustomerServiceChat.Req()
                                // 企业 ID 与客服链接
                                req.corpId = "WECOM_CORP_ID"
                                req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"
                                api.sendReq(req)
                            } else {
                                showToast("你尚未安装微信或者当前微信版本支持")
                            }
                        }
                    }

                }

                @JavascriptInterface
                override fun refreshCarNumber() {
                    val intent = Intent()
                    intent.action = "action_refresh_car_number"
                    // Setting the package limits delivery of the "action_refresh_car_number"
                    // broadcast to receivers inside this app.
                    intent.setPackage(this@WechatH5PayActivity.packageName)
                    this@WechatH5PayActivity.sendBroadcast(intent)
                }
            }
        }
        // The non-null assertion holds because the branch above assigns the field whenever it was
        // null.
        return jsInterface!!
    }

}
