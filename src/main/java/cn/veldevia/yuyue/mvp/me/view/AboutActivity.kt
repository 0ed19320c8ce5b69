/*
 * Shows the app version and opens three document pages in WebActivity, one for each clickable row.
 * The screen makes no server calls, so it has no presenter. Each click handler formats the same
 * page address with a different type value and passes it to WebActivity.open.
 */
package cn.veldevia.yuyue.mvp.me.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.mvp.web.WebActivity
import com.lanrinex.lib_base.mvp.IPresenter
import com.lanrinex.lib_base.ui.BaseActivity
import com.lanrinex.lib_base.widget.OnClickFastListener
import com.lanrinex.lib_http.APKVersionCodeUtils

/**
 * 关于我们
 */
class AboutActivity : BaseActivity<IPresenter>() {
    private var tvVersion : TextView? = null

    /**
     * Returning null tells BaseActivity that this screen has no presenter.
     */
    override fun getPresenter(): IPresenter? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        setTitle("关于我们")
        tvVersion = findViewById(R.id.tv_version)
        tvVersion?.let {
            // The text is "V", then the version name from APKVersionCodeUtils, then a fixed
            // suffix. No check against a newer version is made here.
            it.text = "V" + APKVersionCodeUtils.getVerName(this) + "已是最新版本"
        }
        val clPrivacy = findViewById<ConstraintLayout>(R.id.cl_privacy)
        // OnClickFastListener subclasses only override onFastClick.
        clPrivacy?.setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(v: View?) {
                // The %1$s placeholder is filled with "PrivacyPolicy", which gives the query
                // type=PrivacyPolicy. The other two rows use RegistrationAgreement and
                // AgreementRules.
                val url = String.format("http://h5.portal.example/pages/material/article_detail?type=%1\$s","PrivacyPolicy")
                // Inside the anonymous listener, this@AboutActivity is needed to pass the
                // activity, because a plain this would be the listener itself.
                WebActivity.open(this@AboutActivity, url)
            }
        })

        val clLoginAgree = findViewById<ConstraintLayout>(R.id.cl_login_agree)
        clLoginAgree?.setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(v: View?) {
                val url = String.format("http://h5.portal.example/pages/material/article_detail?type=%1\$s","RegistrationAgreement")
                WebActivity.open(this@AboutActivity, url)
            }
        })

        val clRule = findViewById<ConstraintLayout>(R.id.cl_rule)
        clRule?.setOnClickListener(object : OnClickFastListener() {
            override fun onFastClick(v: View?) {
                val url = String.format("http://h5.portal.example/pages/material/article_detail?type=%1\$s","AgreementRules")
                WebActivity.open(this@AboutActivity, url)
            }
        })
    }
}
