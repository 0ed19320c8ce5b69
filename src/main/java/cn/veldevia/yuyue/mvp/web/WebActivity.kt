/*
 * Hosts a web page in a Tencent X5 WebView and bridges it to native features: login data,
 * navigation, status bar styling, sharing, image picking, payments and WeChat customer service.
 * The start URL comes from the "url" extra set by open and read in handleIntent. onCreate builds
 * the JavaScript bridge before setupWebView registers it as "android" and loads that URL. The
 * WebView client hands payment and customer-service schemes to other apps, and the chrome client
 * routes file inputs to PictureSelector and full-screen video to a separate window layer. Two
 * flags are shared across callbacks: hasShowWechatPay links starting WeChat H5 pay to the page
 * callback fired on the next onResume, and fullScreenLayer links showing, hiding, resuming and
 * destroying the video overlay.
 */
package cn.veldevia.yuyue.mvp.web

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface

import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.mvp.BasePayActivity
import cn.veldevia.yuyue.mvp.WechatH5PayActivity
import cn.veldevia.yuyue.mvp.home.view.HomeActivity
import cn.veldevia.yuyue.mvp.me.view.PayPasswordActivity
import cn.veldevia.yuyue.mvp.me.view.PayPwdSetActivity
import cn.veldevia.yuyue.mvp.me.view.PayPwdUpdateActivity
import cn.veldevia.yuyue.utils.pictureselector.GlideEngine
import cn.veldevia.yuyue.utils.pictureselector.ImageFileCompressEngine

import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.orhanobut.logger.Logger
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.lanrinex.lib_base.mvp.IPresenter
import com.lanrinex.lib_base.utils.AppManager
import com.lanrinex.lib_base.utils.DimensionUtils
import com.lanrinex.lib_base.utils.cache.MMKVUtil
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX

import io.reactivex.disposables.CompositeDisposable

import java.io.File

import org.json.JSONObject

class WebActivity : BasePayActivity<IPresenter>() {
    companion object {
        private const val TAG = "WebActivity"
        const val ACTION_REFRESH_CAR_NUMBER = "action_refresh_car_number"
        /**
         * Puts the address under the key "url", the same key handleIntent reads back, so both must
         * change together.
         */
        fun open(context: Context, url: String) {
            val intent = Intent(context, WebActivity::class.java)
            val bundle = Bundle()
            bundle.putString("url", url)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        private const val FILE_CHOOSER_REQUEST = 100

        /**
         * 支付宝账户授权业务
         */
        private const val SDK_ALIPAY_PRE_AUTH = 101

        /**
         * 支付宝支付业务
         */
        private const val SDK_ALIPAY_PAY = 102
    }
    /**
     * Start address, or "" when the extra is missing; it is also passed to openOtherSiteOutside as
     * the reference for each link the page opens.
     */
    var mUrl = ""
    private var api: IWXAPI? = null
    /**
     * Pending answer for the page's file input; set in onShowFileChooser and cleared after one
     * onReceiveValue in the picker's result or cancel path.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    private var jsInterface: JSInterface? = null
    /**
     * Non-null only while a full-screen custom view is attached to the window manager; onResume,
     * onHideCustomView and onDestroy all act on it.
     */
    private var fullScreenLayer: View? = null
    /**
     * Read through isDarkModeEnable and passed to light(); changeStatusBar sets it to true only
     * for "1", so any other value or null gives false.
     */
    private var isDarkMode = true
    private val compositeDisposable by lazy { CompositeDisposable() }
    override fun getPresenter(): IPresenter? {
        return null
    }

    override fun toolbarIsEnable(): Boolean {
        return false
    }

    override fun isDarkModeEnable(): Boolean {
        return isDarkMode
    }

    override fun getStatusBarColor(): Int {
        return com.lanrinex.lib_base.R.color.dy_base_color_transparent
    }

    override fun isFitWindow(): Boolean {
        return false
    }

    override fun handleIntent(bundle: Bundle?) {
        super.handleIntent(bundle)
        // A null bundle or a missing key both leave mUrl as "".
        mUrl = bundle?.getString("url", "")
            ?: ""
    }

    /**
     * The order matters: initJSInterface must run before setupWebView, because
     * addJavascriptInterface registers whatever jsInterface holds at that moment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        setContentView(R.layout.activity_web)
        webView = findViewById(R.id.web_view)
        initJSInterface()
        setupWebView()
    }

    override fun onResume() {
        super.onResume()
        // Applies the full-screen flags again to the video layer each time the activity comes back
        // to the foreground.
        fullScreenLayer?.apply {
            fullScreen(this)
        }
        // 从微信H5支付返回后通知网页
        Log.d(TAG, "onResume: hasShowWechatPay=$hasShowWechatPay")
        // The flag is true only after WechatH5PayActivity was opened, so returning here means that
        // flow ended; clearing it first makes the page callback fire once, not on every later
        // resume.
        if (hasShowWechatPay) {
            hasShowWechatPay = false
            onWechatH5PayCallback()
        }
    }

    private var hasShowWechatPay = false

    /**
     * Applies X5 and WebSettings options, then appends "/androidApp" to the user agent so the page
     * can tell it runs inside the app, e.g. "Mozilla/5.0 ..." becomes "Mozilla/5.0
     * .../androidApp".
     */
    private fun setupWebView() {
        val map: MutableMap<String, Any> = HashMap()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)
        webView?.settings?.domStorageEnabled = true
        webView?.settings?.allowFileAccess = true
        webView?.settings?.setAppCacheEnabled(true)
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.useWideViewPort = true
        webView?.settings?.loadWithOverviewMode = true
        webView?.settings?.databaseEnabled = true
        // Exposes the bridge to page scripts as window.android; only its methods marked
        // @JavascriptInterface can be called from the page.
        webView?.addJavascriptInterface(jsInterface, "android")
        val userAgentString = webView?.settings?.userAgentString ?: ""
        webView?.settings?.userAgentString = "$userAgentString/androidApp"
        webView?.loadUrl(mUrl)
        setWebViewClient()
        setWebChromeClient()
    }

    fun setWebViewClient() {
        webView?.webViewClient = object : WebViewClient() {

            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?
            ) {
                super.onPageStarted(view, url, favicon)
                // Each new page load clears the flag, so an H5 payment started from an earlier
                // page does not trigger the callback on the new one.
                hasShowWechatPay = false
            }

            override fun onPageFinished(
                view: WebView?,
                url: String?
            ) {
                super.onPageFinished(view, url)
                Logger.d(url)
            }

            override fun shouldOverrideUrlLoading(
                webView: WebView?,
                url: String?,
            ): Boolean {
                Log.d(TAG, "shouldOverrideUrlLoading: $url")
                // These schemes are opened by other apps through ACTION_VIEW, and returning true
                // keeps the WebView from trying to load them itself.
                if (url?.startsWith("weixin://wap/pay?") == true
                    || url?.startsWith("weixin://biz/ww/kefu/") == true
                    || url?.startsWith("alipays://platformapi/startapp?") == true
                ) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    this@WebActivity.startActivity(intent)
                    return true
                }
                // If openOtherSiteOutside reports true the load is also stopped here; otherwise
                // the default handling loads the link in this WebView.
                if (openOtherSiteOutside(this@WebActivity, url, mUrl)) return true
                return super.shouldOverrideUrlLoading(webView, url)
            }


        }
    }

    fun setWebChromeClient() {
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?,
            ): Boolean {
                // Stores the page's callback for the picker; returning true tells the WebView the
                // app will answer through that callback.
                if (fileChooserParams != null) {
                    mFilePathCallback = filePathCallback
                    openFileChooseProcess()
                }
                return true
            }

            override fun onShowCustomView(
                view: View?,
                customViewCallback: IX5WebChromeClient.CustomViewCallback?
            ) {
                // A non-null view is added as its own application window above the activity, made
                // full screen and remembered so it can be removed later.
                if (view != null) {
                    //为webview添加一个全屏的子view
                    val layoutParams = WindowManager.LayoutParams()
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION
                    windowManager.addView(view, layoutParams)
                    fullScreen(view)
                    fullScreenLayer = view
                } else {
                    super.onShowCustomView(view, customViewCallback)
                }
            }

            override fun onHideCustomView() {
                // Removes the layer remembered in onShowCustomView and clears the field, so
                // onResume and onDestroy no longer touch it.
                windowManager?.run {
                    removeViewImmediate(fullScreenLayer)
                    fullScreenLayer = null
                }
            }
        }
    }

    /**
     * 打开文件选择器
     */
    private fun openFileChooseProcess() {
        // Opens a single-choice gallery of images only, using Glide for previews and
        // ImageFileCompressEngine for compression.
        PictureSelector.create(this@WebActivity)
            .openGallery(SelectMimeType.ofImage())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setImageEngine(GlideEngine.createGlideEngine())
            .setCompressEngine(ImageFileCompressEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    //结果回调
                    val images = ArrayList<Uri>()
                    if (result != null) {
                        for (media in result) {
                            // 优先取裁剪路径，其次压缩路径，否则取原图路径
                            if (media.isCut) {
                                images.add(Uri.fromFile(File(media.cutPath)))
                            } else if (media.isCompressed) {
                                images.add(Uri.fromFile(File(media.compressPath)))
                            } else {
                                images.add(Uri.fromFile(File(media.realPath)))
                            }
                        }
                    }
                    // The array goes to the page's file input, and the field is then cleared so
                    // the next input starts with its own callback.
                    if (mFilePathCallback != null) {
                        val array = images.toTypedArray()
                        //onReceiveValue会将选择的图片url传递给webview展示
                        mFilePathCallback!!.onReceiveValue(array)
                    }
                    mFilePathCallback = null
                }

                override fun onCancel() {
                    // Cancel still answers with an empty array so the page's file input gets a
                    // result even when nothing was picked.
                    if (mFilePathCallback != null) { //不选择图片时回调空数组
                        val arr = arrayOf<Uri>()
                        mFilePathCallback!!.onReceiveValue(arr)
                    }
                    mFilePathCallback = null
                }
            })
    }

    override fun onBackPressed() {
        // Back first walks the page history; the activity closes only when there is no earlier
        // page.
        if (webView != null && webView!!.canGoBack()) {
            webView!!.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Builds the bridge once; bridge methods are called off the main thread, so every method that
     * touches views or starts screens wraps its work in runOnUiThread, while getters return at
     * once.
     */
    private fun initJSInterface() {
        if (jsInterface == null) {
            jsInterface = object : JSInterface {
                @JavascriptInterface
                override fun getToken(): String {
                    return MMKVUtil.getToken()
                }

                @JavascriptInterface
                override fun getPhone(): String {
                    val userName = MMKVUtil.getUserName()
                    val phone = MMKVUtil.getPhone()
                    // Prefers the stored user name, e.g. a null or "" user name gives the stored
                    // phone number.
                    return if (userName.isNullOrEmpty()) phone else userName
                }

                @JavascriptInterface
                override fun onClickNavBack() {
                    runOnUiThread { onBackPressed() }
                }

                @JavascriptInterface
                override fun onTokenInvalid() {
                    runOnUiThread { AppManager.getInstance().onTokenInvalid(this@WebActivity) }
                }


                @JavascriptInterface
                override fun closeWebPage() {
                    runOnUiThread { finish() }
                }

                @JavascriptInterface
                override fun changeStatusBar(isDark: String?) {
                    runOnUiThread {
                        // After storing the flag, the whole UltimateBarX chain runs again with the
                        // same getters, so light() picks up the new isDarkMode value.
                        isDarkMode = "1" == isDark
                        UltimateBarX
                            .statusBarOnly(this@WebActivity)
                            .fitWindow(isFitWindow())
                            .colorRes(getStatusBarColor())
                            .light(isDarkModeEnable())
                            .lvlColorRes(getStatusBarColor())
                            .apply()
                    }
                }

                @JavascriptInterface
                override fun shareInviteURL(url: String?) {
                    // An empty or null link is ignored and no share sheet opens.
                    if (!url.isNullOrEmpty()) {
                        runOnUiThread { this@WebActivity.shareInviteURL(url) }
                    }
                }

                @JavascriptInterface
                override fun openBindParentPage() {
                    runOnUiThread { }
                }

                @JavascriptInterface
                override fun loginOut() {
                    runOnUiThread { AppManager.getInstance().loginOut(this@WebActivity) }
                }

                @JavascriptInterface
                override fun openHomePage() {
                    runOnUiThread {
                        val intent = Intent(this@WebActivity, HomeActivity::class.java)
                        startActivity(intent)
                    }
                }

                @JavascriptInterface
                override fun getStatusBarHeight(): Int {
                    // Measures the status bar in pixels, converts it to dp and truncates it to an
                    // Int for the page.
                    return DimensionUtils.px2dp(
                        this@WebActivity,
                        DimensionUtils.getStatusBarHeight(this@WebActivity).toFloat()
                    )
                        .toInt()
                }

                @JavascriptInterface
                override fun openH5PayPage(url: String?) {
                    // A null address is ignored; otherwise the payment page opens on top of this
                    // one.
                    if (url != null) {
                        runOnUiThread { H5PayActivity.open(this@WebActivity, url) }
                    }
                }

                @JavascriptInterface
                override fun onRelNameError() {
                    runOnUiThread { this@WebActivity.showRelNameDialog() }
                }

                @JavascriptInterface
                override fun openSetPayPwdPage() {
                    runOnUiThread { PayPwdSetActivity.open(this@WebActivity, false) }
                }

                @JavascriptInterface
                override fun openUpdatePayPwdPage() {
                    runOnUiThread {
                        val intent = Intent(this@WebActivity, PayPwdUpdateActivity::class.java)
                        startActivity(intent)
                    }
                }

                @JavascriptInterface
                override fun openResetPayPwdPage() {
                    runOnUiThread {
                        val intent = Intent(this@WebActivity, PayPasswordActivity::class.java)
                        startActivity(intent)
                    }
                }

                @JavascriptInterface
                override fun openModifyPhonePage() {
                    runOnUiThread { }
                }

                @JavascriptInterface
                override fun startAlipayPreAuth(orderStr: String?) {
                    runOnUiThread {
                        this@WebActivity.startAlipayPreAuth(
                            orderStr
                        )
                    }
                }

                @JavascriptInterface
                override fun startAlipayPay(orderStr: String?) {
                    // Empty or null order strings are dropped here, while startAlipayPreAuth above
                    // forwards its string unchecked.
                    if (!orderStr.isNullOrEmpty()) {
                        runOnUiThread {
                            this@WebActivity.startAlipay(
                                orderStr
                            )
                        }
                    }
                }

                @JavascriptInterface
                override fun startSandAlipayPay(orderStr: String?) {
                    Log.e(
                        TAG,
                        "--------------------杉德支付宝支付-------------------"
                    )
                    if (!orderStr.isNullOrEmpty()) {
                        runOnUiThread {
                            this@WebActivity.startSandAlipayPay(
                                orderStr
                            )
                        }
                    }
                }

                @JavascriptInterface
                override fun startWechatH5Pay(payInfo: String?) {
                    // Forwards even null or empty input, because startWechatH5Pay checks it
                    // itself.
                    runOnUiThread {
                        this@WebActivity.startWechatH5Pay(
                            payInfo
                        )
                    }
                }

                @JavascriptInterface
                override fun startWechatPay(payInfo: String?) {
                    if (!payInfo.isNullOrEmpty()) {
                        runOnUiThread {
                            this@WebActivity.startWechatPay(
                                payInfo
                            )
                        }
                    }
                }

                @JavascriptInterface
                override fun startSndWechatPay(orderStr: String?) {
                    if (!orderStr.isNullOrEmpty()) {
                        runOnUiThread {
                            this@WebActivity.startSndWechatPay(
                                orderStr
                            )
                        }
                    }
                }

                @JavascriptInterface
                override fun openCustomerServiceChat() {
                    runOnUiThread {
                        api?.apply {
                            // Opens the WeChat customer-service chat only when the installed
                            // WeChat reports API support at or above the SDK's constant; otherwise
                            // a toast is shown.
                            if (wxAppSupportAPI >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                                val req = WXOpenCustomerServiceChat.Req()
                                req.corpId = "YOUR_CORP_ID"
                                req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"
                                sendReq(req)
                            } else {
                                showToast("你尚未安装微信或者当前微信版本支持")
                            }
                        }
                    }
                }

                @JavascriptInterface
                override fun refreshCarNumber() {
                    // 发送更新车牌号的广播
                    val intent = Intent()
                    intent.action = ACTION_REFRESH_CAR_NUMBER
                    intent.setPackage(packageName)
                    sendBroadcast(intent)
                }

                @JavascriptInterface
                override fun isShowCartNavBack(): String {
                    // Always reports "1" to the page.
                    return "1"
                }
            }
        }
    }

    private fun fullScreen(layer: View) {
        // Hides the status and navigation bars, dims system UI and keeps the layout stable so the
        // video fills the whole window.
        val uiOptions = (View.SYSTEM_UI_FLAG_LOW_PROFILE
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
        layer.systemUiVisibility = uiOptions
    }

    fun shareInviteURL(text: String) {
        val packageName = resources.getResourcePackageName(R.drawable.ic_app_logo)
        val typeName = resources.getResourceTypeName(R.drawable.ic_app_logo)
        val entryName = resources.getResourceEntryName(R.drawable.ic_app_logo)
        val uri = Uri.parse("android.resource://$packageName/$typeName/$entryName")
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, text)
        intent.putExtra(Intent.EXTRA_TITLE, resources.getString(R.string.app_name))
        intent.clipData = ClipData.newUri(
            application.contentResolver,
            resources.getString(R.string.app_name),
            uri
        )
        intent.type = "text/plain"
        startActivity(Intent.createChooser(intent, null))
    }

    /**
     * 微信H5支付
     */
    private fun startWechatH5Pay(payInfo: String?) {
        if (!payInfo.isNullOrEmpty()) {
            // Expects an object such as {"header":"...","payUrl":"..."}; a missing key leaves its
            // value "", and the payment screen opens only when both are non-empty.
            val payInfoJson = JSONObject(payInfo)
            var header = ""
            var payUrl = ""
            if (payInfoJson.has("header")) header =
                payInfoJson.optString("header")
            if (payInfoJson.has("payUrl")) payUrl =
                payInfoJson.optString("payUrl")
            if (header.isNotEmpty() && payUrl.isNotEmpty()) {
                WechatH5PayActivity.open(this, header, payUrl)
                // Set only after opening the payment screen, so onResume notifies the page only
                // when this flow really started.
                hasShowWechatPay = true
            }
        }
    }

    private fun onWechatH5PayCallback() {
        // Calls the page's global function onWechatH5PayCallback through a javascript: URL, so the
        // page must define a function of that name.
        webView?.loadUrl("javascript:onWechatH5PayCallback()")
    }

    override fun onDestroy() {
        // Detaches the full-screen layer first, because it was added straight to the window
        // manager, then destroys the WebView and disposes pending subscriptions before the
        // parent's teardown.
        fullScreenLayer?.let { windowManager.removeViewImmediate(it) }
        webView?.destroy()
        compositeDisposable.dispose()
        super.onDestroy()
    }


}
