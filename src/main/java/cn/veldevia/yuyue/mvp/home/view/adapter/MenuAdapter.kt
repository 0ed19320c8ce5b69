/*
 * Splits the category list into pages of ten, one outer row per page. Each page is shown in a
 * nested five-column grid driven by MenuChildAdapter. The nested list is set up once when a row is
 * created, and binding only hands that page's slice to its child adapter.
 */
package cn.veldevia.yuyue.mvp.home.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.bean.MallCategoriesBean
import com.lanrinex.lib_base.ui.adapter.BaseAdapter
import com.lanrinex.lib_base.ui.adapter.SimpleAdapter
import com.lanrinex.lib_base.utils.DimensionUtils
import com.lanrinex.lib_base.widget.GridSpacingItemDecoration

class MenuAdapter : BaseAdapter<MallCategoriesBean, SimpleAdapter.SimpleViewHolder>() {

    /**
     * The number of categories per page; with five grid columns this makes two rows per page.
     */
    private val childAdapterCount = 10

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleAdapter.SimpleViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_mall_menu, parent, false)
        // The layout manager, spacing decoration and child adapter are attached here rather than
        // in onBindViewHolder, so rebinding a recycled row never stacks extra decorations.
        setupChildRecyclerView(itemView.findViewById(R.id.recycler_view))
        return SimpleAdapter.SimpleViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: SimpleAdapter.SimpleViewHolder, position: Int) {
        val childData = mutableListOf<MallCategoriesBean>()
        // Takes a full page when enough items remain; otherwise the last page runs to the end of
        // the list. For example, 23 items give page 1 indices 10..19 and page 2 indices 20..22.
        if (data.size >= (position + 1) * childAdapterCount) {
            for (i in position * childAdapterCount..((position + 1) * childAdapterCount - 1)) {
                childData.add(data[i])
            }
        } else {
            for (i in position * childAdapterCount..data.size - 1) {
                childData.add(data[i])
            }
        }
        (holder.getView(R.id.recycler_view) as RecyclerView).adapter.let { (it as MenuChildAdapter).setData(childData) }
    }

    private fun setupChildRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 5, GridLayoutManager.VERTICAL, false)
        recyclerView.addItemDecoration(GridSpacingItemDecoration(5, DimensionUtils.dp2px(recyclerView.context, 10), false))
        recyclerView.adapter = MenuChildAdapter()
    }

    override fun getItemCount(): Int {
        return if (data.isNullOrEmpty()) {
            0
        } else {
            // Ceiling division: 20 items give 2 pages, and 23 items give 3.
            if (data.size % childAdapterCount == 0) {
                data.size / childAdapterCount
            } else {
                data.size / childAdapterCount + 1
            }
        }
    }
}
