/*
 * Hosts the poster list screen. The activity has no presenter of its own: it inflates its layout,
 * inserts PosterFragment into the container on first creation, and sizes a status bar placeholder
 * view. It asks for a transparent status bar and toolbar, turns off window fitting and dark mode,
 * and uses the dy_base_ic_back_white back icon.
 */
package cn.veldevia.yuyue.mvp.poster.view

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.lanrinex.lib_base.R
import com.lanrinex.lib_base.mvp.IPresenter
import com.lanrinex.lib_base.ui.BaseActivity
import com.lanrinex.lib_base.utils.DimensionUtils

class PosterActivity : BaseActivity<IPresenter>() {

    var statusBar: View? = null

    override fun getRootView(): Int {
        return cn.veldevia.yuyue.R.layout.activity_poster_root
    }

    override fun isFitWindow(): Boolean {
        return false
    }

    override fun getStatusBarColor(): Int {
        return R.color.dy_base_color_transparent
    }

    override fun isDarkModeEnable(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(cn.veldevia.yuyue.R.layout.activity_poster)
        // Looked up before setupStatusBar runs, which does nothing if the layout has no such view.
        statusBar = findViewById(cn.veldevia.yuyue.R.id.status_bar)
        // The activity has no presenter of its own. This fragment loads and shows the list; a
        // recreated screen (rotation) gets it back from the saved state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(cn.veldevia.yuyue.R.id.fl_container, PosterFragment.newInstance(), "PosterFragment").commit()
        }
        setupStatusBar()
    }

    // Size the placeholder view to the system status bar height
    private fun setupStatusBar() {
        statusBar?.let { statusBar ->
            val layoutParams = statusBar.layoutParams
            layoutParams.height = DimensionUtils.getStatusBarHeight(this)
            // The changed params are assigned back so the view picks up the new height.
            statusBar.layoutParams = layoutParams
        }
    }
    override fun getToolbarColor(): Int {
        return ContextCompat.getColor(this, R.color.dy_base_color_transparent)
    }
    override fun getPresenter(): IPresenter? {
        return null
    }

    override fun getBackButtonIcon(): Int {
        return R.drawable.dy_base_ic_back_white
    }
}
