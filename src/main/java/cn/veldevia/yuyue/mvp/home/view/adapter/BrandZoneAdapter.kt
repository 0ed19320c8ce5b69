/*
 * Binds brand entries into item_brand_zone rows. Each row is forced to one shared width, the brand
 * image is loaded with Glide, and the name is set as the title. The class is abstract, so a
 * subclass is needed to use it.
 */
package cn.veldevia.yuyue.mvp.home.view.adapter

import android.content.Context
import android.widget.ImageView
import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.bean.MallBrandsBean
import cn.veldevia.yuyue.utils.ImageHostUtil
import com.bumptech.glide.Glide
import com.lanrinex.lib_base.ui.adapter.SimpleAdapter
import com.lanrinex.lib_base.utils.DimensionUtils

abstract class BrandZoneAdapter(context: Context) : SimpleAdapter<MallBrandsBean>(R.layout.item_brand_zone, 0) {

    /**
     * Computed as (screen width minus dp2px of 102) / 4, truncated. For example, a 1080 px screen
     * where 102 dp is 306 px gives 774 / 4 = 193.5, so 193.
     */
    private var brandZoneItemWidth = ((DimensionUtils.getScreenWidth(context) - DimensionUtils.dp2px(context, 102)) / 4.0).toInt()

    override fun bindHeader(viewHolder: SimpleViewHolder?) {}

    override fun convert(viewHolder: SimpleViewHolder?, position: Int, itemData: MallBrandsBean?) {
        viewHolder?.itemView?.layoutParams?.width = brandZoneItemWidth
        val ivCover = viewHolder?.getView(R.id.iv_cover) as ImageView?
        ivCover?.let {
            Glide.with(it).load(ImageHostUtil.getImageURL(itemData?.img ?: "")).into(it)
        }
        viewHolder?.setText(R.id.tv_title, itemData?.name ?: "")
    }
}
