/*
 * Started through open(), which puts the page URL in the "url" extra. BaseActivity.onCreate calls
 * handleIntent before super.onCreate returns here, so mUrl is filled by the time this onCreate
 * loads it. No presenter is used, and the web view is destroyed with the screen.
 */
package cn.veldevia.yuyue.mvp.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.mvp.BasePayActivity

import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.lanrinex.lib_base.mvp.IPresenter

/**
 * Shows an H5 pay page (JS openH5PayPage) in the X5 web view. Pay-app links the page opens are
 * handed to the system, as in WebActivity; Back walks the web history first.
 */
class H5PayActivity : BasePayActivity<IPresenter>() {
    companion object {
        fun open(context: Context, url: String) {
            val intent = Intent(context, H5PayActivity::class.java)
            val bundle = Bundle()
            bundle.putString("url", url)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    private var mUrl = ""

    override fun getPresenter(): IPresenter? {
        return null
    }

    override fun handleIntent(bundle: Bundle?) {
        super.handleIntent(bundle)
        // A null bundle or a missing extra leaves mUrl empty rather than null.
        mUrl = bundle?.getString("url", "") ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        webView = findViewById(R.id.web_view)
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.domStorageEnabled = true
        webView?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // A null url makes both checks false, so it falls through to the default handling.
                if (url?.startsWith("weixin://wap/pay?") == true
                    || url?.startsWith("alipays://platformapi/startapp?") == true
                ) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    // Returning true keeps the web view from trying to load the pay-app scheme
                    // itself.
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
        webView?.loadUrl(mUrl)
    }

    override fun onBackPressed() {
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The web view is destroyed before super.onDestroy, while the activity is still alive.
        webView?.destroy()
        super.onDestroy()
    }
}
