/*
 * Lists the absolute addresses of the app's web pages on the H5 host. Most are used as they are;
 * the rest are format templates whose positional specifiers are filled in with String.format. The
 * backslash before each $ only stops Kotlin from reading it as a string template.
 */
package cn.veldevia.yuyue.api

interface H5URLConfig {

    companion object {
        const val PAGE_URL_USER_INFO = "http://h5.app.example/pages/user/info"
        /**
         * Takes two strings: format(PAGE_URL_REGISTER, "AB12", "138") yields
         * register?inviteCode=AB12&invitePhone=138. format does no URL encoding, so characters
         * such as & or spaces reach the URL as they are.
         */
        const val PAGE_URL_REGISTER = "http://h5.app.example/pages/register/register?inviteCode=%1\$s&invitePhone=%2\$s"
        const val PAGE_URL_ADDRESS_LIST = "http://h5.app.example/pages/address/address_list"
        const val PAGE_URL_BANK_CARD_LIST = "http://h5.app.example/pages/wallet/bank_card_list"
        const val PAGE_URL_UPDATE_PHONE = "http://h5.app.example/pages/user/update_phone"
        const val PAGE_URL_FEEDBACK = "http://h5.app.example/pages/user/feedback"
        const val PAGE_URL_COUPON_BALANCE = "http://h5.app.example/pages/coupon/balance"
        const val PAGE_URL_COUPON = "http://h5.app.example/pages/coupon/coupon"
        const val PAGE_URL_TEAM = "http://h5.app.example/pages/team/team"
        const val PAGE_URL_WALLET_WITHDRAW = "http://h5.app.example/pages/wallet/withdraw"
        const val PAGE_URL_RECHARGE = "http://h5.app.example/pages/wallet/recharge"
        const val PAGE_URL_WALLET_BILL = "http://h5.app.example/pages/wallet/bill"
        const val PAGE_URL_WALLET_GX = "http://h5.app.example/pages/wallet/contribution"
        /**
         * The BY_TYPE and BY_ID variants open the same page, chosen either by type or by id.
         */
        const val PAGE_URL_ARTICLE_DETAIL_BY_TYPE = "http://h5.app.example/pages/material/article_detail?type=%1\$s"
        const val PAGE_URL_ARTICLE_DETAIL_BY_ID = "http://h5.app.example/pages/material/article_detail?id=%1\$s"

        const val PAGE_URL_MALL_CATEGORIES = "http://h5.app.example/pages/mall/goods/categories"
        const val PAGE_URL_MALL_SEARCH = "http://h5.app.example/pages/mall/goods/search"
        const val PAGE_URL_MALL_GOODS_DETAIL = "http://h5.app.example/pages/mall/goods/detail?goodsID=%1\$s"
        /**
         * Formatting with a null type inserts the text null, giving type=null.
         */
        const val PAGE_URL_MALL_GOODS_LIST = "http://h5.app.example/pages/mall/goods/list?catId=%1\$s&type=%2\$s"
        const val PAGE_URL_MALL_GOODS_HOT_LIST = "http://h5.app.example/pages/mall/goods/hotList?id=%1\$s"
        const val PAGE_URL_MALL_BRAND = "http://h5.app.example/pages/mall/brand/brand?type=%1\$s"
        const val PAGE_URL_MALL_JF = "http://h5.app.example/pages/mall/integral/integral"
        /**
         * %1$d needs an integer: format(PAGE_URL_MALL_ORDER, 2) gives tabIndex=2, while a String
         * argument throws IllegalFormatConversionException.
         */
        const val PAGE_URL_MALL_ORDER = "http://h5.app.example/pages/mall/order/list?tabIndex=%1\$d"
        const val PAGE_URL_MALL_CART = "http://h5.app.example/pages/mall/cart/cart"
        const val PAGE_URL_MALL_COUPON = "http://h5.app.example/pages/mall/coupon/coupon"
        const val PAGE_URL_MALL_REFUND_LIST = "http://h5.app.example/pages/mall/order/refund_list"
    }

}
