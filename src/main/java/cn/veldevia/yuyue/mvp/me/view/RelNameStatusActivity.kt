/*
 * Shows the verified name and ID number. The presenter is asked for the data on every onStart, and
 * its answer arrives in bindRelNameInfo. Each field falls back to "--" when the data or that field
 * is null.
 */
package cn.veldevia.yuyue.mvp.me.view

import android.os.Bundle
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.bean.RelNameInfoBean
import cn.veldevia.yuyue.mvp.me.contract.RelNameInfoContract
import cn.veldevia.yuyue.mvp.me.presenter.RelNameInfoPresenter

import com.lanrinex.lib_base.ui.BaseActivity

class RelNameStatusActivity : BaseActivity<RelNameInfoContract.Presenter>(),
    RelNameInfoContract.View {

    override fun isDarkModeEnable(): Boolean = true

    override fun getStatusBarColor(): Int = R.color.white

    override fun getToolbarColor(): Int {
        return ContextCompat.getColor(this, R.color.white)
    }

    private var tvName: TextView? = null
    private var tvIDCard: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rel_name_status)
        title = "实名认证成功"
        tvName = findViewById(R.id.tv_name)
        tvIDCard = findViewById(R.id.tv_no)
    }

    override fun onStart() {
        super.onStart()
        // Fetching in onStart rather than onCreate refreshes the values each time the screen
        // becomes visible again.
        mPresenter?.fetchRelNameInfo()
    }

    override fun getPresenter(): RelNameInfoContract.Presenter {
        return RelNameInfoPresenter(this)
    }

    /**
     * The data itself and each field can be null, and either case shows "--" in that row.
     */
    override fun bindRelNameInfo(data: RelNameInfoBean?) {
        tvName?.text = data?.name ?: "--"
        tvIDCard?.text = data?.idCard ?: "--"
    }
}
