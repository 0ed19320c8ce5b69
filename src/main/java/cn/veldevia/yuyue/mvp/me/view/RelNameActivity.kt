/*
 * Collects a real name and ID number, then proves identity with a liveness check before
 * submitting. Two text watchers and the consent toggle all call setSubmitButtonEnable, so the
 * button reflects the current inputs. A submit tap asks for camera and storage permissions and
 * then calls the inherited startActionLiveness. Denial opens a dialog instead. The liveness output
 * arrives in handleActionLivenessResult and is Base64-encoded in submitRelName before it goes to
 * the presenter. On success the presenter calls onSubmitRelNameSuccess, which swaps this screen
 * for the status screen.
 */
package cn.veldevia.yuyue.mvp.me.view

import android.Manifest
import android.graphics.Bitmap
import android.os.Bundle
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.mvp.me.contract.RelNameContract
import cn.veldevia.yuyue.mvp.me.presenter.RelNamePresenter
import cn.veldevia.yuyue.utils.StringUtil
import cn.veldevia.yuyue.utils.liveness.result.ResultActivity

import com.melsalio.dflivenesslibrary.DFProductResult
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lanrinex.lib_base.utils.Base64Utils
import com.lanrinex.lib_base.utils.ValidatorUtils
import com.lanrinex.lib_base.utils.cache.MMKVUtil
import com.lanrinex.lib_base.widget.dialog.MessageDialog

class RelNameActivity : ResultActivity<RelNameContract.Presenter>(), RelNameContract.View  {

    override fun isDarkModeEnable(): Boolean = true

    override fun getStatusBarColor(): Int = R.color.white

    override fun getToolbarColor(): Int {
        return ContextCompat.getColor(this, R.color.white)
    }

    private var mResult: DFProductResult? = null

    private var tvPhone: TextView? = null
    private var edName: EditText? = null
    private var edIdCard: EditText? = null
    private var tvCheckBox: TextView? = null
    private var btnSubmit: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rel_name)
        tvPhone = findViewById(R.id.tv_phone)
        edName = findViewById(R.id.ed_name)
        edIdCard = findViewById(R.id.ed_id_card)
        tvCheckBox = findViewById(R.id.tv_check_box)
        // setupUI must run after every findViewById; otherwise the null-safe calls in it would
        // skip attaching listeners without any error.
        btnSubmit = findViewById(R.id.btn_submit)
        setupUI()

        // The prompt ends with the stored login phone after StringUtil.formatPhone, so users can
        // check that the ID holder matches it.
        tvPhone?.text = "填写的实名信息须与登录手机号持有人相符。当前登录手机号：" + StringUtil.formatPhone(MMKVUtil.getPhone())
    }

    private fun setupUI() {
        edName?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                setSubmitButtonEnable()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        edIdCard?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                setSubmitButtonEnable()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        // The TextView works as a checkbox through its isSelected flag, and each tap re-evaluates
        // the submit button.
        tvCheckBox?.setOnClickListener {
            it.isSelected = !it.isSelected
            setSubmitButtonEnable()
        }

        btnSubmit?.setOnClickListener {
            val permissions = arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            val rxPermission = RxPermissions(this)
            // RxPermissions emits one Boolean for the whole array, true only if all three
            // permissions are granted, so partial consent counts as denial.
            rxPermission.request(*permissions).subscribe { granted ->
                if (granted) {
                    startActionLiveness()
                } else {
                    showPermissionTip()
                }
            }
        }
    }

    /**
     * Touches outside the dialog do not close it, so the user must choose: confirm opens the
     * settings page, and cancel closes this screen.
     */
    private fun showPermissionTip() = MessageDialog.newInstance()
        .setMessage("你尚未开启相机和读写权限，去开启?")
        .setCanceledOnTouchOutside(false)
        .setOnConfirmClickListener{
            it?.dismiss()
            openSettingPage()
        }
        .setOnCancelClickListener{
            it?.dismiss()
            finish()
        }
        .show(supportFragmentManager, "MessageDialog")

    private fun setSubmitButtonEnable() {
        val name = edName?.text?.toString()
        val idCard = edIdCard?.text?.toString()
        // Enabled only if the name has at least 2 characters and is not blank, the ID number
        // passes ValidatorUtils.isIDCard and the consent box is ticked.
        btnSubmit?.isEnabled = !name.isNullOrBlank() && name.length >= 2 && ValidatorUtils.isIDCard(idCard) &&
                tvCheckBox?.isSelected == true
    }

    /**
     * Builds the presenter bound to this view, which is later reached as mPresenter.
     */
    override fun getPresenter(): RelNameContract.Presenter {
        return RelNamePresenter(this)
    }

    private fun submitRelName(encryptResult: ByteArray?, bitmap: Bitmap?) {
        // If either liveness output is missing, a failure toast is shown and nothing is sent.
        if (encryptResult == null || bitmap == null) {
            showToast("活体检测失败")
            return
        }
        // An absent view yields an empty string rather than null, so the presenter always receives
        // non-null text.
        val name = edName?.text?.toString() ?: ""
        val idCard = edIdCard?.text?.toString() ?: ""
        mPresenter?.submitRelName(name, idCard, Base64Utils.encode(encryptResult), Base64Utils.bitmapToBase64(bitmap))
    }

    override fun onSubmitRelNameSuccess() {
        // Finishing before starting the status screen removes the form from the back stack, so
        // Back from the status screen does not return to it.
        finish()
        startActivity(Intent(this, RelNameStatusActivity::class.java))
    }

    /**
     * Receives the liveness output and hands it straight to submitRelName, which checks both
     * values for null.
     */
    override fun handleActionLivenessResult(encryptResult: ByteArray?, bitmap: Bitmap?) {
        submitRelName(encryptResult, bitmap)
    }
}
