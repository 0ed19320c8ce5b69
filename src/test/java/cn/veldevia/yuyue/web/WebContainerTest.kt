/*
 * Tests how the app's web pages behave and how their JavaScript bridge works under Robolectric.
 * Every page hosts a Tencent X5 WebView, and the helpers unwrap it to the platform WebView inside
 * so Robolectric's ShadowWebView can report loaded URLs, headers, history and the "android" bridge
 * object. Each test starts a container, calls bridge or client methods directly, and then checks
 * the intents, broadcasts, dialogs and window flags that result. The last test chains several
 * parts in order: the Gallery provider and its static photo, a generated JPEG, storage and
 * permission setup, and then the selector screen that the page's file input opens.
 */
package cn.veldevia.yuyue.web

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.veldevia.yuyue.AppTest
import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.mvp.WechatH5PayActivity
import cn.veldevia.yuyue.mvp.cart.CartFragment
import cn.veldevia.yuyue.mvp.home.view.HomeActivity
import cn.veldevia.yuyue.mvp.login.view.LoginPwdActivity
import cn.veldevia.yuyue.mvp.me.view.PayPasswordActivity
import cn.veldevia.yuyue.mvp.me.view.PayPwdSetActivity
import cn.veldevia.yuyue.mvp.me.view.PayPwdUpdateActivity
import cn.veldevia.yuyue.mvp.web.H5PayActivity
import cn.veldevia.yuyue.mvp.web.HtmlActivity
import cn.veldevia.yuyue.mvp.web.JSInterface
import cn.veldevia.yuyue.mvp.web.WebActivity
import com.lanrinex.lib_base.utils.DimensionUtils
import com.lanrinex.lib_base.utils.cache.MMKVUtil
import com.lanrinex.lib_base.widget.dialog.MessageDialog
import com.luck.picture.lib.R as PS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowWebView
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.util.Random

/** The web container (WebActivity, HtmlActivity, CartFragment, WechatH5PayActivity) and its JavaScript bridge. */
class WebContainerTest : AppTest() {

    /**
     * Any root that is not an Activity is cast to CartFragment, so any other type throws; the X5
     * view's inner view is cast to the platform WebView because shadowOf only works on that type.
     */
    private fun inner(root: Any): android.webkit.WebView {
        val view = if (root is Activity) root.findViewById<View>(R.id.web_view) else (root as CartFragment).requireView().findViewById(R.id.web_view)
        return (view as com.tencent.smtt.sdk.WebView).view as android.webkit.WebView
    }

    private fun web(root: Any): ShadowWebView = shadowOf(inner(root))
    /**
     * The container registers its bridge under the name "android"; if the object registered there
     * is not a JSInterface, this cast fails.
     */
    private fun js(root: Any) = web(root).getJavascriptInterface("android") as JSInterface
    /**
     * Each call removes one intent from the shadow's queue, so the assertions must read started
     * intents in the same order the app starts them.
     */
    private fun started(a: Activity) = shadowOf(a).nextStartedActivity
    private fun title(a: Activity) = a.findViewById<TextView>(com.lanrinex.lib_base.R.id.base_tv_title).text.toString()

    /**
     * These are the settings shared by WebActivity, WechatH5PayActivity and CartFragment; all of
     * them must report a user agent ending in "/androidApp".
     */
    private fun assertAppSettings(root: Any) {
        val s = inner(root).settings
        assertTrue(s.userAgentString.endsWith("/androidApp"))
        assertTrue(s.javaScriptEnabled && s.domStorageEnabled && s.allowFileAccess && s.databaseEnabled)
        assertTrue(s.useWideViewPort && s.loadWithOverviewMode)
    }

    @Test
    fun webActivityLoadsThePageAndGoesBackThroughHistory() {
        val url = "https://h5.shop.example/pages/mall/goods/detail?goodsID=1"
        val a = start(WebActivity::class.java, Intent().putExtra("url", url)).get()
        assertEquals(url, web(a).lastLoadedUrl)
        assertAppSettings(a)

        // Two history entries allow exactly one step back, so after onClickNavBack there is
        // nothing left and the back press finishes the activity.
        web(a).pushEntryToHistory(url)
        web(a).pushEntryToHistory("https://h5.shop.example/pages/mall/cart/cart")
        js(a).onClickNavBack()                       // page history first
        assertEquals(1, web(a).goBackInvocations)
        assertFalse(a.isFinishing)
        a.onBackPressed()                            // no history left: the page closes
        assertTrue(a.isFinishing)
    }

    @Test
    fun htmlActivityAppendsTheTokenAndFollowsThePageTitle() {
        val token = login()
        val a = start(HtmlActivity::class.java, Intent().putExtra("title", "用户协议")
            .putExtra("url", "https://h5.app.example/pages/material/article_detail?id=27")).get()
        // The token is joined with "&" when the URL already has a query and with "?" when it has
        // none, as the second page below shows.
        assertEquals("https://h5.app.example/pages/material/article_detail?id=27&token=$token", web(a).lastLoadedUrl)
        assertEquals("用户协议", title(a))
        // The page title reported by the chrome client replaces the title passed in the intent.
        web(a).webChromeClient.onReceivedTitle(inner(a), "平台规则")
        assertEquals("平台规则", title(a))
        // Forcing canGoBack makes the back press go back inside the page rather than finish the
        // activity.
        web(a).setCanGoBack(true)
        a.onBackPressed()
        assertEquals(1, web(a).goBackInvocations)

        val b = start(HtmlActivity::class.java, Intent().putExtra("title", "t").putExtra("url", "https://h5.app.example/a")).get()
        assertEquals("https://h5.app.example/a?token=$token", web(b).lastLoadedUrl)
    }

    @Test
    fun wechatH5PayLoadsWithTheRefererAndHandsWeixinLinksOut() {
        // The "header" extra is sent as the Referer header of the first load.
        val a = start(WechatH5PayActivity::class.java, Intent().putExtra("header", "https://h5.shop.example")
            .putExtra("url", "https://wx.tenpay.example/pay?prepay_id=1")).get()
        assertEquals("https://wx.tenpay.example/pay?prepay_id=1", web(a).lastLoadedUrl)
        assertEquals("https://h5.shop.example", web(a).lastAdditionalHttpHeaders["Referer"])
        assertAppSettings(a)
        // The same bridge method answers "0" here and in the cart, but "1" in WebActivity.
        assertEquals("0", js(a).isShowCartNavBack())

        // Returning true means the web view loads neither link itself: a page on another site goes
        // out as a started intent, and a weixin: link goes out as ACTION_VIEW and also finishes
        // the activity.
        @Suppress("DEPRECATION")
        assertTrue(web(a).webViewClient.shouldOverrideUrlLoading(inner(a), "https://other.example/"))
        assertEquals("https://other.example/", started(a).dataString)     // another site: to the browser
        @Suppress("DEPRECATION")
        assertTrue(web(a).webViewClient.shouldOverrideUrlLoading(inner(a), "weixin://wap/pay?prepayid=1"))
        val out = started(a)
        assertEquals(Intent.ACTION_VIEW, out.action)
        assertEquals("weixin://wap/pay?prepayid=1", out.dataString)
        assertTrue(a.isFinishing)
    }

    @Test
    fun bridgeGivesTheSessionAndOpensTheAppPages() {
        val token = login()
        MMKVUtil.savePhone(PHONE)
        val a = start(WebActivity::class.java, Intent().putExtra("url", "https://h5.shop.example/pages/user/info")).get()
        val js = js(a)
        assertEquals(token, js.getToken())
        assertEquals(PHONE, js.getPhone())
        assertEquals("1", js.isShowCartNavBack())
        // The status bar height in pixels is converted to dp and truncated by toInt, and that is
        // the value the bridge must return.
        assertEquals(DimensionUtils.px2dp(a, DimensionUtils.getStatusBarHeight(a).toFloat()).toInt(), js.getStatusBarHeight())

        js.openHomePage()
        assertEquals(HomeActivity::class.java.name, started(a).component!!.className)
        js.openSetPayPwdPage()
        // Reading with a default of true means the test fails if the app sends no "hasBind" extra
        // at all.
        started(a).let { assertEquals(PayPwdSetActivity::class.java.name, it.component!!.className); assertEquals(false, it.extras!!.getBoolean("hasBind", true)) }
        js.openUpdatePayPwdPage()
        assertEquals(PayPwdUpdateActivity::class.java.name, started(a).component!!.className)
        js.openResetPayPwdPage()
        assertEquals(PayPasswordActivity::class.java.name, started(a).component!!.className)
        js.openH5PayPage("https://h5.pay.example/cashier?id=9")
        // The started H5PayActivity is taken so its own web view can be checked for the cashier
        // URL.
        val h5 = next<H5PayActivity>(a)
        assertEquals("https://h5.pay.example/cashier?id=9", web(h5).lastLoadedUrl)

        js.shareInviteURL("https://h5.invite.example/pages/register/register?inviteCode=YY0001")
        // Sharing goes through a chooser, and the real ACTION_SEND intent sits inside it under
        // EXTRA_INTENT.
        val send = started(a).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals("https://h5.invite.example/pages/register/register?inviteCode=YY0001", send.getStringExtra(Intent.EXTRA_TEXT))

        js.onRelNameError()
        // The dialog is added by a fragment transaction, so pending transactions must run before
        // its tag can be found.
        a.supportFragmentManager.executePendingTransactions()
        assertTrue(a.supportFragmentManager.findFragmentByTag("relNameDialog") is MessageDialog)

        // "0" clears the light status bar flag and "1" sets it.
        js.changeStatusBar("0")
        assertEquals(0, a.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        js.changeStatusBar("1")
        assertTrue(a.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0)

        js.refreshCarNumber()
        val b = shadowOf(a.application).broadcastIntents.last()
        assertEquals(WebActivity.ACTION_REFRESH_CAR_NUMBER, b.action)
        // The broadcast is limited to the app's own package.
        assertEquals(a.packageName, b.`package`)

        js.closeWebPage()
        assertTrue(a.isFinishing)
    }

    @Test
    fun bridgeLogsOutOnLoginOutAndOnTokenInvalid() {
        login()
        val a = start(WebActivity::class.java, Intent().putExtra("url", "https://h5.shop.example/pages/user/info")).get()
        // Logging out clears the saved token, opens the password login page and finishes the web
        // page.
        js(a).loginOut()
        val toLogin = started(a)
        assertEquals(LoginPwdActivity::class.java.name, toLogin.component!!.className)
        assertTrue(MMKVUtil.getToken().isNullOrEmpty())
        assertTrue(a.isFinishing)

        // The login page is opened from the captured intent and then finished, so the second login
        // starts clean.
        start(LoginPwdActivity::class.java, toLogin).get().finish()   // the login page opens, logging in closes it
        login()
        val b = start(WebActivity::class.java, Intent().putExtra("url", "https://h5.shop.example/pages/coupon/coupon")).get()
        js(b).onTokenInvalid()
        assertEquals(LoginPwdActivity::class.java.name, started(b).component!!.className)
        assertTrue(MMKVUtil.getToken().isNullOrEmpty())
    }

    @Test
    fun cartPageInHomeRefreshesTheCartBadge() {
        login()
        val home = start(HomeActivity::class.java).get()
        // The cart page is found by the tag HomeActivity gives it; the cast fails if that tag
        // holds another fragment.
        val cart = home.supportFragmentManager.findFragmentByTag("ShowHiddenNavigation:2") as CartFragment
        assertEquals("https://h5.shop.example/pages/mall/cart/cart", web(cart).lastLoadedUrl)
        assertAppSettings(cart)
        assertEquals("0", js(cart).isShowCartNavBack())
        assertEquals(MMKVUtil.getToken(), js(cart).getToken())

        // The badge is the msg view of the third item in the navigation bar, which is the item for
        // the cart fragment.
        val badge = (home.findViewById<View>(R.id.nav_bar) as android.view.ViewGroup).getChildAt(2)
            .findViewById<TextView>(com.lanrinex.lib_base.R.id.msg)
        // waitFor keeps checking because the count shows up only after Home fetches it; 3 is what
        // the store holds before setCartCount changes it to 7.
        waitFor { badge.visibility == View.VISIBLE && badge.text.toString() == "3" }
        store.setCartCount(PHONE, 7)
        js(cart).refreshCarNumber()                  // the broadcast makes Home fetch the count again
        waitFor { badge.text.toString() == "7" }

        // With two entries the first back press is used up inside the page and returns false, and
        // the second finds no history and returns true.
        web(cart).pushEntryToHistory("a"); web(cart).pushEntryToHistory("b")
        assertFalse(cart.onBackPressed())            // went back in the page
        assertEquals(1, web(cart).goBackInvocations)
        assertTrue(cart.onBackPressed())             // nothing left: Home may handle back
    }

    /** The phone's media store holding one photo, as the selector's grid and Luban read it. */
    class Gallery : ContentProvider() {
        /**
         * This must be set before the provider is queried or opened; otherwise reading the
         * lateinit property throws.
         */
        companion object { lateinit var photo: File }
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            // The size 1600×1200 matches the bitmap that photo() generates.
            val row = mapOf("_id" to 1, "_data" to photo.path, "mime_type" to "image/jpeg", "width" to 1600, "height" to 1200,
                "_size" to photo.length(), "bucket_id" to 1, "bucket_display_name" to "Camera", "_display_name" to photo.name)
            // A null projection returns every column, and any requested column missing from the
            // map reads as 0, not null.
            val columns = projection ?: row.keys.toTypedArray()
            // The cursor always holds exactly one row, whatever the uri or selection.
            return MatrixCursor(columns).apply { addRow(columns.map { row[it] ?: 0 }) }
        }
        /**
         * Every uri opens the same photo, read-only.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "image/jpeg"
        /**
         * Inserts, deletes and updates change nothing and report no result.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /** A noisy photo well above Luban's 100 KB threshold. */
    private fun photo(dir: File): File {
        // Random pixels compress poorly, so even at quality 95 the JPEG stays large; seed 1 gives
        // the same image on every run. That is 1,920,000 pixels with three random draws each.
        val bmp = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888)
        val r = Random(1)
        for (y in 0 until 1200) for (x in 0 until 1600) bmp.setPixel(x, y, Color.rgb(r.nextInt(256), r.nextInt(256), r.nextInt(256)))
        return File(dir, "photo.jpg").also { f -> f.outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 95, it) } }
    }

    /** The page's file input: the web view asks the app for a file; returns the selector screen it opened. */
    private fun chooseFile(a: Activity, answer: (Array<Uri>) -> Unit): Activity {
        // Advancing the main looper by one second puts this open outside the selector's 600 ms
        // window, so a second open in the same test is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))   // the selector drops an open within 600 ms of the last
        // The platform callback's uris are passed straight to answer, and the parameters ask for
        // one image in open mode with no capture.
        web(a).webChromeClient.onShowFileChooser(inner(a), { answer(it) }, object : android.webkit.WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
        })
        // Returns the screen that the chooser started, which is the selector.
        return next(a)
    }

    @Test
    fun fileInputPicksInTheSelectorCompressesAndHandsBackOrCancels() {
        val a = start(WebActivity::class.java, Intent().putExtra("url", "https://h5.shop.example/pages/user/info")).get()
        Gallery.photo = photo(a.filesDir)
        // The provider is registered under the "media" authority, so the selector's media queries
        // reach Gallery.
        Robolectric.setupContentProvider(Gallery::class.java, "media")
        // The permission is granted ahead of time, so no permission prompt can block the selector.
        shadowOf(a.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // As on a phone, app-specific storage lies under Android/data/: on Android 10+ the selector keeps Luban's
        // file only from there (or data/user/), and Luban writes into the external cache dir.
        ShadowEnvironment.setExternalStorageDirectory(a.filesDir.toPath().resolve("sdcard/Android/data").also { Files.createDirectories(it) })
        var answer: Array<Uri>? = null
        val selector = chooseFile(a) { answer = it }
        val grid = selector.findViewById<RecyclerView>(PS.id.recycler)
        var check: View? = null                      // the photo's tick (the grid opens with a camera cell)
        // The cells are scanned on each check until one holds a btnCheck view; the camera cell has
        // none.
        waitFor { check = (0 until grid.childCount).firstNotNullOfOrNull { grid.getChildAt(it).findViewById(PS.id.btnCheck) }; check != null }
        check!!.tap()
        selector.findViewById<View>(PS.id.ps_complete_select).tap()
        waitFor { answer != null }
        val chosen = File(answer!!.single().path!!)
        // The answer must be the compressed file: not empty, and smaller than the generated photo.
        assertTrue(chosen.length() in 1 until Gallery.photo.length())
        assertTrue(selector.isFinishing)

        // Clearing the answer makes the next waitFor wait for the second chooser's answer.
        answer = null
        chooseFile(a) { answer = it }.findViewById<View>(PS.id.ps_iv_left_back).tap()
        waitFor { answer != null }
        // Backing out of the selector answers with an empty array, not with null.
        assertEquals(0, answer!!.size)
    }
}
