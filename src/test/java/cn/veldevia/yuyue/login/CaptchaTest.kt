/*
 * Drives the image captcha dialog from the SMS login screen against the test server. Sending a
 * code opens the dialog, which shows a bitmap and holds a token. The server store knows the answer
 * for that token. Tapping the image fetches a new image and token, an empty confirm only toasts,
 * and a filled confirm hands the current token and the typed answer to the callback, then closes
 * the dialog.
 */
package cn.veldevia.yuyue.login

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.mvp.login.view.LoginPhoneActivity
import cn.veldevia.yuyue.widget.CodeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** The image captcha of CodeDialog: ImageCodePresenter → ApiService → server → bitmap bound into iv_code. */
class CaptchaTest : LoginScreens() {

    @Test
    fun captchaIsShownRefreshedAndReturnedWithItsToken() {
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginPhoneActivity::class.java).putExtra("phone", PHONE)
        val a = start(LoginPhoneActivity::class.java, intent).get()
        a.tap(R.id.tv_send)
        val d = codeDialog(a)
        val view = d.requireView()
        val iv = view.findViewById<ImageView>(R.id.iv_code)
        val first = d.token()
        assertNotNull(store.captchaAnswer(first))
        val image = (iv.drawable as BitmapDrawable).bitmap
        // The bound bitmap must be 120×40, the size the test expects from the server.
        assertEquals(120 to 40, image.width to image.height)

        iv.tap()
        // The refresh finishes asynchronously, so this polls until the dialog holds a token other
        // than the first.
        waitFor { d.token() != first }
        assertNotNull(store.captchaAnswer(d.token()))
        assertNotSame(image, (iv.drawable as BitmapDrawable).bitmap)

        view.findViewById<View>(R.id.tv_ok).tap()
        assertEquals("请输入图形验证码", toast())
        // An empty answer toasts but leaves the dialog showing.
        assertTrue(d.dialog!!.isShowing)

        var back: Pair<String, String>? = null
        // The callback is registered only after the empty-field tap, so back records just the
        // valid confirmation.
        d.setOnImageCodeCallback(object : CodeDialog.OnImageCodeCallback {
            override fun onImageCodeCallback(codeID: String, code: String) { back = codeID to code }
        })
        view.findViewById<EditText>(R.id.ed_code).setText("AB12")
        view.findViewById<View>(R.id.tv_ok).tap()
        assertEquals(d.token() to "AB12", back)
        assertFalse(d.isAdded)
        // The token handed back is the refreshed one, not the first shown.
        assertNotEquals(first, back!!.first)
    }
}
