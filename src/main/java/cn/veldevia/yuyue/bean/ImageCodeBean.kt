/*
 * Mutable pair of nullable strings, data and token, with value-based equality.
 */
package cn.veldevia.yuyue.bean

data class ImageCodeBean(var data: String?, var token: String?)
