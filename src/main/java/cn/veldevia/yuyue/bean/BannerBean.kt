/*
 * Immutable record of ten non-null Strings, with data-class equality and copy over every field.
 */
package cn.veldevia.yuyue.bean

data class BannerBean(
    val createdAt: String,
    val id: String,
    val linkType: String,
    val name: String,
    val pic: String,
    val sort: String,
    val status: String,
    val type: String,
    val updatedAt: String,
    val url: String
)
