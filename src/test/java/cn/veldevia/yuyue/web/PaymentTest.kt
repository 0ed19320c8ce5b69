/*
 * Robolectric tests for the payment bridge between the web page and the native pay SDKs. The
 * bridge tests call the JSInterface registered as "android" on the inner android.webkit.WebView as
 * the page would. They then check the toasts and the last URL loaded, since results reach the page
 * as javascript: calls. Other tests cover the WeChat result entry activity, the app's deep links
 * for Alipay and WeChat H5 returns, and which URLs the WebViewClient hands to the system instead
 * of loading them.
 */
package cn.veldevia.yuyue.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import cn.veldevia.yuyue.AppTest
import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.mvp.WechatH5PayActivity
import cn.veldevia.yuyue.mvp.cart.CartFragment
import cn.veldevia.yuyue.mvp.home.view.HomeActivity
import cn.veldevia.yuyue.mvp.web.JSInterface
import cn.veldevia.yuyue.mvp.web.WebActivity
import cn.veldevia.yuyue.wxapi.WXPayEntryActivity
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Payments from the page, links out to payment apps and the Alipay return link. */
class PaymentTest : AppTest() {

    private val page = "https://h5.shop.example/pages/mall/order/confirm"

    /**
     * The Tencent WebView wraps a platform WebView, and the shadow of that inner view records the
     * loaded URLs and registered JS interfaces.
     */
    private fun inner(view: View) = (view.findViewById<View>(R.id.web_view) as com.tencent.smtt.sdk.WebView).view as android.webkit.WebView
    private fun lastUrl(view: View): String? = shadowOf(inner(view)).lastLoadedUrl
    private fun js(view: View) = shadowOf(inner(view)).getJavascriptInterface("android") as JSInterface
    private fun webPage(): ActivityController<WebActivity> = start(WebActivity::class.java, Intent().putExtra("url", page))
    private fun root(a: Activity): View = a.window.decorView

    /**
     * Resetting ShadowToast after each match stops a later waitToast with the same text from
     * passing on the old toast.
     */
    private fun waitToast(text: String) = waitFor { toast() == text }.also { ShadowToast.reset() }

    @Test
    fun alipayAndSandPayAnswerTheirResults() {
        val a = webPage().get()
        val js = js(root(a))
        js.startAlipayPay("app_id=1&biz_content=order")        // the stand-in answers unpaid
        waitToast("支付失败")
        // A failed payment loads nothing, so the last URL is still the page itself.
        assertEquals(page, lastUrl(root(a)))
        // A resultStatus of 9000 is what this flow treats as success: a success toast, then
        // onAlipaySuccess().
        PayTask.setNextResultForTest(mapOf("resultStatus" to "9000", "result" to "ok", "memo" to ""))
        js.startAlipayPay("app_id=1&biz_content=order")
        waitToast("支付成功")
        assertEquals("javascript:onAlipaySuccess()", lastUrl(root(a)))

        js.startAlipayPreAuth("auth")                          // not authorised: the memo is shown
        waitToast("支付失败")
        PayTask.setNextResultForTest(mapOf("resultStatus" to "9000", "result" to "ok", "memo" to ""))
        js.startAlipayPreAuth("auth")
        waitToast("授权成功")
        assertEquals("javascript:onBoxPreAuthSuccess()", lastUrl(root(a)))

        // Both Sand methods answer with the service-unavailable toast for this order.
        js.startSandAlipayPay("{\"orderCode\":\"1\"}")
        waitToast("支付服务不可用")
        js.startSndWechatPay("{\"orderCode\":\"1\"}")
        waitToast("支付服务不可用")

        // no WeChat installed: the PayReq is built and nothing is sent or started
        js.startWechatPay("{\"appId\":\"wx1\",\"partnerId\":\"p\",\"prepayId\":\"pp\",\"nonceStr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}")
        waitFor { true }
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun cartPageRunsAlipayThroughBasePayFragment() {
        login()
        val home = start(HomeActivity::class.java).get()
        // The ShowHiddenNavigation:2 tag is the cart tab, a fragment that hosts a page with its
        // own bridge.
        val cart = home.supportFragmentManager.findFragmentByTag("ShowHiddenNavigation:2") as CartFragment
        PayTask.setNextResultForTest(mapOf("resultStatus" to "9000", "result" to "ok", "memo" to ""))
        js(cart.requireView()).startAlipayPay("order")
        waitToast("支付成功")
        assertEquals("javascript:onAlipaySuccess()", lastUrl(cart.requireView()))
        js(cart.requireView()).startAlipayPreAuth("auth")
        // Pre-auth with no queued success result fails here as well.
        waitToast("支付失败")
    }

    @Test
    fun wechatH5PayOpensItsPageAndTheCallbackFollowsOnReturn() {
        val c = webPage()
        val a = c.get()
        // The header and payUrl from the JSON are copied into the started intent's extras.
        js(root(a)).startWechatH5Pay("{\"header\":\"https://h5.shop.example\",\"payUrl\":\"https://wx.tenpay.example/pay\"}")
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(WechatH5PayActivity::class.java.name, intent.component!!.className)
        assertEquals("https://h5.shop.example", intent.getStringExtra("header"))
        assertEquals("https://wx.tenpay.example/pay", intent.getStringExtra("url"))
        // Coming back to the page (pause, then resume) triggers the H5 callback; no result data is
        // involved.
        c.pause().resume()
        assertEquals("javascript:onWechatH5PayCallback()", lastUrl(root(a)))
    }

    @Test
    fun wechatPayResultReachesPagesAndFragments() {
        login()
        val home = start(HomeActivity::class.java).get()
        val cart = home.supportFragmentManager.findFragmentByTag("ShowHiddenNavigation:2") as CartFragment
        val a = webPage().get()
        // Only create() is run, and onResp is called directly as the WeChat SDK would.
        val wx = Robolectric.buildActivity(WXPayEntryActivity::class.java).create().get()

        // errCode 0 is success: both the web activity and the cart fragment get
        // onWechatPayCallback, and the entry activity finishes.
        wx.onResp(PayResp().apply { errCode = 0 })
        waitFor { lastUrl(root(a)) == "javascript:onWechatPayCallback()" }
        assertEquals("javascript:onWechatPayCallback()", lastUrl(cart.requireView()))
        assertTrue(wx.isFinishing)

        // -2 is a user cancel and -1 a failure, and each shows its own toast.
        wx.onResp(PayResp().apply { errCode = -2 })
        waitToast("已取消支付")
        wx.onResp(PayResp().apply { errCode = -1 })
        waitToast("支付失败")
    }

    @Test
    fun alipayReturnLinkWithPayCode2CallsThePage() {
        val c = webPage()
        // payCode=1 leaves the page as it was, while payCode=2 calls onAlipaySuccess().
        for ((link, expected) in listOf("yuyue://web/pay/result?payCode=1" to page, "yuyue://web/pay/result?payCode=2" to "javascript:onAlipaySuccess()")) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
            // single() checks that exactly one declared activity handles the link.
            val found = c.get().packageManager.queryIntentActivities(intent, 0).single().activityInfo
            assertEquals(WebActivity::class.java.name, found.name)
            // newIntent delivers the link to the existing activity, as a return from the Alipay
            // app would.
            c.newIntent(intent.setClassName(found.packageName, found.name))
            assertEquals(expected, lastUrl(root(c.get())))
        }
        val wechat = Intent(Intent.ACTION_VIEW, Uri.parse("yuyue://wechatpay/?payCode=2")).addCategory(Intent.CATEGORY_BROWSABLE)
        // Links with the wechatpay host go to WechatH5PayActivity instead.
        assertEquals(WechatH5PayActivity::class.java.name, c.get().packageManager.resolveActivity(wechat, 0)!!.activityInfo.name)
    }

    @Suppress("DEPRECATION")
    @Test
    fun weixinAndAlipaysLinksGoToTheSystem() {
        val a = webPage().get()
        val client = shadowOf(inner(root(a))).webViewClient
        // weixin and alipays links return true and start an ACTION_VIEW intent with the same data,
        // so the installed app opens them.
        for (url in listOf("weixin://wap/pay?prepayid=1", "weixin://biz/ww/kefu/abc", "alipays://platformapi/startapp?appId=1")) {
            assertTrue(client.shouldOverrideUrlLoading(inner(root(a)), url))
            val out = shadowOf(a).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, out.action)
            assertEquals(url, out.dataString)
        }
        // A page on the shop's own host returns false, so it loads in the WebView and starts
        // nothing.
        assertFalse(client.shouldOverrideUrlLoading(inner(root(a)), "https://h5.shop.example/pages/mall/cart/cart"))
        assertNull(shadowOf(a).nextStartedActivity)
        // a page of another site is not loaded where the bridge is: the system's browser gets it
        assertTrue(client.shouldOverrideUrlLoading(inner(root(a)), "https://other.example/page"))
        assertEquals("https://other.example/page", shadowOf(a).nextStartedActivity.dataString)

        login()
        val home = start(HomeActivity::class.java).get()
        val cart = home.supportFragmentManager.findFragmentByTag("ShowHiddenNavigation:2") as CartFragment
        val cartInner = inner(cart.requireView())
        // The cart fragment's client follows the same rules, and its intents are started through
        // the home activity.
        assertTrue(shadowOf(cartInner).webViewClient.shouldOverrideUrlLoading(cartInner, "alipays://platformapi/startapp?appId=2"))
        assertEquals("alipays://platformapi/startapp?appId=2", shadowOf(home).nextStartedActivity.dataString)
        assertFalse(shadowOf(cartInner).webViewClient.shouldOverrideUrlLoading(cartInner, "https://h5.shop.example/pages/mall/order/list"))
        assertTrue(shadowOf(cartInner).webViewClient.shouldOverrideUrlLoading(cartInner, "http://other.example/"))
        assertEquals("http://other.example/", shadowOf(home).nextStartedActivity.dataString)
    }
}
