package cn.veldevia.yuyue

import cn.veldevia.yuyue.mvp.home.view.HomeActivity
import cn.veldevia.yuyue.mvp.login.view.LoginPwdActivity
import org.junit.Assert.assertTrue
import org.junit.Test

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
}
