/*
 * Account settings screen. User info is fetched from the presenter on each onStart and arrives in
 * bindUserInfo, which caches it and fills the phone, verification and referrer rows. The cached
 * userInfo decides where the real-name row leads. The password rows switch on a login-password
 * status read from MMKVUtil. Logout and account deletion both go through a confirmation dialog and
 * then the presenter, and the presenter's callbacks end the session with AppManager. The rows for
 * cache, version and about act locally: they clear caches, run an XUpdate check or open a screen.
 */
package cn.veldevia.yuyue.mvp.me.view

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.bean.UserInfoBean
import cn.veldevia.yuyue.mvp.me.contract.SettingContract
import cn.veldevia.yuyue.mvp.me.presenter.SettingPresenter
import cn.veldevia.yuyue.mvp.web.WebActivity
import cn.veldevia.yuyue.widget.version.CustomUpdateParser
import cn.veldevia.yuyue.widget.version.XHttpUpdateHttpService

import com.tencent.smtt.sdk.QbSdk
import com.lanrinex.lib_base.ui.BaseActivity
import com.lanrinex.lib_base.utils.AppManager
import com.lanrinex.lib_base.utils.CacheFileUtils
import com.lanrinex.lib_base.utils.cache.MMKVUtil
import com.lanrinex.lib_base.widget.OnClickFastListener
import com.lanrinex.lib_base.widget.dialog.MessageDialog
import com.lanrinex.lib_http.APKVersionCodeUtils
import com.xuexiang.xupdate.XUpdate

class SettingActivity : BaseActivity<SettingContract.Presenter>(), SettingContract.View {

    private var tvPhone: TextView? = null
    private var tvCacheSize: TextView? = null
    private var clPwdSet: ConstraintLayout? = null
    private var clPwdUpdate: ConstraintLayout? = null
    private var tvVersion: TextView? = null
    private var tvRelNameStatus: TextView? = null
    private var tvParent: TextView? = null
    private var tvInviter: TextView? = null
    /**
     * Stays null until the first bindUserInfo, so taps on the real-name row do nothing until the
     * fetch completes.
     */
    private var userInfo: UserInfoBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        title = "设置"
        clPwdSet = findViewById(R.id.cl_pwd_set)
        clPwdUpdate = findViewById(R.id.cl_pwd_update)
        tvPhone = findViewById(R.id.tv_phone)
        tvCacheSize = findViewById(R.id.tv_cache)
        tvVersion = findViewById(R.id.tv_version)
        tvRelNameStatus = findViewById(R.id.tv_rel_name_status)
        tvParent = findViewById(R.id.tv_parent)
        tvInviter = findViewById(R.id.tv_invite)

        clPwdSet?.setOnClickListener(object : OnClickFastListener(){
            override fun onFastClick(v: View) {
                PasswordSetActivity.open(this@SettingActivity, false)
            }
        })

        clPwdUpdate?.setOnClickListener(object : OnClickFastListener(){
            override fun onFastClick(v: View) {
                startActivity(Intent(this@SettingActivity, PasswordUpdateActivity::class.java))
            }
        })

        findViewById<ConstraintLayout>(R.id.cl_pay_pwd)
            .setOnClickListener(object : OnClickFastListener(){
                override fun onFastClick(v: View) {
                    startActivity(Intent(this@SettingActivity, PayPasswordActivity::class.java))
                }
            })

        findViewById<ConstraintLayout>(R.id.cl_phone)
            .setOnClickListener(object : OnClickFastListener(){
                override fun onFastClick(v: View) {
                    // The phone number is changed on a web page shown in WebActivity, not on a
                    // native screen.
                    WebActivity.open(this@SettingActivity, "https://h5.shop.example/pages/user/update_phone")
                }
            })

        findViewById<ConstraintLayout>(R.id.cl_delete_account)
            .setOnClickListener(object : OnClickFastListener(){
                override fun onFastClick(v: View) {
                    deleteAccount()
                }
            })

        // The cache size is computed once here and changes afterwards only when the clear-cache
        // handler sets it.
        tvCacheSize?.text = CacheFileUtils.getTotalCacheSize(this)
        tvVersion?.text = "v" + APKVersionCodeUtils.getVerName(this)
        setupEvent()
    }

    override fun onStart() {
        super.onStart()
        // Refetching in onStart lets the verification status and password rows update after the
        // user returns from the screens opened here.
        mPresenter?.fetchUserInfo()
    }

    override fun getPresenter(): SettingContract.Presenter {
        return SettingPresenter(this)
    }

    private fun setupEvent() {
        findViewById<TextView>(R.id.tv_login_out)
            .setOnClickListener(object : OnClickFastListener(){
                override fun onFastClick(v: View) {
                    showLoginOut()
                }
            })
        findViewById<ConstraintLayout>(R.id.cl_cache)
            .setOnClickListener(object : OnClickFastListener(){
                override fun onFastClick(v: View) {
                    // Clears both the QbSdk web view cache and the app's cache files. The label is
                    // then set to "0MB" without measuring again.
                    QbSdk.clearAllWebViewCache(this@SettingActivity, true)
                    CacheFileUtils.clearAllCache(this@SettingActivity)
                    tvCacheSize?.text = "0MB"
                }
            })
        findViewById<ConstraintLayout>(R.id.cl_version)
            .setOnClickListener(object : OnClickFastListener(){
                override fun onFastClick(v: View) {
                    checkVersion()
                }
            })
        findViewById<ConstraintLayout>(R.id.cl_about)
            .setOnClickListener(object : OnClickFastListener() {
                override fun onFastClick(v: View?) {
                    startActivity(
                        Intent(
                            this@SettingActivity,
                            AboutActivity::class.java
                        )
                    )
                }
            })
        findViewById<ConstraintLayout>(R.id.cl_rel_name)
            .setOnClickListener(object : OnClickFastListener(){
                override fun onFastClick(v: View?) {
                    userInfo?.let {
                        // verify is nullable, so a null value is treated like false and opens the
                        // real-name form.
                        if (it.verify == true) {
                            startActivity(Intent(this@SettingActivity, RelNameStatusActivity::class.java))
                        } else {
                            startActivity(Intent(this@SettingActivity, RelNameActivity::class.java))
                        }
                    }
                }
            })
    }

    /**
     * Caches the info for the real-name row click, then shows "已认证" in grey or "未认证" in red,
     * depending on whether verify is true.
     */
    override fun bindUserInfo(userInfo: UserInfoBean) {
        this.userInfo = userInfo
        tvPhone?.text = userInfo.mobile
        if (userInfo.verify == true) {
            tvRelNameStatus?.text = "已认证"
            tvRelNameStatus?.setTextColor(resources.getColor(R.color.color_969698))
        } else {
            tvRelNameStatus?.text = "未认证"
            tvRelNameStatus?.setTextColor(resources.getColor(R.color.color_cd201c))
        }
        tvParent?.text = userInfo.parentMobile ?: ""
        tvInviter?.text = userInfo.inviterMobile ?: ""

        // Status 1 hides the set-password row and status 0 hides the update row. For example,
        // status 1 shows only the update row, and any other value shows both.
        clPwdSet?.visibility = if (MMKVUtil.getLoginPWDStatus() == 1) View.GONE else View.VISIBLE
        clPwdUpdate?.visibility = if (MMKVUtil.getLoginPWDStatus() == 0) View.GONE else View.VISIBLE
    }

    /**
     * Confirming only asks the presenter to log out; the session ends in the loginOut callback.
     */
    private fun showLoginOut() {
        MessageDialog.newInstance()
            .setMessage("是否退出登录?")
            .setConfirmText("退出登录")
            .setOnConfirmClickListener {
                submitLoginOut()
            }
            .show(supportFragmentManager, "MessageDialog")
    }

    private fun submitLoginOut() {
        mPresenter?.loginOut()
    }
    /**
     * Called back by the presenter once logout is done, and hands the session teardown to
     * AppManager.
     */
    override fun loginOut() {
        AppManager.getInstance().loginOut(this)
    }

    /**
     * Confirming sends the deletion request and closes the dialog, while the logout waits for
     * onDeleteAccountSuccess.
     */
    fun deleteAccount() {
        MessageDialog.newInstance()
            .setTitle("提示")
            .setMessage("是否注销当前账号，注销后将无法找回当前账号信息")
            .setConfirmText("注销")
            .setOnConfirmClickListener {
                mPresenter?.deleteAccount()
                it?.dismiss()
            }
            .show(supportFragmentManager, "deleteAccount")
    }

    /**
     * Shows a toast and then tears down the session the same way as a normal logout.
     */
    override fun onDeleteAccountSuccess() {
        showToast("注销账号成功")
        AppManager.getInstance().loginOut(this)
    }

    /**
     * Builds an XUpdate request against the version endpoint and passes the installed version code
     * to CustomUpdateParser. The prompt uses the red theme color, white button text, a top image
     * and 70% of the screen width.
     */
    private fun checkVersion() {
        XUpdate.newBuild(this)
            .updateParser(
                CustomUpdateParser(
                    APKVersionCodeUtils.getVersionCode(this),
                    true
                )
            )
            .updateHttpService(XHttpUpdateHttpService("https://api.shop.example"))
            .updateUrl("/mall/v1/common/app-version?device=Android")
            .promptThemeColor(resources.getColor(R.color.color_cd201c))
            .promptButtonTextColor(Color.WHITE)
            .promptTopResId(R.drawable.img_update_top)
            .promptWidthRatio(0.7f)
            .update()
    }

}
