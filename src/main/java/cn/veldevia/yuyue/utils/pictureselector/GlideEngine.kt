package cn.veldevia.yuyue.utils.pictureselector

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.ImageEngine

/**
 * PictureSelector image engine on Glide.
 */
class GlideEngine private constructor() : ImageEngine {

    override fun loadImage(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    companion object {
        private val instance: GlideEngine by lazy { GlideEngine() }

        fun createGlideEngine(): GlideEngine {
            return instance
        }
    }
}
