/*
 * Lets the user set or reset the login password by proving phone ownership with an SMS code, and
 * picks wording from the hasBind flag that open() puts in the extras. Tapping the send label shows
 * an image-code dialog; its callback hands the image code to the presenter, and onSendSMSSuccess
 * then starts a 60-second countdown on that label. Three text watchers keep the submit button's
 * enabled state in step with the inputs. Submit compares the two passwords locally before passing
 * the code and password to the presenter, and onSetPasswordSuccess closes the screen.
 */
package cn.veldevia.yuyue.mvp.me.view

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
import cn.veldevia.yuyue.mvp.me.contract.PasswordSetContract
import cn.veldevia.yuyue.mvp.me.presenter.PasswordSetPresenter
import cn.veldevia.yuyue.utils.StringUtil
import cn.veldevia.yuyue.widget.CodeDialog

import com.lanrinex.lib_base.ui.BaseActivity
import com.lanrinex.lib_base.utils.ValidatorUtils
import com.lanrinex.lib_base.utils.cache.MMKVUtil
import com.lanrinex.lib_base.widget.OnClickFastListener

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * 修改/设置登录密码
 */
class PasswordSetActivity : BaseActivity<PasswordSetContract.Presenter>(), PasswordSetContract.View {

    /**
     * Read from the extras in handleIntent and used for both the title and the success toast; it
     * stays false when the bundle or key is missing.
     */
    private var hasBind = false

    /**
     * Holds at most the one countdown subscription, because showCountDown clears it before adding;
     * created lazily on first use.
     */
    private val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * One dialog instance reused for every tap, so the callback set in showImageCodeDialog
     * replaces the previous one.
     */
    private val imageCodeDialog: CodeDialog by lazy { CodeDialog.newInstance() }

    /**
     * Views are nullable and only bound in onCreate, so every access goes through a safe call.
     */
    private var tvPhone: TextView? = null
    private var tvSend: TextView? = null
    private var edCode: EditText? = null
    private var edPassword: EditText? = null
    private var edPasswordConfirm: EditText? = null

    private var btnSubmit: Button? = null

    /**
     * Reads the key that open() writes; a null bundle leaves hasBind at its default.
     */
    override fun handleIntent(bundle: Bundle?) {
        super.handleIntent(bundle)
        bundle?.let {
            this.hasBind = it.getBoolean("hasBind", false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password_set)
        title = if (hasBind) "重置密码" else "设置密码"
        tvPhone = findViewById(R.id.tv_phone)
        tvSend = findViewById(R.id.tv_send)
        edCode = findViewById(R.id.ed_code)
        edPassword = findViewById(R.id.ed_password)
        // The confirm field is bound to ed_password_, not ed_password.
        edPasswordConfirm = findViewById(R.id.ed_password_)
        btnSubmit = findViewById(R.id.btn_submit)

        tvSend?.setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(view: View) {
                showImageCodeDialog()
            }
        })

        btnSubmit?.setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(view: View) {
                submitPassword()
            }
        })

        // One watcher is shared by the three inputs, so any edit re-runs the full enable check.
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                setSubmitEnable()
            }
        }
        edCode?.addTextChangedListener(textWatcher)
        edPassword?.addTextChangedListener(textWatcher)
        edPasswordConfirm?.addTextChangedListener(textWatcher)

        // Shows the phone stored in MMKV, passed through StringUtil.formatPhone, as the number the
        // SMS code goes to.
        tvPhone?.text = StringUtil.formatPhone(MMKVUtil.getPhone())
    }

    override fun getToolbarColor(): Int {
        return ContextCompat.getColor(this, R.color.white)
    }

    override fun getStatusBarColor(): Int {
        return R.color.white
    }

    override fun isDarkModeEnable(): Boolean {
        return true
    }


    /**
     * Enables submit only when the code has at least 4 characters and both password fields pass
     * ValidatorUtils.isPassword; a 3-character code keeps it off. Whether the two passwords match
     * is checked only in submitPassword.
     */
    private fun setSubmitEnable() {
        val code = edCode?.text?.toString() ?: ""
        val password = edPassword?.text?.toString() ?: ""
        val passwordConfirm = edPasswordConfirm?.text?.toString() ?: ""

        btnSubmit?.isEnabled = code.length >= 4 && ValidatorUtils.isPassword(password) && ValidatorUtils.isPassword(passwordConfirm)
    }

    private fun showImageCodeDialog() {
        // Skips the call while the dialog is already showing; a null dialog counts as not showing,
        // so it opens.
        if (imageCodeDialog.dialog?.isShowing != true) {
            imageCodeDialog.setOnImageCodeCallback(object : CodeDialog.OnImageCodeCallback {
                override fun onImageCodeCallback(codeID: String, code: String) {
                    sendSMS(codeID, code)
                }
            })
            imageCodeDialog.show(supportFragmentManager, "imageCodeDialog")
        }
    }


    override fun getPresenter(): PasswordSetContract.Presenter {
        return PasswordSetPresenter(this)
    }

    private fun sendSMS(imageCodeID: String, imageCode: String) {
        mPresenter?.sendSMS(imageCodeID, imageCode)
    }

    override fun onSendSMSSuccess() {
        showCountDown()
    }

    /**
     * interval(0, 1s) emits 0, 1, 2… starting at once and take(60) keeps 0 through 59, so the
     * label reads 60s first and 1s on the last tick. take completes right after that tick, and the
     * completion handler re-enables the label; the error handler restores it the same way.
     */
    private fun showCountDown() {
        // Clearing first means a second success restarts the countdown instead of running two
        // timers that write the same label.
        compositeDisposable.clear()
        compositeDisposable.add(
            Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    tvSend?.text = "${60 - it}s"
                    tvSend?.isEnabled = false
                }, {
                    tvSend?.isEnabled = true
                    tvSend?.text = "获取验证码"
                }, {
                    tvSend?.isEnabled = true
                    tvSend?.text = "获取验证码"
                })
        )
    }

    /**
     * Reads the same three fields as setSubmitEnable; the button's enabled state is the only check
     * on code length and password format here.
     */
    private fun submitPassword() {
        val code = edCode?.text?.toString() ?: ""
        val password = edPassword?.text?.toString() ?: ""
        val passwordConfirm = edPasswordConfirm?.text?.toString() ?: ""

        // A mismatch shows a toast and returns, so the presenter is not called.
        if (password != passwordConfirm) {
            showToast("两次输入的密码不一致")
            return
        }

        mPresenter?.submitPassword(code, password)
    }

    override fun onSetPasswordSuccess() {
        showSuccessToast(if (hasBind) "重置密码成功" else "设置密码成功")
        finish()
    }

    override fun onDestroy() {
        // Stops the countdown so its callbacks do not touch tvSend after the screen is gone.
        compositeDisposable.clear()
        super.onDestroy()
    }

    companion object {
        /**
         * hasBind defaults to false, which gives the "set" wording; it is sent as a Bundle extra
         * under the key handleIntent reads.
         */
        fun open(context: Context, hasBind: Boolean = false) {
            val intent = Intent(context, PasswordSetActivity::class.java)
            val bundle = Bundle().apply {
                putBoolean("hasBind", hasBind)
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
