package cn.veldevia.yuyue

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import com.lanrinex.lib_base.utils.AppManager
import com.lanrinex.lib_base.utils.cache.MMKVUtil
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendServer
import stubs.backend.Store
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cn.veldevia.yuyue.widget.CodeDialog
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URLEncoder
import java.time.Duration
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

/**
 * Base of the app's tests: the replacement backend runs on a free port of this machine and the app is pointed
 * at it through the `yuyue.api.base` setting before the Application starts.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        lateinit var server: BackendServer
        val store: Store get() = server.store()

        @BeforeClass @JvmStatic
        fun startServer() {
            server = BackendServer.start(0)
            System.setProperty("yuyue.api.base", server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()

        const val PHONE = "13800000000"
        const val PASSWORD = "abc12345"
        private const val PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
    }

    /** The screens a test opened stay registered in the app-wide AppManager: close them. */
    @After
    fun closeScreens() = AppManager.getInstance().exitApp()

    /** Runs the main looper until [done] holds (answers from the server arrive on other threads). */
    fun waitFor(seconds: Long = 10, done: () -> Boolean) {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds)
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.nanoTime() > end) throw AssertionError("condition not met within ${seconds}s")
            Thread.sleep(20)
        }
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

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

    /** Logs in through the server's API and stores the token as the login screen does. */
    fun login(phone: String = PHONE, password: String = PASSWORD): String {
        val token = api("/mall/v1/user/login", mapOf("type" to "Passport", "phone" to phone, "password" to password,
            "code" to ""))["data"].asJsonObject["token"].asString
        MMKVUtil.saveToken(token)
        return token
    }

    /** A tap as a user makes it: a second after the last one (OnClickFastListener drops taps within 500 ms), toasts cleared. */
    fun View.tap() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ShadowToast.reset()
        performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun Activity.tap(id: Int) = findViewById<View>(id).tap()
    fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    fun CodeDialog.token() = CodeDialog::class.java.getDeclaredField("imageCodeID")
        .apply { isAccessible = true }.get(this) as String?

    /** The open CodeDialog once its captcha has come from the server. */
    fun codeDialog(a: FragmentActivity): CodeDialog {
        var d: CodeDialog? = null
        waitFor { d = a.supportFragmentManager.findFragmentByTag("imageCodeDialog") as CodeDialog?; d?.token() != null }
        return d!!
    }

    /** Types the answer of the shown captcha (known to the server) and confirms it. */
    fun passCaptcha(a: FragmentActivity) {
        val d = codeDialog(a)
        d.requireView().findViewById<EditText>(R.id.ed_code).setText(store.captchaAnswer(d.token()))
        d.requireView().findViewById<View>(R.id.tv_ok).tap()
    }

    /**
     * Answers the permission request that [a] made last as the user would in the system's dialog: all granted but
     * those the system itself [refused], or all refused. The answer comes back as the system's own does, as the
     * result of its request screen.
     */
    fun answerPermissions(a: Activity, grant: Boolean, refused: Set<String> = emptySet()) {
        val request = generateSequence { shadowOf(a).nextStartedActivityForResult }.toList()
            .last { it.intent.action == "android.content.pm.action.REQUEST_PERMISSIONS" }.intent
        val asked = request.getStringArrayExtra(PERMISSION_NAMES)!!
        val granted = asked.filter { grant && it !in refused }
        shadowOf(a.application).grantPermissions(*granted.toTypedArray())
        val results = IntArray(asked.size) { if (asked[it] in granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, Intent().putExtra(PERMISSION_NAMES, asked)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results))
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).setup().also { ShadowLooper.idleMainLooper() }

    /** The activity that [from] started last, built and brought up. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> next(from: Activity): T {
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("no activity started")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        return start(cls, intent).get()
    }
}
