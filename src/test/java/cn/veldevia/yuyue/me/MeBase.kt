package cn.veldevia.yuyue.me

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import cn.veldevia.yuyue.AppTest
import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.widget.CodeDialog
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration

/** Helpers of the "Me" tests: direct calls to the server's API, fresh accounts, taps and dialogs. */
abstract class MeBase : AppTest() {

    /** POSTs form to the server's path (with token when given) and returns the answer's envelope. */
    fun api(path: String, form: Map<String, String> = emptyMap(), token: String? = null): JsonObject {
        val conn = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        token?.let { conn.setRequestProperty("token", it) }
        val body = form.entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") }
        conn.outputStream.use { it.write(body.toByteArray()) }
        return JsonParser.parseString(conn.inputStream.bufferedReader().readText()).asJsonObject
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

    val app: android.app.Application get() = org.robolectric.RuntimeEnvironment.getApplication()

    fun grant(vararg permissions: String) = shadowOf(app).grantPermissions(*permissions)

    /** A tap as a user makes it (later than the last one, so OnClickFastListener takes it), then idle. */
    fun View.tap() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun Activity.tap(id: Int) = findViewById<View>(id).tap()
    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    fun Activity.type(id: Int, value: String) = findViewById<EditText>(id).setText(value)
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
        val dialog = supportFragmentManager.findFragmentByTag("imageCodeDialog") as CodeDialog
        val token = CodeDialog::class.java.getDeclaredField("imageCodeID").apply { isAccessible = true }
        waitFor { token.get(dialog) != null }
        dialog.requireView().findViewById<EditText>(R.id.ed_code).setText(store.captchaAnswer(token.get(dialog) as String))
        dialog.requireView().findViewById<View>(R.id.tv_ok).tap()
        waitFor { text(R.id.tv_send).endsWith("s") }
        return store.lastSmsCode(phone, "SetPwd")
    }
}
