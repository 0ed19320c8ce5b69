/*
 * Shows a bottom sheet with a poster image and a QR code for an invite registration link, and lets
 * the user save or share a snapshot of the poster area. newInstance puts the poster URL into the
 * arguments, and onCreateView reads it back, binds the views, loads the cover with Glide and
 * starts QR encoding in the background. The save action asks for storage permissions before it
 * saves, while the two share actions share straight away. Both paths draw qrContainer to a bitmap
 * on the io scheduler and write it as a timestamped JPEG. Back on the main thread they notify
 * saveCallback and dismiss.
 */
package cn.veldevia.yuyue.mvp.poster.view.widget

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.utils.ImageHostUtil

import com.bumptech.glide.Glide
import com.hjq.toast.ToastUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lanrinex.lib_base.utils.BitmapUtils
import com.lanrinex.lib_base.utils.cache.MMKVUtil
import com.lanrinex.lib_base.widget.OnClickFastListener

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Calendar

/**
 * Description: 分享 Dialog
 */
class ShareDialog : DialogFragment() {

    /**
     * These views are assigned in onCreateView and read later by the click handlers and the Rx
     * observers, so they stay nullable.
     */
    private var ivQR: ImageView? = null
    private var ivCover: RoundedImageView? = null
    private var posterURL: String? = null
    /**
     * The cl_content view is what gets drawn to a bitmap for both save and share, so everything
     * inside it ends up in the output image.
     */
    private var qrContainer: ConstraintLayout? = null

    /**
     * After onDestroyView disposes this instance, any later add() call disposes the added item at
     * once instead of keeping it.
     */
    private val compositeDisposable by lazy { CompositeDisposable() }

    companion object {
        private const val PARAMS_POSTER_URL = "params_poster_url"
        private const val TAG = "ShareDialog"

        /**
         * The URL goes through the arguments Bundle so it is still there when the fragment is
         * recreated.
         */
        fun newInstance(posterURL: String?) = ShareDialog().apply {
            val bundle = Bundle()
            bundle.putString(PARAMS_POSTER_URL, posterURL)
            arguments = bundle
        }
    }

    /**
     * Runs on every start so the dialog window always spans the full width and sits at the bottom
     * of the screen.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        setWindowLayoutParams(window?.attributes, window)
    }

    /**
     * The attributes are changed in place and then assigned back, because the window only applies
     * the new width and gravity once they are reassigned.
     */
    private fun setWindowLayoutParams(layoutParams: WindowManager.LayoutParams?, window: Window?) {
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.gravity = Gravity.BOTTOM
        window?.attributes = layoutParams
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) =
        Dialog(
            requireContext(),
            R.style.BottomDialog
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.dialog_share, container, false)
        ivCover = v?.findViewById(R.id.iv_cover)
        ivQR = v?.findViewById(R.id.iv_qr)
        qrContainer = v?.findViewById(R.id.cl_content)

        // Bundle.getString with a default returns "" when the key is missing or the stored value
        // is null, so a null URL from newInstance becomes "".
        posterURL = arguments?.getString(PARAMS_POSTER_URL, "")

        v?.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(v: View?) {
                dismiss()
            }
        })
        v?.findViewById<TextView>(R.id.tv_action_3)?.setOnClickListener(object: OnClickFastListener() {
            override fun onFastClick(v: View?) {
                qrContainer?.let { saveView(it) }
            }
        })
        // Actions 1 and 2 do the same thing: both share the same rendered image.
        v?.findViewById<TextView>(R.id.tv_action_1)?.setOnClickListener(object: OnClickFastListener() {
            override fun onFastClick(v: View?) {
                qrContainer?.let { shareFile(it) }
            }
        })
        v?.findViewById<TextView>(R.id.tv_action_2)?.setOnClickListener(object: OnClickFastListener() {
            override fun onFastClick(v: View?) {
                qrContainer?.let { shareFile(it) }
            }
        })

        ivCover?.let {
            Glide.with(it).load(ImageHostUtil.getImageURL(posterURL)).into(it)
        }

        // %1$s and %2$s are positional, so the invite code and phone stored in MMKVUtil go into
        // those two query parameters in that order.
        val qrContent = String.format(
            "http://h5.app.example/pages/register/register?inviteCode=%1\$s&invitePhone=%2\$s",
            MMKVUtil.getInviteCode(),
            MMKVUtil.getPhone()
        )
        // The QR image is filled in asynchronously, after this view has already been returned and
        // shown.
        createQR(qrContent)

        return v
    }

    /**
     * 创建二维码
     */
    private fun createQR(qrContent: String) {
        // The logo decode and the encode at 600 pixels with a black foreground run on the io
        // thread, and the bitmap is set on the main thread. If encoding fails, the error is only
        // logged and ivQR stays empty.
        Observable.just(qrContent)
            .map { QRCodeEncoder.syncEncodeQRCode(it, 600, Color.BLACK, BitmapFactory.decodeResource(resources, R.drawable.ic_app_logo)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Bitmap> {
                override fun onNext(t: Bitmap) {
                    ivQR?.setImageBitmap(t)
                }
                override fun onSubscribe(d: Disposable) { }
                override fun onError(e: Throwable) {
                    Log.d(TAG, "onError: 生成二维码失败")
                }
                override fun onComplete() { }
            })
    }

    private fun saveView(v: View) {
        // RxPermissions emits true only when both storage permissions are granted. The
        // subscription is held in compositeDisposable so onDestroyView can dispose it; so are the
        // renders below, which then reach no closed dialog.
        compositeDisposable.add(RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe {
            if (it) saveView2File(v) else ToastUtils.show("你尚未开启读写权限")
        })
    }

    /**
     * This is the same render-and-write pipeline as saveView2File, but it has no permission
     * request and opens the share chooser instead of showing a toast.
     */
    private fun shareFile(v: View) {
        Observable.just(v)
            .map {
                // The name comes from the current millisecond, for example YY_123456789.jpg, so
                // two renders in the same millisecond produce the same name.
                val fileName = "YY_" + Calendar.getInstance().timeInMillis + ".jpg"
                // saveBitmap returns the path of the written file, and that path is passed to
                // onNext.
                BitmapUtils.saveBitmap(requireContext(), BitmapUtils.view2Bitmap(it), fileName)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }
                override fun onNext(t: String) {
                    // The callback runs first, then the chooser is started, and the dialog is
                    // dismissed last.
                    saveCallback?.onSaveCallback()
                    shareFile(requireContext(), t)
                    dismiss()
                }

                override fun onError(e: Throwable) {
                    ToastUtils.show("分享失败")
                }

                override fun onComplete() { }
            })

    }

    private fun shareFile(context: Context, filePath: String) {
        val file = File(filePath)
        // Reset the VM policy so file URIs are not rejected
        val builder: StrictMode.VmPolicy.Builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        val uri = Uri.fromFile(file)
        val intent = Intent(Intent.ACTION_SEND)
        // On API 24 and above the file is exposed as a content URI from the FileProvider with
        // authority "<packageName>.fileprovider"; below that, as the plain file URI.
        intent.putExtra(
            Intent.EXTRA_STREAM,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) FileProvider.getUriForFile(
                requireContext(),
                requireContext().packageName + ".fileprovider",
                file
            ) else uri
        )
        intent.putExtra(Intent.EXTRA_TEXT, "分享内容")
        intent.type = "image/*"
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The send intent is wrapped in a chooser titled with the app name, so the user always
        // picks the target app.
        context.startActivity(
            Intent.createChooser(
                intent,
                getString(R.string.app_name)
            )
        )

    }



    /**
     * This is only reached once RxPermissions has reported that both storage permissions are
     * granted. On success, a toast shows the path where the file was written.
     */
    private fun saveView2File(v: View) {
        Observable.just(v)
            .map {
                val fileName = "YY_" + Calendar.getInstance().timeInMillis + ".jpg"
                BitmapUtils.saveBitmap(requireContext(), BitmapUtils.view2Bitmap(it), fileName)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }
                override fun onNext(t: String) {
                    saveCallback?.onSaveCallback()
                    ToastUtils.show("图片保存至$t")
                    dismiss()
                }

                override fun onError(e: Throwable) {
                    ToastUtils.show("图片保存失败")
                }

                override fun onComplete() { }
            })
    }

    /**
     * This optional listener runs after a successful save or share, just before dismiss. It is
     * held only in memory, not in the arguments.
     */
    private var saveCallback: OnSaveCallback? = null

    /**
     * Returns this, so a caller can chain it after newInstance in one expression.
     */
    fun setOnSaveCallback(onSaveCallback: OnSaveCallback?) : ShareDialog {
        saveCallback = onSaveCallback
        return this
    }

    interface OnSaveCallback {
        fun onSaveCallback()
    }

    /**
     * Disposing here cancels any render or permission subscription that is still pending. Because
     * the lazy instance stays disposed, anything added later is disposed immediately.
     */
    override fun onDestroyView() {
        compositeDisposable.dispose()
        super.onDestroyView()
    }
}
