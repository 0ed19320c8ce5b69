/*
 * Shows one poster together with an invite QR code and lets the user share it. open packs the
 * PosterBean into the intent, handleIntent reads it back, and onCreate binds the cover and starts
 * QR generation. The submit button opens ShareDialog with the poster url. When the dialog reports
 * a save, SharePresenter submits the share and calls back onShareResult.
 */
package cn.veldevia.yuyue.mvp.poster.view

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.bean.PosterBean
import cn.veldevia.yuyue.mvp.poster.contract.ShareContract
import cn.veldevia.yuyue.mvp.poster.presenter.SharePresenter
import cn.veldevia.yuyue.mvp.poster.view.widget.ShareDialog
import cn.veldevia.yuyue.utils.ImageHostUtil
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.lanrinex.lib_base.ui.BaseActivity
import com.lanrinex.lib_base.utils.cache.MMKVUtil
import com.lanrinex.lib_base.widget.OnClickFastListener
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ShareActivity : BaseActivity<ShareContract.Presenter>(), ShareContract.View {
    private var posterBean: PosterBean? = null
    private var ivCover: RoundedImageView? = null
    private var ivQR: ImageView? = null

    companion object {
        private const val PARAM_POSTER_DATA = "param_poster_data"

        fun open(context: Context, data: PosterBean) {
            val intent = Intent(context, ShareActivity::class.java)
            val bundle = Bundle()
            // The poster travels as a Parcelable extra under PARAM_POSTER_DATA, the same key that
            // handleIntent reads.
            bundle.putParcelable(PARAM_POSTER_DATA, data)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun getPresenter(): ShareContract.Presenter {
        return SharePresenter(this)
    }

    override fun handleIntent(bundle: Bundle?) {
        super.handleIntent(bundle)
        bundle?.run {
            // posterBean stays null when the extra is absent; later reads of its url go through
            // safe calls.
            posterBean = bundle.getParcelable(PARAM_POSTER_DATA)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share)
        ivCover = findViewById(R.id.iv_cover)
        ivQR = findViewById(R.id.iv_qr)
        val button = findViewById<Button>(R.id.btn_submit)
        button?.setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(view: View?) {
                // Each click builds a new dialog; the url passed in is null if no poster came with
                // the intent.
                ShareDialog.newInstance(posterBean?.url)
                        .setOnSaveCallback(object : ShareDialog.OnSaveCallback {
                            override fun onSaveCallback() {
                                // The share is submitted only after the dialog reports a save, not
                                // when the dialog opens.
                                mPresenter?.submitShare()
                            }
                        })
                        .show(supportFragmentManager, "ShareDialog")
            }
        })
        // Runs after the views are looked up, because bindData writes into ivCover and ivQR.
        bindData()
    }

    private fun bindData() {
        createQR()
        ivCover?.let { imageView ->
            Glide.with(imageView).load(ImageHostUtil.getImageURL(posterBean?.url ?: "")).into(imageView)
        }
    }

    // Encode the invite registration link as a QR code with the app logo in the center
    private fun createQR() {
        // The invite code and the phone number stored in MMKV fill the two positional placeholders
        // of the link.
        val text = String.format("http://h5.invite.example/pages/register/register?inviteCode=%1\$s&invitePhone=%2\$s",
                MMKVUtil.getInviteCode(), MMKVUtil.getPhone())
        Observable.just(text).map {
            // subscribeOn applies to the whole chain, so encoding and the logo decode both run on
            // the io scheduler; the result is a 600-pixel black QR bitmap.
            return@map QRCodeEncoder.syncEncodeQRCode(it, 600, Color.BLACK,
                    BitmapFactory.decodeResource(resources, R.drawable.ic_app_logo))
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Bitmap> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: Bitmap) {
                        // Delivered on the main thread, so the bitmap can be set on the view
                        // directly.
                        ivQR?.setImageBitmap(t)
                    }

                    override fun onError(e: Throwable) {
                    }
                })
    }

    /**
     * SharePresenter calls this after a successful share submission; it takes no action here.
     */
    override fun onShareResult() {

    }
}
