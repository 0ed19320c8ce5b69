/*
 * Defines the server paths as compile-time constants, which is what lets ApiService use them
 * inside Retrofit annotations. Each starts with a slash, so Retrofit resolves it from the root of
 * the base URL's host and drops any path the base URL has. Prefixes such as /mall/v1, /v1, /v2 and
 * /pos/v1 are therefore part of each path.
 */
package cn.veldevia.yuyue.api

interface URLConfig {

    companion object {
        /**
         * The query device=Android is part of the constant itself, so every request to this path
         * sends that value.
         */
        const val URL_VERSION_CHECK = "/mall/v1/common/app-version?device=Android"

        const val URL_IMAGE_CODE = "/v2/common/validate/image"
        const val URL_SEND_SMS = "/v2/common/send-code"
        const val URL_REGISTER = "/mall/v1/user/register"
        const val URL_LOGIN = "/mall/v1/user/login"
        const val URL_SET_PASSWORD = "/v1/profile/password/put"
        const val URL_SET_PAY_PASSWORD = "/v1/profile/password/pay/put"
        const val URL_FIND_PASSWORD = "/mall/v1/user/password/find"
        const val URL_UPDATE_PASSWORD = "/v1/profile/password/modify"
        const val URL_UPDATE_PAY_PASSWORD = "/v1/profile/password/pay/modify"
        const val URL_REL_NAME = "/mall/v1/profile/verify"
        const val URL_REL_NAME_INFO = "/mall/v1/profile/verify/info"
        const val URL_UPLOAD_IMG = "/mall/v1/common/upload"
        const val URL_SYNC_LOCATION = "/mall/v1/profile/position/sync"
        const val URL_MODIFY_PHONE = "/v1/profile/modify-phone"
        const val URL_DELETE_ACCOUNT = "/v1/profile/delete"
        const val URL_USER_INFO = "/mall/v1/profile/info"
        const val URL_BIND_PARENT = "/v1/profile/share/put"

        const val URL_POSTER_LIST = "/pos/v1/poster/list"
        const val URL_POSTER_SHARE = "/pos/v1/poster/share"

        const val URL_ARTICLE_LIST = "/mall/v1/common/article"
        const val URL_ARTICLE_DETAIL = "/mall/v1/common/article-detail"
        const val URL_HOME_BANNER = "/v1/banner/list"

        const val URL_CUSTOMER_QR = "/mall/v1/common/customer-service"

        const val URL_USER_LOGIN_OUT = "/v1/profile/exit"

        const val URL_MALL_CATEGORIES = "/mall/v1/product/categoryTreeList"
        const val URL_MALL_CART_COUNT = "/mall/v1/cart/num"
        const val URL_MALL_ORDER_COUNT = "/mall/v1/order/summary"
        const val URL_MALL_HOME = "/mall/v1/home/content"
        const val URL_MALL_GOODS_LIST_BY_CAT = "/mall/v1/product/list-cat"
        const val URL_MESSAGE_LIST = "/mall/v1/common/msg-hall"
    }

}
