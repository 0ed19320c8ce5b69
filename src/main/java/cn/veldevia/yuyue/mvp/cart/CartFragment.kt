/*
 * Hosts the shop's cart page in an X5 WebView and bridges it to native features. initView creates
 * the WeChat API handle, binds the web view, builds the JavaScript bridge and then configures the
 * view, so the bridge object already exists when it is registered under the name "android". The
 * page calls bridge methods off the main thread, and most of them hop to the UI thread before
 * starting payments, opening native pages, sharing or recolouring the status bar. The full-screen
 * video layer, the pending file-chooser callback and the WeChat H5 pay flag link the web callbacks
 * to onResume and onDestroy.
 */
package cn.veldevia.yuyue.mvp.cart

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface

import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.mvp.BasePayFragment
import cn.veldevia.yuyue.mvp.WechatH5PayActivity
import cn.veldevia.yuyue.mvp.home.view.HomeActivity
import cn.veldevia.yuyue.mvp.me.view.PayPasswordActivity
import cn.veldevia.yuyue.mvp.me.view.PayPwdSetActivity
import cn.veldevia.yuyue.mvp.me.view.PayPwdUpdateActivity
import cn.veldevia.yuyue.mvp.web.H5PayActivity
import cn.veldevia.yuyue.mvp.web.JSInterface
import cn.veldevia.yuyue.mvp.web.openOtherSiteOutside
import cn.veldevia.yuyue.utils.pictureselector.GlideEngine

import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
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

import io.reactivex.disposables.CompositeDisposable

import java.io.File

import org.json.JSONObject

import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

/**
 * Runs with no presenter. Alipay, Sand and native WeChat payments go to the inherited start*
 * methods, and only the WeChat H5 flow is handled in this class.
 */
class CartFragment : BasePayFragment<IPresenter>() {
    companion object {
        private const val TAG = "WebActivity"
        private const val FILE_CHOOSER_REQUEST = 100
        private const val SDK_ALIPAY_PRE_AUTH = 101
        private const val SDK_ALIPAY_PAY = 102
        /**
         * Loaded once when the view is set up, and passed as the second argument to
         * openOtherSiteOutside each time a navigation is checked.
         */
        private const val CART_URL = "https://h5.shop.example/pages/mall/cart/cart"


        fun newInstance(): CartFragment {
            return CartFragment()
        }
    }

    /**
     * Stays null until initJSInterface builds it, and is built only once. setupWebView hands it to
     * addJavascriptInterface, so initJSInterface must run first.
     */
    private var jsInterface: JSInterface? = null

    /**
     * The page's custom full-screen view, attached straight to the activity's window manager
     * rather than to this fragment's layout. It is null when nothing is full screen, and onResume
     * and onDestroy both act on it.
     */
    private var fullScreenLayer: View? = null
    /**
     * The callback from the page's current file input. Both the result and the cancel paths answer
     * it once and then clear it.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    private var api: IWXAPI? = null
    /**
     * Dark until the page calls changeStatusBar. Only the string "1" keeps it dark.
     */
    private var isDarkMode = true
    /**
     * Set once the WeChat H5 pay screen has been opened. The next onResume clears it and notifies
     * the page, and a new page load clears it so a later page is not told about an earlier
     * payment.
     */
    private var hasShowWechatPay = false
    /**
     * Starts true, so changeStatusBar does nothing until onHiddenChanged has reported false.
     */
    private var isHidden = true


    private val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }


    override fun getContentView(): Int {
        return R.layout.fragment_cart
    }

    override fun getPresenter(): IPresenter? {
        return null
    }

    override fun initView(contentView: View?) {
        super.initView(contentView)
        // openCustomerServiceChat is the only user of this handle.
        api = WXAPIFactory.createWXAPI(requireContext(), "YOUR_WECHAT_APP_ID")
        webView = contentView?.findViewById(R.id.web_view)
        // Must come before setupWebView, which registers jsInterface with the view.
        initJSInterface()
        setupWebView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Sets the speedy classloader and dexloader service options for the X5 core before
        // delegating to the superclass.
        with(HashMap<String, Any>()) {
            put("use_speedy_classloader", true)
            put("use_dexloader_service", true)
            QbSdk.initTbsSettings(this)
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Full-screen flags are applied again on return, because the system can clear them while
        // the app is in the background.
        fullScreenLayer?.let { fullScreen(it) }
        // Seeing the flag here means the user has come back from the WeChat H5 pay screen. The
        // page is told once and the flag is cleared.
        if(hasShowWechatPay){
            hasShowWechatPay = false
            onWechatH5PayCallback()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Must be stored before changeStatusBar, which reads it.
        isHidden = hidden
        changeStatusBar()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        webView?.settings?.domStorageEnabled = true
        webView?.settings?.allowFileAccess = true
        webView?.settings?.setAppCacheEnabled(true)
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.useWideViewPort = true
        webView?.settings?.loadWithOverviewMode = true
        webView?.settings?.databaseEnabled = true

        // Exposes the bridge to page scripts as the global object "android".
        webView?.addJavascriptInterface(jsInterface, "android")

        val ua = webView?.settings?.userAgentString ?: ""
        // Appends a marker to the default agent so the page can tell it runs inside the app, e.g.
        // "…Mobile Safari/537.36" becomes "…Mobile Safari/537.36/androidApp".
        webView?.settings?.userAgentString = "$ua/androidApp"

        webView?.loadUrl(CART_URL)

        setWebViewClient()
        setWebChromeClient()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setWebViewClient() {
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                hasShowWechatPay = false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                Log.d(TAG, "shouldOverrideUrlLoading: $url")
                // Payment deep links for WeChat and Alipay are handed to the system as ACTION_VIEW
                // intents. Returning true keeps the WebView from trying to load those schemes
                // itself.
                val isWeixinPay = url != null && url.startsWith("weixin://wap/pay?")
                val isAlipayStart = url != null && url.startsWith("alipays://platformapi/startapp?")
                if (isWeixinPay || isAlipayStart) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                    return true
                }
                // All other URLs go through openOtherSiteOutside with the cart URL. A true result
                // means the navigation was handled, otherwise the WebView loads the URL normally.
                if (openOtherSiteOutside(requireContext(), url, CART_URL)) return true
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
    }

    fun setWebChromeClient() {
        webView?.webChromeClient = object : WebChromeClient() {
            // A non-null view is added as an application-type window over the activity, stripped
            // of system bars and remembered so it can be removed later. A null view falls back to
            // the default handling.
            override fun onShowCustomView(view: View?, callback: IX5WebChromeClient.CustomViewCallback?) {
                view?.let {
                    val windowManager = requireActivity().windowManager
                    val layoutParams = WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION)
                    windowManager.addView(it, layoutParams)
                    fullScreen(it)
                    fullScreenLayer = it
                } ?: super.onShowCustomView(view, callback)
            }

            // Removes the layer stored by onShowCustomView and forgets it.
            override fun onHideCustomView() {
                requireActivity().windowManager?.apply {
                    removeViewImmediate(fullScreenLayer)
                    fullScreenLayer = null
                }
            }

            // Returning true claims the request. The callback is kept and the picker opened only
            // when chooser parameters are present.
            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
                fileChooserParams?.let {
                    mFilePathCallback = filePathCallback
                    openFileChooseProcess()
                }
                return true

            }
        }
    }

    /**
     * Opens a single-image gallery picker. Luban compresses the chosen image, and ignoreBy(100)
     * leaves files under 100 KB untouched. A failed compression reports a null path for that
     * source.
     */
    private fun openFileChooseProcess() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(CompressFileEngine { context, source, call ->
                    Luban.with(context).load(source).ignoreBy(100).setCompressListener(object : OnNewCompressListener {
                        override fun onStart() {

                        }

                        override fun onSuccess(source: String?, compressFile: File?) {
                            call?.onCallback(source, compressFile?.absolutePath)
                        }

                        override fun onError(source: String?, e: Throwable?) {
                            call?.onCallback(source, null)
                        }


                    }).launch()
                })
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        // Each picked item gives one file URI, chosen in this order: cropped path,
                        // then compressed path, then real path.
                        val results: ArrayList<Uri> = ArrayList()
                        result?.forEach {
                            if (it.isCut) {
                                results.add(Uri.fromFile(File(it.cutPath)))
                            } else if (it.isCompressed) {
                                results.add(Uri.fromFile(File(it.compressPath)))
                            } else {
                                results.add(Uri.fromFile(File(it.realPath)))
                            }
                        }
                        // Delivers the files to the page's input, then drops the callback.
                        mFilePathCallback?.onReceiveValue(results.toTypedArray())
                        mFilePathCallback = null
                    }

                    override fun onCancel() {
                        // A cancel still answers with an empty array so the page's file input is
                        // released.
                        mFilePathCallback?.onReceiveValue(arrayOf())
                        mFilePathCallback = null
                    }

                })
    }

    /**
     * Uses the opposite of the usual convention: false means the web history took the back press,
     * and true tells the caller to handle it.
     */
    fun onBackPressed(): Boolean {
        if (webView != null && webView!!.canGoBack()) {
            webView!!.goBack()
            return false;
        }
        return true
    }

    private fun initJSInterface() {
        // Keeps any existing bridge, so calling this again does not replace the object already
        // registered with the view.
        if (jsInterface == null) {
            jsInterface = object : JSInterface {
                @JavascriptInterface
                override fun getToken(): String {
                    return MMKVUtil.getToken()!!
                }

                @JavascriptInterface
                override fun getPhone(): String {
                    // Returns the stored user name, or the phone number when the name is null or
                    // empty.
                    var name = MMKVUtil.getUserName()
                    val phone = MMKVUtil.getPhone()
                    if (name.isNullOrEmpty()) {
                        name = phone
                    }

                    return name
                }

                @JavascriptInterface
                override fun isShowCartNavBack(): String {
                    // Always answers "0".
                    return "0"
                }

                @JavascriptInterface
                override fun refreshCarNumber() {
                    // The broadcast is limited to this app's own package, so only its receivers
                    // get the refresh action.
                    val intent=Intent()
                    intent.action="action_refresh_car_number"
                    intent.`package`= requireContext().packageName
                    requireContext().sendBroadcast(intent)
                }

                @JavascriptInterface
                override fun onClickNavBack() {
                    // Runs the fragment's back handling on the UI thread and ignores its result,
                    // so at the start of the history nothing more happens.
                    requireActivity().runOnUiThread { onBackPressed() }
                }

                @JavascriptInterface
                override fun onTokenInvalid() {
                    requireActivity().runOnUiThread {
                        AppManager.getInstance().onTokenInvalid(requireContext())
                    }
                }

                @JavascriptInterface
                override fun closeWebPage() {
                    requireActivity().runOnUiThread {
                    }
                }

                @JavascriptInterface
                override fun changeStatusBar(isDark: String?) {
                    requireActivity().runOnUiThread {
                        // Any value other than "1", including null, selects light mode.
                        isDarkMode = "1" == isDark
                        this@CartFragment.changeStatusBar()
                    }
                }

                @JavascriptInterface
                override fun shareInviteURL(url: String?) {
                    // Null or empty URLs are dropped before any thread hop.
                    if (!url.isNullOrEmpty()) {
                        requireActivity().runOnUiThread { this@CartFragment.shareInviteURL(url) }
                    }
                }

                @JavascriptInterface
                override fun openBindParentPage() {
                    requireActivity().runOnUiThread {
                    }
                }

                @JavascriptInterface
                override fun loginOut() {
                    requireActivity().runOnUiThread {
                        AppManager.getInstance().loginOut(requireContext())
                    }
                }

                @JavascriptInterface
                override fun openHomePage() {
                    requireActivity().runOnUiThread {
                        startActivity(Intent(requireContext(), HomeActivity::class.java))
                    }
                }

                @JavascriptInterface
                override fun getStatusBarHeight(): Int {
                    // Returned synchronously to the calling script, so it reads system values
                    // directly without posting to the UI thread.
                    return DimensionUtils.px2dp(requireContext(), DimensionUtils.getStatusBarHeight(requireContext()))
                }

                @JavascriptInterface
                override fun openH5PayPage(url: String?) {
                    // A null URL opens nothing.
                    url?.let {
                        requireActivity().runOnUiThread { H5PayActivity.open(requireContext(), it) }
                    }
                }

                @JavascriptInterface
                override fun onRelNameError() {
                    requireActivity().runOnUiThread {
                        showRelNameDialog()
                    }
                }

                @JavascriptInterface
                override fun openSetPayPwdPage() {
                    requireActivity().runOnUiThread {
                        PayPwdSetActivity.open(requireContext(), false)
                    }
                }

                @JavascriptInterface
                override fun openUpdatePayPwdPage() {
                    requireActivity().runOnUiThread {
                        startActivity(Intent(requireContext(), PayPwdUpdateActivity::class.java))
                    }
                }

                @JavascriptInterface
                override fun openResetPayPwdPage() {
                    requireActivity().runOnUiThread {
                        startActivity(Intent(requireContext(), PayPasswordActivity::class.java))
                    }
                }


                @JavascriptInterface
                override fun openModifyPhonePage() {
                    requireActivity().runOnUiThread {
                    }
                }

                @JavascriptInterface
                override fun startAlipayPreAuth(orderStr: String?) {
                    requireActivity().runOnUiThread {
                        this@CartFragment.startAlipayPreAuth(orderStr)
                    }
                }

                @JavascriptInterface
                override fun startAlipayPay(orderStr: String?) {
                    requireActivity().runOnUiThread {
                        this@CartFragment.startAlipayPay(orderStr)
                    }
                }

                @JavascriptInterface
                override fun startSandAlipayPay(orderStr: String?) {
                    requireActivity().runOnUiThread { this@CartFragment.startSandAlipayPay(orderStr) }
                }

                @JavascriptInterface
                override fun startWechatH5Pay(payInfo: String?) {
                    requireActivity().runOnUiThread {
                        this@CartFragment.startWechatH5Pay(payInfo)
                    }
                }

                @JavascriptInterface
                override fun startWechatPay(payInfo: String?) {
                    requireActivity().runOnUiThread {
                        this@CartFragment.startWechatPay(payInfo)
                    }
                }

                @JavascriptInterface
                override fun startSndWechatPay(orderStr: String?) {
                    requireActivity().runOnUiThread { this@CartFragment.startSndWechatPay(orderStr) }
                }

                @JavascriptInterface
                override fun openCustomerServiceChat() {
                    requireActivity().runOnUiThread {
                        // Nothing happens if the API handle was never created.
                        api?.apply {
                            // minimum WeChat SDK level that supports opening customer service chat
                            if (wxAppSupportAPI >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                                // Builds the customer-service request from the corp id and service
                                // URL, and hands it to the WeChat app.
                                val req = WXOpenCustomerServiceChat.Req()
                                req.corpId = "YOUR_WECHAT_CORP_ID"
                                req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"
                                sendReq(req)
                            } else {
                                showToast("你尚未安装微信或者当前微信版本支持")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides the status and navigation bars and dims the remaining system UI. The layout flags keep
     * content from shifting when the bars come and go.
     */
    private fun fullScreen(view: View) {
        view.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LOW_PROFILE)
    }

    fun shareInviteURL(text: String) {
        val imageUri = Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE +
                        "://" + this.resources.getResourcePackageName(R.drawable.ic_app_logo)
                        + '/' + resources.getResourceTypeName(R.drawable.ic_app_logo) + '/' + this.resources.getResourceEntryName(R.drawable.ic_app_logo))
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, text)
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name))

        val clipData = ClipData.newUri(requireContext().contentResolver, getString(R.string.app_name), imageUri)
        with(intent) {
            this.clipData = clipData
            type = "text/plain"
        }
        startActivity(Intent.createChooser(intent, null))
    }

    private fun startWechatH5Pay(payInfo: String?) {
        payInfo?.let {
            if (!it.isNullOrEmpty()) {
                // Expects an object with "header" and "payUrl" keys, and a missing key reads as
                // "". Both must be non-empty, e.g. {"header":"h","payUrl":"u"}, before the pay
                // screen opens and the return flag is set.
                val json = JSONObject(payInfo)
                val header = if (json.has("header")) json.optString("header") else ""
                val url = if (json.has("payUrl")) json.optString("payUrl") else ""
                if (header.isNotEmpty() && url.isNotEmpty()) {
                    WechatH5PayActivity.open(requireContext(), header, url)
                    hasShowWechatPay = true
                }
            }
        }
    }

    private fun changeStatusBar() {
        // Acts only when the host is HomeActivity and this fragment is visible, passing the dark
        // or light choice last set by the page.
        if(requireActivity() is HomeActivity && !isHidden){
            (requireContext() as HomeActivity).changeStatusBar(isDarkMode)
        }
    }

    private fun onWechatH5PayCallback() {
        // Calls the page's global onWechatH5PayCallback function through a javascript: URL.
        webView?.loadUrl("javascript:onWechatH5PayCallback()")
    }

    override fun onDestroy() {
        // The full-screen layer belongs to the activity's window, not to this fragment's views, so
        // it is removed before the web view is destroyed.
        fullScreenLayer?.let { requireActivity().windowManager.removeViewImmediate(it) }
        webView?.destroy()
        compositeDisposable.dispose()
        super.onDestroy()
    }

}
