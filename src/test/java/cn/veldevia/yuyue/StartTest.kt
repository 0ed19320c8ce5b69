/*
 * Checks where the launcher leads and how screen titles appear. launch() starts the manifest's
 * launcher activity, waits out the splash and returns the screen it opened, so each case prepares
 * the stored token before calling it. The revoked-token case expects exactly one login screen to
 * be started. The title case builds four screens directly and reads the shared base title view of
 * each.
 */
package cn.veldevia.yuyue

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import cn.veldevia.yuyue.bean.PosterBean
import cn.veldevia.yuyue.mvp.home.view.HomeActivity
import cn.veldevia.yuyue.mvp.login.view.LoginPwdActivity
import cn.veldevia.yuyue.mvp.login.view.RegisterActivity
import cn.veldevia.yuyue.mvp.me.view.RelNameActivity
import cn.veldevia.yuyue.mvp.poster.view.PosterActivity
import cn.veldevia.yuyue.mvp.poster.view.ShareActivity
import com.lanrinex.lib_base.utils.cache.MMKVUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {

    @Test
    fun withoutTokenTheSplashOpensPasswordLogin() {
        assertTrue(launch() is LoginPwdActivity)
    }

    @Test
    fun withStoredTokenTheSplashOpensHome() {
        login()
        assertTrue(launch() is HomeActivity)
    }

    @Test
    fun revokedTokenLeavesOneLoginScreen() {
        // login() returns the token it saved, so the server revokes the same token the app will
        // send.
        api("/v1/profile/exit", token = login())
        val home = launch() as HomeActivity
        waitFor { MMKVUtil.getToken().isEmpty() }
        waitFor { true }
        // The real-time sleep lets late server answers reach the main looper, and the idles run
        // what they post, so a second login screen would appear in the list below.
        Thread.sleep(1500)
        waitFor { true }
        val started = generateSequence { shadowOf(home).nextStartedActivity }.map { it.component?.className }.toList()
        assertEquals(listOf(LoginPwdActivity::class.java.name), started)
        assertTrue(home.isFinishing)
    }

    @Test
    fun screensWhoseCodeSetsNoTitleShowTheirLabel() {
        login()
        // Only ShareActivity gets an intent, carrying a PosterBean under param_poster_data.
        val poster = Intent().putExtra("param_poster_data", PosterBean("2025-01-27", "27", "Invite", "2025-01-27", "/img/poster_27"))
        val titles = listOf(RegisterActivity::class.java to null, RelNameActivity::class.java to null,
            PosterActivity::class.java to null, ShareActivity::class.java to poster).map { (cls, intent) ->
            @Suppress("UNCHECKED_CAST")
            start(cls as Class<Activity>, intent).get().findViewById<TextView>(com.lanrinex.lib_base.R.id.base_tv_title).text.toString()
        }
        assertEquals(listOf("注册账号", "实名认证", "任务中心", "分享海报"), titles)
    }
}
