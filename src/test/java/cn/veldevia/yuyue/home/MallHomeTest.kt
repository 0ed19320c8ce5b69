/*
 * Checks the mall home tab and the featured tab of HomeActivity against the replacement backend.
 * zone() logs in, opens the home screen, taps the wanted navigation item, keeps the activity and
 * its list fragment in fields, and waits until the goods grid holds page 1. The View helpers then
 * find blocks inside that fragment's root. open() taps a view and returns the url of the
 * WebActivity it started, which is how every target case checks where a tap leads.
 */
package cn.veldevia.yuyue.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.veldevia.yuyue.AppTest
import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.bean.BannerBean
import cn.veldevia.yuyue.mvp.home.view.HomeActivity
import cn.veldevia.yuyue.mvp.web.WebActivity
import cn.veldevia.yuyue.utils.BannerActionUtil
import cn.veldevia.yuyue.widget.CategoryTab
import com.lanrinex.lib_base.ui.BaseListFragment
import com.lanrinex.lib_base.ui.adapter.SimpleAdapter
import com.lanrinex.lib_base.widget.bottomnavigation.ShowHiddenNavigation
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock
import stubs.backend.BackendServer
import java.time.Duration
import com.lanrinex.lib_base.R as BaseR

/** Mall home (Normal) and featured zone (Featured), goods of a category and their open targets. */
class MallHomeTest : AppTest() {

    /**
     * Set by zone(); open() reads the activities this instance started.
     */
    private lateinit var activity: HomeActivity

    /** Opens the home screen on [tab] (0 mall home, 1 featured) and waits for page 1 of the first category. */
    private lateinit var list: BaseListFragment<*, *>

    /**
     * The cast to BaseListFragment lets cases call its load-more and refresh callbacks directly.
     */
    private fun zone(tab: Int): View {
        login()
        activity = start(HomeActivity::class.java).get()
        activity.findViewById<ShowHiddenNavigation>(R.id.nav_bar).getChildAt(tab).performClick()
        list = activity.supportFragmentManager.findFragmentByTag("ShowHiddenNavigation:$tab") as BaseListFragment<*, *>
        val root = list.requireView()
        // Page 1 arrives on another thread, so the grid fills only after the looper runs the
        // answer.
        waitFor { root.goods().isNotEmpty() }
        return root
    }

    /** The goods grid: the list after the category tabs (item_mall_menu pages hold lists of the same id). */
    private fun View.grid() = (tabs().parent as ViewGroup).let { it.getChildAt(it.indexOfChild(tabs()) + 1) as RecyclerView }
    /**
     * The adapter's data list, so counts follow pages loaded, not views laid out.
     */
    private fun View.goods() = (grid().adapter as SimpleAdapter<*>).data
    private fun View.tabs() = findViewById<ViewGroup>(R.id.tab_layout)
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Passed to onLoadMore and onRefresh as the layout they report to.
     */
    private fun View.refresh() = findViewById<View>(BaseR.id.refresh_layout) as RefreshLayout
    private fun View.banner() = findViewById<Banner<BannerBean, *>>(R.id.banner)

    /** Taps [view] and returns the URL of the WebActivity it opened (null if none). */
    private fun open(view: View): String? {
        // The clock moves a second first so the fast-click guard keeps this tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.performClick()
        // nextStartedActivity removes what it returns, so each open() sees only its own start;
        // null means nothing started.
        val intent = shadowOf(activity).nextStartedActivity ?: return null
        assertEquals(WebActivity::class.java.name, intent.component!!.className)
        return intent.getStringExtra("url")
    }

    /**
     * Fails unless the RecyclerView has laid out at least one child.
     */
    private fun firstChild(rv: RecyclerView) = rv.getChildAt(0)!!

    @Test
    fun mallHomeShowsItsBlocksAndCategoryGoods() {
        val root = zone(0)
        // The seeded mall home has three banners, two menu pages and four brands, and 20 goods on
        // page 1 of the first category.
        assertEquals(3, root.banner().realCount)
        assertEquals(2, root.findViewById<ViewGroup>(R.id.menu_indicator_container).childCount)
        assertEquals(4, root.findViewById<RecyclerView>(R.id.rv_brand_zone).adapter!!.itemCount)
        assertEquals(listOf("限时秒杀", "品质生鲜", "居家好物"),
            listOf(R.id.tv_supermarket_title, R.id.tv_recommend_title, R.id.tv_new_title).map { root.text(it) })
        assertEquals("低至¥69.90/件", root.text(R.id.tv_supermarket_left))
        assertEquals(listOf("食品生鲜", "美妆个护", "家居百货", "数码家电"),
            (0 until root.tabs().childCount).map { (root.tabs().getChildAt(it) as CategoryTab).mallCategories!!.name })
        assertEquals(20, root.goods().size)
        assertEquals(true, root.tabs().getChildAt(0).isSelected)
        val cell = firstChild(root.grid())
        assertEquals(listOf("每日坚果混合装750g", "30小袋独立包装", "69.90"),
            listOf(R.id.tv_title, R.id.tv_des, R.id.tv_price).map { cell.text(it) })
    }

    /**
     * Runs on a 360 dp wide screen with native graphics, so text is measured as on a phone.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun blockPricesShowInFullOnA360dpPhone() {
        val root = zone(0)
        val ids = listOf(R.id.tv_supermarket_left, R.id.tv_supermarket_right, R.id.tv_recommend_left, R.id.tv_recommend_right)
        // Waits until every price has a text layout and no layout pass is pending, so widths are
        // final.
        waitFor { ids.all { root.findViewById<TextView>(it).run { layout != null && !isLayoutRequested } } }
        for (tv in ids.map { root.findViewById<TextView>(it) }) {
            val layout = tv.layout
            assertTrue(tv.text.toString(), tv.text.matches(Regex("低至¥[0-9.]+/件")))
            // A price fits when no line is ellipsized and none is wider than its view; a 120 px
            // line in a 110 px view fails.
            assertTrue(tv.text.toString(), (0 until layout.lineCount).all { layout.getEllipsisCount(it) == 0 && layout.getLineWidth(it) <= tv.width })
            // The view must also be tall enough for all lines, so wrapped text is not clipped.
            assertTrue(tv.text.toString(), tv.height >= layout.height)
        }
    }

    @Test
    fun loadMoreAppendsPageTwoAndPullToRefreshReloadsPageOne() {
        val root = zone(0)
        // Page 2 adds 5 goods to the 20 of page 1.
        list.onLoadMore(root.refresh())
        waitFor { root.goods().size == 25 }
        // Refresh replaces the list with page 1 instead of appending.
        list.onRefresh(root.refresh())
        waitFor { root.goods().size == 20 }
    }

    @Test
    fun choosingATabLoadsItsFirstPageAndAFailedPageShowsTheEmptyItem() {
        val root = zone(0)
        root.tabs().getChildAt(1).performClick()
        waitFor { root.goods().size == 6 }
        assertEquals(true, root.tabs().getChildAt(1).isSelected)
        // With the server stopped, the next category's request fails at the transport level.
        server.stop()
        try {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            root.tabs().getChildAt(2).performClick()
            waitFor { root.goods().isEmpty() }
            // A failed page leaves no goods but one empty item in the grid, and a toast is shown.
            waitFor { firstChild(root.grid()).findViewById<View>(BaseR.id.iv_empty) != null }
            assertNotNull(toast())
        } finally {
            // The new server on a free port replaces the stopped one in the companion, so
            // stopServer and later cases use it.
            server = BackendServer.start(0)
            System.setProperty("yuyue.api.base", server.baseUrl())
        }
    }

    @Test
    fun mallHomeTargetsOpenTheirPages() {
        val root = zone(0)
        val h5 = "http://h5.mall.example/pages/mall"
        assertEquals("$h5/goods/search", open(root.findViewById(R.id.search_bar)))
        assertEquals("$h5/goods/categories", open(root.findViewById(R.id.iv_category)))
        assertEquals("$h5/brand/brand?type=Normal", open(root.findViewById(R.id.cl_brand_zone)))
        assertEquals("$h5/brand/brand?type=Normal", open(firstChild(root.findViewById(R.id.rv_brand_zone))))
        // The menu is a pager of pages; the first page's own list holds category items, and its
        // first item opens that category's goods list.
        val menuPage = firstChild(root.findViewById(R.id.menu)).findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals("http://h5.shop.example/pages/mall/goods/list?catId=11&type=Normal", open(firstChild(menuPage)))
        assertEquals("$h5/goods/detail?goodsID=1001", open(firstChild(root.grid())))
        // The seven block images open goods detail pages in this order of ids.
        assertEquals(listOf("1001", "1002", "1016", "1017", "1032", "1033", "1035").map { "$h5/goods/detail?goodsID=$it" },
            listOf(R.id.supermarket_left, R.id.supermarket_right, R.id.recommend_left, R.id.recommend_right,
                R.id.iv_new_1, R.id.iv_new_2, R.id.iv_new_3).map { open(root.findViewById(it)) })
        assertEquals("https://h5.shop.example/pages/activity/subsidy", open(root.findViewById(R.id.iv_subsidy)))
        // The looping pager's first page shows the last banner (an Article).
        val pager = root.banner().viewPager2.getChildAt(0) as RecyclerView
        // The shown item is the one at the pager's current position, not the adapter's first view.
        val shown = pager.findViewHolderForAdapterPosition(root.banner().viewPager2.currentItem)!!.itemView
        assertEquals("http://h5.mall.example/pages/material/article_detail?id=27", open(shown))
    }

    @Test
    fun bannerLinkTypesChooseTheTarget() {
        // A bare Activity needs no login; BannerActionUtil is called directly, and this local
        // shadows the field.
        val activity = start(android.app.Activity::class.java).get()
        fun target(linkType: String, url: String): String? {
            BannerActionUtil().onBannerItemClick(activity, BannerBean("", "1", linkType, "", "", "", "", "", "", url))
            return shadowOf(activity).nextStartedActivity?.getStringExtra("url")
        }
        // Url passes its url through, Product and Article build detail pages from the id, and an
        // empty Url or an unknown type starts nothing.
        assertEquals("https://x.example/a", target("Url", "https://x.example/a"))
        assertEquals("http://h5.mall.example/pages/mall/goods/detail?goodsID=1001", target("Product", "1001"))
        assertEquals("http://h5.mall.example/pages/material/article_detail?id=27", target("Article", "27"))
        assertNull(target("Url", ""))
        assertNull(target("Other", "27"))
    }

    @Test
    fun featuredZoneShowsBannerBrandsTabsAndOpensFeaturedPages() {
        val root = zone(1)
        assertEquals(2, root.banner().realCount)
        assertEquals(3, root.findViewById<RecyclerView>(R.id.rv_brand_zone).adapter!!.itemCount)
        assertEquals(listOf("精品酒水", "滋补养生"),
            (0 until root.tabs().childCount).map { (root.tabs().getChildAt(it) as CategoryTab).mallCategories!!.name })
        assertEquals(8, root.goods().size)
        root.tabs().getChildAt(1).performClick()
        waitFor { root.goods().size == 6 }
        // Featured pages sit under a different base and pass type=Featured to the brand list.
        val h5 = "http://h5.shop.example/pages/mall"
        assertEquals("$h5/goods/search", open(root.findViewById(R.id.search_bar)))
        assertEquals("$h5/goods/categories", open(root.findViewById(R.id.iv_category)))
        assertEquals("$h5/brand/brand?type=Featured", open(root.findViewById(R.id.cl_brand_zone)))
        assertEquals("$h5/brand/brand?type=Featured", open(firstChild(root.findViewById(R.id.rv_brand_zone))))
        assertEquals("$h5/goods/detail?goodsID=1049", open(firstChild(root.grid())))
    }
}
