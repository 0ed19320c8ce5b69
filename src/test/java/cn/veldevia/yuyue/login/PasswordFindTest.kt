/*
 * Tests password recovery reached from the password login screen. After the captcha, a SetPwd SMS
 * code and a new password typed twice reset the account, and the test then proves the new password
 * logs in. The second test shows the submit button enables only when every field passes its format
 * check. A mismatch between the two passwords is caught only on submit.
 */
package cn.veldevia.yuyue.login

import android.widget.Button
import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.mvp.login.view.LoginPwdActivity
import cn.veldevia.yuyue.mvp.login.view.PasswordFindActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PasswordFindTest : LoginScreens() {

    private val phone = "13800000001"

    @Test
    fun findPasswordThenLogInWithTheNewOne() {
        val login = start(LoginPwdActivity::class.java).get()
        login.tap(R.id.tv_forget)
        val find = next<PasswordFindActivity>(login)

        find.type(R.id.ed_phone, phone)
        find.tap(R.id.tv_send)
        passCaptcha(find)
        val code = sms(phone, "SetPwd")
        // A countdown ending in "s" shows the send succeeded before the code is used.
        waitFor { find.text(R.id.tv_send).endsWith("s") }
        find.type(R.id.ed_code, code)
        find.type(R.id.ed_password, "newpass1")
        find.type(R.id.ed_password_, "newpass1")
        find.tap(R.id.btn_submit)
        waitFor { toast() == "找回密码成功" }
        assertEquals(LoginPwdActivity::class.java.name, opened(find))
        assertTrue(find.isFinishing)
        // Logs in through the direct login helper with the new password; the returned token must
        // be valid.
        assertTrue(store.isTokenValid(login(phone, "newpass1")))
    }

    @Test
    fun submitIsEnabledOnlyByValidFieldsAndPasswordsMustMatch() {
        val find = start(PasswordFindActivity::class.java).get()
        val btn = find.findViewById<Button>(R.id.btn_submit)
        assertFalse(btn.isEnabled)
        find.type(R.id.ed_phone, phone)
        find.type(R.id.ed_code, "1234")
        find.type(R.id.ed_password, "newpass1")
        find.type(R.id.ed_password_, "newpass2")
        // Different passwords still enable the button, since their match is not checked until
        // submit.
        assertTrue(btn.isEnabled)
        // Each field is broken and then restored in turn, showing it alone can disable the button.
        // Examples are a 10-digit phone, a 3-digit code, and passwords that are too short.
        for ((id, bad, good) in listOf(
            Triple(R.id.ed_phone, "1380000000", phone),
            Triple(R.id.ed_code, "123", "1234"),
            Triple(R.id.ed_password, "ab", "newpass1"),
            Triple(R.id.ed_password_, "ab!", "newpass2"))) {
            find.type(id, bad)
            assertFalse(btn.isEnabled)
            find.type(id, good)
            assertTrue(btn.isEnabled)
        }
        find.tap(R.id.btn_submit)
        // The mismatch surfaces only as a toast on submit.
        assertEquals("两次输入的密码不一致", toast())
    }
}
