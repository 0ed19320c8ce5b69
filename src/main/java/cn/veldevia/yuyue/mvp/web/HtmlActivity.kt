/*
 * Shows a web page in a Tencent X5 WebView, with the user's token appended to the address. open()
 * puts the title and url into intent extras, and handleIntent reads them back and rewrites the
 * url. onCreate sets up the X5 SDK, inflates the layout, then loads mUrl and keeps the screen
 * title following the page's title. This relies on handleIntent having run before onCreate reads
 * mTitle and mUrl. Back steps through the page history before closing the screen, and onDestroy
 * releases the web view.
 */
package cn.veldevia.yuyue.mvp.web

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle

import cn.veldevia.yuyue.R

import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.lanrinex.lib_base.mvp.IPresenter
import com.lanrinex.lib_base.ui.BaseActivity
import com.lanrinex.lib_base.utils.cache.MMKVUtil

class HtmlActivity : BaseActivity<IPresenter>() {
    var mUrl: String? = null
    var mTitle: String? = null
    var webView: WebView? = null

    override fun getPresenter(): IPresenter? {
        return null
    }

    /**
     * A null or blank url is left unchanged and gets no token.
     */
    override fun handleIntent(bundle: Bundle?) {
        super.handleIntent(bundle)
        mTitle = bundle?.getString("title", "")
        mUrl = bundle?.getString("url", "")
        if (!mUrl.isNullOrBlank()) {
            // Append the user token as a query parameter
            val buffer = StringBuilder(mUrl!!)
            // The separator depends on what the url already holds. For example, "a?b=1" becomes
            // "a?b=1&token=T", "a?" becomes "a?token=T" and "a" becomes "a?token=T", where T is
            // the value from MMKVUtil.getToken().
            if (buffer.contains("?")) {
                if (buffer.endsWith("&") || buffer.endsWith("?")) {
                    buffer.append("token=")
                    buffer.append(MMKVUtil.getToken())
                } else {
                    buffer.append("&token=")
                    buffer.append(MMKVUtil.getToken())
                }
            } else {
                buffer.append("?token=")
                buffer.append(MMKVUtil.getToken())
            }
            mUrl = buffer.toString()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val map = HashMap<String, Any>().apply {
            put("use_speedy_classloader", true)
            put("use_dexloader_service", true)
        }
        // Runs before super.onCreate and before setContentView inflates the web view.
        QbSdk.initTbsSettings(map);

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_html)
        // A null title shows as empty until the page reports its own title.
        setTitle(mTitle ?: "")
        webView = findViewById(R.id.web_view);

        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.domStorageEnabled = true
        webView?.settings?.allowFileAccess = true
        webView?.settings?.setAppCacheEnabled(true)
        webView?.settings?.useWideViewPort = true
        webView?.settings?.loadWithOverviewMode = true;

        webView?.settings?.databaseEnabled = true
        // A missing url loads an empty string.
        webView?.loadUrl(mUrl ?: "");
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            // The page-finished callback and the chrome title callback both call setTitle, so the
            // screen shows whichever title arrived last.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                view?.title?.let {
                    setTitle(it)
                }
            }
        }
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                title?.let {
                    setTitle(it)
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back goes to the previous page while the web view has history, and only closes the
        // screen when there is none.
        if (webView?.canGoBack() == true) {
            webView?.goBack();
        } else {
            super.onBackPressed();
        }
    }

    override fun onDestroy() {
        // The web view is destroyed before the activity's own teardown.
        webView?.destroy();
        super.onDestroy()
    }

    companion object {
        const val TAG = "WebActivity";
        fun open(context: Context, title: String, url: String) {
            // A blank url starts no screen at all.
            if (url.isBlank()) {
                return
            }
            val intent = Intent(context, HtmlActivity::class.java)
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("url", url)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
