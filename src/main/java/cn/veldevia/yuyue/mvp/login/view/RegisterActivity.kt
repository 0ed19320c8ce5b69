/*
 * Registration screen that collects a phone number, SMS code, login and pay passwords and two
 * referral fields, then hands the checked values to the presenter. Tapping send checks the phone
 * and opens an image-code dialog. The dialog's callback asks the presenter to send the SMS, and
 * the presenter's success call starts a 60-second countdown on the send button. Submit checks the
 * fields in a fixed order and stops at the first failure with a toast. The countdown subscription
 * is kept in one disposable that is cleared before each new countdown and disposed in onDestroy.
 */
package cn.veldevia.yuyue.mvp.login.view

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
import cn.veldevia.yuyue.mvp.login.contract.RegisterContract
import cn.veldevia.yuyue.mvp.login.presenter.RegisterPresenter
import cn.veldevia.yuyue.mvp.web.WebActivity
import cn.veldevia.yuyue.widget.CodeDialog

import com.lanrinex.lib_base.ui.BaseActivity
import com.lanrinex.lib_base.utils.AppManager
import com.lanrinex.lib_base.utils.ValidatorUtils
import com.lanrinex.lib_base.widget.OnClickFastListener

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class RegisterActivity : BaseActivity<RegisterContract.Presenter>(), RegisterContract.View {

    private var edPhone: EditText? = null
    private var edCode: EditText? = null
    private var tvSend: TextView? = null
    private var edPassword: EditText? = null
    private var edPasswordAgain: EditText? = null
    private var edPayPassword: EditText? = null
    private  var edInviteCode: EditText? = null
    private var edInvitePhone: EditText? = null
    private var cbAgreement: TextView? =  null
    private var ivCheckBox: ImageView? = null
    /**
     * Set by either link span's onClick and consumed by the agreement text's click listener, so a
     * tap on a link opens the page without flipping the checkbox.
     */
    private var isClickableSpan: Boolean = false

    /**
     * Holds the countdown subscription; it is built on first use and shared by showCountDown and
     * onDestroy.
     */
    private val compositeDisposable by lazy {
        CompositeDisposable()
    }
    /**
     * One dialog instance is reused for every send tap; showImageCodeDialog checks whether it is
     * already showing before showing it again.
     */
    private val imageCodeDialog by lazy {
        CodeDialog.newInstance()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        edPhone = findViewById(R.id.ed_phone)
        edCode = findViewById(R.id.ed_code)
        tvSend = findViewById(R.id.tv_send)
        edPassword = findViewById(R.id.ed_pwd)
        edPasswordAgain = findViewById(R.id.ed_pwd_again)
        edPayPassword = findViewById(R.id.ed_pay_pwd)
        edInviteCode = findViewById(R.id.ed_invite_code)
        edInvitePhone = findViewById(R.id.ed_invite_phone)
        cbAgreement = findViewById(R.id.cb_agreement)
        ivCheckBox = findViewById(R.id.iv_check_box)


        // The send button never calls the presenter directly: it opens the image-code dialog, and
        // that dialog's callback makes the SMS request.
        tvSend?.setOnClickListener(object : OnClickFastListener(){
            override fun onFastClick(view: View?) {
                showImageCodeDialog()
            }
        })

        findViewById<Button>(R.id.btn_submit).setOnClickListener(object : OnClickFastListener(){
            override fun onFastClick(view: View?) {
                submitRegister()
            }
        })

        // The text and the image toggle the same selected state, and submitRegister reads only
        // ivCheckBox.isSelected.
        cbAgreement?.setOnClickListener {
            // A click on one of the links must not toggle the checkbox
            if(isClickableSpan){
                isClickableSpan = false
                return@setOnClickListener
            }
            ivCheckBox?.let {
                it.isSelected = !it.isSelected
            }
        }

        ivCheckBox?.setOnClickListener {
            it.isSelected = !it.isSelected
        }

        // Must run after cbAgreement is looked up, since it writes the spanned text and the
        // movement method onto that view.
        setCheckBoxText()
    }

    private fun setCheckBoxText() {
        // The index ranges below follow this string's characters: 0-7 is the lead-in, 7-15 the
        // first bracketed title and 15-21 the second, ending at the string's length of 21. Editing
        // the text means moving these offsets.
        val text = SpannableString("我已阅读并同意《用户服务协议》《隐私政策》")
        val span1 = ForegroundColorSpan(Color.parseColor("#969698"))
        val span2 = ForegroundColorSpan(Color.parseColor("#CD201C"))
        val span3 = ForegroundColorSpan(Color.parseColor("#CD201C"))
        // Grey lead-in, red titles; the clickable spans below cover exactly the same two title
        // ranges.
        text.setSpan(span1,0,7,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(span2,7,15,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(span3,15,21,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Each link span marks the tap as a link tap before opening the web page, and it repaints
        // its range red and underlined instead of the default link colour.
        val clickable1= object : ClickableSpan() {
            override fun onClick(widget: View) {
                isClickableSpan = true
                // The page type fills the %1$s query parameter; the second span differs only in
                // that value.
                WebActivity.open(this@RegisterActivity,String.format("http://h5.shop.example/pages/material/article_detail?type=%1\$s","RegistrationAgreement"))

            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#CD201C")
                ds.isUnderlineText = true
            }
        }
        val clickable2= object : ClickableSpan() {
            override fun onClick(widget: View) {
                isClickableSpan = true
                WebActivity.open(this@RegisterActivity,String.format("http://h5.shop.example/pages/material/article_detail?type=%1\$s","PrivacyPolicy"))

            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#CD201C")
                ds.isUnderlineText = true
            }
        }
        text.setSpan(clickable1,7,15,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(clickable2,15,21,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        cbAgreement?.text = text
        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the titles
        // would be only coloured text.
        cbAgreement?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Builds a new presenter bound to this view each time it is called.
     */
    override fun getPresenter(): RegisterContract.Presenter? {
        return RegisterPresenter(this)
    }

    private fun showImageCodeDialog() {
        // 显示图片验证码
        val phone = edPhone?.text?.toString() ?: ""
        if (phone.isNotBlank()) {
            if (!ValidatorUtils.isMobile(phone)) {
                showToast("请输入正确的手机号")
                return
            }
            // `!= true` also lets the dialog open when its inner dialog is null, as it is before
            // the first show.
            if (imageCodeDialog.dialog?.isShowing != true) {
                imageCodeDialog.setOnImageCodeCallback(object : CodeDialog.OnImageCodeCallback {
                    override fun onImageCodeCallback(codeID: String, code: String) {
                        // The phone is read from the field again when the user confirms the image
                        // code, and it is sent with the dialog's code ID and the entered code.
                        mPresenter?.sendSMS(edPhone?.text?.toString() ?: "", codeID, code)
                    }

                })
                imageCodeDialog.show(supportFragmentManager, "imageCodeDialog")
            }
        } else {
            showToast("请输入手机号")
        }
    }

    /**
     * 显示倒计时
     */
    private fun showCountDown() {
        // Cancels any running countdown first, so two timers never write to the button at once.
        compositeDisposable.clear()
        // interval(0, 1s) emits 0 at once and then one value each second; take(60) stops after 59,
        // so the label counts from 60s down to 1s before completion restores the button.
        compositeDisposable.add(
                Observable.interval(0, 1, TimeUnit.SECONDS)
                        .take(60)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            tvSend?.text = "${60 - it}s"
                            tvSend?.isEnabled = false
                        }, {
                            // The error and completion handlers both re-enable the button and
                            // restore its label.
                            tvSend?.isEnabled = true
                            tvSend?.text = "获取验证码"
                        }, {
                            tvSend?.isEnabled = true
                            tvSend?.text = "获取验证码"
                        })
        )
    }

    /**
     * The checks run in field order and return at the first failure, so each tap shows at most one
     * toast; the presenter is called only when every check passes.
     */
    private fun submitRegister() {
        val phone = edPhone?.text?.toString() ?: ""
        val code = edCode?.text?.toString() ?: ""
        val password = edPassword?.text?.toString() ?: ""
        val passwordAgain = edPasswordAgain?.text?.toString() ?: ""
        val payPassword = edPayPassword?.text?.toString() ?: ""
        val inviteCode = edInviteCode?.text?.toString() ?: ""
        val invitePhone = edInvitePhone?.text?.toString() ?: ""

        when {
            phone.isNotBlank() -> {
                if (!ValidatorUtils.isMobile(phone)) {
                    showToast("请输入正确的手机号")
                    return
                }
            }
            else -> {
                showToast("请输入手机号")
                return
            }
        }

        when {
            code.isNotBlank() -> {
                // Only the length is checked: any code of 4 or more characters passes, and a
                // 3-character code fails.
                if (code.length < 4) {
                    showToast("请输入正确的验证码")
                    return
                }
            }
            else -> {
                showToast("请输入验证码")
                return
            }
        }


        when {
            password.isNotBlank() -> {
                if (!ValidatorUtils.isPassword(password)) {
                    showToast("请输入正确的密码")
                    return
                }
            }
            else -> {
                showToast("请输入登录密码")
                return
            }
        }
        when {
            // This runs only after the first password has passed ValidatorUtils, so an equal
            // confirmation is also valid.
            passwordAgain.isNotBlank() -> if (password != passwordAgain) {
                showToast("两次输入的密码不一致")
                return
            }
            else -> {
                showToast("请确认密码")
                return
            }
        }


        when {
            payPassword.isNotBlank() -> {
                // Only the length is checked here, so any 6 characters pass, and 5 or 7 fail.
                if (payPassword.length != 6) {
                    showToast("请输入正确的支付密码(6位数字)")
                    return
                }
            }
            else -> {
                showToast("请输入支付密码")
                return
            }
        }

        when{
            // Both referral fields are required, but any non-blank text is accepted.
            inviteCode.isNotBlank()->{

            }
            else->{
                showToast("请输入受益人邀请码")
                return
            }
        }

        when{
            invitePhone.isNotBlank() ->{

            }
            else->{
                showToast("请输入推荐人手机号")
                return
            }
        }

        // `!= true` also rejects the case where the image view was not found.
        if(ivCheckBox?.isSelected != true){
            showToast("你尚未勾选同意《用户服务协议》《隐私政策》")
            return
        }


        // passwordAgain is not passed on; it only serves the match check above.
        mPresenter?.submitRegister(phone, code, password, payPassword,inviteCode,invitePhone)
    }

    override fun registerSuccess() {
        // The login screen is started before AppManager.finishOtherActivity is called with its
        // class.
        startActivity(Intent(this, LoginPwdActivity::class.java))
        AppManager.getInstance().finishOtherActivity(LoginPwdActivity::class.java)
    }

    override fun onSendSMSSuccess(phone: String, imageCodeID: String, imageCode: String) {
        // The countdown starts only after the presenter reports that the SMS was sent; the
        // arguments are not used here.
        showCountDown()
    }

    override fun onDestroy() {
        // clear cancels the timer; dispose then makes the container dispose anything added to it
        // later.
        compositeDisposable.clear()
        compositeDisposable.dispose()
        super.onDestroy()
    }
}
