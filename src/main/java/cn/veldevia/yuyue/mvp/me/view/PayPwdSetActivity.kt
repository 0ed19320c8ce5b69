/*
 * Lets the user set or reset a payment password using an SMS code. Tapping the send label opens an
 * image-code dialog, and its result goes to the presenter to request the SMS; a success callback
 * then starts a 60-second resend countdown. One TextWatcher on the three inputs re-evaluates the
 * submit button after every edit. On submit, the two password fields are compared locally before
 * the code and password go to the presenter. The hasBind flag from the launch intent picks the
 * title and success toast wording, and the countdown lives in a lazily built CompositeDisposable
 * cleared before each new countdown and on destroy.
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
import cn.veldevia.yuyue.mvp.me.contract.PayPwdSetContract
import cn.veldevia.yuyue.mvp.me.presenter.PayPwdSetPresenter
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

class PayPwdSetActivity: BaseActivity<PayPwdSetContract.Presenter>(), PayPwdSetContract.View{

    companion object{
        /**
         * Stores the flag under the key "hasBind", the same key handleIntent reads; callers that
         * omit it get the first-time set flow.
         */
        fun open(context: Context, hasBind: Boolean = false) {
            val intent = Intent(context, PayPwdSetActivity::class.java)
            val bundle = Bundle()
            bundle.putBoolean("hasBind", hasBind)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * True when launched for a reset; it chooses the wording of the title and the success toast.
     */
    private var hasBind = false
    private var tvPhone: TextView? = null
    private var tvSend: TextView? = null
    private var edCode: EditText? = null
    private var edPassword: EditText? = null
    private var edPasswordConfirm: EditText? = null
    private var btnSubmit: Button? = null

    override fun handleIntent(bundle: Bundle?) {
        super.handleIntent(bundle)
        // With a null bundle, hasBind keeps its false default.
        if (bundle != null) {
            hasBind = bundle.getBoolean("hasBind", false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_pwd_set)
        tvPhone = findViewById(R.id.tv_phone)
        tvSend = findViewById(R.id.tv_send)
        edCode = findViewById(R.id.ed_code)
        edPassword = findViewById(R.id.ed_password)
        edPasswordConfirm = findViewById(R.id.ed_password_)
        btnSubmit = findViewById(R.id.btn_submit)
        setTitle(if (hasBind) "重置支付密码" else "设置支付密码")
        tvSend?.setOnClickListener(object : OnClickFastListener(){
            override fun onFastClick(v: View?) {
                showImageCodeDialog()
            }
        })
        btnSubmit?.setOnClickListener(object : OnClickFastListener(){
            override fun onFastClick(v: View?) {
                submitPassword()
            }
        })
        // One watcher is shared by all three fields, so any edit re-checks every field together,
        // not only the one that changed.
        val textWatcher = object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                setSubmitEnable()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        }
        edCode?.addTextChangedListener(textWatcher)
        edPassword?.addTextChangedListener(textWatcher)
        edPasswordConfirm?.addTextChangedListener(textWatcher)
        tvPhone?.setText(StringUtil.formatPhone(MMKVUtil.getPhone()))
    }

    /**
     * Enables submit only when the code has at least four characters and both password fields pass
     * ValidatorUtils.isPayPassword; whether the two passwords match is left to submitPassword.
     * Example: a code of "123" keeps the button disabled even with valid passwords.
     */
    private fun setSubmitEnable() {
        val code = edCode?.text?.toString() ?: ""
        val password = edPassword?.text?.toString() ?: ""
        val passwordConfirm = edPasswordConfirm?.text?.toString() ?: ""
        btnSubmit?.isEnabled = code.isNotEmpty() && code.length >= 4 && ValidatorUtils.isPayPassword(password) && ValidatorUtils.isPayPassword(passwordConfirm)
    }

    /**
     * Built once and reused, so repeated taps show the same dialog instance.
     */
    private val imageCodeDialog: CodeDialog by lazy {
        CodeDialog.newInstance()
    }
    private fun showImageCodeDialog(){
        // Skips the show while the dialog is already on screen, so a second tap cannot add the
        // fragment again; the callback is set again before every show.
        if (imageCodeDialog.dialog == null || !imageCodeDialog.dialog!!.isShowing) {
            imageCodeDialog.setOnImageCodeCallback(object  : CodeDialog.OnImageCodeCallback{
                override fun onImageCodeCallback(codeID: String, code: String) {
                    sendSMS(codeID, code)
                }
            })
            imageCodeDialog.show(supportFragmentManager, "imageCodeDialog")
        }
    }

    override fun getPresenter(): PayPwdSetContract.Presenter {
        return PayPwdSetPresenter(this)
    }

    /**
     * If mPresenter is null, the request is dropped and no countdown starts.
     */
    private fun sendSMS(imageCodeID: String, imageCode: String){
        mPresenter?.let {
            it.sendSMS(imageCodeID, imageCode)
        }
    }

    override fun onSendSMSSuccess() {
        showCountDown()
    }

    // 60-second countdown before the code can be sent again
    private fun showCountDown(){
        // Clearing first cancels any running countdown, so a second success restarts from 60
        // instead of two timers writing to tvSend.
        compositeDisposable.clear()
        // interval starts at 0 and take(60) yields t = 0..59, so the label reads 60s down to 1s;
        // completion or an error re-enables the send label and restores its text.
        compositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ t ->
                    tvSend?.setText( "${60 - t}s")
                    tvSend?.isEnabled = false
                },{
                    tvSend?.isEnabled = true
                    tvSend?.text =  "发送验证码"
                },{
                    tvSend?.isEnabled = true
                    tvSend?.text =  "发送验证码"
                }))
    }

    private fun submitPassword(){
        val code = edCode?.text?.toString() ?: ""
        val password = edPassword?.text?.toString() ?: ""
        val passwordConfirm = edPasswordConfirm?.text?.toString() ?: ""
        // The confirm field is only checked here and is never passed to the presenter; a mismatch
        // shows a toast and sends nothing.
        if (password != passwordConfirm) {
            showToast("两次输入的密码不一致")
            return
        }
        mPresenter?.let {
            it.submitPassword(code, password)
        }
    }

    override fun onSetPasswordSuccess() {
        showSuccessToast(if (hasBind) "重置密码成功" else "设置密码成功")
        // Closes the screen after the toast, returning to the caller.
        finish()
    }

    override fun onDestroy() {
        // Stops the countdown so its callbacks do not touch tvSend after the screen is gone.
        compositeDisposable.clear()
        super.onDestroy()
    }

    /**
     * Lazy, so the first clear in showCountDown or onDestroy creates it; a cleared
     * CompositeDisposable still accepts new subscriptions, which lets each countdown reuse it.
     */
    private val compositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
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
}
