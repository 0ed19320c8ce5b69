/*
 * Shows the mall home screen: a banner, a paged category menu with dot indicators, a subsidy
 * image, a brand strip, three recommendation blocks and up to five category tabs, plus a
 * two-column goods grid run by the base list fragment. initView finds the views, wires their click
 * handlers, sets up the widgets and then asks the presenter for home data. bindHomeData sends each
 * part of that result to its section and rebuilds the tabs last; rebuilding the tabs selects a
 * tab, and that requests page 1 of its goods, which arrive through bindGoodsList. The selected tab
 * index and the seven goods fields hold what is currently shown, so click handlers and paging can
 * act on it.
 */
package cn.veldevia.yuyue.mvp.home.view

import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.bean.BannerBean
import cn.veldevia.yuyue.bean.MallBrandsBean
import cn.veldevia.yuyue.bean.MallCategoriesBean
import cn.veldevia.yuyue.bean.MallGoodsBean
import cn.veldevia.yuyue.bean.MallHomeBean
import cn.veldevia.yuyue.bean.RecommendCategories
import cn.veldevia.yuyue.mvp.home.contract.MallHomeContract
import cn.veldevia.yuyue.mvp.home.presenter.MallHomePresenter
import cn.veldevia.yuyue.mvp.home.view.adapter.BannerImageAdapter
import cn.veldevia.yuyue.mvp.home.view.adapter.BrandZoneAdapter
import cn.veldevia.yuyue.mvp.home.view.adapter.MenuAdapter
import cn.veldevia.yuyue.mvp.web.WebActivity
import cn.veldevia.yuyue.utils.BannerActionUtil
import cn.veldevia.yuyue.utils.ImageHostUtil
import cn.veldevia.yuyue.widget.CategoryTab

import coil.Coil
import coil.request.ImageRequest

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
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

/**
 * Acts as the view side of the home contract. The presenter calls back bindHomeData for the fixed
 * sections and bindGoodsList for each page of the grid.
 */
class HomeFragment : BaseListFragment<MallGoodsBean, MallHomeContract.Presenter>(), MallHomeContract.View {

    private var bannerView: Banner<BannerBean, BannerImageAdapter>? = null
    private var menuRecyclerView: RecyclerView? = null
    private var menuIndicatorContainer: LinearLayout? = null
    private var ivSubsidy: ImageView? = null
    private var rvBrandZone: RecyclerView? = null
    private var statusBar: View? = null
    private var tvSupermarketTitle: TextView? = null// 超市位置上的标题
    private var tvSupermarketSubTitle: TextView? = null// 超市位置的副标题
    private var ivSupermarketCoverLeft: ImageView? = null// 商品封面图
    private var tvSupermarketPriceLeft: AppCompatTextView? = null
    private var ivSupermarketCoverRight: ImageView? = null// 商品封面图
    private var tvSupermarketPriceRight: AppCompatTextView? = null// 商品价格
    private var tvRecommendTitle: TextView? = null// 首页商城推荐里内的标题
    private var tvRecommendSubTitle: TextView? = null// 首页商城推荐里标题下面的副标题
    private var ivRecommendCoverLeft: ImageView? = null
    private var tvRecommendPriceLeft: AppCompatTextView? = null//价格文字
    private var ivRecommendCoverRight: ImageView? = null
    private var tvRecommendPriceRight: AppCompatTextView? = null
    private var tvNewTitle: TextView? = null
    private var tvNewSubTitle: TextView? = null
    private var ivNewFirst: ImageView? = null
    private var ivNewSecond: RoundedImageView? = null
    private var ivNewThree: RoundedImageView? = null// 新上架下面的商品区域
    private var categoriesTabLayout: LinearLayoutCompat? = null
    /**
     * Index of the selected tab among categoriesTabLayout's children. onTabChange writes it only
     * when the index is in range. onRequest reads it to choose the category for later pages, and
     * setupTabLayout reapplies it after a refresh.
     */
    private var categoriesTabIndex = 0
    /**
     * The seven goods fields below are filled by bindSupermarketRecommend and read by the matching
     * click listeners. A null field means that slot has no product, and a click on it opens
     * nothing.
     */
    private var supermarketLeftGoods: MallGoodsBean? = null
    private var supermarketRightGoods: MallGoodsBean? = null
    private var recommendLeftGoods: MallGoodsBean? = null
    private var recommendRightGoods: MallGoodsBean? = null
    private var newTopGoods: MallGoodsBean? = null
    private var newLeftGoods: MallGoodsBean? = null
    private var newRightGoods: MallGoodsBean? = null
    /**
     * Created lazily with an empty list because requireContext() only works once the fragment is
     * attached. The first access comes from setupBanner during initView.
     */
    private val bannerAdapter by lazy {
        BannerImageAdapter(requireContext(), mutableListOf())
    }

    private val menuAdapter by lazy {
        MenuAdapter()
    }

    /**
     * Every brand item opens the same brand page with type Normal. The clicked item's data and
     * position are not used.
     */
    private val brandZoneAdapter by lazy {
        object : BrandZoneAdapter(requireContext()) {
            override fun onItemClick(data: MallBrandsBean, position: Int) {
                WebActivity.open(requireContext(), String.format("http://h5.mall.example/pages/mall/brand/brand?type=%1\$s", "Normal"))
            }

        }
    }
    /**
     * This and dp2px16 give the size of each menu indicator dot in pixels: 16dp wide by 4dp tall.
     */
    private val dp2px4 by lazy {
        DimensionUtils.dp2px(requireContext(), 4)
    }
    private val dp2px16 by lazy {
        DimensionUtils.dp2px(requireContext(), 16)
    }

    companion object {
        @JvmStatic
        fun newInstance(): HomeFragment {
            // No arguments are put into the bundle, so the fragment has no per-instance settings.
            val args = Bundle()
            val fragment = HomeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        // The grid has two spans. While the adapter holds no data, every position spans both
        // columns. Once data exists, each item takes one span, giving two goods per row.
        val gridLayoutManager = GridLayoutManager(requireContext(), 2)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (mAdapter?.data.isNullOrEmpty()) 2 else 1
            }
        }
        return gridLayoutManager
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        // Spacing matches the two-column grid above, with 10dp between items.
        return GridSpacingItemDecoration(2, DimensionUtils.dp2px(requireContext(), 10), false)
    }

    override fun getPresenter(): MallHomeContract.Presenter {
        return MallHomePresenter(this)
    }

    /**
     * Order matters here. Views and adapters are attached before fetchHomeData runs, so the
     * presenter's bindHomeData callback finds the adapters and containers already set up.
     */
    override fun initView(contentView: View?) {
        super.initView(contentView)
        bannerView = contentView?.findViewById(R.id.banner)
        menuRecyclerView = contentView?.findViewById(R.id.menu)
        menuIndicatorContainer = contentView?.findViewById(R.id.menu_indicator_container)
        ivSubsidy = contentView?.findViewById(R.id.iv_subsidy)
        rvBrandZone = contentView?.findViewById(R.id.rv_brand_zone)
        statusBar = contentView?.findViewById(R.id.status_bar)
        tvSupermarketTitle = contentView?.findViewById(R.id.tv_supermarket_title)
        tvSupermarketSubTitle = contentView?.findViewById(R.id.tv_supermarket_title_sub)
        tvSupermarketPriceLeft = contentView?.findViewById(R.id.tv_supermarket_left)
        tvSupermarketPriceRight = contentView?.findViewById(R.id.tv_supermarket_right)
        ivSupermarketCoverLeft = contentView?.findViewById(R.id.iv_supermarket_left)
        ivSupermarketCoverRight = contentView?.findViewById(R.id.iv_supermarket_right)
        tvRecommendTitle = contentView?.findViewById(R.id.tv_recommend_title)
        tvRecommendSubTitle = contentView?.findViewById(R.id.tv_recommend_title_sub)
        tvRecommendPriceLeft = contentView?.findViewById(R.id.tv_recommend_left)
        tvRecommendPriceRight = contentView?.findViewById(R.id.tv_recommend_right)
        ivRecommendCoverLeft = contentView?.findViewById(R.id.iv_recommend_left)
        ivRecommendCoverRight = contentView?.findViewById(R.id.iv_recommend_right)
        tvNewTitle = contentView?.findViewById(R.id.tv_new_title)
        tvNewSubTitle = contentView?.findViewById(R.id.tv_new_title_sub)
        ivNewFirst = contentView?.findViewById(R.id.iv_new_1)
        ivNewSecond = contentView?.findViewById(R.id.iv_new_2)
        ivNewThree = contentView?.findViewById(R.id.iv_new_3)
        categoriesTabLayout = contentView?.findViewById(R.id.tab_layout)
        // The font is loaded from assets each time initView runs and is applied only to the three
        // section titles. Typeface.createFromAsset throws if the asset is missing.
        val typeface = Typeface.createFromAsset(requireContext().assets, "fonts/alimama_shuheiti_bold.ttf")
        tvSupermarketTitle?.typeface = typeface
        tvRecommendTitle?.typeface = typeface
        tvNewTitle?.typeface = typeface
        // The search and category entries open fixed web pages and need no loaded data.
        contentView?.findViewById<LinearLayout>(R.id.search_bar)?.setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(view: View) {
                WebActivity.open(requireContext(), "http://h5.mall.example/pages/mall/goods/search")
            }
        })
        contentView?.findViewById<ImageView>(R.id.iv_category)?.setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(view: View) {
                WebActivity.open(requireContext(), "http://h5.mall.example/pages/mall/goods/categories")
            }
        })
        contentView?.findViewById<ConstraintLayout>(R.id.cl_brand_zone)?.setOnClickListener(
            object : OnClickFastListener() {
                override fun onFastClick(view: View) {
                    WebActivity.open(
                        requireContext(),
                        String.format(
                            "http://h5.mall.example/pages/mall/brand/brand?type=%1\$s",
                            "Normal"
                        )
                    )
                }

            })
        // The four detail-page listeners from here on read their goods field only at click time.
        // Before bindSupermarketRecommend has run, a click does nothing. A goods item with a null
        // id opens the detail URL with an empty goodsID.
        contentView?.findViewById<View>(R.id.supermarket_left)?.setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(view: View) {
                supermarketLeftGoods?.let {
                    WebActivity.open(
                        requireContext(),
                        String.format(
                            "http://h5.mall.example/pages/mall/goods/detail?goodsID=%1\$s",
                            it.id ?: ""
                        )
                    )
                }
            }

        })
        contentView?.findViewById<View>(R.id.supermarket_right)?.setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(view: View) {
                supermarketRightGoods?.let {
                    WebActivity.open(
                        requireContext(),
                        String.format(
                            "http://h5.mall.example/pages/mall/goods/detail?goodsID=%1\$s",
                            it.id ?: ""
                        )
                    )
                }
            }

        })
        contentView?.findViewById<View>(R.id.recommend_left)?.setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(view: View) {
                recommendLeftGoods?.let {
                    WebActivity.open(
                        requireContext(),
                        String.format(
                            "http://h5.mall.example/pages/mall/goods/detail?goodsID=%1\$s",
                            it.id ?: ""
                        )
                    )
                }
            }

        })
        contentView?.findViewById<View>(R.id.recommend_right)?.setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(view: View) {
                recommendRightGoods?.let {
                    WebActivity.open(
                        requireContext(),
                        String.format(
                            "http://h5.mall.example/pages/mall/goods/detail?goodsID=%1\$s",
                            it.id ?: ""
                        )
                    )
                }
            }

        })
        // The three new-arrival images themselves take the clicks, mapping the top, second and
        // third images to product indices 0, 1 and 2 of the third recommendation block.
        ivNewFirst?.setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(view: View) {
                newTopGoods?.let {
                    WebActivity.open(
                        requireContext(),
                        String.format(
                            "http://h5.mall.example/pages/mall/goods/detail?goodsID=%1\$s",
                            it.id ?: ""
                        )
                    )
                }

            }

        })
        ivNewSecond?.setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(view: View) {
                newLeftGoods?.let {
                    WebActivity.open(
                        requireContext(),
                        String.format(
                            "http://h5.mall.example/pages/mall/goods/detail?goodsID=%1\$s",
                            it.id ?: ""
                        )
                    )
                }
            }

        })
        ivNewThree?.setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(view: View) {
                newRightGoods?.let {
                    WebActivity.open(
                        requireContext(),
                        String.format(
                            "http://h5.mall.example/pages/mall/goods/detail?goodsID=%1\$s",
                            it.id ?: ""
                        )
                    )
                }
            }

        })
        setupStatusBar()
        setupMenu()
        setupBanner()
        setBrandZoneRecyclerView()
        // Initial load. The whole screen, including the first tab's goods, is filled from this
        // single request through bindHomeData.
        mPresenter?.fetchHomeData("Normal")
    }

    override fun getRefreshHeader(): RefreshHeader {
        // The pull-to-refresh header draws white accents on the red primary color.
        return ClassicsHeader(requireContext()).apply {
            setAccentColor(ContextCompat.getColor(requireContext(), R.color.white))
            setPrimaryColor(ContextCompat.getColor(requireContext(), R.color.color_cd201c))
        }
    }

    /**
     * 根据状态栏高度设置状态栏占位视图的高度
     */
    private fun setupStatusBar() {
        // Stretches the placeholder to the device status bar height, so the content below starts
        // under the status bar. It assumes the view already has layout params from inflation. The
        // params are reassigned so the new height is applied.
        statusBar?.let {
            val layoutParams = it.layoutParams
            layoutParams.height = DimensionUtils.getStatusBarHeight(requireContext())
            it.layoutParams = layoutParams
        }
    }

    /**
     * 设置顶部Banner
     */
    private fun setupBanner() {
        // Registering the fragment as a lifecycle observer lets the banner library tie its looping
        // to the fragment's lifecycle. Auto loop is turned on before any data is bound.
        bannerView?.let {
            it.addBannerLifecycleObserver(this)
            it.setAdapter(bannerAdapter)
            it.setIndicator(CircleIndicator(requireContext()))
            it.isAutoLoop(true)
        }
    }

    private fun bindBanner(data: List<BannerBean>?) {
        // The data and the click listener are set on every home-data bind, so each refresh
        // replaces the previous listener. The lambda's data is the clicked banner item, not the
        // whole list.
        bannerAdapter.setDatas(data)
        bannerAdapter.setOnBannerListener { data, _ ->
            BannerActionUtil().onBannerItemClick(requireContext(), data)
        }
    }

    /**
     * 构建菜单
     */
    private fun setupMenu() {
        // A horizontal list with PagerSnapHelper settles on one item per swipe. The indicator is
        // updated only when scrolling goes idle, after the snap has finished.
        menuRecyclerView?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        menuRecyclerView?.adapter = menuAdapter
        PagerSnapHelper().attachToRecyclerView(menuRecyclerView)
        menuRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onMenuScrollChange()
                }
            }
        })
    }

    /**
     * 根据滚动位置操作菜单的滚动指示点
     */
    private fun onMenuScrollChange() {
        // Uses the first fully visible position as the current page. The cast holds because
        // setupMenu installs a LinearLayoutManager.
        val layoutManager = menuRecyclerView?.layoutManager
        layoutManager?.let {
            var firstCompletelyVisibleItemPosition =
                    (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible, for
            // example mid-layout. That case is treated as page 0.
            if (firstCompletelyVisibleItemPosition < 0) {
                firstCompletelyVisibleItemPosition = 0
            }
            menuIndicatorContainer?.let {
                // If the position is at or beyond the number of dots, no background is changed, so
                // the previous highlight stays.
                if (it.childCount > firstCompletelyVisibleItemPosition) {
                    val count = it.childCount
                    for (i in 0 until count) {
                        val childAt = it.getChildAt(i)
                        if (i == firstCompletelyVisibleItemPosition) {
                            // Only the current dot gets the red rounded background. The other dots
                            // have no background, so nothing is drawn for them.
                            childAt.background =
                                    ContextCompat.getDrawable(requireContext(), R.drawable.shape_cd201c_radius_2)
                        } else {
                            childAt.background = null
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置菜单的滚动指示点
     */
    private fun setupMenuIndicator(count: Int) {
        // Rebuilds one plain View per page. Calling onMenuScrollChange at the end marks the
        // current page right away instead of waiting for the first scroll.
        menuIndicatorContainer?.removeAllViews()
        menuIndicatorContainer?.let {
            it.removeAllViews()
            for (i in 0 until count) {
                val iv = View(requireContext())
                it.addView(iv, ViewGroup.LayoutParams(dp2px16, dp2px4))
            }
        }
        onMenuScrollChange()
    }

    /**
     * 绑定菜单数据
     */
    private fun bindMenuData(data: List<MallCategoriesBean>?) {
        // With null or empty data the menu and its dots are hidden, and the adapter keeps whatever
        // it held before.
        if (data.isNullOrEmpty()) {
            menuRecyclerView?.visibility = View.GONE
            menuIndicatorContainer?.visibility = View.GONE
        } else {
            menuAdapter.setData(data)
            // Dot count is the number of ten-item pages, rounded up. For example, 10 categories
            // give 1 dot, 11 give 2 and 23 give 3.
            setupMenuIndicator(if (data.size % 10 == 0) data.size / 10 else data.size / 10 + 1)
            menuRecyclerView?.visibility = View.VISIBLE
            menuIndicatorContainer?.visibility = View.VISIBLE
        }
    }

    /**
     * 加载补贴图片
     */
    private fun loadSubsidyImage(subsidy: BannerBean?) {
        // Glide decodes the image to a bitmap only to measure it. The view height is then scaled
        // to keep the aspect ratio at full screen width, and the bitmap is handed to Coil to draw
        // into the view.
        Glide.with(this).asBitmap().load(ImageHostUtil.getImageURL(subsidy?.pic ?: ""))
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    var layoutParams = ivSubsidy?.layoutParams
                    val bitmapWidth: Int = resource.width
                    val bitmapHeight: Int = resource.height
                    // For example, a 750x200 bitmap on a 1080px-wide screen gives a height of 200
                    // / 750 * 1080 = 288. A zero-width bitmap gives a height of 0 instead of
                    // dividing by zero.
                    layoutParams?.height =
                            if (bitmapWidth == 0) 0 else (bitmapHeight * 1F / bitmapWidth * DimensionUtils.getScreenWidth(requireContext())).toInt()
                    ivSubsidy?.let {
                        Coil.imageLoader(it.context)
                            .enqueue(ImageRequest.Builder(it.context).data(resource).target(it).build())
                    }
                }

                // When Glide clears this target, the image view is left as it is.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        // The listener is replaced on each bind and captures this call's subsidy. A null subsidy
        // makes the click do nothing.
        ivSubsidy?.setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(view: View) {
                subsidy?.let { BannerActionUtil().onBannerItemClick(requireContext(), it) }
            }

        })
    }

    /**
     * 设置品牌专区列表
     */
    private fun setBrandZoneRecyclerView() {
        // Horizontal strip. Its data arrives later through bindBrandZoneData.
        val linearLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rvBrandZone?.layoutManager = linearLayoutManager
        rvBrandZone?.adapter = brandZoneAdapter
    }

    /**
     * 绑定品牌专区数据
     */
    private fun bindBrandZoneData(data: List<MallBrandsBean>?) {
        // A null list is replaced by an empty one, so a home response without brands clears the
        // strip.
        brandZoneAdapter.setData(data ?: mutableListOf())
    }

    /**
     * 绑定推荐专区数据
     */
    private fun bindSupermarketRecommend(data: List<RecommendCategories>?) {
        // The first three entries fill the supermarket, recommend and new-arrival blocks by
        // position. A missing entry leaves that block's titles empty and its goods fields null.
        val first = data?.getOrNull(0)
        val second = data?.getOrNull(1)
        val third = data?.getOrNull(2)
        tvSupermarketTitle?.text = first?.title ?: ""
        tvSupermarketSubTitle?.text = first?.subTitle ?: ""
        supermarketLeftGoods = first?.productList?.getOrNull(0)
        supermarketRightGoods = first?.productList?.getOrNull(1)
        // In the first two blocks, a missing product hides its cover and price with INVISIBLE
        // rather than GONE, so the two-slot layout keeps its shape.
        ivSupermarketCoverLeft?.visibility = if (supermarketLeftGoods == null) View.INVISIBLE else View.VISIBLE
        tvSupermarketPriceLeft?.visibility = if (supermarketLeftGoods == null) View.INVISIBLE else View.VISIBLE
        ivSupermarketCoverRight?.visibility = if (supermarketRightGoods == null) View.INVISIBLE else View.VISIBLE
        tvSupermarketPriceRight?.visibility = if (supermarketRightGoods == null) View.INVISIBLE else View.VISIBLE
        ivSupermarketCoverLeft?.let {
            Glide.with(it).load(ImageHostUtil.getImageURL(supermarketLeftGoods?.pic ?: "")).into(it)
        }
        // The price text takes the form 低至¥ followed by the formatted price and /件. It is set even
        // when the product is null; only its visibility changes.
        tvSupermarketPriceLeft?.text = "低至¥${NumberUtils.formatMoney(supermarketLeftGoods?.price)}/件"
        ivSupermarketCoverRight?.let {
            Glide.with(it).load(ImageHostUtil.getImageURL(supermarketRightGoods?.pic ?: "")).into(it)
        }
        tvSupermarketPriceRight?.text = "低至¥${NumberUtils.formatMoney(supermarketRightGoods?.price)}/件"
        tvRecommendTitle?.text = second?.title ?: ""
        tvRecommendSubTitle?.text = second?.subTitle ?: ""
        recommendLeftGoods = second?.productList?.getOrNull(0)
        recommendRightGoods = second?.productList?.getOrNull(1)
        ivRecommendCoverLeft?.visibility = if (recommendLeftGoods == null) View.INVISIBLE else View.VISIBLE
        tvRecommendPriceLeft?.visibility = if (recommendLeftGoods == null) View.INVISIBLE else View.VISIBLE
        ivRecommendCoverRight?.visibility = if (recommendRightGoods == null) View.INVISIBLE else View.VISIBLE
        tvRecommendPriceRight?.visibility = if (recommendRightGoods == null) View.INVISIBLE else View.VISIBLE
        ivRecommendCoverLeft?.let {
            Glide.with(it).load(ImageHostUtil.getImageURL(recommendLeftGoods?.pic ?: "")).into(it)
        }
        tvRecommendPriceLeft?.text = "低至¥${NumberUtils.formatMoney(recommendLeftGoods?.price)}/件"
        ivRecommendCoverRight?.let {
            Glide.with(it).load(ImageHostUtil.getImageURL(recommendRightGoods?.pic ?: "")).into(it)
        }
        tvRecommendPriceRight?.text = "低至¥${NumberUtils.formatMoney(recommendRightGoods?.price)}/件"
        // The new-arrival block maps products 0, 1 and 2 to the top, second and third images.
        // These images are not hidden when a product is missing.
        tvNewTitle?.text = third?.title ?: ""
        tvNewSubTitle?.text = third?.subTitle ?: ""
        newTopGoods = third?.productList?.getOrNull(0)
        ivNewFirst?.let {
            Glide.with(it).load(ImageHostUtil.getImageURL(third?.productList?.getOrNull(0)?.pic ?: "")).into(
                it
            )
        }
        newLeftGoods = third?.productList?.getOrNull(1)
        ivNewSecond?.let {
            Glide.with(it).load(ImageHostUtil.getImageURL(third?.productList?.getOrNull(1)?.pic ?: "")).into(
                it
            )
        }
        newRightGoods = third?.productList?.getOrNull(2)
        ivNewThree?.let {
            Glide.with(it).load(ImageHostUtil.getImageURL(third?.productList?.getOrNull(2)?.pic ?: "")).into(
                it
            )
        }
    }

    /**
     * 设置商品列表的分类
     */
    private fun setupTabLayout(categoriesData: List<MallCategoriesBean?>?) {
        // Tabs are cleared and rebuilt on every home-data bind. Null entries are skipped and do
        // not count toward the limit of five tabs. Equal weights with zero width split the row
        // evenly.
        categoriesTabLayout?.removeAllViews()
        // With null or empty categories, no tab is built and onTabChange is not called, so no
        // goods request is made.
        if (!categoriesData.isNullOrEmpty()) {
            for (bean in categoriesData) {
                if ((categoriesTabLayout?.childCount ?: 0) >= 5) break
                bean?.let {
                    val params = LinearLayoutCompat.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.weight = 1f
                    categoriesTabLayout?.addView(buildTabView(it), params)
                }
            }
            // The stored index is reapplied after the tabs are rebuilt, so a refresh keeps the
            // same tab selected and refetches its goods. If fewer tabs exist now than the index,
            // the first tab is selected instead.
            onTabChange(if (categoriesTabIndex < (categoriesTabLayout?.childCount ?: 0)) categoriesTabIndex else 0)
        }
    }

    /**
     * 构建分类Tab
     */
    private fun buildTabView(bean: MallCategoriesBean): CategoryTab {
        // Each tab finds its own position at click time through indexOfChild, so positions stay
        // right after the tabs are rebuilt. Clicking the tab that is already selected does
        // nothing.
        return CategoryTab(requireContext()).apply {
            setData(bean)
            setOnClickListener(object : OnClickFastListener() {
                override fun onFastClick(view: View?) {
                    val indexOfChild = categoriesTabLayout?.indexOfChild(view)
                    if (indexOfChild != null && categoriesTabIndex != indexOfChild) {
                        onTabChange(indexOfChild)
                    }
                }
            })
        }
    }

    /**
     * Tab选中状态改变事件
     */
    private fun onTabChange(index: Int) {
        // Indices at or beyond the tab count are ignored and the stored index stays the same. For
        // a valid index, the matching tab is marked selected and every other tab is cleared.
        categoriesTabLayout?.let {
            if (index < it.childCount) {
                categoriesTabIndex = index
                val childCount = it.childCount
                for (i in 0 until childCount) {
                    val childAt = it.getChildAt(i)
                    if (childAt is CategoryTab) {
                        childAt.isSelected = i == categoriesTabIndex
                        if (i == categoriesTabIndex) {
                            // Selecting a tab resets paging to page 1 and leaves load-more mode
                            // before fetching, so the base list treats the next result as a fresh
                            // first page.
                            isLoadMore = false
                            mCurrentPage = 1
                            mPresenter?.fetchGoodsList(childAt.mallCategories?.id ?: "", "Normal", mCurrentPage)
                        }
                    }
                }
            }
        }
    }

    /**
     * Page 1, which comes from pull-to-refresh, reloads all home data rather than only the grid.
     * setupTabLayout then reapplies categoriesTabIndex and refetches that tab's first page.
     */
    override fun onRequest(page: Int) {
        var data: MallCategoriesBean? = null
        categoriesTabLayout?.let {
            if (it.childCount > categoriesTabIndex) {
                val childAt = it.getChildAt(categoriesTabIndex)
                if (childAt is CategoryTab) {
                    data = childAt.mallCategories
                }
            }
        }
        // If no tab is available for the stored index, every page falls back to a full home
        // reload. Otherwise, pages after 1 fetch more goods for the selected tab's category.
        if (data == null || page == 1) {
            mPresenter?.fetchHomeData("Normal")
        } else {
            mPresenter?.fetchGoodsList(data!!.id ?: "", "Normal", page)
        }
    }

    /**
     * Tabs are rebuilt last, so the goods request they trigger starts after every other section is
     * filled. Null data hides the menu, clears the brands and titles, and removes all tabs.
     */
    override fun bindHomeData(data: MallHomeBean?) {
        bindBanner(data?.advertiseList)
        bindMenuData(data?.homeCategories)
        bindBrandZoneData(data?.brands)
        loadSubsidyImage(data?.activityAdvertise)
        bindSupermarketRecommend(data?.marketingRecommendCategories)
        setupTabLayout(data?.bottomCategories)
    }

    override fun bindGoodsList(data: List<MallGoodsBean>?) {
        // Pages from both tab changes and load-more arrive here and go to the base list's
        // loadData.
        loadData(data)
    }

    /**
     * Binds one grid row from item_home. The price shows only the formatted number, without the
     * prefix and suffix used in the recommendation blocks.
     */
    override fun convert(
        viewHolder: SimpleAdapter.SimpleViewHolder?,
        position: Int,
        itemData: MallGoodsBean?
    ) {
        (viewHolder?.getView(R.id.iv_cover) as RoundedImageView?)?.let {
            Glide.with(it).load(ImageHostUtil.getImageURL(itemData?.pic ?: "")).into(it)
        }
        viewHolder?.setText(R.id.tv_title, itemData?.name ?: "")
        viewHolder?.setText(R.id.tv_des, itemData?.subTitle ?: "")
        viewHolder?.setText(R.id.tv_price, NumberUtils.formatMoney(itemData?.price))
    }

    /**
     * Opens the goods detail page. A null id gives an empty goodsID, and a null item opens
     * nothing.
     */
    override fun onItemClick(data: MallGoodsBean?, position: Int) {
        data?.let {
            WebActivity.open(requireContext(), String.format("http://h5.mall.example/pages/mall/goods/detail?goodsID=%1\$s", it.id ?: ""))
        }
    }

    override fun getContentView(): Int {
        // This layout must contain every view id looked up in initView. Missing ids leave those
        // fields null, and their sections are skipped.
        return R.layout.fragment_home
    }

    override fun getItemLayout(): Int {
        return R.layout.item_home
    }
}
