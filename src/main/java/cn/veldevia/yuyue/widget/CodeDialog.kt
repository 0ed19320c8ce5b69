/*
 * Asks the user to type an image verification code and hands the typed code, with that image's
 * token, back to the host. On view creation and on each tap of the image, it builds a fresh
 * ImageCodePresenter and requests a new image. As the contract's view, it takes the result in
 * onBindImageCode, which stores the token and decodes the Base64 image into the ImageView.
 * Confirming with non-blank input fires OnImageCodeCallback and then dismisses; cancel only
 * dismisses. onStart sizes the window to 70% of the screen width.
 */
package cn.veldevia.yuyue.widget

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.bean.ImageCodeBean
import cn.veldevia.yuyue.mvp.login.contract.ImageCodeContract
import cn.veldevia.yuyue.mvp.login.presenter.ImageCodePresenter

import com.hjq.toast.ToastUtils
import com.lanrinex.lib_base.utils.AppManager
import com.lanrinex.lib_base.utils.Base64Utils
import com.lanrinex.lib_base.utils.DimensionUtils
import com.lanrinex.lib_base.widget.OnClickFastListener

/**
 * 图形验证码弹窗
 */
class CodeDialog : DialogFragment(), ImageCodeContract.View {

    private var edCode: EditText? = null
    private var ivCode: ImageView? = null
    private var onImageCodeCallback: OnImageCodeCallback? = null
    fun setOnImageCodeCallback(callback: OnImageCodeCallback?) { onImageCodeCallback = callback }
    private var presenter: ImageCodeContract.Presenter? = null
    /**
     * Holds the token of the image currently shown and is replaced with each new image. The
     * callback pairs the input with it, or with an empty string if no image has arrived.
     */
    private var imageCodeID: String? = null

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setWindowLayoutParams(attributes, this)
        }
    }

    /**
     * Uses the same sizing as the other dialogs, 70% of screen width, truncated. For example, 720
     * px becomes 504 px.
     */
    private fun setWindowLayoutParams(layoutParams: WindowManager.LayoutParams?, window: Window?) {
        layoutParams?.width = (DimensionUtils.getScreenWidth(context) * 0.7f).toInt()
        window?.setAttributes(layoutParams)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), 2131820803)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_code, container, false)
        edCode = view.findViewById(R.id.ed_code)
        ivCode = view.findViewById(R.id.iv_code)
        // Tapping the image requests a new one, which replaces both the picture and the stored
        // token.
        ivCode?.setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(view: View) {
                fetchImageCode()
            }
        })
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(view: View) {
                dismiss()
            }
        })
        view.findViewById<TextView>(R.id.tv_ok).setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(view: View) {
                // A missing field reads as empty. Blank input such as three spaces shows an error
                // toast and leaves the dialog open.
                val code = edCode?.text?.toString() ?: ""
                if (code.isBlank()) {
                    showErrorToast("请输入图形验证码")
                    return
                }
                // The callback runs before dismiss, so the host receives the token and code before
                // the dialog closes.
                onImageCodeCallback?.onImageCodeCallback(
                    imageCodeID ?: "",
                    code
                )
                dismiss()
            }
        })
        fetchImageCode()
        Log.d(TAG, "onCreateView: ")
        return view
    }

    /**
     * Each call replaces the presenter with a new one bound to this view, then starts the request.
     */
    private fun fetchImageCode() {
        presenter = ImageCodePresenter(this)
        presenter!!.fetchImageCode()
    }

    companion object {
        fun newInstance(): CodeDialog {
            val args = Bundle()
            val fragment = CodeDialog()
            fragment.arguments = args
            return fragment
        }

        private const val TAG = "CodeDialog"
    }

    interface OnImageCodeCallback {
        fun onImageCodeCallback(codeID: String, code: String)
    }


    override fun showRelNameDialog() {

    }

    /**
     * A null bean stores a null token and decodes an empty string.
     */
    override fun onBindImageCode(bean: ImageCodeBean?) {
        imageCodeID = bean?.token
        ivCode?.setImageBitmap(Base64Utils.base64ToBitmap(bean?.data ?: ""))
    }

    /**
     * Only error messages are shown; non-error messages are dropped.
     */
    override fun showMessage(message: String?, isError: Boolean) {
       if (isError) {
           showErrorToast(message)
       }
    }

    /**
     * requireContext throws if the fragment is no longer attached when this runs.
     */
    override fun onTokenInvalid() {
        AppManager.getInstance().onTokenInvalid(requireContext())
    }

    /**
     * Sets a custom toast layout by its resource id before every error toast.
     */
    private fun showErrorToast(content: String?) {
        ToastUtils.setView(2131427547)
        ToastUtils.show(content)
    }


}
