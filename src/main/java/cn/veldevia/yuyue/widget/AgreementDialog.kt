/*
 * Shows a privacy-agreement prompt as a dialog fragment. Its body text carries one tappable,
 * underlined span that opens the privacy policy page in WebActivity. The host creates it with
 * newInstance and registers an OnAgreementCallback. The callback learns the choice when the user
 * taps confirm (true) or cancel (false), and each button dismisses the dialog first. onStart then
 * sizes the window to 70% of the screen width.
 */
package cn.veldevia.yuyue.widget

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.mvp.web.WebActivity

import com.lanrinex.lib_base.utils.DimensionUtils

/**
 * 隐私协议弹窗
 */
class AgreementDialog : DialogFragment() {

    /**
     * Stays null until the host registers one. Without a callback the buttons still dismiss the
     * dialog but report nothing.
     */
    private var onAgreementCallback: OnAgreementCallback? = null
    fun setOnAgreementCallback(callback: OnAgreementCallback?) { onAgreementCallback = callback }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setWindowLayoutParams(attributes, this)
        }
    }

    /**
     * Runs from onStart, once the dialog's window exists, and sets only its width to 70% of the
     * screen width, truncated. For example, a 1080 px screen gives 756 px.
     */
    private fun setWindowLayoutParams(layoutParams: WindowManager.LayoutParams?, window: Window?) {
        layoutParams?.width = (DimensionUtils.getScreenWidth(context) * 0.7f).toInt()
        window?.setAttributes(layoutParams)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), 2131820803)
    }

    private var isClickableSpan = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_agreement, container, false)
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        val content = SpannableString("本应用尊重并保护所有用户的个人隐私权，为了给您提供更准确、更有个性化的服务，本应用会按照隐私政策的规定使用和披露您的个人信息。可阅读《隐私保护政策》。")
        // Offsets 66 to 74 (end exclusive) cover exactly the eight characters of the bracketed
        // policy title near the end of the text. They must be recounted whenever the wording
        // changes.
        content.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                isClickableSpan = true
                // Fills the single %1$s slot of the page address with the type value PrivacyPolicy
                // before handing it to WebActivity.
                val url = String.format(
                    "http://h5.app.example/pages/material/article_detail?type=%1\$s",
                    "PrivacyPolicy"
                )
                WebActivity.open(requireContext(), url)
            }

            // Paints the span in color_cd201c with an underline, overriding the link color set by
            // super.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(requireContext(), R.color.color_cd201c)
                ds.isUnderlineText = true
            }
        }, 66, 74, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvContent.text = content
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        tvContent.movementMethod = LinkMovementMethod.getInstance()

        val btnSubmit = view.findViewById<Button>(R.id.btn_submit)
        // Dismisses, then reports agreement. Only these two buttons call the callback, so closing
        // the dialog any other way reports nothing.
        btnSubmit.setOnClickListener {
            dismiss()
            onAgreementCallback?.onAgreementCallback(true)
        }

        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        tvCancel.setOnClickListener {
            dismiss()
            onAgreementCallback?.onAgreementCallback(false)
        }

        return view
    }

    companion object {

        /**
         * Attaches an empty arguments Bundle; all setup happens through setOnAgreementCallback.
         */
        fun newInstance(): AgreementDialog {
            val args = Bundle()
            val fragment = AgreementDialog()
            fragment.arguments = args
            return fragment
        }
    }

    interface OnAgreementCallback {
        fun onAgreementCallback(isAgree: Boolean)
    }
}
