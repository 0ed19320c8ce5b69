/*
 * Lets the user change an existing payment password by entering the old one and the new one twice.
 * A single TextWatcher re-checks all three fields after each edit and enables submit only when
 * every field passes ValidatorUtils.isPayPassword. On submit, the two new entries are compared
 * locally, and only the old and new passwords are handed to the presenter. Its success callback
 * shows a toast and closes the screen.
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

import androidx.core.content.ContextCompat

import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.mvp.me.contract.PayPwdUpdateContract
import cn.veldevia.yuyue.mvp.me.presenter.PayPwdUpdatePresenter

import com.lanrinex.lib_base.ui.BaseActivity
import com.lanrinex.lib_base.utils.ValidatorUtils
import com.lanrinex.lib_base.widget.OnClickFastListener

class PayPwdUpdateActivity: BaseActivity<PayPwdUpdateContract.Presenter>(), PayPwdUpdateContract.View {

    companion object{
        /**
         * Starts the screen with an empty bundle; this activity reads no extras.
         */
        fun open(context: Context) {
            val intent = Intent(context, PayPwdUpdateActivity::class.java)
            val bundle = Bundle()
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    private var edPasswordOld: EditText? = null
    private var edPasswordNew: EditText? = null
    private var edPasswordAgain: EditText? = null
    private var btnSubmit: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_pwd_update)
        setTitle("修改支付密码")
        edPasswordOld = findViewById(R.id.ed_password_old)
        edPasswordNew = findViewById(R.id.ed_password_new)
        edPasswordAgain = findViewById(R.id.ed_password_again)
        btnSubmit = findViewById(R.id.btn_submit)
        btnSubmit?.setOnClickListener(object : OnClickFastListener(){
            override fun onFastClick(v: View?) {
                submitPassword()
            }
        })
        // Shared by all three fields, so any edit re-evaluates the button from the full set of
        // inputs.
        val textWatcher = object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                setSubmitEnable()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        }
        edPasswordOld?.addTextChangedListener(textWatcher)
        edPasswordNew?.addTextChangedListener(textWatcher)
        edPasswordAgain?.addTextChangedListener(textWatcher)
    }

    /**
     * All three must pass the same password rule; whether the new and repeated entries are equal
     * is not checked until submitPassword, so a mismatched pair can still enable the button.
     */
    private fun setSubmitEnable() {
        val passwordOld = edPasswordOld?.text?.toString() ?: ""
        val passwordNew = edPasswordNew?.text?.toString() ?: ""
        val passwordAgain = edPasswordAgain?.text?.toString() ?: ""
        btnSubmit?.isEnabled = ValidatorUtils.isPayPassword(passwordOld) && ValidatorUtils.isPayPassword(passwordNew) && ValidatorUtils.isPayPassword(passwordAgain)
    }

    override fun getPresenter(): PayPwdUpdateContract.Presenter {
        return PayPwdUpdatePresenter(this)
    }

    private fun submitPassword(){
        val passwordOld = edPasswordOld?.text?.toString() ?: ""
        val passwordNew = edPasswordNew?.text?.toString() ?: ""
        val passwordAgain = edPasswordAgain?.text?.toString() ?: ""
        // A mismatch shows a toast and stops; passwordAgain is used only for this comparison and
        // is never sent.
        if (passwordNew != passwordAgain) {
            showToast("两次输入的密码不一致")
            return
        }
        // With a null presenter, nothing is sent and the screen stays open.
        mPresenter?.let {
            it.submitPassword(passwordOld, passwordNew)
        }
    }

    override fun onSubmitPasswordSuccess() {
        showSuccessToast("修改密码成功")
        // Ends the screen, so the user returns to wherever open was called from.
        finish()
    }

    //顶部设置部分
    //
    //@return 整个Toolbar的背景颜色
    //
    override fun getToolbarColor(): Int = ContextCompat.getColor(this, R.color.white)
    override fun getStatusBarColor(): Int = R.color.white

    //@return 标题条的字体颜色是否为深色模式
    override fun isDarkModeEnable(): Boolean = true
}
