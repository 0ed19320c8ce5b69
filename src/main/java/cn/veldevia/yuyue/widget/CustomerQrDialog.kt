/*
 * Shows a customer-service QR image in a closable dialog sized to 70% of the screen width. The
 * image address can be set with setCustomerQRImageURL before or after the view exists. If set
 * before, ivQR is still null, so the load waits until onCreateView calls showCustomerQRImage. If
 * set after, Glide loads it at once. In both cases the stored address goes through
 * ImageHostUtil.getImageURL, with null passed as an empty string.
 */
package cn.veldevia.yuyue.widget

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView

import androidx.fragment.app.DialogFragment

import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.utils.ImageHostUtil

import com.bumptech.glide.Glide
import com.lanrinex.lib_base.utils.DimensionUtils
import com.lanrinex.lib_base.widget.OnClickFastListener

class CustomerQrDialog : DialogFragment() {

    private var ivQR: ImageView? = null

    private var qrImageURL: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_customer_qr, container, false)
        // Kept in a field so that a later setCustomerQRImageURL call can reach the view.
        ivQR = view?.findViewById(R.id.iv_qr)
        val ivClose = view?.findViewById<ImageView>(R.id.iv_close)
        ivClose?.setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(view: View) {
                dismiss()
            }
        })

        showCustomerQRImage()
        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setWindowLayoutParams(attributes, this)
        }
    }

    /**
     * Takes 70% of the screen width, truncated; a 1080 px screen gives 756 px.
     */
    private fun setWindowLayoutParams(layoutParams: WindowManager.LayoutParams?, window: Window?) {
        layoutParams?.width = (DimensionUtils.getScreenWidth(context) * 0.7f).toInt()
        window?.setAttributes(layoutParams)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), 2131820803)
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    fun setCustomerQRImageURL(url: String?) : CustomerQrDialog {
        this.qrImageURL = url
        showCustomerQRImage()
        return this
    }

    /**
     * Does nothing while ivQR is null. Otherwise it reloads from the current address, so a new
     * address replaces the shown image.
     */
    private fun showCustomerQRImage() {
        ivQR?.apply {
            Glide.with(this).load(ImageHostUtil.getImageURL(qrImageURL ?: "")).into(this)
        }
    }

    companion object {
        fun newInstance(): CustomerQrDialog {
            val args = Bundle()
            val fragment = CustomerQrDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
