/*
 * Pairs display text, image strings and a BigDecimal price with a nullable list of MallGoodsBean
 * items.
 */
package cn.veldevia.yuyue.bean

import java.math.BigDecimal

data class RecommendCategories(
    var icon: String?,
    var pic: String?,
    var price: BigDecimal?,
    var productList: List<MallGoodsBean>?,
    var subTitle: String?,
    var title: String?
)
