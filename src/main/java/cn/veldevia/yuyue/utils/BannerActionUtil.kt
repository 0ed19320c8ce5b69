/*
 * Handles a banner tap according to its linkType. "Url" opens the banner's url as it is in
 * WebActivity. "Product" and "Article" treat the url field as an id and place it into a fixed page
 * address. Any other type, or a null or empty url, does nothing.
 */
package cn.veldevia.yuyue.utils

import android.content.Context

import cn.veldevia.yuyue.bean.BannerBean
import cn.veldevia.yuyue.mvp.web.WebActivity

/**
 * banner 点击事件
 */
class BannerActionUtil {
    fun onBannerItemClick(context: Context, bannerBean: BannerBean) {
        when (bannerBean.linkType) {
            "Url" -> {
                val url = bannerBean.url
                if (!url.isNullOrEmpty()) {
                    WebActivity.open(context, url)
                }
            }
            "Product" -> {
                val url = bannerBean.url
                if (!url.isNullOrEmpty()) {
                    // %1$s is replaced by bannerBean.url, so a url value of 42 makes the address
                    // end in goodsID=42.
                    val webURL = String.format("http://h5.mall.example/pages/mall/goods/detail?goodsID=%1\$s", bannerBean.url);
                    WebActivity.open(context, webURL)
                }
            }
            "Article" -> {
                val url = bannerBean.url
                if (!url.isNullOrEmpty()) {
                    val webURL = String.format("http://h5.mall.example/pages/material/article_detail?id=%1\$s", bannerBean.url);
                    WebActivity.open(context, webURL)
                }
            }
        }
    }
}
