/*
 * Shows a bottom-anchored invite sheet with the user's display name, avatar and a QR code that
 * encodes an invite link built from the stored invite code and phone. onCreateDialog supplies a
 * Dialog styled BottomDialog, onCreateView fills and wires the content, and onStart then widens
 * the window and pins it to the bottom. Four buttons act on the content: one copies the link, two
 * share, and one saves a bitmap rendered from the ll_content container after a storage permission
 * request. Saving and sharing render on an io thread, write a timestamped JPEG through
 * BitmapUtils, then return to the main thread to toast or open a chooser and dismiss.
 */
package cn.veldevia.yuyue.mvp.me.view.widget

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
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.utils.ImageHostUtil
import cn.veldevia.yuyue.utils.StringUtil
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

class InviteDialog : DialogFragment() {

    companion object {
        private const val TAG = "InviteDialog"

        /**
         * The argument Bundle is left empty, and the shown code reads nothing from it, because
         * everything displayed comes from MMKVUtil and StringUtil.
         */
        fun newInstance(
        ): InviteDialog {
            val fragment = InviteDialog()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**
     * The dialog window exists only after the dialog is created, so its layout is adjusted here
     * rather than in onCreateDialog. With no window, the attributes are null and nothing changes.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        setWindowLayoutParams(window?.attributes, window)
    }

    /**
     * Sets a full-width, bottom-gravity layout. Assigning the params back to window.attributes is
     * what makes the window apply the change.
     */
    private fun setWindowLayoutParams(
        params: WindowManager.LayoutParams?,
        window: Window?
    ) {
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.gravity = Gravity.BOTTOM
        window?.attributes = params
    }

    /**
     * Holds the storage-permission subscription and the save and share renders, so they are disposed
     * with the view in onDestroyView.
     */
    private val compositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * Returns a plain Dialog with the BottomDialog theme. DialogFragment places the view from
     * onCreateView into it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.BottomDialog)
    }

    /**
     * These references are set in onCreateView and stay nullable, so the click handlers and the
     * asynchronous QR callback skip a missing view.
     */
    private var ivAvatar: RoundedImageView? = null
    private var ivQR: ImageView? = null
    private var tvNick: TextView? = null
    private var llQrContainer: LinearLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_invite, container, false)
        ivAvatar = view?.findViewById(R.id.iv_avatar)
        ivQR = view?.findViewById(R.id.iv_qr)
        tvNick = view?.findViewById(R.id.tv_nick)
        llQrContainer = view?.findViewById(R.id.ll_content)

        tvNick?.apply {
            text = StringUtil.getDisplayUserName()
        }

        ivAvatar?.apply {
            // Glide ties this load to the image view. The default avatar shows while loading and
            // also when the URL built from the stored avatar fails.
            Glide.with(this)
                .load(ImageHostUtil.getImageURL(MMKVUtil.getAvatar()))
                .error(R.drawable.img_avatar_def)
                .placeholder(R.drawable.img_avatar_def)
                .into(this)
        }

        view?.findViewById<ImageView>(R.id.iv_cancel)?.apply {
            setOnClickListener(object : OnClickFastListener() {
                override fun onFastClick(v: View) {
                    dismiss()
                }
            })
        }

        // tv_action_3 saves the rendered container. tv_action_1 and tv_action_2 both go through
        // the same shareFile path.
        view?.findViewById<TextView>(R.id.tv_action_3)?.apply {
            setOnClickListener(object : OnClickFastListener() {
                override fun onFastClick(v: View) {
                    llQrContainer?.apply {
                        saveView(this)
                    }
                }
            })
        }

        view?.findViewById<TextView>(R.id.tv_action_1)?.apply {
            setOnClickListener(object : OnClickFastListener() {
                override fun onFastClick(v: View) {
                    llQrContainer?.apply {
                        shareFile(this)
                    }
                }
            })
        }

        view?.findViewById<TextView>(R.id.tv_action_2)?.apply {
            setOnClickListener(object : OnClickFastListener() {
                override fun onFastClick(v: View) {
                    llQrContainer?.apply {
                        shareFile(this)
                    }
                }
            })
        }

        view?.findViewById<TextView>(R.id.tv_action_4)?.apply {
            setOnClickListener(object : OnClickFastListener() {
                override fun onFastClick(v: View) {

                    // The link is rebuilt on each tap, so it reflects the invite code and phone
                    // stored at that moment. The positional %1$s and %2$s take the code and the
                    // phone in that order.
                    val inviteUrl = String.format("http://h5.invite.example/pages/register/register?inviteCode=%1\$s&invitePhone=%2\$s",
                        MMKVUtil.getInviteCode(),
                        MMKVUtil.getPhone()
                    )
                    StringUtil.copyString(requireContext(), inviteUrl)
                    ToastUtils.show("复制成功")
                }
            })
        }

        // The QR content is built once per view creation. createQR returns at once, and the bitmap
        // reaches ivQR later.
        val inviteUrl = String.format("http://h5.invite.example/pages/register/register?inviteCode=%1\$s&invitePhone=%2\$s",
            MMKVUtil.getInviteCode(),
            MMKVUtil.getPhone()
        )
        createQR(inviteUrl)

        return view
    }

    /**
     * Encodes the text off the main thread into a 600-pixel black QR bitmap with the app logo
     * bitmap passed in, then sets it on ivQR on the main thread.
     */
    private fun createQR(stringContent: String) {
        Observable.just(stringContent)
            .map {
                //  生成位图
                QRCodeEncoder.syncEncodeQRCode(
                    it,
                    600,
                    Color.BLACK,
                    BitmapFactory.decodeResource(resources, R.drawable.ic_app_logo)
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Bitmap> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(bitmap: Bitmap) {
                    ivQR?.apply {
                        setImageBitmap(bitmap)
                    }
                }

                // On failure the message is only logged, and ivQR keeps whatever it showed before.
                override fun onError(e: Throwable) {
                    Log.d(TAG, "onError: 生成二维码失败")
                }

                override fun onComplete() {
                }
            })

    }

    /**
     * RxPermissions emits one combined result for both permissions, true only when every one is
     * granted. A single denial therefore leads to the toast and no save.
     */
    private fun saveView(view: View) {
        compositeDisposable.add(
            RxPermissions(this)
                .request(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .subscribe { granted ->
                    if (granted) {
                        saveView2File(view)
                    } else {
                        ToastUtils.show("你尚未开启读写权限")
                    }
                }
        )
    }

    /**
     * The render and file write run on an io thread, and the String returned by
     * BitmapUtils.saveBitmap is shown as the saved path. The name comes from the millisecond
     * clock, so a timeInMillis of 42 gives YY_42.jpg.
     */
    private fun saveView2File(view: View) {

        Observable.just(view)
            .map {
                val fileName = "YY_${Calendar.getInstance().timeInMillis}.jpg"
                BitmapUtils.saveBitmap(
                    requireContext(),
                    BitmapUtils.view2Bitmap(it),
                    fileName
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {
                    // Adding this disposable lets onDestroyView cancel the render if the dialog
                    // closes first, so its callbacks are not delivered after the view is gone.
                    compositeDisposable.add(d)
                }

                override fun onNext(path: String) {
                    ToastUtils.show("图片保存至$path")
                    // The dialog is dismissed only on success. On error it stays open, so the user
                    // can tap again.
                    dismiss()
                }

                override fun onError(e: Throwable) {
                    ToastUtils.show("图片保存失败")
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Performs the same render and save as saveView2File but without the permission request, then
     * passes the saved path to the two-argument shareFile overload.
     */
    private fun shareFile(view: View) {

        Observable.just(view)
            .map {
                val fileName = "YY_${Calendar.getInstance().timeInMillis}.jpg"
                BitmapUtils.saveBitmap(
                    requireContext(),
                    BitmapUtils.view2Bitmap(it),
                    fileName
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onNext(path: String) {
                    // The chooser is started from the fragment's context before dismiss() closes
                    // the dialog.
                    shareFile(requireContext(), path)
                    dismiss()
                }

                override fun onError(e: Throwable) {
                    ToastUtils.show("分享失败")
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Sends the saved image through an ACTION_SEND chooser titled with the app name. From Android
     * N on, the file is exposed through a FileProvider URI under the authority packageName plus
     * ".fileprovider", and the read-grant flag lets the chosen app open it. Below N, the plain
     * file URI from Uri.fromFile is sent instead.
     */
    private fun shareFile(context: Context, filePath: String) {
        val file = File(filePath)
        // Reset the VM policy so file URIs are not rejected
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        val uri: Uri = Uri.fromFile(file)
        val share = Intent(Intent.ACTION_SEND)
        // 添加分享内容
        share.putExtra(
            Intent.EXTRA_STREAM, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(
                    requireContext(),
                    requireContext().packageName + ".fileprovider",
                    file
                )
            } else {
                uri
            }
        )
        share.putExtra(Intent.EXTRA_TEXT, "分享内容")
        share.type = "image/*"
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)//注意此处的flag为FLAG_GRANT_READ_URI_PERMISSION
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)//因调用的非activity中的startActivity，所以要加此flag
        context.startActivity(
            Intent.createChooser(
                share,
                context.getString(R.string.app_name)
            )
        )
    }

    override fun onDestroyView() {
        // Disposes the pending permission request and the renders before the view is torn down; the
        // container stays usable, since the same dialog is shown again.
        compositeDisposable.clear()
        super.onDestroyView()
    }

}
