/*
 * Binds one category into item_mall_menu_child: its icon through ImageHostUtil.getImageURL and
 * Glide, its name as the title, and a click that opens WebActivity on a goods list page for that
 * category's id. MenuAdapter fills it with one page slice through setData.
 */
package cn.veldevia.yuyue.mvp.home.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.bean.MallCategoriesBean
import cn.veldevia.yuyue.mvp.web.WebActivity
import cn.veldevia.yuyue.utils.ImageHostUtil
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.lanrinex.lib_base.ui.adapter.BaseAdapter
import com.lanrinex.lib_base.ui.adapter.SimpleAdapter
import com.lanrinex.lib_base.widget.OnClickFastListener

class MenuChildAdapter : BaseAdapter<MallCategoriesBean, SimpleAdapter.SimpleViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleAdapter.SimpleViewHolder {
        return SimpleAdapter.SimpleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mall_menu_child, parent, false))
    }

    override fun onBindViewHolder(holder: SimpleAdapter.SimpleViewHolder, position: Int) {
        val ivCover = holder.getView(R.id.iv_cover) as RoundedImageView?
        val itemData = if (data.isNullOrEmpty() || data.size <= position) {
            null
        } else {
            data[position]
        }
        ivCover?.let { Glide.with(it).load(ImageHostUtil.getImageURL(itemData?.icon ?: "")).into(it) }
        holder.setText(R.id.tv_title, itemData?.name ?: "")
        // A click listener is attached only when the item has an id; a recycled row without one
        // drops the listener of the item it showed before.
        holder.itemView.setOnClickListener(null)
        itemData?.id?.let {
            holder.itemView.setOnClickListener(object : OnClickFastListener() {
                override fun onFastClick(view: View?) {
                    // The category id fills the first positional placeholder and the fixed type
                    // Normal fills the second. The context is read from the row at click time.
                    WebActivity.open(holder.itemView.context, String.format("http://h5.shop.example/pages/mall/goods/list?catId=%1\$s&type=%2\$s", it, "Normal"))
                }
            })
        }
    }
}
