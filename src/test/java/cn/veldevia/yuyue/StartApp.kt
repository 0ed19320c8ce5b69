package cn.veldevia.yuyue

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The README's start command (`-Dtest=StartApp`; left out of the ordinary test run): launches the app from the
 * manifest's launcher intent as a phone would, lets the splash route, prints the screen it reached and saves a
 * screenshot of it to target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {

    @Test
    fun start() {
        val screen = launch()
        println("Backend: ${server.baseUrl()}")
        println("Screen reached: ${screen.javaClass.name}")
        waitFor { true }
        val root = screen.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        root.draw(Canvas(bitmap))
        val file = File("target/start-screen.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}

/** Starts the launcher activity of the manifest, waits out the splash and returns the screen it routed to. */
fun AppTest.launch(): Activity {
    val context = RuntimeEnvironment.getApplication()
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val splash = start(Class.forName(intent.component!!.className) as Class<Activity>, intent).get()
    ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
    check(splash.isFinishing) { "the splash did not finish" }
    return next(splash)
}
