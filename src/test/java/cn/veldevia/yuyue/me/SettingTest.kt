/*
 * Robolectric tests for SettingActivity: what it shows for fresh and verified accounts, cache size
 * and clearing, the about screen's links, logging out and deleting the account. openSetting starts
 * the screen and returns once the profile's phone is displayed, so later assertions see loaded
 * data. Side effects are checked on the device, through cache files, the stored token and the next
 * started activity, and in the server store.
 */
package cn.veldevia.yuyue.me

import android.view.View
import android.widget.TextView
import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.bean.UserInfoBean
import cn.veldevia.yuyue.mvp.login.view.LoginPwdActivity
import cn.veldevia.yuyue.mvp.me.view.AboutActivity
import cn.veldevia.yuyue.mvp.me.view.SettingActivity
import cn.veldevia.yuyue.mvp.web.WebActivity
import com.google.gson.Gson
import com.lanrinex.lib_base.R as BaseR
import com.lanrinex.lib_base.utils.cache.MMKVUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

class SettingTest : MeBase() {

    /** Opens the settings screen of the logged-in user and waits for the profile. */
    private fun openSetting(phone: String): SettingActivity {
        val setting = start(SettingActivity::class.java).get()
        waitFor { setting.text(R.id.tv_phone) == phone }
        return setting
    }

    /**
     * This checks only the view's own visibility flag, not whether its parents are shown.
     */
    private fun SettingActivity.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /**
     * Removes the next started activity from the shadow and returns its class name, or null if
     * none was started; each call uses up one.
     */
    private fun SettingActivity.opened() = shadowOf(this).nextStartedActivity?.component?.className

    @Test
    fun showsTheAccount() {
        val phone = newUser()
        val setting = openSetting(phone)
        assertEquals("设置", setting.title)
        assertEquals("未认证", setting.text(R.id.tv_rel_name_status))
        assertEquals(PHONE, setting.text(R.id.tv_parent))
        assertEquals(PHONE, setting.text(R.id.tv_invite))
        assertEquals("v1.0.0", setting.text(R.id.tv_version))
        // With an empty cache directory, the size reads 0MB.
        assertEquals("0MB", setting.text(R.id.tv_cache))
        // the account has a login password: only the row to change it is shown
        assertFalse(setting.visible(R.id.cl_pwd_set))
        assertTrue(setting.visible(R.id.cl_pwd_update))
    }

    @Test
    fun verifiedAccountAndMissingProfile() {
        login("13800000001")
        val setting = openSetting("13800000001")
        assertEquals("已认证", setting.text(R.id.tv_rel_name_status))
        assertEquals(PHONE, setting.text(R.id.tv_parent))
        // For this account the invite field is empty instead of showing PHONE.
        assertEquals("", setting.text(R.id.tv_invite))
        // An empty profile object carries no verification flag, and binding it switches the status
        // back to the unverified text.
        setting.bindUserInfo(Gson().fromJson("{}", UserInfoBean::class.java))
        assertEquals("未认证", setting.text(R.id.tv_rel_name_status))
    }

    @Test
    fun clearCache() {
        val phone = newUser()
        // 3 * 1024 = 3072 bytes is shown as 3.00KB, counted in units of 1024 with two decimals.
        File(app.cacheDir, "page.bin").writeBytes(ByteArray(3 * 1024))
        val setting = openSetting(phone)
        assertEquals("3.00KB", setting.text(R.id.tv_cache))
        setting.tap(R.id.cl_cache)
        assertEquals("0MB", setting.text(R.id.tv_cache))
        // Clearing empties cacheDir itself, not just the displayed size.
        assertEquals(0, app.cacheDir.listFiles()!!.size)
    }

    @Test
    fun about() {
        val phone = newUser()
        val setting = openSetting(phone)
        setting.tap(R.id.cl_about)
        val about = next<AboutActivity>(setting)
        assertEquals("关于我们", about.title)
        assertEquals("V1.0.0已是最新版本", about.text(R.id.tv_version))
        val rows = mapOf(R.id.cl_privacy to "PrivacyPolicy", R.id.cl_login_agree to "RegistrationAgreement", R.id.cl_rule to "AgreementRules")
        // Each about row opens WebActivity with the article page URL, whose type parameter names
        // that row's document.
        for ((id, type) in rows) {
            about.tap(id)
            val intent = shadowOf(about).nextStartedActivity
            assertEquals(WebActivity::class.java.name, intent.component!!.className)
            assertEquals("http://h5.portal.example/pages/material/article_detail?type=$type", intent.getStringExtra("url"))
        }
    }

    @Test
    fun logOut() {
        val phone = newUser()
        val token = MMKVUtil.getToken()
        // The controller is kept so the activity can be recreated; after recreate, c.get() returns
        // the new instance.
        val c = start(SettingActivity::class.java)
        waitFor { c.get().text(R.id.tv_phone) == phone }
        c.get().tap(R.id.tv_login_out)
        c.recreate()                               // rotated while asked: the question and its button stay
        val setting = c.get()
        // The dialog is found by tag in the new instance's fragment manager, which shows it was
        // restored with the activity.
        val asked = setting.supportFragmentManager.dialogView("MessageDialog")
        assertEquals("是否退出登录?", asked.findViewById<TextView>(BaseR.id.tv_content).text.toString())
        assertEquals("退出登录", asked.findViewById<TextView>(BaseR.id.tv_ok).text.toString())
        // Cancelling keeps the session: the screen stays open and still shows the account.
        asked.findViewById<View>(BaseR.id.tv_cancel).tap()
        waitFor { setting.text(R.id.tv_phone) == phone }
        setting.tap(R.id.tv_login_out)
        assertEquals("是否退出登录?", setting.confirm("MessageDialog"))
        waitFor { setting.isFinishing }
        // Logout invalidates the token on the server and clears the local copy; a null or empty
        // token counts the same here.
        assertFalse(store.isTokenValid(token))
        assertEquals("", MMKVUtil.getToken() ?: "")
        assertEquals(LoginPwdActivity::class.java.name, setting.opened())
    }

    @Test
    fun deleteAccount() {
        val phone = newUser()
        val setting = openSetting(phone)
        setting.tap(R.id.cl_delete_account)
        // Account deletion confirms through a dialog tagged deleteAccount, not MessageDialog.
        assertEquals("是否注销当前账号，注销后将无法找回当前账号信息", setting.confirm("deleteAccount"))
        waitFor { setting.isFinishing }
        assertEquals("注销账号成功", toast())
        assertEquals(LoginPwdActivity::class.java.name, setting.opened())
        // After deletion the server no longer has the user, and its old password no longer logs
        // in.
        assertFalse(store.hasUser(phone))
        assertFalse(canLogIn(phone, PASSWORD))
    }
}
