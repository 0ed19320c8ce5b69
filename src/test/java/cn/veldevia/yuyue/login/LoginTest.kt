/*
 * Provides shared helpers and tests for the agreement dialog, password login and SMS login
 * screens. LoginScreens marks the agreement accepted before every test. It checks validation
 * toasts step by step, reads SMS codes from the server store's outbox, waits for started
 * activities and follows clickable links. LoginTest drives each screen through its failure
 * messages and then a successful login, which must open Home and store a token the store accepts.
 * Where a result depends on a server reply, the tests poll with waitFor.
 */
package cn.veldevia.yuyue.login

import android.app.Activity
import android.os.Looper
import android.text.Spanned
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import cn.veldevia.yuyue.AppTest
import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.mvp.home.view.HomeActivity
import cn.veldevia.yuyue.mvp.login.view.LoginPhoneActivity
import cn.veldevia.yuyue.mvp.login.view.LoginPwdActivity
import cn.veldevia.yuyue.mvp.login.view.RegisterActivity
import cn.veldevia.yuyue.mvp.web.WebActivity
import cn.veldevia.yuyue.widget.CodeDialog
import com.lanrinex.lib_base.utils.cache.MMKVUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Helpers shared by the login, register, password-recovery and captcha tests. */
abstract class LoginScreens : AppTest() {

    /**
     * Keeps the agreement dialog closed by default; tests of that dialog set the flag back to
     * false first.
     */
    @Before
    fun agreed() = MMKVUtil.saveIsShowAgree(true)

    /** Taps btn_submit after each edit and expects the given toast. */
    fun Activity.checks(vararg steps: Pair<Pair<Int, String>?, String>) {
        // Steps are cumulative. Text typed in one step stays for the next, so the order must
        // follow the screen's own validation order. A null edit submits the fields as they are.
        for ((edit, expected) in steps) {
            edit?.let { type(it.first, it.second) }
            tap(R.id.btn_submit)
            assertEquals(expected, toast())
        }
    }

    /** The SMS code the server sent to phone for type, read from its outbox. */
    fun sms(phone: String, type: String): String {
        // Outbox lines look like "[sms] phone type code". The last match is taken, so a resent
        // code wins over older ones, and the code is the last space-separated token.
        waitFor { store.outbox().any { it.startsWith("[sms] $phone $type ") } }
        return store.outbox().last { it.startsWith("[sms] $phone $type ") }.substringAfterLast(' ')
    }

    /** Waits until [from] starts an activity and returns its class name (the intent is consumed). */
    fun opened(from: Activity): String {
        // peek leaves the intent queued; the following call removes it, so a later call sees only
        // newer starts.
        waitFor { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity.component!!.className
    }

    /** Taps the links of tv (as a tap does: the span, then the view's own click) and returns the URLs opened. */
    fun links(from: Activity, tv: TextView): List<String> =
        (tv.text as Spanned).getSpans(0, tv.text.length, ClickableSpan::class.java).map {
            // Fires the span and the view's click as a real tap would. Each span's intent is
            // consumed here, so the next span reads its own.
            it.onClick(tv)
            tv.performClick()
            val intent = shadowOf(from).nextStartedActivity
            assertEquals(WebActivity::class.java.name, intent.component!!.className)
            intent.getStringExtra("url")!!
        }
}

class LoginTest : LoginScreens() {

    @Test
    fun agreeingTicksTheBoxAndIsRemembered() {
        // Clearing the flag makes the agreement dialog appear when a login screen starts.
        MMKVUtil.saveIsShowAgree(false)
        val login = start(LoginPwdActivity::class.java).get()
        val dialog = login.supportFragmentManager.findFragmentByTag("agreementDialog") as DialogFragment
        dialog.requireView().findViewById<View>(R.id.btn_submit).tap()
        assertTrue(login.findViewById<View>(R.id.iv_check_box).isSelected)
        assertFalse(dialog.isAdded)
        assertTrue(MMKVUtil.getIsShowAgree())
        // Once accepted, a newly started login screen has no agreement dialog.
        assertNull(start(LoginPhoneActivity::class.java).get().supportFragmentManager.findFragmentByTag("agreementDialog"))
    }

    @Test
    fun refusingTheAgreementExitsTheApp() {
        MMKVUtil.saveIsShowAgree(false)
        val login = start(LoginPwdActivity::class.java).get()
        val phone = start(LoginPhoneActivity::class.java).get()
        val dialog = phone.supportFragmentManager.findFragmentByTag("agreementDialog") as DialogFragment
        dialog.requireView().findViewById<View>(R.id.tv_cancel).tap()
        // Refusing finishes every started login screen, not only the one showing the dialog.
        assertTrue(login.isFinishing && phone.isFinishing)
        assertTrue(MMKVUtil.getIsShowAgree())
    }

    @Test
    fun agreementLinksOpenTheArticlesWithoutTickingTheBox() {
        MMKVUtil.saveIsShowAgree(false)
        val login = start(LoginPwdActivity::class.java).get()
        val dialog = login.supportFragmentManager.findFragmentByTag("agreementDialog") as DialogFragment
        val privacy = "/pages/material/article_detail?type=PrivacyPolicy"
        // The dialog text holds exactly one link, to the privacy policy article.
        assertTrue(links(login, dialog.requireView().findViewById(R.id.tv_content)).single().endsWith(privacy))
        val box = login.findViewById<View>(R.id.iv_check_box)
        // Following the label's link leaves the box unticked; a plain tap on the label ticks it.
        assertTrue(links(login, login.findViewById(R.id.cb_agreement)).single().endsWith(privacy))
        assertFalse(box.isSelected)
        login.tap(R.id.cb_agreement)
        assertTrue(box.isSelected)

        val register = start(RegisterActivity::class.java).get()
        val urls = links(register, register.findViewById(R.id.cb_agreement))
        // The register label holds two links, the registration agreement first.
        assertEquals(listOf("RegistrationAgreement", "PrivacyPolicy"), urls.map { it.substringAfter("?type=") })
        assertFalse(register.findViewById<View>(R.id.iv_check_box).isSelected)
    }

    @Test
    fun passwordLoginChecksThenLogsIn() {
        val login = start(LoginPwdActivity::class.java).get()
        // The checks run in order: empty phone, short phone, missing password, short password,
        // then the unticked agreement. "wrong123" stays typed for the next step.
        login.checks(
            null to "请输入手机号",
            (R.id.ed_phone to "1380000") to "请输入正确的手机号",
            (R.id.ed_phone to PHONE) to "请输入密码",
            (R.id.ed_password to "ab") to "请输入正确的密码",
            (R.id.ed_password to "wrong123") to "你尚未勾选同意隐私保护政策")
        login.tap(R.id.iv_check_box)
        login.tap(R.id.btn_submit)
        // The server rejects the wrong password, and no token is saved.
        waitFor { toast() == "密码错误" }
        assertTrue(MMKVUtil.getToken().isNullOrEmpty())

        val pwd = login.findViewById<EditText>(R.id.ed_password)
        // The eye icon toggles the field between shown and masked.
        login.tap(R.id.iv_eye)
        assertTrue(pwd.transformationMethod is HideReturnsTransformationMethod)
        login.tap(R.id.iv_eye)
        assertTrue(pwd.transformationMethod is PasswordTransformationMethod)

        login.type(R.id.ed_password, PASSWORD)
        login.tap(R.id.btn_submit)
        // The correct password opens Home, saves a valid token and finishes the login screen.
        assertEquals(HomeActivity::class.java.name, opened(login))
        assertTrue(store.isTokenValid(MMKVUtil.getToken()))
        assertTrue(login.isFinishing)
    }

    @Test
    fun smsCodeNeedsAValidPhone() {
        // Both screens share the send checks. A number in the wrong format must toast and must not
        // open the captcha dialog.
        for (cls in listOf(LoginPhoneActivity::class.java, RegisterActivity::class.java)) {
            val a = start(cls).get()
            a.tap(R.id.tv_send)
            assertEquals("请输入手机号", toast())
            a.type(R.id.ed_phone, "12345678901")
            a.tap(R.id.tv_send)
            assertEquals("请输入正确的手机号", toast())
            assertNull(a.supportFragmentManager.findFragmentByTag("imageCodeDialog"))
        }
    }

    @Test
    fun smsLoginFromThePasswordScreen() {
        val login = start(LoginPwdActivity::class.java).get()
        login.type(R.id.ed_phone, PHONE)
        login.tap(R.id.tv_right)
        // tv_right passes the typed phone on to the SMS screen.
        val a = next<LoginPhoneActivity>(login)
        assertEquals(PHONE, a.text(R.id.ed_phone))

        a.tap(R.id.tv_send)
        passCaptcha(a)
        val code = sms(PHONE, "SignIn")
        // A sent code starts a countdown; "59s" is its first tick, and the button stays disabled
        // meanwhile.
        waitFor { a.text(R.id.tv_send) == "59s" }
        assertFalse(a.findViewById<View>(R.id.tv_send).isEnabled)

        a.checks(
            null to "请输入验证码",
            (R.id.ed_code to "123") to "请输入正确的验证码",
            (R.id.ed_code to code) to "你尚未勾选同意隐私保护政策")
        a.tap(R.id.iv_check_box)
        // Chooses a six-digit code that cannot equal the real one.
        a.type(R.id.ed_code, if (code == "111111") "222222" else "111111")
        a.tap(R.id.btn_submit)
        waitFor { toast() == "验证码错误" }

        a.type(R.id.ed_code, code)
        a.tap(R.id.btn_submit)
        assertEquals(HomeActivity::class.java.name, opened(a))
        assertTrue(store.isTokenValid(MMKVUtil.getToken()))
    }
}
