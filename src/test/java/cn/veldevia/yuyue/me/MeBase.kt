package cn.veldevia.yuyue.me

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import cn.veldevia.yuyue.AppTest
import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.mvp.login.view.LoginPhoneActivity
import com.lanrinex.lib_base.utils.cache.MMKVUtil
import org.robolectric.Shadows.shadowOf

/** Helpers of the "Me" tests: direct calls to the server's API, fresh accounts, taps and dialogs. */
abstract class MeBase : AppTest() {

    companion object {
        const val SMS_ONLY = "13800000002"
    }

    fun canLogIn(phone: String, password: String) = api("/mall/v1/user/login",
        mapOf("type" to "Passport", "phone" to phone, "password" to password, "code" to ""))["code"].asInt == 200

    /** Registers a fresh account (password abc12345, pay password 123456, invited by 13800000000), logs it in. */
    fun newUser(): String {
        val phone = "139" + (10000000..99999999).random()
        val img = api("/v2/common/validate/image")["data"].asJsonObject["token"].asString
        api("/v2/common/send-code", mapOf("phone" to phone, "type" to "SignIn", "imgToken" to img,
            "imgCode" to store.captchaAnswer(img)))
        api("/mall/v1/user/register", mapOf("phone" to phone, "code" to store.lastSmsCode(phone, "SignIn"),
            "password" to PASSWORD, "payPassword" to "123456", "inviteCode" to "YY0001", "parent" to PHONE))
        login(phone)
        return phone
    }

    /** Logs the seeded SMS-only account (no login or pay password) in through the SMS login screen. */
    fun loginBySms(): String {
        MMKVUtil.saveIsShowAgree(true)
        val screen = start(LoginPhoneActivity::class.java, Intent().putExtra("phone", SMS_ONLY)).get()
        screen.tap(R.id.tv_send)
        passCaptcha(screen)
        waitFor { store.lastSmsCode(SMS_ONLY, "SignIn") != null }
        screen.type(R.id.ed_code, store.lastSmsCode(SMS_ONLY, "SignIn"))
        screen.tap(R.id.iv_check_box)
        screen.tap(R.id.btn_submit)
        waitFor { store.isTokenValid(MMKVUtil.getToken()) }
        return SMS_ONLY
    }

    val app: android.app.Application get() = org.robolectric.RuntimeEnvironment.getApplication()

    fun grant(vararg permissions: String) = shadowOf(app).grantPermissions(*permissions)

    fun Activity.fill(vararg fields: Pair<Int, String>) = fields.forEach { type(it.first, it.second) }
    fun Activity.enabled(id: Int) = findViewById<View>(id).isEnabled

    /** The view of the dialog fragment shown with tag. */
    fun FragmentManager.dialogView(tag: String): View =
        (findFragmentByTag(tag) as DialogFragment).requireView()

    /** Answers the lib_base MessageDialog shown with tag: its message, then a tap on its confirm button. */
    fun FragmentActivity.confirm(tag: String): String {
        val view = supportFragmentManager.dialogView(tag)
        val message = view.findViewById<TextView>(com.lanrinex.lib_base.R.id.tv_content).text.toString()
        view.findViewById<View>(com.lanrinex.lib_base.R.id.tv_ok).tap()
        return message
    }

    /** Taps tv_send, answers the image code dialog and returns the SetPwd SMS code the server sent to phone. */
    fun FragmentActivity.smsCode(phone: String): String {
        tap(R.id.tv_send)
        passCaptcha(this)
        waitFor { text(R.id.tv_send).endsWith("s") }
        return store.lastSmsCode(phone, "SetPwd")
    }
}
