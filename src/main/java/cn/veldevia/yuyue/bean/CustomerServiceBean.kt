/*
 * Immutable record of six non-null Strings, compared and copied field by field.
 */
package cn.veldevia.yuyue.bean

data class CustomerServiceBean(
    val content: String,
    val createdAt: String,
    val id: String,
    val name: String,
    val updatedAt: String,
    val version: String
)
