/*
 * Groups a device's version, upgrade text, download link and force flag.
 */
package cn.veldevia.yuyue.bean

data class VersionBean(
    var device: String?,
    var version: String?,
    var upgradeDesc: String?,
    var downloadLick:String?,
    var forceUpgrade: Boolean?
)
