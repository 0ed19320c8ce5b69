package cn.veldevia.yuyue.mvp.message.view

import android.os.Bundle
import com.lanrinex.lib_base.mvp.IPresenter
import com.lanrinex.lib_base.ui.BaseActivity

class MessageMineActivity : BaseActivity<IPresenter>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(cn.veldevia.yuyue.R.layout.activity_message_mine)
        title = "我发布的消息"
        // Hosts MessageMineFragment in fl_container, tagged with its class name for lookup.
        // A recreated screen (rotation) gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(cn.veldevia.yuyue.R.id.fl_container, MessageMineFragment.newInstance(), "MessageMineFragment")
                .commit()
        }
    }

    /**
     * This screen has no presenter; the list fragment runs on its own.
     */
    override fun getPresenter(): IPresenter? {
        return null
    }
}
