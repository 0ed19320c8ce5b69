/*
 * Shows a second list without a presenter: each request fills it with 20 null placeholder rows
 * using item_message_mine, and convert binds nothing to them, so the rows show only their layout.
 */
package cn.veldevia.yuyue.mvp.message.view

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanrinex.lib_base.R
import com.lanrinex.lib_base.mvp.IPresenter
import com.lanrinex.lib_base.ui.BaseListFragment
import com.lanrinex.lib_base.ui.adapter.SimpleAdapter
import com.lanrinex.lib_base.utils.DimensionUtils
import com.lanrinex.lib_base.widget.DividerDecoration

class MessageMineFragment : BaseListFragment<Any, IPresenter>(){

    override fun getPresenter(): IPresenter? {
        return null
    }

    override fun getItemLayout(): Int {
        return cn.veldevia.yuyue.R.layout.item_message_mine
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        // Same transparent divider of 0 dp as MessageFragment.
        return DividerDecoration(ContextCompat.getColor(requireContext(), R.color.dy_base_color_transparent), DimensionUtils.dp2px(context, 0))
    }

    /**
     * The page argument is ignored, so every request, first or later, yields the same 20 null
     * rows.
     */
    override fun onRequest(page: Int) {
        // Placeholder rows: 20 empty items per request
        val data = arrayListOf<Any?>()
        for (i in 0 until 20){
            data.add(null)
        }
        loadData(data)
    }

    override fun convert(viewHolder: SimpleAdapter.SimpleViewHolder?, position: Int, itemData: Any?) {

    }

    override fun onItemClick(data: Any?, position: Int) {
    }

    companion object {
        fun newInstance(): MessageMineFragment {
            return MessageMineFragment()
        }
    }

}
