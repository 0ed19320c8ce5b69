/*
 * Shows the splash layout for 2000 ms, then opens the home screen if a stored token is non-empty,
 * or the password login screen otherwise. The delay is posted to a main-looper handler so openPage
 * runs on the UI thread.
 */
package cn.veldevia.yuyue.mvp

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.mvp.home.view.HomeActivity
import cn.veldevia.yuyue.mvp.login.view.LoginPwdActivity

import com.lanrinex.lib_base.mvp.IPresenter
import com.lanrinex.lib_base.ui.BaseActivity
import com.lanrinex.lib_base.utils.cache.MMKVUtil

class SplashActivity : BaseActivity<IPresenter>() {
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        handler.postDelayed({
            openPage()
        }, 2000)
    }

    override fun onDestroy() {
        // Left within the 2000 ms (Back): no next screen opens after the splash is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * The splash screen shows no toolbar.
     */
    override fun toolbarIsEnable(): Boolean {
        return false
    }

    /**
     * The splash screen has no presenter.
     */
    override fun getPresenter(): IPresenter? {
        return null
    }

    private fun openPage() {
        // TextUtils.isEmpty treats both a null token and an empty one as logged out, which sends
        // the user to login.
        if (!TextUtils.isEmpty(MMKVUtil.getToken())) {
            startActivity(Intent(this, HomeActivity::class.java))
        } else {
            startActivity(Intent(this, LoginPwdActivity::class.java))
        }
        // Finishing here means Back on the next screen does not return to the splash.
        finish()
    }
}
