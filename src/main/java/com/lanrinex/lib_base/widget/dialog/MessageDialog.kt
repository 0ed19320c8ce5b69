/*
 * Shows a message dialog with an optional title, a message and confirm/cancel buttons, sized to
 * 70% of the screen width. The chained setters store each value in a field and, if the views
 * already exist, update them at once. onCreateView and onCreateDialog read those fields, so
 * setters work whether called before or after the dialog is shown. A button with a listener leaves
 * closing to that listener; a button without one just dismisses.
 */
package com.lanrinex.lib_base.widget.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lanrinex.lib_base.R
import com.lanrinex.lib_base.utils.DimensionUtils

class MessageDialog : DialogFragment() {
    private var mOnConfirmClickListener: OnConfirmClickListener? = null
    private var mOnCancelClickListener: OnCancelClickListener? = null
    private var mTitle: String? = null
    private var tvTitle: TextView? = null
    /**
     * Default button labels, used until setConfirmText or setCancelText replaces them.
     */
    private var mConfirmText: String? = "确定"
    private var tvConfirm: TextView? = null
    private var mCancelText: String? = "取消"
    private var tvCancel:TextView? = null
    private var mCanceledOnTouchOutside: Boolean = true
    private var mContent: String? = null
    private var tvContent:TextView? = null

    fun interface OnConfirmClickListener {
        fun onConfirmClick(dialog: MessageDialog?)
    }

    fun interface OnCancelClickListener {
        fun onCancelClick(dialog: MessageDialog?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (rotation, process restart): the texts come back from the saved
        // state. The listeners are the caller's objects and are not kept; either button then closes.
        savedInstanceState?.let {
            mTitle = it.getString(KEY_TITLE)
            mContent = it.getString(KEY_CONTENT)
            mConfirmText = it.getString(KEY_CONFIRM_TEXT)
            mCancelText = it.getString(KEY_CANCEL_TEXT)
            mCanceledOnTouchOutside = it.getBoolean(KEY_CANCELED_ON_TOUCH_OUTSIDE)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_TITLE, mTitle)
        outState.putString(KEY_CONTENT, mContent)
        outState.putString(KEY_CONFIRM_TEXT, mConfirmText)
        outState.putString(KEY_CANCEL_TEXT, mCancelText)
        outState.putBoolean(KEY_CANCELED_ON_TOUCH_OUTSIDE, mCanceledOnTouchOutside)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false, because the dialog's window attaches the view itself.
        val view = inflater.inflate(R.layout.dialog_message, container, false)
        tvContent = view.findViewById(R.id.tv_content)
        tvTitle = view.findViewById(R.id.tv_title)
        tvConfirm = view.findViewById(R.id.tv_ok)
        tvCancel = view.findViewById(R.id.tv_cancel)
        // A null, empty or whitespace-only title hides the title view completely, so no empty row
        // is left above the message.
        if (mTitle.isNullOrBlank()) {
            tvTitle?.visibility = View.GONE
        } else {
            tvTitle?.visibility = View.VISIBLE
            tvTitle?.text = mTitle
        }
        tvContent?.text = mContent
        tvConfirm?.text = mConfirmText
        tvCancel?.text = mCancelText
        // When a listener is set it replaces the default dismiss, so the dialog stays open unless
        // the listener calls dismiss on the dialog it receives.
        tvCancel?.setOnClickListener {
            if (mOnCancelClickListener != null) {
                mOnCancelClickListener?.onCancelClick(this)
            } else {
                dismiss()
            }
        }
        tvConfirm?.setOnClickListener {
            if (mOnConfirmClickListener != null) {
                mOnConfirmClickListener?.onConfirmClick(this)
            } else {
                dismiss()
            }
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart because the dialog and its window exist by then; without it the window
        // keeps the width from R.style.MessageDialog.
        setWindowLayoutParams(dialog?.window?.attributes, dialog?.window)

    }

    /**
     * 重新设置宽度
     */
    private fun setWindowLayoutParams(
        layoutParams: WindowManager.LayoutParams?,
        window: Window?
    ) {
        layoutParams?.apply {
            // The width is in pixels and truncated: a 1080 px screen gives 756, and a 1081 px
            // screen gives 756.7, which becomes 756.
            width = (DimensionUtils.getScreenWidth(context) * 0.7f).toInt()
        }
        // Mutating the attributes object alone does not notify the window; assigning it back is
        // what applies the new width.
        window?.attributes = layoutParams
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The outside-touch flag is read from the field here, so a value set before showing takes
        // effect when the dialog is built.
        val dialog = Dialog(requireContext(), R.style.MessageDialog)
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside)
        return dialog
    }

    fun setTitle(title: String?): MessageDialog {
        mTitle = title
        // Before onCreateView the views are null, so only the field changes; onCreateView applies
        // it when the layout is inflated.
        tvTitle?.text = mTitle
        if (mTitle.isNullOrBlank()) {
            tvTitle?.visibility = View.GONE
        } else {
            tvTitle?.visibility = View.VISIBLE
        }
        return this
    }

    fun setConfirmText(confirmText: String): MessageDialog {
        mConfirmText = confirmText
        tvConfirm?.text = mConfirmText
        return this
    }

    fun setCancelText(cancelText: String): MessageDialog {
        mCancelText = cancelText
        tvCancel?.text = mCancelText
        return this
    }

    fun setMessage(message: String?): MessageDialog {
        mContent = message
        tvContent?.text = mContent
        return this
    }

    fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): MessageDialog {
        mCanceledOnTouchOutside = canceledOnTouchOutside
        // dialog is null until onCreateDialog runs; in that case the stored field is applied there
        // instead.
        dialog?.setCanceledOnTouchOutside(mCanceledOnTouchOutside)
        return this
    }

    fun setOnConfirmClickListener(onConfirmClickListener: OnConfirmClickListener?): MessageDialog {
        mOnConfirmClickListener = onConfirmClickListener
        return this
    }

    fun setOnCancelClickListener(onCancelClickListener: OnCancelClickListener?): MessageDialog {
        mOnCancelClickListener = onCancelClickListener
        return this
    }

    companion object {
        /**
         * Keys used only in the saved-instance bundle, not in the fragment arguments.
         */
        private const val KEY_TITLE = "title"
        private const val KEY_CONTENT = "content"
        private const val KEY_CONFIRM_TEXT = "confirmText"
        private const val KEY_CANCEL_TEXT = "cancelText"
        private const val KEY_CANCELED_ON_TOUCH_OUTSIDE = "canceledOnTouchOutside"

        /**
         * The arguments bundle stays empty; all configuration goes through the chained setters
         * after creation.
         */
        fun newInstance(): MessageDialog {
            val args = Bundle()
            val fragment = MessageDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
