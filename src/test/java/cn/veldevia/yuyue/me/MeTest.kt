/*
 * Tests the 我的 tab of Home against the test server under native graphics. This lets images loaded
 * by Glide be compared by pixel colour and the invite QR code be decoded with ZXing. openMe logs a
 * phone in, starts Home, switches to the fourth nav item and waits until the profile and order
 * badges are bound. Small helpers then read texts, menu rows, the level icon, image colours,
 * started pages and the clipboard. The home field is shared by these helpers and must be set
 * before opened() or levelIcon() runs.
 */
package cn.veldevia.yuyue.me

import android.content.ClipboardManager
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.bean.UserInfoBean
import cn.veldevia.yuyue.mvp.home.view.HomeActivity
import cn.veldevia.yuyue.mvp.me.view.MeFragment
import cn.veldevia.yuyue.mvp.me.view.RelNameActivity
import cn.veldevia.yuyue.mvp.me.view.RelNameStatusActivity
import cn.veldevia.yuyue.mvp.me.view.SettingActivity
import cn.veldevia.yuyue.mvp.message.view.MessageActivity
import cn.veldevia.yuyue.mvp.web.WebActivity
import cn.veldevia.yuyue.widget.CustomerQrDialog
import com.google.gson.Gson
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.lanrinex.lib_base.utils.cache.MMKVUtil
import com.makeramen.roundedimageview.RoundedDrawable
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL
import java.time.Duration

/** The 我的 tab of Home (real pixels: images loaded by Glide and the QR code are read back). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MeTest : MeBase() {

    private companion object {
        /**
         * Level n sits at index n-1; levelIcon matches the shown drawable against these.
         */
        val LEVELS = listOf(R.drawable.ic_level_1, R.drawable.ic_level_2, R.drawable.ic_level_3, R.drawable.ic_level_4, R.drawable.ic_level_5)
    }

    /**
     * Set by openMe or by a test directly; opened() and levelIcon() read it.
     */
    private lateinit var home: HomeActivity

    /** Logs phone in, opens Home, taps the 我的 tab and waits for the profile and the order summary. */
    private fun openMe(phone: String = PHONE): MeFragment {
        login(phone)
        home = start(HomeActivity::class.java).get()
        // Child 3 is the 我的 tab, and its fragment carries the navigation tag for index 3.
        home.findViewById<ViewGroup>(R.id.nav_bar).getChildAt(3).tap()
        val me = home.supportFragmentManager.findFragmentByTag("ShowHiddenNavigation:3") as MeFragment
        assertTrue(me.isVisible)
        // Waits for both the invite code and the pay badge before the tests read the screen.
        waitFor { me.text(R.id.tv_invite_code).isNotEmpty() && me.view(R.id.tv_count_pay).visibility == View.VISIBLE }
        return me
    }

    private fun MeFragment.view(id: Int): View = requireView().findViewById(id)
    private fun MeFragment.text(id: Int) = (view(id) as TextView).text.toString()
    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, which makes the
     * !! throw.
     */
    private fun MeFragment.menu(position: Int) = (view(R.id.menu) as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView

    /** The level icon shown (one of ic_level_1..5), null when hidden. */
    private fun MeFragment.levelIcon(): Int? = (view(R.id.iv_level) as ImageView).takeIf { it.visibility == View.VISIBLE }
        ?.let { iv -> LEVELS.firstOrNull { home.getDrawable(it)!!.constantState == iv.drawable.constantState } }

    /** Centre colour of the image an ImageView shows, null while it shows none. */
    private fun ImageView.centre(): Int? =
        ((drawable as? RoundedDrawable)?.sourceBitmap ?: (drawable as? BitmapDrawable)?.bitmap)?.let { it.getPixel(it.width / 2, it.height / 2) }

    /**
     * Downloads the image and reads its top-left pixel. Equality with centre() needs the image to
     * have the same colour at both points.
     */
    private fun colourAt(url: String) = URL(url).openStream().use { BitmapFactory.decodeStream(it) }.getPixel(0, 0)

    /**
     * Consumes the next started intent. A WebActivity start yields its url extra, any other start
     * its class name, and no start yields null.
     */
    private fun opened(): String? = shadowOf(home).nextStartedActivity?.let {
        if (it.component?.className == WebActivity::class.java.name) it.getStringExtra("url") else it.component?.className
    }

    /**
     * Reads the text of the first clip item; an empty clipboard fails the !!.
     */
    private fun clip() = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()

    @Test
    fun profileAndOrderBadges() {
        // Sets counts on either side of the 99 cap; a badge shows 100 as "+99" and 99 as "99".
        store.setOrderCount(PHONE, "WaitingDelivery", 100)
        store.setOrderCount(PHONE, "WaitingReceive", 99)
        val me = openMe()
        assertEquals("悦悦体验官", me.text(R.id.tv_nick))
        assertEquals("YY0001", me.text(R.id.tv_invite_code))
        assertEquals(R.drawable.ic_level_1, me.levelIcon())
        val avatar = colourAt(MMKVUtil.getAvatar())
        waitFor { (me.view(R.id.iv_avatar) as ImageView).centre() == avatar }
        val counts = listOf(R.id.tv_count_pay, R.id.tv_count_shipped, R.id.tv_count_received, R.id.tv_count_comment,
            R.id.tv_count_aftermarket).map { if (me.view(it).visibility == View.VISIBLE) me.text(it) else null }
        // Hidden badges read as null.
        assertEquals(listOf("1", "+99", "99", "+99", null), counts)
    }

    @Test
    fun newAccountStartsWithAnEmptyCartAndNoOrders() {
        newUser()
        val token = MMKVUtil.getToken()
        assertEquals(0, api("/mall/v1/cart/num", token = token)["data"].asInt)
        // All five summary entries are 0, so their iteration order does not matter.
        assertEquals(listOf(0, 0, 0, 0, 0), api("/mall/v1/order/summary", token = token)["data"].asJsonObject.entrySet().map { it.value.asInt })
    }

    @Test
    fun verifiedY3User() {
        val me = openMe("13800000001")
        // Row 5 opens the status page instead of the form for this account.
        me.menu(5).tap()
        assertEquals(RelNameStatusActivity::class.java.name, opened())
        assertEquals(R.drawable.ic_level_3, me.levelIcon())
        fun level(value: String?): Int? {
            // Builds a UserInfoBean with only level set by round-tripping through Gson, then binds
            // it directly.
            me.bindUserInfo(Gson().fromJson(Gson().toJson(mapOf("level" to value)), UserInfoBean::class.java))
            return me.levelIcon()
        }
        // Case is ignored ("y5", "Y2"); an unknown level such as "Y6", or null, hides the icon.
        assertEquals(R.drawable.ic_level_5, level("y5"))
        assertEquals(R.drawable.ic_level_2, level("Y2"))
        assertEquals(null, level("Y6"))
        assertEquals(null, level(null))
    }

    @Test
    fun copyInviteCode() {
        val me = openMe()
        me.view(R.id.tv_invite_code).tap()
        assertEquals("复制成功", toast())
        assertEquals("YY0001", clip())
    }

    @Test
    fun inviteByQrCode() {
        val me = openMe()
        me.view(R.id.iv_qr).tap()
        val dialog = me.childFragmentManager.dialogView("InviteDialog")
        assertEquals("悦悦体验官", dialog.findViewById<TextView>(R.id.tv_nick).text.toString())
        val qr = dialog.findViewById<ImageView>(R.id.iv_qr)
        waitFor { qr.drawable != null }
        val link = "http://h5.invite.example/pages/register/register?inviteCode=YY0001&invitePhone=$PHONE"
        val b = (qr.drawable as BitmapDrawable).bitmap
        // getPixels fills rows with a stride of width, the layout RGBLuminanceSource expects.
        val pixels = IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }
        assertEquals(link, QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(b.width, b.height, pixels)))).text)

        dialog.findViewById<View>(R.id.tv_action_4).tap()
        assertEquals("复制成功", toast())
        assertEquals(link, clip())

        // Share, then ✕ before the image is written: the render goes with the view, nothing is shared
        // and nothing reaches RxJava's error hook (where a phone crashes).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Clears earlier starts and toasts so the checks below see only what sharing caused.
        shadowOf(home).clearNextStartedActivities()
        ShadowToast.reset()
        val crashes = mutableListOf<Throwable>()
        // Collects errors that reach RxJava's global hook; the finally block resets the handler so
        // later tests use the default.
        RxJavaPlugins.setErrorHandler { crashes += it }
        try {
            // Share and close are clicked back to back, then the dismissal is flushed.
            dialog.findViewById<View>(R.id.tv_action_1).performClick()
            dialog.findViewById<View>(R.id.iv_cancel).performClick()
            me.childFragmentManager.executePendingTransactions()
            // Gives background work about two seconds (100 × 20 ms), draining the main looper
            // between sleeps.
            repeat(100) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        } finally {
            RxJavaPlugins.setErrorHandler(null)
        }
        assertEquals(emptyList<Throwable>(), crashes)
        assertNull(shadowOf(home).nextStartedActivity)
        assertNull(toast())

        // The same dialog is reused: closed with ✕ and opened again, it still saves.
        me.view(R.id.iv_qr).tap()
        val again = me.childFragmentManager.dialogView("InviteDialog")
        again.findViewById<View>(R.id.tv_action_3).tap()
        // Denying storage permission toasts and saves nothing; granting it on a second tap saves.
        answerPermissions(home, false)
        assertEquals("你尚未开启读写权限", toast())
        again.findViewById<View>(R.id.tv_action_3).tap()
        answerPermissions(home, true)
        waitFor { toast()?.startsWith("图片保存至") == true }
        // The toast carries the saved file's path after the prefix, and that file must be
        // non-empty.
        assertTrue(File(toast()!!.removePrefix("图片保存至")).length() > 0)
    }

    @Test
    fun shortcutsOpenTheirPages() {
        val me = openMe()
        // WebActivity targets are compared by url and native screens by class name.
        val h5 = "https://h5.app.example/pages/"
        val views = mapOf(
            R.id.iv_avatar to "${h5}user/info", R.id.tv_ticket to "${h5}coupon/coupon",
            R.id.tv_balance to "${h5}coupon/balance", R.id.fl_friend to "${h5}team/team",
            R.id.tv_all to "${h5}mall/order/list?tabIndex=0", R.id.cl_order_pay to "${h5}mall/order/list?tabIndex=1",
            R.id.cl_order_shipped to "${h5}mall/order/list?tabIndex=2", R.id.cl_order_received to "${h5}mall/order/list?tabIndex=3",
            R.id.cl_order_comment to "${h5}mall/order/list?tabIndex=4", R.id.cl_order_aftermarket to "${h5}mall/order/refund_list",
            R.id.iv_setting to SettingActivity::class.java.name)
        // Each tap must start exactly the listed page; opened() consumes that start, so each loop
        // pass reads its own.
        for ((id, page) in views) {
            me.view(id).tap()
            assertEquals(page, opened())
        }
        val menu = mapOf(0 to "${h5}address/address_list", 1 to "${h5}wallet/bank_card_list",
            2 to "${h5}material/article_detail?id=29", 3 to MessageActivity::class.java.name,
            5 to RelNameActivity::class.java.name, 6 to "${h5}material/article_detail?id=27")
        for ((position, page) in menu) {
            me.menu(position).tap()
            assertEquals(page, opened())
        }
        // Row 4 and the city entry only toast and start no page.
        me.menu(4).tap()
        assertEquals("你尚未安装微信或者当前微信版本支持", toast())
        me.view(R.id.fl_city).tap()
        assertEquals("正在开发中", toast())
        assertEquals(null, opened())
    }

    @Test
    fun customerQrDialogShowsTheImageItIsGiven() {
        login()
        home = start(HomeActivity::class.java).get()
        // The test server serves this image, and the dialog must show it, checked by colour.
        val url = server.baseUrl() + "/img/kf_qr.png"
        CustomerQrDialog.newInstance().setCustomerQRImageURL(url).show(home.supportFragmentManager, "customerQrDialog")
        shadowOf(Looper.getMainLooper()).idle()
        val qr = home.supportFragmentManager.dialogView("customerQrDialog").findViewById<ImageView>(R.id.iv_qr)
        val colour = colourAt(url)
        // Polls until Glide has bound the image.
        waitFor { qr.centre() == colour }
    }
}
