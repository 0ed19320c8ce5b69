/*
 * Mutable record of ten nullable Strings; every field can be null or reassigned after
 * construction.
 */
package cn.veldevia.yuyue.bean

data class MallBrandsBean(
    var createTime: String?,
    var icon: String?,
    var id: String?,
    var img: String?,
    var name: String?,
    var sort: String?,
    var status: String?,
    var subTitle: String?,
    var type: String?,
    var updateTime: String?
)
