package cn.veldevia.yuyue.mvp.message.view

import android.os.Bundle
import cn.veldevia.yuyue.R
import com.lanrinex.lib_base.mvp.IPresenter
import com.lanrinex.lib_base.ui.BaseActivity

class MessageActivity : BaseActivity<IPresenter>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message)
        title = "消息大厅"
        // The tag lets the fragment be found later through findFragmentByTag.
        // A recreated screen (rotation) gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_container, MessageFragment.newInstance(), "MessageFragment")
                .commit()
        }
    }

    /**
     * This screen has no presenter; the hosted fragment creates its own.
     */
    override fun getPresenter(): IPresenter? {
        return null
    }
}
