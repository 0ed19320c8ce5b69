/*
 * Shows the paged message list. BaseListFragment calls onRequest with a page number, the fragment
 * forwards it to MessagePresenter, and the presenter answers through bindMessage, which hands the
 * rows to loadData. convert fills each row from a MessageBean's title, content and creation date.
 * Pull-to-refresh and load-more use the classic header and footer widgets with a white accent.
 */
package cn.veldevia.yuyue.mvp.message.view

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.veldevia.yuyue.bean.MessageBean
import cn.veldevia.yuyue.mvp.message.contract.MessageContract
import cn.veldevia.yuyue.mvp.message.presenter.MessagePresenter
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.lanrinex.lib_base.R
import com.lanrinex.lib_base.ui.BaseListFragment
import com.lanrinex.lib_base.ui.adapter.SimpleAdapter
import com.lanrinex.lib_base.utils.DimensionUtils
import com.lanrinex.lib_base.widget.DividerDecoration

class MessageFragment : BaseListFragment<MessageBean, MessageContract.Presenter>(), MessageContract.View{

    override fun getPresenter(): MessageContract.Presenter? {
        return MessagePresenter(this)
    }

    override fun getItemLayout(): Int {
        return cn.veldevia.yuyue.R.layout.item_message
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        // The divider uses a transparent color and a size of 0 dp, so rows show no visible
        // separation.
        return DividerDecoration(ContextCompat.getColor(requireContext(), R.color.dy_base_color_transparent), DimensionUtils.dp2px(context, 0))
    }

    override fun getRefreshHeader(): RefreshHeader? {
        return ClassicsHeader(requireContext()).apply { setAccentColor(ContextCompat.getColor(requireContext(), cn.veldevia.yuyue.R.color.white)) }
    }

    override fun getLoadMoreFooter(): RefreshFooter? {
        return ClassicsFooter(requireContext()).apply { setAccentColor(ContextCompat.getColor(requireContext(), cn.veldevia.yuyue.R.color.white)) }
    }

    override fun getContentView(): Int {
        return cn.veldevia.yuyue.R.layout.fragment_message
    }

    override fun initView(contentView: View) {
        super.initView(contentView)
        // The first load starts right after the base view is set up, by calling the refresh
        // handler directly with the refresh layout.
        onRefresh(mRefreshLayout)
    }

    override fun onRequest(page: Int) {
        // If getPresenter produced no presenter, the request is silently skipped.
        mPresenter?.fetchMessage(page)
    }

    override fun convert(viewHolder: SimpleAdapter.SimpleViewHolder?, position: Int, itemData: MessageBean?) {
        // A null bean or a null field shows as empty text rather than failing.
        viewHolder?.setText(cn.veldevia.yuyue.R.id.tv_title, itemData?.title?: "")
        viewHolder?.setText(cn.veldevia.yuyue.R.id.tv_content, itemData?.content?: "")
        viewHolder?.setText(cn.veldevia.yuyue.R.id.tv_date, itemData?.createdAt?:"")
    }

    override fun onItemClick(data: MessageBean?, position: Int) {
    }

    /**
     * On a failed request the presenter passes an empty list here, so loadData runs for errors as
     * well as for data.
     */
    override fun bindMessage(data: List<MessageBean>) {
        loadData(data)
    }

    companion object {
        fun newInstance(): MessageFragment {
            return MessageFragment()
        }
    }
}
