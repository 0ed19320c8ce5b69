/*
 * Holds one mall category record; every field is nullable, so callers must handle any missing
 * value.
 */
package cn.veldevia.yuyue.bean

data class MallCategoriesBean(
    var banner: String?,
 var frontName: String?,
 var id: String?,
 var keywords: String?,
 var level: String?,
  var name: String?,
 var navStatus: String?,
 var openStatus: String?,
 var parentId: String?,
 var showStatus: String?,
 val icon: String?
)
