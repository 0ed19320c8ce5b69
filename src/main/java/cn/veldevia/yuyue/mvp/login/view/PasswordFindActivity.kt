/*
 * Drives a password-recovery screen where the user enters a phone number, an SMS code and a new
 * password twice. A watcher on each field reruns setSubmitEnable, so the submit button is enabled
 * only while every field passes its check. Tapping send opens an image-code dialog. Its callback
 * hands the image code ID, the code and the phone number to the presenter's sendSMS, and
 * onSendSMSSuccess then starts a 60-second countdown on the send label. Submitting compares the
 * two passwords locally and passes phone, code and password to the presenter; onSetPasswordSuccess
 * returns to the login screen. The countdown subscription lives in compositeDisposable, which is
 * cleared before each new countdown and in onDestroy.
 */
package cn.veldevia.yuyue.mvp.login.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.mvp.login.contract.PasswordFindContract
import cn.veldevia.yuyue.mvp.login.presenter.PasswordFindPresenter
import cn.veldevia.yuyue.widget.CodeDialog

import com.lanrinex.lib_base.ui.BaseActivity
import com.lanrinex.lib_base.utils.ValidatorUtils
import com.lanrinex.lib_base.widget.OnClickFastListener

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * 找回密码
 */
class PasswordFindActivity : BaseActivity<PasswordFindContract.Presenter>(), PasswordFindContract.View {

    /**
     * Holds the countdown subscription; created lazily on first clear() in showCountDown or
     * onDestroy.
     */
    private val compositeDisposable by lazy { CompositeDisposable() }

    private var edPhone: EditText? = null
    private var tvSend: TextView? = null
    private var edCode: EditText? = null
    private var edPassword: EditText? = null
    private var edPasswordConfirm: EditText? = null
    private var btnSubmit: Button? = null

    /**
     * Set from the "hasBind" extra that open() writes, false when absent.
     */
    private var hasBind: Boolean = false

    override fun getToolbarColor(): Int = ContextCompat.getColor(this, R.color.white)

    override fun handleIntent(bundle: Bundle?) {
        super.handleIntent(bundle)
        // The bundle may be null when the activity starts without extras, and hasBind then stays
        // false.
        bundle?.apply {
            hasBind = getBoolean("hasBind", false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password_find)
        setTitle("找回密码")

        edPhone = findViewById(R.id.ed_phone)
        tvSend = findViewById(R.id.tv_send)
        edCode = findViewById(R.id.ed_code)
        edPassword = findViewById(R.id.ed_password)
        edPasswordConfirm = findViewById(R.id.ed_password_)
        btnSubmit = findViewById(R.id.btn_submit)

        // 发送短信
        tvSend?.setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(v: View?) {
                showImageCodeDialog()
            }
        })

        // 确定
        btnSubmit?.setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(v: View?) {
                submitPassword()
            }
        })

        // Each of the four watchers calls setSubmitEnable after every edit, so the button follows
        // the current text of all fields, not only the edited one.
        edPhone?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                setSubmitEnable()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        edCode?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                setSubmitEnable()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        edPassword?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                setSubmitEnable()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        edPasswordConfirm?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                setSubmitEnable()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

    }

    /**
     * Missing views or text become empty strings, and an empty code alone fails length >= 4, so
     * the button stays disabled. With a valid phone and passwords, a code of "123" keeps it off
     * and "1234" turns it on. Whether the two passwords match is checked only in submitPassword.
     */
    private fun setSubmitEnable() {
        val phone = edPhone?.text?.toString() ?: ""
        val code = edCode?.text?.toString() ?: ""
        val password = edPassword?.text?.toString() ?: ""
        val passwordConfirm = edPasswordConfirm?.text?.toString() ?: ""

        val isEnable = ValidatorUtils.isMobile(phone)
                && code.length >= 4
                && ValidatorUtils.isPassword(password)
                && ValidatorUtils.isPassword(passwordConfirm)

        btnSubmit?.isEnabled = isEnable

    }

    /**
     * 显示图形验证码
     */
    private val imageCodeDialog by lazy { CodeDialog.newInstance() }      // 输入图形验证码Dialog
    private fun showImageCodeDialog() {
        // Returns early when the dialog is already up, for example on a quick second tap, so the
        // same fragment is not shown twice.
        if (imageCodeDialog.dialog?.isShowing == true) {
            return
        }

        // The callback is set again before each show and forwards the image code ID and code to
        // sendSMS.
        imageCodeDialog.setOnImageCodeCallback(object : CodeDialog.OnImageCodeCallback {
            override fun onImageCodeCallback(codeID: String, code: String) {
                sendSMS(codeID, code)
            }
        })

        imageCodeDialog.show(supportFragmentManager, "imageCodeDialog")
    }

    override fun getPresenter(): PasswordFindContract.Presenter = PasswordFindPresenter(this)

    /**
     * 发送短信
     */
    private fun sendSMS(imageCodeID : String, imageCode : String){

        // The phone is read when the dialog calls back, so edits made while the dialog was open
        // are used.
        val phone = edPhone?.text?.toString() ?: ""
        mPresenter?.sendSMS(phone, imageCodeID, imageCode)
    }

    /**
     * Called after a successful send and the only place the countdown starts.
     */
    override fun onSendSMSSuccess() {
        // 启动倒计时
        showCountDown()
    }

    override fun onDestroy() {
        // Stops the countdown so its callbacks do not touch tvSend after the screen is gone.
        compositeDisposable.clear()
        super.onDestroy()
    }

    private fun showCountDown() {
        // Dropping any running countdown first stops a second success from starting a parallel
        // timer that would fight over the label.
        compositeDisposable.clear()

        // interval emits 0, 1, 2 and so on with no initial delay, so the label is disabled at
        // once. take(60) stops after the value 59, so the label shows 60s down to 1s about once a
        // second, and completion then restores it.
        val disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    tvSend?.text = "${60 - it}s"
                    tvSend?.isEnabled = false
                }, {
                    // The error path restores the same state as completion, so a failed timer does
                    // not leave the label disabled.
                    tvSend?.isEnabled = true
                    tvSend?.text = "获取验证码"
                }, {
                    tvSend?.isEnabled = true
                    tvSend?.text = "获取验证码"
                })

        compositeDisposable.add(disposable)
    }

    /**
     * 提交找回密码
     */
    private fun submitPassword() {
        val phone = edPhone?.text?.toString() ?: ""
        val code = edCode?.text?.toString() ?: ""
        val password = edPassword?.text?.toString() ?: ""
        val passwordConfirm = edPasswordConfirm?.text?.toString() ?: ""

        // Only a mismatch is caught here; the format checks in setSubmitEnable already gate the
        // button.
        if (password != passwordConfirm) {
            showToast("两次输入的密码不一致")
            return
        }

        // Only the first password goes to the presenter; the confirmation serves only the
        // comparison above.
        mPresenter?.submitPassword(phone, code, password)
    }

    override fun onSetPasswordSuccess() {
        showToast("找回密码成功")
        // Back to the login screen below this one rather than a second one on top of it.
        startActivity(Intent(this, LoginPwdActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        finish()
    }

    override fun getStatusBarColor(): Int = R.color.white

    override fun isDarkModeEnable(): Boolean = true

    companion object {

        /**
         * Writes the "hasBind" extra that handleIntent reads back.
         */
        fun open(context: Context, hasBind: Boolean = false) {
            val intent = Intent(context, PasswordFindActivity::class.java)
            intent.putExtras(Bundle().apply {
                putBoolean("hasBind", hasBind)
            })
            context.startActivity(intent)
        }
    }
}
