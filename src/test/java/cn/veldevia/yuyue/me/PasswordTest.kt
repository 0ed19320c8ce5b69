/*
 * Robolectric tests for the password screens reached from SettingActivity: setting or changing the
 * login password, and setting, resetting or changing the pay password. Every test starts with
 * fromSetting. It creates an account, opens settings, checks that the chosen row is visible, and
 * returns the activity that the tap started. The phone it stores in the shared field is used later
 * for SMS codes, the masked display and login checks. Results are checked on the screen, through
 * toasts and button state, and on the server, by logging in with the new password or through
 * payPasswordIs.
 */
package cn.veldevia.yuyue.me

import android.app.Activity
import android.view.View
import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.mvp.me.view.PasswordSetActivity
import cn.veldevia.yuyue.mvp.me.view.PasswordUpdateActivity
import cn.veldevia.yuyue.mvp.me.view.PayPasswordActivity
import cn.veldevia.yuyue.mvp.me.view.PayPwdSetActivity
import cn.veldevia.yuyue.mvp.me.view.PayPwdUpdateActivity
import cn.veldevia.yuyue.mvp.me.view.SettingActivity
import com.lanrinex.lib_base.utils.cache.MMKVUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class PasswordTest : MeBase() {

    /**
     * Every fromSetting call sets this before any test reads it; being lateinit, it throws if read
     * earlier.
     */
    private lateinit var phone: String

    /** A fresh account (or the SMS-only one) on its settings screen, profile loaded; tap row and open its screen. */
    private fun <T : Activity> fromSetting(row: Int, smsOnly: Boolean = false): T {
        // The tests rely on this split. The SMS-only account's pay hub shows the not-yet-set text,
        // while a newUser account has PASSWORD as its login password and 123456 as its pay
        // password.
        phone = if (smsOnly) loginBySms() else newUser()
        val setting = start(SettingActivity::class.java).get()
        // Waiting until the phone is shown means the profile has loaded, so the row visibility
        // asserted next reflects the real account.
        waitFor { setting.text(R.id.tv_phone) == phone }
        // a user taps only what is shown: "set login password" only while the account has none
        assertEquals(View.VISIBLE, setting.findViewById<View>(row).visibility)
        setting.tap(row)
        return next(setting)
    }

    /** The server's pay-password check: changing it to itself succeeds only with the right one. */
    private fun payPasswordIs(password: String) = api("/v1/profile/password/pay/modify",
        mapOf("oldPassword" to password, "newPassword" to password), MMKVUtil.getToken())["code"].asInt == 200

    /** Submits with the repeat field first mistyped (mismatch toast, nothing sent), then right; waits for ok. */
    private fun Activity.submitChecked(again: Int, password: String, ok: String) {
        // Reversing gives a different string for the passwords used here ("654321" becomes
        // "123456"), so the mismatch branch is taken; a palindrome would not trigger it.
        type(again, password.reversed())
        tap(R.id.btn_submit)
        assertEquals("两次输入的密码不一致", toast())
        type(again, password)
        tap(R.id.btn_submit)
        // isFinishing turning true marks that the server accepted the submit; the success toast is
        // read only after that.
        waitFor { isFinishing }
        assertEquals(ok, toast())
    }

    @Test
    fun setLoginPasswordBySms() {
        val screen = fromSetting<PasswordSetActivity>(R.id.cl_pwd_set, smsOnly = true)
        assertEquals("设置密码", screen.title)
        // The masked phone keeps the first 3 and last 4 digits with four stars between, so an
        // 11-digit number shows 3 + 4 + 4 characters.
        assertEquals(phone.take(3) + "****" + phone.takeLast(4), screen.text(R.id.tv_phone))
        screen.fill(R.id.ed_code to screen.smsCode(phone), R.id.ed_password to "newpass88")
        // On the set screens the repeat field is ed_password_, while the update screens use
        // ed_password_again.
        screen.submitChecked(R.id.ed_password_, "newpass88", "设置密码成功")
        assertTrue(canLogIn(phone, "newpass88"))
    }

    @Test
    fun changeLoginPassword() {
        val screen = fromSetting<PasswordUpdateActivity>(R.id.cl_pwd_update)
        assertEquals("修改密码", screen.title)
        // A wrong old password passes the screen's own checks, so the request reaches the server
        // and its error toast comes back.
        screen.fill(R.id.ed_password_old to "wrong123", R.id.ed_password_new to "newpass88", R.id.ed_password_again to "newpass88")
        screen.tap(R.id.btn_submit)
        waitFor { toast() == "原密码错误" }
        // Only the old field is corrected; the new and repeat values typed above stay in place for
        // submitChecked.
        screen.type(R.id.ed_password_old, PASSWORD)
        screen.submitChecked(R.id.ed_password_again, "newpass88", "修改密码成功")
        assertTrue(canLogIn(phone, "newpass88"))
    }

    @Test
    fun loginPasswordRule() {
        val screen = fromSetting<PasswordUpdateActivity>(R.id.cl_pwd_update)
        // fill rewrites all three fields on each call, so every case has the correct old password
        // and differs only in the new one.
        fun enabledWith(password: String): Boolean {
            screen.fill(R.id.ed_password_old to PASSWORD, R.id.ed_password_new to password, R.id.ed_password_again to password)
            return screen.enabled(R.id.btn_submit)
        }
        // Traced bounds: 6 characters enable submit and 5 do not, 20 enable it and 21 do not, and
        // an underscore or an empty value disables it.
        assertTrue(enabledWith("abc123"))
        assertTrue(enabledWith("a".repeat(20)))
        assertFalse(enabledWith("abc12"))
        assertFalse(enabledWith("a".repeat(21)))
        assertFalse(enabledWith("abc_123"))
        assertFalse(enabledWith(""))
    }

    @Test
    fun payPasswordHub() {
        val hub = fromSetting<PayPasswordActivity>(R.id.cl_pay_pwd)
        assertEquals("支付密码", hub.title)
        assertEquals(listOf("您是否记得账号", "当前使用的支付密码"), listOf(hub.text(R.id.tv1), hub.text(R.id.tv2)))
        // With a pay password already set, the hub hides the set action and offers update and
        // forget.
        assertFalse(hub.findViewById<View>(R.id.tv_set).isShown)
        hub.tap(R.id.tv_update)
        // The hub finishes itself when it opens the update screen, so going back does not return
        // to it.
        assertTrue(hub.isFinishing)
        assertEquals(PayPwdUpdateActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
    }

    @Test
    fun setPayPasswordBySms() {
        val hub = fromSetting<PayPasswordActivity>(R.id.cl_pay_pwd, smsOnly = true)
        assertEquals(listOf("当前账号", "尚未设置支付密码"), listOf(hub.text(R.id.tv1), hub.text(R.id.tv2)))
        // With no pay password, the hub hides update and offers set instead.
        assertFalse(hub.findViewById<View>(R.id.tv_update).isShown)
        hub.tap(R.id.tv_set)
        val screen = next<PayPwdSetActivity>(hub)
        assertEquals("设置支付密码", screen.title)
        screen.fill(R.id.ed_code to screen.smsCode(phone), R.id.ed_password to "654321")
        screen.submitChecked(R.id.ed_password_, "654321", "设置密码成功")
        assertTrue(payPasswordIs("654321"))
    }

    @Test
    fun resetPayPasswordBySms() {
        val hub = fromSetting<PayPasswordActivity>(R.id.cl_pay_pwd)
        hub.tap(R.id.tv_forget)
        val screen = next<PayPwdSetActivity>(hub)
        assertEquals("重置支付密码", screen.title)
        screen.fill(R.id.ed_code to screen.smsCode(phone), R.id.ed_password to "654321")
        screen.submitChecked(R.id.ed_password_, "654321", "重置密码成功")
        assertTrue(payPasswordIs("654321"))
    }

    @Test
    fun changePayPassword() {
        val hub = fromSetting<PayPasswordActivity>(R.id.cl_pay_pwd)
        hub.tap(R.id.tv_update)
        val screen = next<PayPwdUpdateActivity>(hub)
        assertEquals("修改支付密码", screen.title)
        // "111111" is a wrong old pay password for a newUser account, and "123456" below is the
        // right one.
        screen.fill(R.id.ed_password_old to "111111", R.id.ed_password_new to "654321", R.id.ed_password_again to "654321")
        screen.tap(R.id.btn_submit)
        waitFor { toast() == "原支付密码错误" }
        screen.type(R.id.ed_password_old, "123456")
        screen.submitChecked(R.id.ed_password_again, "654321", "修改密码成功")
        assertTrue(payPasswordIs("654321"))
    }

    @Test
    fun payPasswordAndSmsCodeRules() {
        val hub = fromSetting<PayPasswordActivity>(R.id.cl_pay_pwd)
        hub.tap(R.id.tv_forget)
        val screen = next<PayPwdSetActivity>(hub)
        fun enabledWith(code: String, password: String): Boolean {
            screen.fill(R.id.ed_code to code, R.id.ed_password to password, R.id.ed_password_ to password)
            return screen.enabled(R.id.btn_submit)
        }
        // The code needs 4 digits and the password exactly 6 digits; a 3-digit code, a 5-digit
        // password or a letter each disable submit.
        assertTrue(enabledWith("1234", "123456"))
        assertFalse(enabledWith("123", "123456"))
        assertFalse(enabledWith("1234", "12345"))
        assertFalse(enabledWith("1234", "12345a"))
    }
}
