/*
 * Pairs an integer image reference with a title string; neither may be null.
 */
package cn.veldevia.yuyue.bean

data class MenuBean(val imageRes: Int, val title: String)
