/*
 * Bundles the lists of banners, goods, recommended categories, two category lists and brands, plus
 * one activity banner, into one object.
 */
package cn.veldevia.yuyue.bean

/**
 * Any list or the single banner may be null, so readers must null-check before use.
 */
data class MallHomeBean(
    var advertiseList: List<BannerBean>?,
    var hotProductList: List<MallGoodsBean>?,
    var marketingRecommendCategories: List<RecommendCategories>?,
    var homeCategories: List<MallCategoriesBean>?,
    var bottomCategories: List<MallCategoriesBean>?,
    var brands: List<MallBrandsBean>?,
    var activityAdvertise: BannerBean?
)
