/*
 * Runs the phone-number login screen: the user enters a number, passes an image-code dialog to
 * request an SMS code, then submits the number and code through LoginContract.Presenter. The
 * presenter reports back through two callbacks. onSendSMSSuccess starts a 60-second resend
 * countdown on tvSend, and loginSuccess stores the token and moves to HomeActivity. An agreement
 * dialog is offered on each onStart until a stored flag says it was answered, and the checkbox
 * image must be selected before login is sent. The isClickableSpan field is shared between the
 * link span and the agreement text's click listener.
 */
package cn.veldevia.yuyue.mvp.login.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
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
import cn.veldevia.yuyue.widget.CodeDialog
import com.lanrinex.lib_base.ui.BaseActivity
import com.lanrinex.lib_base.utils.AppManager
import com.lanrinex.lib_base.utils.DimensionUtils
import com.lanrinex.lib_base.utils.ValidatorUtils
import com.lanrinex.lib_base.utils.cache.MMKVUtil
import com.lanrinex.lib_base.widget.OnClickFastListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Views are looked up in onCreate and held as nullable fields, so every access goes through safe
 * calls.
 */
class LoginPhoneActivity : BaseActivity<LoginContract.Presenter>(), LoginContract.View {

    companion object {
        /**
         * Starts this screen with a number to prefill; the extra key "phone" must match the one
         * read in handleIntent.
         */
        fun open(context: Context, phone: String) {
            val intent = Intent(context, LoginPhoneActivity::class.java)
            val bundle = Bundle()
            bundle.putString("phone", phone)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    private var statusBar: View? = null
    private var edPhone: EditText? = null
    private var edCode: EditText? = null
    private var cbAgreement: TextView? = null
    private var ivCheckBox: ImageView? = null
    private var tvSend: TextView? = null
    /**
     * Number passed in through open; stays null when the intent carries no bundle or no "phone"
     * extra.
     */
    private var phone: String? = null
    /**
     * Set by the link span's onClick and cleared by the next cbAgreement click, which the same tap
     * also triggers.
     */
    private var isClickableSpan: Boolean = false

    /**
     * Created on first use, cleared by every showCountDown and again in onDestroy.
     */
    private val compositeDisposable by lazy { CompositeDisposable() }
    /**
     * Both dialogs are created once and reused, which is what lets their isShowing checks stop a
     * second show.
     */
    private val agreementDialog by lazy { AgreementDialog.newInstance() }
    private val imageCodeDialog by lazy { CodeDialog.newInstance() }

    override fun getPresenter(): LoginContract.Presenter = LoginPresenter(this)

    override fun handleIntent(bundle: Bundle?) {
        super.handleIntent(bundle)
        bundle?.let {
            phone = it.getString("phone")
        }
    }

    override fun onStart() {
        // Runs on every start, including the return from WebActivity, so showAgreementDialog has
        // to decide by itself whether to show.
        super.onStart()
        showAgreementDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_phone)

        statusBar = findViewById(R.id.status_bar)
        edPhone = findViewById(R.id.ed_phone)
        edCode = findViewById(R.id.ed_code)
        cbAgreement = findViewById(R.id.cb_agreement)
        ivCheckBox = findViewById(R.id.iv_check_box)
        tvSend = findViewById(R.id.tv_send)

        // Sizes the placeholder view to the system status bar height so the layout starts below
        // it.
        val statusBarHeight = DimensionUtils.getStatusBarHeight(this)
        val params = statusBar?.layoutParams
        params?.height = statusBarHeight
        statusBar?.layoutParams = params

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(v: View?) {
                onBackClick()
            }
        })
        // Closes only this screen.
        findViewById<TextView>(R.id.tv_pwd).setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(v: View?) {
                finish()
            }
        })

        // Sending never goes straight to the presenter; the image-code dialog comes first.
        tvSend?.setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(v: View?) {
                showImageCodeDialog()
            }
        })

        findViewById<Button>(R.id.btn_submit).setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(v: View?) {
                submitLogin()
            }
        })

        cbAgreement?.setOnClickListener {
            // A click on the policy link also reaches this listener; skip toggling then
            if (isClickableSpan) {
                // Consumes the flag so the next plain click on the text toggles the checkbox
                // again.
                isClickableSpan = false
                return@setOnClickListener
            }
            ivCheckBox?.let {
                it.isSelected = !it.isSelected
            }
        }
        // The text and the icon toggle the same selected state, which submitLogin reads.
        ivCheckBox?.setOnClickListener {
            it.isSelected = !it.isSelected
        }

        // A null phone becomes an empty field.
        edPhone?.setText(phone ?: "")
        setCheckBoxText()
    }

    private fun setCheckBoxText() {
        // The string is 17 characters long: the first 9 get the grey span and the last 8 the red
        // and clickable spans, so the span ranges must change with the text or setSpan will throw.
        val text = "\u767b\u5f55\u5373\u4ee3\u8868\u60a8\u5df2\u540c\u610f\u300a\u9690\u79c1\u4fdd\u62a4\u653f\u7b56\u300b"
        val spannableString = SpannableString(text)
        val colorSpan1 = ForegroundColorSpan(Color.parseColor("#969698"))
        val colorSpan2 = ForegroundColorSpan(Color.parseColor("#CD201C"))
        spannableString.setSpan(colorSpan1, 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(colorSpan2, 9, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val clickableSpan1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                isClickableSpan = true
                val url = String.format("http://h5.webapp.example/pages/material/article_detail?type=%1\$s", "RegistrationAgreement")
                WebActivity.open(this@LoginPhoneActivity, url)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#CD201C")
                ds.isUnderlineText = true
            }
        }
        val clickableSpan2 = object : ClickableSpan() {
            // The flag is set before opening WebActivity because the TextView's own click listener
            // fires for the same tap.
            override fun onClick(widget: View) {
                isClickableSpan = true
                val url = String.format("http://h5.webapp.example/pages/material/article_detail?type=%1\$s", "PrivacyPolicy")
                WebActivity.open(this@LoginPhoneActivity, url)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#CD201C")
                ds.isUnderlineText = true
            }
        }
        // Only this span is attached, over the same range as the red colour.
        spannableString.setSpan(clickableSpan2, 9, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        cbAgreement?.text = spannableString
        // LinkMovementMethod routes taps inside the span range to ClickableSpan.onClick.
        cbAgreement?.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun showAgreementDialog() {
        // Skips when the dialog is already up, since onStart can run again while it shows, or when
        // the stored flag says it was already answered.
        if (agreementDialog.dialog?.isShowing == true || MMKVUtil.getIsShowAgree())
            return

        agreementDialog.setOnAgreementCallback(object : AgreementDialog.OnAgreementCallback {
            override fun onAgreementCallback(isAgree: Boolean) {
                // Agreeing preselects the checkbox; declining asks AppManager to exit the app.
                if (isAgree) {
                    ivCheckBox?.isSelected = true
                } else {
                    AppManager.getInstance().exitApp()
                }
                // The flag is saved only here, so the dialog returns on later starts until the
                // user answers it.
                MMKVUtil.saveIsShowAgree(true)
            }
        })
        agreementDialog.show(supportFragmentManager, "agreementDialog")
    }

    private fun showImageCodeDialog() {
        val phone = edPhone?.text?.toString() ?: ""
        // Same number checks as submitLogin; an empty or whitespace-only number stops here with a
        // toast.
        if (phone.isEmpty() || phone.isBlank()) {
            showToast("请输入手机号")
            return
        }
        if (!ValidatorUtils.isMobile(phone)) {
            showToast("请输入正确的手机号")
            return
        }
        if (imageCodeDialog.dialog?.isShowing == true)
            return
        imageCodeDialog.setOnImageCodeCallback(object : CodeDialog.OnImageCodeCallback {
            override fun onImageCodeCallback(codeID: String, code: String) {
                // Reads the field again at callback time, so the request uses whatever it holds
                // when the image code is entered, plus the dialog's codeID and code.
                mPresenter?.sendSMS(edPhone?.text?.toString() ?: "", codeID, code)
            }
        })
        imageCodeDialog.show(supportFragmentManager, "imageCodeDialog")
    }

    private fun showCountDown() {
        // Clearing first drops a running countdown, so a new SMS restarts at 60 instead of two
        // timers writing to tvSend.
        compositeDisposable.clear()
        // interval emits 0, 1, 2 and so on, starting at once, and take(60) keeps 0 to 59. The
        // label therefore runs from 60s down to 1s, and onComplete restores the button about 60
        // seconds after the start. Ticks arrive on io and are moved to the main thread before
        // touching the view.
        compositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS).take(60).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            tvSend?.text = "${60 - it}s"
            tvSend?.isEnabled = false
        }, {
            tvSend?.isEnabled = true
            tvSend?.text = "获取验证码"
        }, {
            tvSend?.isEnabled = true
            tvSend?.text = "获取验证码"
        }))
    }

    private fun submitLogin() {
        val phone = edPhone?.text?.toString() ?: ""
        val code = edCode?.text?.toString() ?: ""
        if (phone.isEmpty() || phone.isBlank()) {
            showToast("请输入手机号")
            return
        }
        if (!ValidatorUtils.isMobile(phone)) {
            showToast("请输入正确的手机号")
            return
        }
        if (code.isEmpty() || code.isBlank()) {
            showToast("请输入验证码")
            return
        }
        // Codes shorter than 4 characters are rejected; no upper length limit is checked here.
        if (code.length < 4) {
            showToast("请输入正确的验证码")
            return
        }
        // A null ivCheckBox also counts as unchecked.
        if (ivCheckBox?.isSelected != true) {
            showToast("你尚未勾选同意隐私保护政策")
            return
        }
        // The third argument is passed empty for the mobile login way.
        mPresenter?.submitLogin(LoginWay.LOGIN_WAY_MOBILE, phone, "", code)
    }

    override fun loginSuccess(loginInfo: LoginInfoBean) {
        // The token is stored before HomeActivity starts.
        MMKVUtil.saveToken(loginInfo.token)
        val intent = Intent(this, HomeActivity::class.java)
        startActivity(intent)
        // Passes HomeActivity to AppManager.finishOtherActivity, then finishes this screen itself.
        AppManager.getInstance().finishOtherActivity(HomeActivity::class.java)
        finish()
    }

    override fun onSendSMSSuccess(phone: String, imageCodeID: String, imageCode: String) {
        // The countdown starts only after the presenter reports the SMS as sent, not when the
        // button is tapped.
        showCountDown()
    }

    override fun onDestroy() {
        // Stops the countdown so its callbacks do not touch tvSend after the screen is gone.
        compositeDisposable.clear()
        super.onDestroy()
    }

    /**
     * These override BaseActivity hooks: a white status bar colour resource, window fitting off
     * and no toolbar.
     */
    override fun getStatusBarColor(): Int = R.color.white

    override fun isFitWindow(): Boolean = false

    override fun toolbarIsEnable(): Boolean = false
}
