/*
 * Holds six read-only, nullable fields that callers must null-check before use.
 */
package cn.veldevia.yuyue.bean

data class WechatInfoItem(
    val appId: String?,
    val nonceStr: String?,
    val prepayId: String?,
    val sign: String?,
    val timestamp: String?,
    val partnerId: String?
)
