/*
 * Shows the message editing screen with its layout and a fixed title; it has no presenter and no
 * request logic.
 */
package cn.veldevia.yuyue.mvp.message.view

import android.os.Bundle
import cn.veldevia.yuyue.R
import com.lanrinex.lib_base.mvp.IPresenter
import com.lanrinex.lib_base.ui.BaseActivity

class MessageEditActivity : BaseActivity<IPresenter>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_edit)
        title = "发布消息"

    }

    override fun getPresenter(): IPresenter? {
        return null
    }
}
