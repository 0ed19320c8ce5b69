/*
 * Drives the home screen against the replacement backend. home() logs in, starts HomeActivity and
 * waits until the profile answer has cached the phone and the cart badge is shown. Location cases
 * shape the device through Robolectric shadows of the location service and the geocoder, then read
 * back what the server stored. Cart and version cases change the shared store and restore it in
 * finally, because the server and its store live for the whole class; settle() waits a fixed time
 * to show that something did not happen.
 */
package cn.veldevia.yuyue.home

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import cn.veldevia.yuyue.AppTest
import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.mvp.home.view.BoutiqueFragment
import cn.veldevia.yuyue.mvp.home.view.HomeActivity
import cn.veldevia.yuyue.mvp.home.view.HomeFragment
import cn.veldevia.yuyue.mvp.me.view.MeFragment
import cn.veldevia.yuyue.mvp.me.view.RelNameActivity
import cn.veldevia.yuyue.mvp.me.view.SettingActivity
import cn.veldevia.yuyue.mvp.web.WebActivity
import com.google.gson.JsonParser
import com.lanrinex.lib_base.utils.cache.MMKVUtil
import com.lanrinex.lib_base.widget.bottomnavigation.ShowHiddenNavigation
import com.tencent.map.geolocation.TencentLocationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.net.URL
import java.util.Locale
import com.lanrinex.lib_base.R as BaseR

/** The home shell, real-name nag, cart badge, location sync and the update check. */
class HomeShellTest : AppTest() {

    /**
     * Read on each use, so it is always the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The default phone is the unverified user; the verified case passes the second seeded phone.
     */
    private fun home(phone: String = PHONE): HomeActivity {
        login(phone)
        return start(HomeActivity::class.java).get().also { a -> waitFor { MMKVUtil.getPhone() == phone && a.badge().isShown } }
    }

    private fun HomeActivity.nav() = findViewById<ShowHiddenNavigation>(R.id.nav_bar)
    /**
     * Index 2 is the cart item, and its msg view is the count badge.
     */
    private fun HomeActivity.badge() = nav().getChildAt(2).findViewById<TextView>(BaseR.id.msg)
    /**
     * Each tab's fragment is added under this tag, so tab 2 has one too and it stays hidden.
     */
    private fun HomeActivity.tab(i: Int) = supportFragmentManager.findFragmentByTag("ShowHiddenNavigation:$i")!!
    private fun HomeActivity.dialog(tag: String) = supportFragmentManager.findFragmentByTag(tag) as DialogFragment?
    private fun DialogFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /** Lets pending answers arrive for a while (to show that something did NOT happen). */
    private fun settle(ms: Long = 1500) {
        val end = System.currentTimeMillis() + ms
        // Unlike waitFor it has no exit condition and always runs the full time, idling the main
        // looper every 20 ms.
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    private fun locationOn(on: Boolean) {
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The global switch and both providers are set together, so every check the app makes sees
        // the same state.
        shadowOf(lm).setLocationEnabled(on)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on)
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on)
    }

    /** The device's last fix, and the address the system geocoder gives for it. */
    private fun deviceAt(lat: Double, lng: Double, district: String) {
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng
        })
        // The location manager singleton holds its own Geocoder in a private field; reflection
        // reaches that instance so its shadow answers reverse lookups with this province, city and
        // district.
        val geocoder = TencentLocationManager::class.java.getDeclaredField("geocoder").apply { isAccessible = true }
            .get(TencentLocationManager.getInstance(app)) as Geocoder
        shadowOf(geocoder).setFromLocation(listOf(Address(Locale.CHINA).apply {
            adminArea = "广东省"; locality = "深圳市"; subLocality = district
        }))
    }

    /** The blockAddress the server composes from the last synced position. */
    private fun serverAddress(): String? {
        // The token goes in the query string; the value is null when blockAddress is absent or
        // JSON null.
        val json = URL(server.baseUrl() + "/mall/v1/profile/info?type=1&token=" + MMKVUtil.getToken()).readText()
        return JsonParser.parseString(json).asJsonObject["data"].asJsonObject["blockAddress"]
            ?.takeUnless { it.isJsonNull }?.asString
    }

    /**
     * nextStartedActivity removes the intent it returns, so this drains every start and a second
     * call lists only newer ones.
     */
    private fun startedUrls(a: HomeActivity) =
        generateSequence { shadowOf(a).nextStartedActivity }.map { it.component?.className to it.getStringExtra("url") }.toList()

    @Test
    fun tabsSwitchFragmentsAndCartTabOpensCartPageKeepingCheckedTab() {
        val a = home()
        val nav = a.nav()
        assertEquals(listOf("首页", "精品区", "购物车", "我的"),
            (0 until 4).map { nav.getChildAt(it).findViewById<TextView>(BaseR.id.title).text.toString() })
        assertTrue(a.tab(0) is HomeFragment && a.tab(1) is BoutiqueFragment && a.tab(3) is MeFragment)
        // At start only the first tab's fragment is visible.
        assertEquals(listOf(false, true, true, true), (0 until 4).map { a.tab(it).isHidden })

        nav.getChildAt(1).performClick(); waitFor { true }
        assertEquals(1, nav.checkedTab)
        assertEquals(listOf(true, false, true, true), (0 until 4).map { a.tab(it).isHidden })
        nav.getChildAt(3).performClick(); waitFor { true }
        assertEquals(listOf(true, true, true, false), (0 until 4).map { a.tab(it).isHidden })

        // The cart item does not switch tabs: the checked tab stays 3, its fragment stays visible,
        // and the only start is the web page for the cart.
        nav.getChildAt(2).performClick(); waitFor { true }
        assertEquals(3, nav.checkedTab)
        assertFalse(a.tab(3).isHidden)
        assertEquals(listOf(WebActivity::class.java.name to "http://h5.mall.example/pages/mall/cart/cart"), startedUrls(a))
    }

    @Test
    fun profileIsCachedAndUnverifiedUserIsSentToRealName() {
        val a = home()
        // Cached from the profile answer that home() waited for.
        assertEquals("YY0001", MMKVUtil.getInviteCode())
        assertTrue(MMKVUtil.getAvatar().startsWith("http"))
        assertEquals(1, MMKVUtil.getLoginPWDStatus())
        val dialog = a.dialog("relNameDialog")!!
        assertEquals("你暂未实名,是否前往实名?", dialog.text(BaseR.id.tv_content))
        dialog.requireView().findViewById<View>(BaseR.id.tv_ok).performClick()
        assertEquals(RelNameActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun verifiedUserGetsNoRealNameDialog() {
        val a = home("13800000001")
        // Half a second lets the profile answer arrive, so a dialog following it would have had
        // time to show.
        settle(500)
        assertNull(a.dialog("relNameDialog"))
    }

    @Test
    fun cartBadgeShowsServerCountAndRefetchesOnBroadcast() {
        // The store is shared by every case in the class; finally sets the count back to 3 for
        // later cases.
        store.setCartCount(PHONE, 5)
        try {
            val a = home()
            waitFor { a.badge().text == "5" }
            store.setCartCount(PHONE, 0)
            // setPackage makes the broadcast explicit; a count of 0 then hides the badge.
            a.sendBroadcast(Intent("action_refresh_car_number").setPackage(a.packageName))
            waitFor { a.badge().visibility == View.GONE }
        } finally {
            store.setCartCount(PHONE, 3)
        }
    }

    @Test
    fun locationIsSentOnceWhenPermittedAndOn() {
        locationOn(true)
        deviceAt(22.54, 113.93, "南山区")
        login()
        // The controller is kept so the same activity can be cycled through its lifecycle later.
        val c = start(HomeActivity::class.java)
        // as Android 13 does, the system refuses storage to the app: location still starts
        answerPermissions(c.get(), true, refused = setOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        // Polls the server until the stubbed fix, reverse-geocoded, has been sent and stored.
        waitFor { serverAddress() == "广东省深圳市南山区" }
        assertNull(c.get().dialog("MessageDialog"))
        deviceAt(22.55, 114.05, "福田区")
        // After the device moves, stop, restart and resume run; the unchanged address after settle
        // shows that none of them sends the position again.
        c.pause().stop().restart().start().resume()
        settle()
        assertEquals("广东省深圳市南山区", serverAddress())
    }

    @Test
    fun locationOffAsksToOpenLocationSettings() {
        locationOn(false)
        // With location off the dialog is already there once home() returns, with no permission
        // answer given.
        val a = home()
        val dialog = a.dialog("MessageDialog")!!
        assertEquals("你尚未开启定位服务，去开启？", dialog.text(BaseR.id.tv_content))
        dialog.requireView().findViewById<View>(BaseR.id.tv_ok).performClick()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).nextStartedActivity.action)
    }

    @Test
    fun refusedPermissionAsksToOpenAppSettings() {
        locationOn(true)
        val a = home()
        // Every requested permission is refused, as in the system dialog.
        answerPermissions(a, false)
        val dialog = a.dialog("MessageDialog")!!
        assertEquals("你尚未开启定位权限，去开启?", dialog.text(BaseR.id.tv_content))
        dialog.requireView().findViewById<View>(BaseR.id.tv_ok).performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(a).nextStartedActivity.action)
    }

    @Test
    fun newerVersionOnServerShowsUpdatePrompt() {
        // A server version code of 3 brings the alert, whose message is the server's note.
        store.setLatestVersion("Android", 3, "修复购物车显示问题")
        try {
            home()
            waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
            assertEquals("修复购物车显示问题", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        } finally {
            // Restores the version entry through the store's longer overload, for the other cases
            // in the class.
            store.setLatestVersion("Android", 2, "1.0.1", "1. 优化首页加载速度\n2. 修复已知问题", false)
        }
    }

    @Test
    fun sameVersionShowsNothingAndSettingsSaysLatest() {
        store.setLatestVersion("Android", 1, "当前版本")
        try {
            home()
            settle()
            // After the home screen shows nothing, the settings row runs the check on demand and
            // answers with a toast, not a dialog.
            assertNull(ShadowAlertDialog.getLatestAlertDialog())
            val s = start(SettingActivity::class.java).get()
            s.findViewById<View>(R.id.cl_version).performClick()
            waitFor { toast() == "已是最新版本" }
            assertNull(ShadowAlertDialog.getLatestAlertDialog())
        } finally {
            store.setLatestVersion("Android", 2, "1.0.1", "1. 优化首页加载速度\n2. 修复已知问题", false)
        }
    }
}
