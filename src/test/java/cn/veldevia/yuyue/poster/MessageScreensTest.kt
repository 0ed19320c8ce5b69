/*
 * Robolectric tests for the message hall and for screens started directly: my messages, publish
 * message, and CountryFragment hosted in another activity. rows forces a measure and layout at a
 * fixed size so the RecyclerView creates child views that can be read. The hall test checks that
 * the list survives recreation as a single fragment and shows server data. The second test checks
 * paging on pull and load more, and that each screen inflates its key views.
 */
package cn.veldevia.yuyue.poster

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.veldevia.yuyue.AppTest
import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.mvp.country.view.CountryFragment
import cn.veldevia.yuyue.mvp.message.view.MessageActivity
import cn.veldevia.yuyue.mvp.message.view.MessageEditActivity
import cn.veldevia.yuyue.mvp.message.view.MessageFragment
import cn.veldevia.yuyue.mvp.message.view.MessageMineActivity
import cn.veldevia.yuyue.mvp.message.view.MessageMineFragment
import com.lanrinex.lib_base.ui.adapter.SimpleAdapter
import com.lanrinex.lib_base.utils.DimensionUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The message hall and the screens nothing opens: my messages, publish message, CountryFragment. */
class MessageScreensTest : AppTest() {

    /**
     * The 6000-pixel height leaves room for the rows read here, since a RecyclerView only creates
     * views for rows that fit.
     */
    private fun rows(rv: RecyclerView): List<View> {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 6000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun title(a: android.app.Activity) =
        a.findViewById<TextView>(com.lanrinex.lib_base.R.id.base_tv_title).text.toString()

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    @Test
    fun messageHallShowsTitleContentAndDate() {
        login()
        val c = start(MessageActivity::class.java)                     // Me menu 消息大厅 (MeTest taps it)
        // After recreate, the activity must reuse the restored fragment instead of adding another;
        // the count of 1 checks that.
        c.recreate()                                                   // rotated: still one list
        val activity = c.get()
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is MessageFragment })
        assertEquals("消息大厅", title(activity))
        val f = activity.supportFragmentManager.findFragmentByTag("MessageFragment") as MessageFragment
        val rv = f.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The hall's data holds 5 items in this setup, and rows are read only after they have
        // arrived.
        waitFor { (rv.adapter as SimpleAdapter<*>).data.size == 5 }
        val first = rows(rv)[0]
        assertEquals("欢迎来到悦悦商城", text(first, R.id.tv_title))
        assertEquals("新人注册即送优惠券礼包，快去“我的-优惠券”查看吧。", text(first, R.id.tv_content))
        assertEquals("2025-03-01 10:00:00", text(first, R.id.tv_date))
    }

    @Test
    fun myMessagesPublishAndCountryOpenWhenStarted() {
        val mine = start(MessageMineActivity::class.java).get()
        assertEquals("我发布的消息", title(mine))
        val f = mine.supportFragmentManager.findFragmentByTag("MessageMineFragment") as MessageMineFragment
        val rv = f.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val layout = f.requireView().findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.refresh_layout)
        // The list starts empty; onRefresh fills 20 and onLoadMore appends another 20, making 40.
        assertEquals(0, (rv.adapter as SimpleAdapter<*>).data.size)      // nothing loads until pulled
        // No waiting follows, so the 20 rows must be in the adapter as soon as onRefresh returns.
        f.onRefresh(layout)
        assertEquals(20, (rv.adapter as SimpleAdapter<*>).data.size)
        // The first row's first child is a TextView, and here it holds the list's title text.
        assertEquals("我发布的消息", ((rows(rv)[0] as android.view.ViewGroup).getChildAt(0) as TextView).text.toString())
        f.onLoadMore(layout)
        assertEquals(40, (rv.adapter as SimpleAdapter<*>).data.size)

        val edit = start(MessageEditActivity::class.java).get()
        assertEquals("发布消息", title(edit))
        assertNotNull(edit.findViewById(R.id.ed_content))

        val country = CountryFragment.newInstance()
        // commitNow adds CountryFragment into the edit screen's base container right away, so its
        // view exists for the checks below.
        edit.supportFragmentManager.beginTransaction().add(com.lanrinex.lib_base.R.id.base_content_container, country).commitNow()
        val spacer = country.requireView().findViewById<View>(R.id.status_bar)
        // The status_bar spacer takes the device's status bar height.
        assertEquals(DimensionUtils.getStatusBarHeight(edit), spacer.layoutParams.height)
        assertTrue(country.requireView().isShown)
    }
}
