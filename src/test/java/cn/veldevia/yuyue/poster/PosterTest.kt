/*
 * Robolectric tests for the poster list, the share screen, and the paging that PosterFragment gets
 * from BaseListFragment. Posters are reached from the Me tab of HomeActivity and come in pages of
 * 20 and then 7. Tapping one opens ShareActivity with its PosterBean, while a load without a token
 * sends the user to login and leaves an empty item. The share test shares and saves one poster and
 * uses store.shareCount to check that each completed share or save is recorded on the server, and
 * that a refused permission records nothing.
 */
package cn.veldevia.yuyue.poster

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.veldevia.yuyue.AppTest
import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.bean.PosterBean
import cn.veldevia.yuyue.mvp.home.view.HomeActivity
import cn.veldevia.yuyue.mvp.login.view.LoginPwdActivity
import cn.veldevia.yuyue.mvp.poster.view.PosterActivity
import cn.veldevia.yuyue.mvp.poster.view.PosterFragment
import cn.veldevia.yuyue.mvp.poster.view.ShareActivity
import cn.veldevia.yuyue.mvp.poster.view.widget.ShareDialog
import com.lanrinex.lib_base.ui.BaseListFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** Browsing posters, sharing or saving a poster, and the paging rules of BaseListFragment. */
class PosterTest : AppTest() {

    private fun list(f: BaseListFragment<*, *>) = f.requireView().findViewById<RecyclerView>(R.id.recycler_view)
    private fun layout(f: BaseListFragment<*, *>) = f.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
    private fun count(f: BaseListFragment<*, *>) = (list(f).adapter as com.lanrinex.lib_base.ui.adapter.SimpleAdapter<*>).data.size
    /**
     * Reads SmartRefreshLayout's private mFooterNoMoreData flag by reflection; true means load
     * more has been ended.
     */
    private fun noMore(f: BaseListFragment<*, *>): Boolean =
        SmartRefreshLayout::class.java.getDeclaredField("mFooterNoMoreData").run { isAccessible = true; get(layout(f)) as Boolean }

    /** Lays the list out at phone size so its rows exist as views. */
    private fun rows(rv: RecyclerView): List<View> {
        // The 4000-pixel height makes room for the rows of the 3-column grid read below.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    @Test
    fun browsePostersPagesAndOpensShare() {
        login()
        val home = start(HomeActivity::class.java).get()
        // The Me tab is found by its ShowHiddenNavigation:3 tag; clicking fl_task starts
        // PosterActivity, and that intent is replayed through start.
        home.supportFragmentManager.findFragmentByTag("ShowHiddenNavigation:3")!!.requireView()
            .findViewById<View>(R.id.fl_task).performClick()          // Me tab: 任务 (posters)
        val c = start(PosterActivity::class.java, shadowOf(home).nextStartedActivity)
        c.recreate()                                                   // rotated: still one list
        val activity = c.get()
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is PosterFragment })
        val f = activity.supportFragmentManager.findFragmentByTag("PosterFragment") as PosterFragment
        // Page 1 holds 20 posters.
        waitFor { count(f) == 20 }
        assertEquals(3, (list(f).layoutManager as GridLayoutManager).spanCount)
        // A full page leaves load more open.
        assertFalse(noMore(f))

        f.onLoadMore(layout(f))                 // page 2 (7 posters) is appended and ends loading more
        waitFor { count(f) == 27 }
        assertTrue(noMore(f))
        f.onRefresh(layout(f))                  // page 1 replaces the list again
        waitFor { count(f) == 20 }
        // Refresh resets the no-more flag as well as the data.
        assertFalse(noMore(f))

        // In this data the first row carries poster 27, and its bean is passed to ShareActivity
        // under param_poster_data.
        rows(list(f))[0].performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ShareActivity::class.java.name, intent.component!!.className)
        val poster = intent.getParcelableExtra<PosterBean>("param_poster_data")!!
        assertEquals("27", poster.id)
        assertTrue(poster.url!!.contains("poster_27"))
    }

    @Test
    fun serverErrorShowsTheEmptyItem() {
        // No token: the server answers 401, the page is sent to login and the list gets an empty page.
        val activity = start(PosterActivity::class.java).get()
        val f = activity.supportFragmentManager.findFragmentByTag("PosterFragment") as PosterFragment
        // The redirect to login is started asynchronously, so the test waits until an activity is
        // queued before taking it.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LoginPwdActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(0, count(f))
        // An empty adapter still shows one row, the empty-notice item, which rows counts but data
        // does not.
        val empty = rows(list(f)).single()
        assertEquals("暂无数据", empty.findViewById<TextView>(com.lanrinex.lib_base.R.id.tv_notice).text.toString())
    }

    private fun openDialog(activity: ShareActivity): ShareDialog {
        // Advances the main looper by one second so that tasks posted with delays up to then run
        // before submit is pressed.
        shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.btn_submit).performClick()
        // Runs the pending work so that the ShareDialog fragment is in the manager.
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentByTag("ShareDialog") as ShareDialog
        // The dialog's QR image loads asynchronously, so the test waits for it before pressing an
        // action.
        waitFor { dialog.requireView().findViewById<ImageView>(R.id.iv_qr).drawable != null }
        return dialog
    }

    @Test
    fun shareAndSaveAPosterAreRecordedByTheServer() {
        login()
        // Built with id 27 and an image path, in the constructor order that PosterBean declares.
        val poster = PosterBean("2025-01-27", "27", "Invite", "2025-01-27", "/img/poster_27")
        val activity = start(ShareActivity::class.java,
            Intent().putExtra("param_poster_data", poster)).get()
        waitFor { activity.findViewById<ImageView>(R.id.iv_qr).drawable != null }
        // The count before any action, so each step below checks its own increase.
        val before = store.shareCount(PHONE)

        // share: the rendered poster goes to an ACTION_SEND chooser through the FileProvider
        openDialog(activity).requireView().findViewById<View>(R.id.tv_action_1).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/*", send.type)
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("cn.veldevia.yuyue.fileprovider", stream.authority)
        // The shared image exists with content under external Pictures, named by the URI's last
        // path segment.
        assertTrue(java.io.File(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), stream.lastPathSegment!!).length() > 0)
        waitFor { store.shareCount(PHONE) == before + 1 }

        // save, storage permission refused: told so, nothing recorded
        openDialog(activity).requireView().findViewById<View>(R.id.tv_action_3).performClick()
        answerPermissions(activity, false)
        assertEquals("你尚未开启读写权限", toast())

        // save, storage permission granted: the saved path is shown and the share recorded
        shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(1))
        // The dialog is looked up again by tag instead of opening a new one through openDialog.
        activity.supportFragmentManager.findFragmentByTag("ShareDialog")!!.requireView()
            .findViewById<View>(R.id.tv_action_3).performClick()
        answerPermissions(activity, true)
        waitFor { toast()?.startsWith("图片保存至") == true }
        // The toast carries the saved file path after its prefix, and the file must not be empty.
        assertTrue(java.io.File(toast()!!.removePrefix("图片保存至")).length() > 0)
        // before + 2 is one for the share and one for the granted save; the refused save added
        // nothing.
        waitFor { store.shareCount(PHONE) == before + 2 }
    }
}
