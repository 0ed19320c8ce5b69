/*
 * Shows a list of MenuBean items as rows inflated from item_me_menu, each with the bean's image
 * resource and title. A tap on a row goes to a single optional OnItemMenuClick listener, along
 * with that row's position and bean.
 */
package cn.veldevia.yuyue.mvp.me.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.bean.MenuBean
import com.lanrinex.lib_base.ui.adapter.BaseAdapter
import com.lanrinex.lib_base.ui.adapter.SimpleAdapter.SimpleViewHolder
import com.lanrinex.lib_base.widget.OnClickFastListener

class MenuAdapter : BaseAdapter<MenuBean, SimpleViewHolder>() {

    interface OnItemMenuClick {
        fun onItemMenuClick(position: Int, menuBean: MenuBean)
    }

    /**
     * Only one listener is held, so setting another replaces it. With null, row taps do nothing.
     */
    private var onItemMenuClick: OnItemMenuClick? = null
    fun setOnItemMenuClick(click: OnItemMenuClick?) { onItemMenuClick = click }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        return SimpleViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_me_menu,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
        val itemData = data[position]

        (holder.getView(R.id.iv_cover) as ImageView).setImageResource(itemData.imageRes)
        holder.setText(R.id.tv_title, itemData.title)

        holder.itemView.setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(v: View) {
                // position and itemData are captured when the row is bound, so the listener gets
                // the values from that bind rather than reading the list again.
                onItemMenuClick?.onItemMenuClick(position, itemData)
            }
        })
    }
}
