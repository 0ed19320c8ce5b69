/*
 * Runs a mall home screen with a banner, a horizontal brand strip, up to five category tabs and a
 * two-column grid of goods loaded page by page. initView wires the views and asks the presenter
 * for home data. bindHomeData then fills the banner and brands and rebuilds the tabs, and
 * selecting a tab fetches page 1 of that category's goods, which arrive through bindGoodsList.
 * categoriesTabIndex is shared by tab clicks, onTabChange and onRequest, and decides which
 * category later pages come from. A request for page 1 reloads the home data instead, which
 * rebuilds the tabs and fetches their goods again.
 */
package cn.veldevia.yuyue.mvp.home.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.bean.BannerBean
import cn.veldevia.yuyue.bean.MallBrandsBean
import cn.veldevia.yuyue.bean.MallCategoriesBean
import cn.veldevia.yuyue.bean.MallGoodsBean
import cn.veldevia.yuyue.bean.MallHomeBean
import cn.veldevia.yuyue.mvp.home.contract.MallHomeContract
import cn.veldevia.yuyue.mvp.home.presenter.MallHomePresenter
import cn.veldevia.yuyue.mvp.home.view.adapter.BannerImageAdapter
import cn.veldevia.yuyue.mvp.home.view.adapter.BrandZoneAdapter
import cn.veldevia.yuyue.mvp.web.WebActivity
import cn.veldevia.yuyue.utils.BannerActionUtil
import cn.veldevia.yuyue.utils.ImageHostUtil
import cn.veldevia.yuyue.widget.CategoryTab

import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.lanrinex.lib_base.ui.BaseListFragment
import com.lanrinex.lib_base.ui.adapter.SimpleAdapter
import com.lanrinex.lib_base.utils.DimensionUtils
import com.lanrinex.lib_base.utils.NumberUtils
import com.lanrinex.lib_base.widget.GridSpacingItemDecoration
import com.lanrinex.lib_base.widget.OnClickFastListener
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

class BoutiqueFragment : BaseListFragment<MallGoodsBean, MallHomeContract.Presenter>(), MallHomeContract.View {

    private var statusBar: View? = null
    private var bannerView: Banner<BannerBean, BannerImageAdapter>? = null
    private var rvBrandZone: RecyclerView? = null
    private var categoriesTabLayout: LinearLayoutCompat? = null
    /**
     * Position of the selected tab among the tab layout's children. It survives tab rebuilds, so a
     * reload reselects the same position when that many tabs still exist.
     */
    private var categoriesTabIndex = 0

    private val bannerAdapter: BannerImageAdapter by lazy {
        BannerImageAdapter(requireContext(), ArrayList())
    }

    /**
     * Every brand item opens the same brand page with type Featured, and the clicked item's data
     * and position are not used.
     */
    private val brandZoneAdapter by lazy {
        object : BrandZoneAdapter(requireContext()) {
            override fun onItemClick(data: MallBrandsBean?, position: Int) {
                WebActivity.open(
                    requireContext(),
                    String.format(
                        "http://h5.shop.example/pages/mall/brand/brand?type=%1\$s","Featured"
                    )
                )
            }
        }
    }

    override fun getContentView(): Int = R.layout.fragment_boutique

    override fun getRefreshHeader(): RefreshHeader {
        // White accent on the red primary colour for the pull-down refresh header.
        return ClassicsHeader(requireContext()).apply {
            setAccentColor(ContextCompat.getColor(requireContext(), R.color.white))
            setPrimaryColor(ContextCompat.getColor(requireContext(), R.color.color_cd201c))
        }
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(requireContext(), 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // While the adapter has no data, or no adapter exists, every position spans both
                // columns so it fills the whole row. Once goods are present, each item takes one
                // of the two columns.
                override fun getSpanSize(position: Int): Int {
                    return if (mAdapter?.data.isNullOrEmpty()) 2 else 1
                }
            }
        }
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        // Two columns with 10 dp of spacing, converted to pixels for the device's density.
        return GridSpacingItemDecoration(2, DimensionUtils.dp2px(requireContext(), 10), false)
    }

    override fun getItemLayout(): Int = R.layout.item_home

    override fun getPresenter(): MallHomeContract.Presenter = MallHomePresenter(this)

    override fun initView(contentView: View?) {
        // The base class sets up its list first, and then the header views are looked up from the
        // same content view.
        super.initView(contentView)
        bannerView = contentView?.findViewById(R.id.banner)
        rvBrandZone = contentView?.findViewById(R.id.rv_brand_zone)
        statusBar = contentView?.findViewById(R.id.status_bar)
        categoriesTabLayout = contentView?.findViewById(R.id.tab_layout)

        contentView?.findViewById<LinearLayout>(R.id.search_bar)?.setOnClickListener(object :
            OnClickFastListener() {
            override fun onFastClick(view: View) {
                WebActivity.open(requireContext(), "http://h5.shop.example/pages/mall/goods/search")
            }
        })

        contentView?.findViewById<ImageView>(R.id.iv_category)?.setOnClickListener(object :
            OnClickFastListener() {
            override fun onFastClick(view: View) {
                WebActivity.open(requireContext(), "http://h5.shop.example/pages/mall/goods/categories")
            }
        })

        contentView?.findViewById<ConstraintLayout>(R.id.cl_brand_zone)?.setOnClickListener(object :
            OnClickFastListener() {
            override fun onFastClick(view: View) {
                WebActivity.open(
                    requireContext(),
                    String.format(
                        "http://h5.shop.example/pages/mall/brand/brand?type=%1\$s","Featured"
                    )
                )
            }
        })

        setupStatusBar()
        setupBanner()
        setBrandZoneRecyclerView()

        // The first request comes last, so the banner and brand adapters are already attached when
        // the results are bound.
        mPresenter?.fetchHomeData("Featured")
    }

    private fun setupStatusBar() {
        statusBar?.let {
            val statusBarLp = it.layoutParams
            // Sizes the spacer view to the system status bar height. Reassigning layoutParams
            // makes the view lay out again at the new height.
            statusBarLp.height = DimensionUtils.getStatusBarHeight(requireContext())
            it.layoutParams = statusBarLp
        }
    }

    private fun setupBanner() {
        bannerView?.run {
            // Ties the banner to this fragment's lifecycle before the adapter and the circle
            // indicator are attached.
            addBannerLifecycleObserver(this@BoutiqueFragment)
            setAdapter(bannerAdapter)
            indicator = CircleIndicator(requireContext())
        }
    }

    private fun bindBanner(data: List<BannerBean>?) {
        bannerAdapter.setDatas(data)
        // The listener is set again on every bind. Inside the lambda, data is the clicked banner
        // item, which shadows the method's list parameter, and handling of the click is left to
        // BannerActionUtil.
        bannerAdapter.setOnBannerListener { data, position ->
            BannerActionUtil().onBannerItemClick(requireContext(), data)
        }
    }

    //setBrandZone RecyclerView
    private fun setBrandZoneRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rvBrandZone?.setLayoutManager(linearLayoutManager)
        rvBrandZone?.setAdapter(brandZoneAdapter)
    }

    //bind BrandZone data
    private fun bindBrandZoneData(data: List<MallBrandsBean>?) {
        // A null list becomes an empty one, so brands from an earlier load are cleared rather than
        // left on screen.
        if (data == null) {
            brandZoneAdapter.setData(ArrayList())
            return
        }
        brandZoneAdapter.setData(data)
    }

    //setup category tab layout, at most 5 tabs
    private fun setupTabLayout(categoriesData: List<MallCategoriesBean>?) {
        categoriesTabLayout?.apply {
            // Clears old tabs first, so repeated home loads do not stack duplicate tabs; with no
            // categories the row stays empty.
            removeAllViews()
        }
        if (categoriesData.isNullOrEmpty()) {
            return
        }
        for (bean in categoriesData) {
            // childCount is checked before each add, so at most five tabs are created. Null beans
            // are skipped without using a slot. For example, seven categories with a null third
            // one give tabs for categories 1, 2, 4, 5 and 6.
            if (categoriesTabLayout?.childCount ?: 0 < 5) {
                bean?.let { category ->
                    val lp = LinearLayoutCompat.LayoutParams(
                        0,
                        LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                    )
                    // Zero width with weight 1 makes the tabs share the row equally.
                    lp.weight = 1f
                    categoriesTabLayout?.run {
                        addView(
                            CategoryTab(requireContext()).apply {
                                setData(category)
                                setOnClickListener(object : OnClickFastListener() {
                                    override fun onFastClick(view: View?) {
                                        // The index is read from the tab's position in the layout
                                        // when it is clicked. Clicking the tab that is already
                                        // selected does nothing.
                                        val index: Int? = categoriesTabLayout?.indexOfChild(view)
                                        if (null != index && categoriesTabIndex != index) {
                                            onTabChange(index)
                                        }
                                    }
                                })
                            }, lp)
                    }
                }
            }
        }
        // Applies the selection to the rebuilt tabs, which also fetches page 1 for that tab.
        onTabChange(categoriesTabIndex)
    }

    private fun onTabChange(index: Int) {
        val tabLayout = categoriesTabLayout ?: return
        // An index beyond the existing tabs is ignored, and categoriesTabIndex keeps its old
        // value, so no goods are fetched.
        if (index >= tabLayout.childCount) {
            return
        }
        categoriesTabIndex = index
        for (i in 0 until tabLayout.childCount) {
            val view: View = tabLayout.getChildAt(i)
            if (view is CategoryTab) {
                view.setSelected(i == categoriesTabIndex)
                if (i == categoriesTabIndex) {
                    // Resets the base list's paging to page 1 before fetching. A tab with no
                    // category or no id sends an empty id.
                    isLoadMore = false
                    mCurrentPage = 1
                    mPresenter?.fetchGoodsList(view.mallCategories?.id ?: "", "Featured", mCurrentPage)
                }
            }
        }
    }

    /**
     * Page 1, or having no selected category tab, reloads the whole home data, and that reload
     * reaches page-1 goods through setupTabLayout. Later pages fetch the selected category
     * directly; for example, page 3 with tab 2 selected calls fetchGoodsList with tab 2's id,
     * "Featured" and 3.
     */
    override fun onRequest(page: Int) {
        var mallCategories: MallCategoriesBean? = null
        if (null != categoriesTabLayout) {
            if (categoriesTabLayout!!.childCount > categoriesTabIndex) {
                val view: View = categoriesTabLayout!!.getChildAt(categoriesTabIndex)
                if (view is CategoryTab) {
                    mallCategories = view.mallCategories
                }
            }
        }
        if (null == mallCategories || page == 1) {
            mPresenter?.fetchHomeData("Featured")
            return
        }
        mPresenter?.fetchGoodsList(mallCategories.id ?: "", "Featured", page)
    }

    override fun bindHomeData(data: MallHomeBean?) {
        // Each part may be null, and each bind method handles its own null case.
        bindBanner(data?.advertiseList)
        bindBrandZoneData(data?.brands)
        setupTabLayout(data?.bottomCategories)
    }

    override fun bindGoodsList(data: List<MallGoodsBean>?) {
        // Goods pages are handed to the base list's loadData.
        loadData(data)
    }

    override fun convert(
        viewHolder: SimpleAdapter.SimpleViewHolder?,
        position: Int,
        itemData: MallGoodsBean?
    ) {
        viewHolder?.getView<RoundedImageView>(R.id.iv_cover)?.run {
            // The cover URL is built from pic by ImageHostUtil, and a null pic is passed as an
            // empty string.
            Glide.with(this).load(ImageHostUtil.getImageURL(itemData?.pic ?: "")).into(this)
        }
        viewHolder?.setText(R.id.tv_title, itemData?.name?:"")
        viewHolder?.setText(R.id.tv_des, itemData?.subTitle?:"")
        // formatMoney receives the price even when the item or its price is null.
        viewHolder?.setText(R.id.tv_price, NumberUtils.formatMoney(itemData?.price))
    }

    override fun onItemClick(data: MallGoodsBean?, position: Int) {
        // A null item is ignored. Otherwise the goods detail page opens, with an empty goodsID
        // when id is null.
        data?.run {
            WebActivity.open(
                requireContext(),
                String.format("http://h5.shop.example/pages/mall/goods/detail?goodsID=%1\$s", id ?: "")
            )
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): BoutiqueFragment {
            // An empty Bundle is attached, and the code in this fragment reads no arguments from
            // it.
            val args = Bundle()
            val fragment = BoutiqueFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
