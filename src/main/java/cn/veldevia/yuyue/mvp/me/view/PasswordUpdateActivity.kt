/*
 * Lets a user change the login password by entering the old password and the new one twice. A
 * shared text watcher re-checks all three fields on every edit and enables submit only when each
 * passes ValidatorUtils.isPassword. On submit the two new entries are compared locally; only
 * matching input goes to PasswordUpdatePresenter with the old and new password. The presenter
 * reports success through onSubmitPasswordSuccess, which shows a toast and closes the screen.
 */
package cn.veldevia.yuyue.mvp.me.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText

import androidx.core.content.ContextCompat

import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.mvp.me.contract.PasswordUpdateContract
import cn.veldevia.yuyue.mvp.me.presenter.PasswordUpdatePresenter

import com.lanrinex.lib_base.ui.BaseActivity
import com.lanrinex.lib_base.utils.ValidatorUtils
import com.lanrinex.lib_base.widget.OnClickFastListener

/**
 * 修改登录密码
 */
class PasswordUpdateActivity : BaseActivity<PasswordUpdateContract.Presenter>(), PasswordUpdateContract.View {

    private var edPasswordOld: EditText? = null
    private var edPasswordNew: EditText? = null
    private var edPasswordAgain: EditText? = null

    /**
     * Starts in whatever state the layout gives it and then tracks setSubmitEnable after each
     * edit.
     */
    private var btnSubmit: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password_update)
        title = "修改密码"
        edPasswordOld = findViewById(R.id.ed_password_old)
        edPasswordNew = findViewById(R.id.ed_password_new)
        edPasswordAgain = findViewById(R.id.ed_password_again)
        btnSubmit = findViewById(R.id.btn_submit)

        btnSubmit?.setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(view: View) {
                submitPassword()
            }
        })

        // Only afterTextChanged does work; the same watcher instance is attached to all three
        // inputs.
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                setSubmitEnable()
            }
        }

        edPasswordOld?.addTextChangedListener(textWatcher)
        edPasswordNew?.addTextChangedListener(textWatcher)
        edPasswordAgain?.addTextChangedListener(textWatcher)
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
     * All three fields must pass the format check; a blank field, which reads as "", is judged by
     * the same check. Equality of the new entries is left to submitPassword.
     */
    private fun setSubmitEnable() {
        val oldPassword = edPasswordOld?.text?.toString() ?: ""
        val newPassword = edPasswordNew?.text?.toString() ?: ""
        val newPasswordAgain = edPasswordAgain?.text?.toString() ?: ""
        btnSubmit?.isEnabled = ValidatorUtils.isPassword(oldPassword)
                && ValidatorUtils.isPassword(newPassword)
                && ValidatorUtils.isPassword(newPasswordAgain)
    }

    /**
     * The presenter gets this activity as its view, which is how onSubmitPasswordSuccess is
     * reached.
     */
    override fun getPresenter(): PasswordUpdateContract.Presenter {
        return PasswordUpdatePresenter(this)
    }

    /**
     * The old password is not compared with the new one here; only the two new entries must match.
     */
    private fun submitPassword() {
        val oldPassword = edPasswordOld?.text?.toString() ?: ""
        val newPassword = edPasswordNew?.text?.toString() ?: ""
        val newPasswordAgain = edPasswordAgain?.text?.toString() ?: ""
        if (newPassword != newPasswordAgain) {
            showToast("两次输入的密码不一致")
            return
        }
        // With a null mPresenter the safe call makes submit do nothing.
        mPresenter?.submitPassword(oldPassword, newPassword)
    }

    override fun onSubmitPasswordSuccess() {
        showSuccessToast("修改密码成功")
        finish()
    }
}
