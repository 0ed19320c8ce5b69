/*
 * Supplies the image pages of a carousel built on the com.youth.banner library. onCreateHolder
 * makes one full-size ImageView per page. onBindView resolves the BannerBean's pic path through
 * ImageHostUtil.getImageURL and loads it into that view with Glide.
 */
package cn.veldevia.yuyue.mvp.home.view.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.veldevia.yuyue.bean.BannerBean
import cn.veldevia.yuyue.utils.ImageHostUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.lanrinex.lib_base.utils.DimensionUtils
import com.youth.banner.adapter.BannerAdapter

class BannerImageAdapter(context: Context, data: List<BannerBean>) : BannerAdapter<BannerBean, BannerImageAdapter.BannerViewHolder>(data) {

    /**
     * The corner radius in pixels, converted from 4 dp once at construction with the given Context
     * and reused for every bind.
     */
    private val dp2px4 = DimensionUtils.dp2px(context, 4)

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        val imageView = ImageView(parent?.context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return BannerViewHolder(imageView)
    }

    override fun onBindView(holder: BannerViewHolder?, data: BannerBean?, position: Int, size: Int) {
        holder?.imageView?.let {
            // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped
            // bitmap that fills the view. A null bean or pic loads an empty path.
            Glide.with(it)
                    .load(ImageHostUtil.getImageURL(data?.pic ?: ""))
                    .apply(RequestOptions()
                            .transform(CenterCrop(), RoundedCorners(dp2px4)))
                    .into(it)
        }
    }

    class BannerViewHolder(var imageView: ImageView) : RecyclerView.ViewHolder(imageView)
}
