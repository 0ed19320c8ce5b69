/*
 * Shows the password login screen. A phone number can arrive through open(), and the screen checks
 * the phone, password and agreement box before handing the credentials to the presenter. Each
 * onStart runs a version check and may show the one-time agreement dialog, whose answer is stored
 * in MMKV. A tap on a policy link inside the agreement text sets a flag, so the text's own click
 * listener does not also toggle the check box. On success the token is saved and the app moves to
 * HomeActivity.
 */
package cn.veldevia.yuyue.mvp.login.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.bean.LoginInfoBean
import cn.veldevia.yuyue.enum_.LoginWay
import cn.veldevia.yuyue.mvp.home.view.HomeActivity
import cn.veldevia.yuyue.mvp.login.contract.LoginContract
import cn.veldevia.yuyue.mvp.login.presenter.LoginPresenter
import cn.veldevia.yuyue.mvp.web.WebActivity
import cn.veldevia.yuyue.widget.AgreementDialog
import cn.veldevia.yuyue.widget.version.CustomUpdateParser
import cn.veldevia.yuyue.widget.version.XHttpUpdateHttpService

import com.lanrinex.lib_base.ui.BaseActivity
import com.lanrinex.lib_base.utils.AppManager
import com.lanrinex.lib_base.utils.DimensionUtils
import com.lanrinex.lib_base.utils.ValidatorUtils
import com.lanrinex.lib_base.utils.cache.MMKVUtil
import com.lanrinex.lib_base.widget.OnClickFastListener
import com.lanrinex.lib_http.APKVersionCodeUtils
import com.xuexiang.xupdate.XUpdate

class LoginPwdActivity : BaseActivity<LoginContract.Presenter>(), LoginContract.View {

    companion object {
        /**
         * The "phone" key must match the one handleIntent reads, or the phone field opens empty.
         */
        fun open(context: Context, phone: String) {
            val intent = Intent(context, LoginPwdActivity::class.java)
            intent.putExtras(Bundle().apply {
                putString("phone", phone)
            })
            context.startActivity(intent)
        }
    }

    /**
     * Lazy and built once, so the isShowing check in showAgreementDialog sees the same dialog on
     * every onStart.
     */
    private val agreementDialog: AgreementDialog by lazy {
        AgreementDialog.newInstance()
    }

    private var statusBar: View? = null
    private var edPhone: EditText? = null
    private var edPassword: EditText? = null
    private var ivCheckBox: ImageView? = null
    private var ivEye: ImageView? = null

    private var phone: String? = null

    private var cbAgreement: TextView? = null
    /**
     * Set by a policy span's onClick. The next click on cbAgreement reads it and clears it, so
     * that click does not change the check box.
     */
    private var isClickableSpan: Boolean = false

    override fun getPresenter(): LoginContract.Presenter {
        return LoginPresenter(this)
    }

    override fun getStatusBarColor(): Int = R.color.white

    override fun isFitWindow(): Boolean = false

    override fun toolbarIsEnable(): Boolean = false

    override fun handleIntent(bundle: Bundle?) {
        super.handleIntent(bundle)
        if (bundle != null) {
            phone = bundle.getString("phone")
        }
    }

    /**
     * Runs on every return to the screen, not only the first. The dialog guard and the stored flag
     * stop the agreement dialog from stacking or coming back.
     */
    override fun onStart() {
        super.onStart()
        checkVersion()
        showAgreementDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A stored token sends the user straight to HomeActivity and closes the other activities
        // through AppManager. The setup below still runs for this activity.
        if (!MMKVUtil.getToken().isNullOrEmpty()) {
            startActivity(Intent(this, HomeActivity::class.java))
            AppManager.getInstance().finishOtherActivity(HomeActivity::class.java)
        }

        setContentView(R.layout.activity_login_pwd)

        statusBar = findViewById(R.id.status_bar)
        edPhone = findViewById(R.id.ed_phone)
        cbAgreement = findViewById(R.id.cb_agreement)
        edPassword = findViewById(R.id.ed_password)
        ivCheckBox = findViewById(R.id.iv_check_box)
        ivEye = findViewById(R.id.iv_eye)

        // The window is not fit to the system bars, so this spacer view is sized to the status bar
        // height to keep content below it.
        val statusBarHeight = DimensionUtils.getStatusBarHeight(this)
        statusBar?.layoutParams?.run {
            height = statusBarHeight
            statusBar?.layoutParams = this
        }

        findViewById<ImageView>(R.id.iv_back)
                .setOnClickListener {
                    onBackClick()
                }

        findViewById<TextView>(R.id.tv_right)
                .setOnClickListener {
                    // Passes whatever is typed so far, which may be an empty string, so the SMS
                    // login screen opens with the same number.
                    val phone = edPhone?.text?.toString() ?: ""
                    LoginPhoneActivity.open(this, phone)
                }

        findViewById<TextView>(R.id.tv_forget)
                .setOnClickListener(object : OnClickFastListener() {
                    override fun onFastClick(view: View?) {
                        startActivity(Intent(this@LoginPwdActivity, PasswordFindActivity::class.java))
                    }
                })

        findViewById<TextView>(R.id.tv_register)
                .setOnClickListener(object : OnClickFastListener() {
                    override fun onFastClick(view: View?) {
                        startActivity(Intent(this@LoginPwdActivity, RegisterActivity::class.java))
                    }
                })

        findViewById<Button>(R.id.btn_submit)
                .setOnClickListener(object : OnClickFastListener() {
                    override fun onFastClick(view: View?) {
                        submitLogin()
                    }
                })

        // A tap on the link text reaches both the span and this listener. The flag lets the link
        // open without also flipping the box.
        cbAgreement?.setOnClickListener {
            // 点击的是协议链接时不切换勾选状态
            if (isClickableSpan) {
                isClickableSpan = false
                return@setOnClickListener
            }
            ivCheckBox?.run {
                isSelected = !isSelected
            }
        }

        ivCheckBox?.setOnClickListener { view ->
            view.isSelected = !view.isSelected
        }

        ivEye?.setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(view: View?) {
                view?.run {
                    isSelected = !isSelected
                }
                edPassword?.run {
                    // A selected eye shows the password in plain text, and an unselected one masks
                    // it.
                    if (view != null && view.isSelected) {
                        transformationMethod = HideReturnsTransformationMethod.getInstance()
                    } else {
                        transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    // Swapping the transformation method resets the cursor, so it is moved back to
                    // the end of the text.
                    this.setSelection(this.text.toString().length) //光标移到末尾
                }
            }
        })

        setCheckBoxText()
        edPhone?.setText(phone ?: "")
    }

    private fun showAgreementDialog() {
        // Stops a second show() while the dialog from an earlier onStart is still up.
        if (agreementDialog.dialog?.isShowing == true) {
            return
        }

        if (!MMKVUtil.getIsShowAgree()) {
            agreementDialog.setOnAgreementCallback(object : AgreementDialog.OnAgreementCallback {
                override fun onAgreementCallback(isAgree: Boolean) {
                    if (isAgree) {
                        // 同意协议相关操作
                        ivCheckBox?.isSelected = true
                    } else {
                        // 不同意协议相关操作（一般为退出app等操作）
                        AppManager.getInstance().exitApp()
                    }
                    // Saved for either answer. A user who declines has already exited, and is not
                    // asked again on later launches.
                    MMKVUtil.saveIsShowAgree(true)
                }
            })
            agreementDialog.show(supportFragmentManager, "agreementDialog")
        }
    }

    /**
     * The text is 17 characters. Indices 0 to 9 are the grey prefix, and 9 to 17 are the
     * eight-character bracketed policy title in red.
     */
    private fun setCheckBoxText() {
        val text = "登录即代表您已同意《隐私保护政策》"
        val spannableString = SpannableString(text)
        val colorSpan1 = ForegroundColorSpan(Color.parseColor("#969698"))
        val colorSpan2 = ForegroundColorSpan(Color.parseColor("#CD201C"))
        spannableString.setSpan(colorSpan1, 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(colorSpan2, 9, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val clickableSpan1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                isClickableSpan = true

                val url = String.format("http://h5.app.example/pages/material/article_detail?type=%1\$s", "RegistrationAgreement")
                WebActivity.open(this@LoginPwdActivity, url)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#CD201C")
                ds.isUnderlineText = true
            }
        }

        val clickableSpan2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                isClickableSpan = true

                val url = String.format("http://h5.app.example/pages/material/article_detail?type=%1\$s", "PrivacyPolicy")
                WebActivity.open(this@LoginPwdActivity, url)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#CD201C")
                ds.isUnderlineText = true
            }
        }

        // Only this span is attached, over the same 9 to 17 range as the red color, so the whole
        // title is the tappable link.
        spannableString.setSpan(clickableSpan2, 9, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        cbAgreement?.text = spannableString
        // LinkMovementMethod is required for ClickableSpan.onClick to receive taps on a TextView.
        cbAgreement?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The checks run in order, and only the first failing one shows its toast. For example, a
     * valid phone with a blank password stops at the password prompt and never reaches the
     * agreement check. Password login sends an empty final argument to the presenter.
     */
    private fun submitLogin() {
        val phone = edPhone?.text?.toString() ?: ""
        val password = edPassword?.text?.toString() ?: ""

        when {
            // isBlank is also true for an empty string, so this catches both empty and
            // whitespace-only input.
            phone.isEmpty() || phone.isBlank() -> showToast("请输入手机号")
            !ValidatorUtils.isMobile(phone) -> showToast("请输入正确的手机号")
            password.isEmpty() || password.isBlank() -> showToast("请输入密码")
            !ValidatorUtils.isPassword(password) -> showToast("请输入正确的密码")
            ivCheckBox?.isSelected != true -> showToast("你尚未勾选同意隐私保护政策")
            else -> {
                mPresenter?.submitLogin(LoginWay.LOGIN_WAY_PASSWORD, phone, password, "")
            }
        }
    }

    override fun onSendSMSSuccess(phone: String, imageCodeID: String, imageCode: String) {

    }

    /**
     * The token is saved before navigating, so the token check in onCreate skips this screen next
     * time. finish() then removes this activity as well.
     */
    override fun loginSuccess(loginInfo: LoginInfoBean) {
        MMKVUtil.saveToken(loginInfo.token)

        startActivity(Intent(this, HomeActivity::class.java))
        AppManager.getInstance().finishOtherActivity(HomeActivity::class.java)
        finish()
    }

    /**
     * Builds an XUpdate request against the app-version endpoint. The current version code goes to
     * CustomUpdateParser, and the prompt is drawn at 0.7 of the screen width with the given colors
     * and header image.
     */
    private fun checkVersion() {
        val context = this
        XUpdate.newBuild(context)
                .updateParser(CustomUpdateParser(APKVersionCodeUtils.getVersionCode(context), false))
                .updateHttpService(XHttpUpdateHttpService("https://api.app.example"))
                .updateUrl("/mall/v1/common/app-version?device=Android")
                .promptThemeColor(resources.getColor(R.color.color_2f2f2f))
                .promptButtonTextColor(Color.WHITE)
                .promptTopResId(R.drawable.img_update_top)
                .promptWidthRatio(0.7F)
                .update()
    }
}
