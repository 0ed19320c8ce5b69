package cn.veldevia.yuyue.mvp.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface

interface JSInterface {
    /**
     * 获取token
     */
    @JavascriptInterface
    fun getToken(): String

    /**
     * 获取手机号
     */
    @JavascriptInterface
    fun getPhone(): String

    @JavascriptInterface
    fun startWechatPay(payInfo: String?)


    @JavascriptInterface
    fun startWechatH5Pay(payInfo: String?)

    @JavascriptInterface
    fun startAlipayPay(orderStr: String?)

    @JavascriptInterface
    fun startAlipayPreAuth(orderStr: String?)

    @JavascriptInterface
    fun startSndWechatPay(orderStr: String?)

    @JavascriptInterface
    fun startSandAlipayPay(orderStr: String?)

    @JavascriptInterface
    fun closeWebPage()

    @JavascriptInterface
    fun loginOut()

    @JavascriptInterface
    fun onTokenInvalid()

    @JavascriptInterface
    fun refreshCarNumber()

    @JavascriptInterface
    fun onRelNameError()

    @JavascriptInterface
    fun openHomePage()

    /**
     * 是否显示购物车返回按钮
     */
    @JavascriptInterface
    fun isShowCartNavBack(): String

    //打开客服聊天
    @JavascriptInterface
    fun openCustomerServiceChat()

    @JavascriptInterface
    fun openH5PayPage(url: String?)

    @JavascriptInterface
    fun changeStatusBar(isDark: String?)

    @JavascriptInterface
    fun onClickNavBack()

    @JavascriptInterface
    fun getStatusBarHeight(): Int

    @JavascriptInterface
    fun openBindParentPage()

    @JavascriptInterface
    fun openResetPayPwdPage()

    @JavascriptInterface
    fun openSetPayPwdPage()

    @JavascriptInterface
    fun openUpdatePayPwdPage()

    @JavascriptInterface
    fun openModifyPhonePage()

    @JavascriptInterface
    fun shareInviteURL(url: String?)
}

/**
 * The bridge serves only the site that a screen opened ([pageUrl]): a link or redirect to a web page on
 * another host is not loaded in the web view but handed to the system's browser. True when handed out.
 */
fun openOtherSiteOutside(context: Context, url: String?, pageUrl: String?): Boolean {
    val uri = Uri.parse(url ?: return false)
    if ((uri.scheme != "http" && uri.scheme != "https") || uri.host == Uri.parse(pageUrl ?: "").host) return false
    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    return true
}
