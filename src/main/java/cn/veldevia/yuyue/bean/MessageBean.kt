/*
 * Holds one message with every field non-null; createdAt and sort stay plain strings.
 */
package cn.veldevia.yuyue.bean

data class MessageBean(
    val content: String,
    val createdAt: String,
    val id: String,
    val sort: String,
    val status: Boolean,
    val title: String
)
