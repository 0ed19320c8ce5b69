/*
 * Tests registration reached from the password login screen. After the captcha and a SignIn SMS
 * code, the form with both passwords, pay password, invite code and referrer phone creates the
 * account. Registration returns to password login without storing a token, and the new credentials
 * then open Home. The second test fills the fields one at a time to hit every validation message
 * in order. It ends with a code the server refuses, so no user is created.
 */
package cn.veldevia.yuyue.login

import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.mvp.home.view.HomeActivity
import cn.veldevia.yuyue.mvp.login.view.LoginPwdActivity
import cn.veldevia.yuyue.mvp.login.view.RegisterActivity
import com.lanrinex.lib_base.utils.cache.MMKVUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RegisterTest : LoginScreens() {

    @Test
    fun registerThenLogInWithTheNewAccount() {
        val phone = "13900000009"
        val login = start(LoginPwdActivity::class.java).get()
        login.tap(R.id.tv_register)
        val reg = next<RegisterActivity>(login)

        reg.type(R.id.ed_phone, phone)
        reg.tap(R.id.tv_send)
        passCaptcha(reg)
        // Registration uses the SignIn SMS type, the same as SMS login.
        reg.type(R.id.ed_code, sms(phone, "SignIn"))
        waitFor { reg.text(R.id.tv_send).endsWith("s") }
        reg.type(R.id.ed_pwd, "pass1234")
        reg.type(R.id.ed_pwd_again, "pass1234")
        reg.type(R.id.ed_pay_pwd, "654321")
        reg.type(R.id.ed_invite_code, "YY0001")
        reg.type(R.id.ed_invite_phone, "13800000001")
        reg.tap(R.id.iv_check_box)
        reg.tap(R.id.btn_submit)
        // Success returns to password login, not Home, and saves no token.
        assertEquals(LoginPwdActivity::class.java.name, opened(reg))
        assertTrue(store.hasUser(phone))
        assertTrue(MMKVUtil.getToken().isNullOrEmpty())

        val back = start(LoginPwdActivity::class.java).get()
        back.type(R.id.ed_phone, phone)
        back.type(R.id.ed_password, "pass1234")
        back.tap(R.id.iv_check_box)
        back.tap(R.id.btn_submit)
        assertEquals(HomeActivity::class.java.name, opened(back))
        assertTrue(store.isTokenValid(MMKVUtil.getToken()))
    }

    @Test
    fun registerChecksInOrder() {
        val reg = start(RegisterActivity::class.java).get()
        // Each step fills just enough to reach the next message; for example, a 5-digit pay
        // password breaks the 6-digit rule.
        reg.checks(
            null to "请输入手机号",
            (R.id.ed_phone to "1390000") to "请输入正确的手机号",
            (R.id.ed_phone to "13900000010") to "请输入验证码",
            (R.id.ed_code to "123") to "请输入正确的验证码",
            (R.id.ed_code to "123456") to "请输入登录密码",
            (R.id.ed_pwd to "ab") to "请输入正确的密码",
            (R.id.ed_pwd to "pass1234") to "请确认密码",
            (R.id.ed_pwd_again to "pass1235") to "两次输入的密码不一致",
            (R.id.ed_pwd_again to "pass1234") to "请输入支付密码",
            (R.id.ed_pay_pwd to "12345") to "请输入正确的支付密码(6位数字)",
            (R.id.ed_pay_pwd to "123456") to "请输入受益人邀请码",
            (R.id.ed_invite_code to "YY0001") to "请输入推荐人手机号",
            (R.id.ed_invite_phone to "13800000001") to "你尚未勾选同意《用户服务协议》《隐私政策》")
        reg.tap(R.id.iv_check_box)
        reg.tap(R.id.btn_submit)
        // Every field passes locally, but no code was sent to this phone, so the server refuses
        // "123456" and creates no user.
        waitFor { toast() == "验证码错误" }
        assertFalse(store.hasUser("13900000010"))
    }
}
