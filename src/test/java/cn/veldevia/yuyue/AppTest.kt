package cn.veldevia.yuyue

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.lanrinex.lib_base.utils.cache.MMKVUtil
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
import com.google.gson.JsonParser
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
    }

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

    fun login(phone: String = PHONE, password: String = PASSWORD): String {
        val body = "type=Passport&phone=$phone&password=$password&code="
        val conn = URL(server.baseUrl() + "/mall/v1/user/login").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        conn.outputStream.use { it.write(body.toByteArray()) }
        val json = conn.inputStream.bufferedReader().readText()
        val token = JsonParser.parseString(json).asJsonObject["data"].asJsonObject["token"].asString
        MMKVUtil.saveToken(token)
        return token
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
