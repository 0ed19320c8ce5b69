/*
 * Shows the country screen as a fragment with no presenter, and once the view is set up it sizes a
 * status-bar placeholder view to the device's status-bar height.
 */
package cn.veldevia.yuyue.mvp.country.view

import android.os.Bundle
import android.view.View

import cn.veldevia.yuyue.R

import com.lanrinex.lib_base.mvp.IPresenter
import com.lanrinex.lib_base.ui.BaseFragment
import com.lanrinex.lib_base.utils.DimensionUtils

class CountryFragment : BaseFragment<IPresenter>() {

    override fun getContentView() = R.layout.fragment_country

    override fun getPresenter() = null

    private var statusBar: View? = null

    override fun initView(contentView: View?) {
        super.initView(contentView)
        statusBar = contentView?.findViewById(R.id.status_bar)
        setupStatusBar()
    }

    /**
     * Reads the existing layout params, changes only the height and assigns them back so the view
     * lays out again. If the layout has no status_bar view, nothing happens.
     */
    private fun setupStatusBar() {
        statusBar?.let {
            val layoutParams = it.layoutParams
            layoutParams.height = DimensionUtils.getStatusBarHeight(requireContext())
            it.layoutParams = layoutParams
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): CountryFragment {
            return CountryFragment().apply {
                arguments = Bundle().apply { }
            }
        }
    }
}
