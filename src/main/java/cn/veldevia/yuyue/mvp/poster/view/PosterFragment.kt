/*
 * Shows posters in a three-column grid under a header image that stretches while the list is
 * pulled down. initView starts the first load, and onRequest hands a page number to
 * PosterListPresenter. The result comes back through bindPosterList into loadData. Each cell loads
 * its cover with Glide, and tapping a cell opens ShareActivity for that poster.
 */
package cn.veldevia.yuyue.mvp.poster.view

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.bean.PosterBean
import cn.veldevia.yuyue.mvp.poster.contract.PosterListContract
import cn.veldevia.yuyue.mvp.poster.presenter.PosterListPresenter
import cn.veldevia.yuyue.utils.ImageHostUtil
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.lanrinex.lib_base.ui.BaseListFragment
import com.lanrinex.lib_base.ui.adapter.SimpleAdapter
import com.lanrinex.lib_base.utils.DimensionUtils
import com.lanrinex.lib_base.widget.GridSpacingItemDecoration

class PosterFragment : BaseListFragment<PosterBean, PosterListContract.Presenter>(), PosterListContract.View {
    private var scrollView: NestedScrollView? = null
    private var headerImageView: ImageView? = null

    /**
     * Resting header height, computed once from the screen width; for example, a width of 1080
     * pixels gives 705.
     */
    private val headerImgHeight: Int by lazy {
        (DimensionUtils.getScreenWidth(requireContext()) * 0.6533333f).toInt()
    }

    override fun getRefreshHeader(): RefreshHeader {
        val header = ClassicsHeader(requireContext())
        header.setAccentColor(ContextCompat.getColor(requireContext(), R.color.white))
        return header
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        val manager = GridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // With no data the single item (empty view) takes the full row
            override fun getSpanSize(position: Int): Int {
                // When there are posters, every cell takes one of the three spans, giving three
                // per row.
                return if (mAdapter?.data?.isNotEmpty() == true) 1 else 3
            }
        }
        return manager
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        // The 8 dp spacing is converted to pixels for the current screen density and applied
        // across three columns.
        return GridSpacingItemDecoration(3, DimensionUtils.dp2px(requireContext(), 8), false)
    }

    override fun initView(contentView: View?) {
        super.initView(contentView)
        scrollView = contentView?.findViewById(R.id.scroll_view)
        headerImageView = contentView?.findViewById(R.id.iv_header)
        // Starts the first load as soon as the views are bound, without waiting for the user to
        // pull.
        onRefresh(mRefreshLayout)
    }

    // Stretch the header image along with the pull-down distance
    override fun onHeaderMoving(offset: Int, headerHeight: Int, maxDragHeight: Int) {
        super.onHeaderMoving(offset, headerHeight, maxDragHeight)
        headerImageView?.run {
            layoutParams?.run {
                // The pull offset is added to the resting height, so a 100-pixel pull on a
                // 1080-pixel-wide screen gives 805; at offset 0 the image goes back to 705.
                height = headerImgHeight + offset
            }
            // Reassigning the params makes the view apply the new height.
            layoutParams = layoutParams
        }
    }

    override fun getContentView(): Int {
        return R.layout.fragment_poster
    }

    override fun getItemLayout(): Int {
        return R.layout.item_poster
    }

    override fun getPresenter(): PosterListContract.Presenter {
        return PosterListPresenter(this)
    }

    override fun onRequest(page: Int) {
        mPresenter?.fetchPosterList(page)
    }

    override fun convert(viewHolder: SimpleAdapter.SimpleViewHolder?, position: Int, itemData: PosterBean?) {
        viewHolder?.run {
            val imageView = getView<RoundedImageView>(R.id.iv_cover)
            imageView?.let {
                // A null poster url falls back to an empty string before ImageHostUtil builds the
                // address.
                Glide.with(it).load(ImageHostUtil.getImageURL(itemData?.url ?: "")).into(it)
            }
        }
    }

    override fun onItemClick(data: PosterBean?, position: Int) {
        data?.let {
            // Null items are ignored; a real poster opens the share screen.
            ShareActivity.open(requireContext(), data)
        }
    }

    override fun bindPosterList(data: List<PosterBean>?) {
        // Both successful pages and the presenter's empty-list fallback on error arrive here.
        loadData(data)
    }

    companion object {
        @JvmStatic fun newInstance(): PosterFragment {
            return PosterFragment()
        }
    }
}
