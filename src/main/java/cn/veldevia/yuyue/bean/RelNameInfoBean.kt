/*
 * Carries a name, an ID card string and a status, each nullable.
 */
package cn.veldevia.yuyue.bean

data class RelNameInfoBean(

    var idCard: String?,
    var name: String?,
    var status: String?

)
