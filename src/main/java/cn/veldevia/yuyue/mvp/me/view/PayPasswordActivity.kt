/*
 * Acts as a menu for the payment password, showing either a set option or forget and update
 * options depending on whether MMKV reports the payment password as set. Each option opens the
 * matching pay-password screen and finishes this one, so returning does not land here with stale
 * status. The status is read only in onCreate, and no presenter is used.
 */
package cn.veldevia.yuyue.mvp.me.view

import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.utils.StringUtil

import com.lanrinex.lib_base.mvp.IPresenter
import com.lanrinex.lib_base.ui.BaseActivity
import com.lanrinex.lib_base.utils.cache.MMKVUtil
import com.lanrinex.lib_base.widget.OnClickFastListener

/**
 * 支付密码
 */
class PayPasswordActivity : BaseActivity<IPresenter>() {

    private var tvPhone: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_password)
        title = "支付密码"
        tvPhone = findViewById(R.id.tv_phone)
        val tvSet = findViewById<TextView>(R.id.tv_set)
        val tvForget = findViewById<TextView>(R.id.tv_forget)
        val tvUpdate = findViewById<TextView>(R.id.tv_update)

        // Only a status of exactly 1 counts as set; any other value shows the set option and hides
        // forget and update.
        tvSet.visibility = if (MMKVUtil.getPayPWDStatus() == 1) View.GONE else View.VISIBLE
        tvForget.visibility = if (MMKVUtil.getPayPWDStatus() == 1) View.VISIBLE else View.GONE
        tvUpdate.visibility = if (MMKVUtil.getPayPWDStatus() == 1) View.VISIBLE else View.GONE

        tvPhone?.text = StringUtil.formatPhone(MMKVUtil.getPhone())

        // The two labels swap wording on the same status test as the visibility lines above.
        findViewById<TextView>(R.id.tv1).text = if (MMKVUtil.getPayPWDStatus() == 1) "您是否记得账号" else "当前账号"
        findViewById<TextView>(R.id.tv2).text = if (MMKVUtil.getPayPWDStatus() == 1) "当前使用的支付密码" else "尚未设置支付密码"

        tvForget.setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(view: View) {
                // Forget opens PayPwdSetActivity with true and set opens it with false, so one
                // screen serves both paths.
                PayPwdSetActivity.open(this@PayPasswordActivity, true)
                finish()
            }
        })

        tvUpdate.setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(view: View) {
                PayPwdUpdateActivity.open(this@PayPasswordActivity)
                finish()
            }
        })

        tvSet.setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(view: View) {
                PayPwdSetActivity.open(this@PayPasswordActivity, false)
                finish()
            }
        })
    }

    /**
     * Returns null because the screen makes no network calls of its own.
     */
    override fun getPresenter(): IPresenter? {
        return null
    }
}
