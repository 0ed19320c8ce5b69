package cn.veldevia.yuyue.utils.liveness.result

import android.content.Intent
import android.graphics.Bitmap

import com.lanrinex.lib_base.mvp.IPresenter
import com.lanrinex.lib_base.ui.BaseActivity
import com.melsalio.dflivenesslibrary.DFTransferResultInterface
import com.melsalio.dflivenesslibrary.ui.LivenessActivity

/**
 * Base of screens that run the liveness check. The liveness screen hands its result to the
 * Application (DFTransferResultInterface); it is read from there when the screen returns.
 */
abstract class ResultActivity<P : IPresenter> : BaseActivity<P>() {

    companion object {
        private const val REQUEST_CODE_LIVENESS = 1001
    }

    protected fun startActionLiveness() {
        startActivityForResult(Intent(this, LivenessActivity::class.java), REQUEST_CODE_LIVENESS)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CODE_LIVENESS) {
            return
        }
        // A cancelled or failed run, or no result handed over, gives (null, null).
        val result = if (resultCode == RESULT_OK) (application as? DFTransferResultInterface)?.result else null
        handleActionLivenessResult(result?.livenessEncryptData, result?.keyImage)
    }

    /**
     * Encrypted liveness result and the key face image, both null when the check failed.
     */
    abstract fun handleActionLivenessResult(encryptResult: ByteArray?, bitmap: Bitmap?)
}
