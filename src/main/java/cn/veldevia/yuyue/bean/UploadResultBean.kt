/*
 * Holds two nullable path strings, with nothing here tying one to the other.
 */
package cn.veldevia.yuyue.bean

data class UploadResultBean(
    var absolutePath: String?,
    var path: String?
)
