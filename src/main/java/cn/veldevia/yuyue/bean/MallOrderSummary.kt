/*
 * Holds order counts by status; each count is nullable, so a missing value stays distinct from
 * zero.
 */
package cn.veldevia.yuyue.bean

data class MallOrderSummary(
    /*
    * 待品论
    */
    val WaitingComment: Int?,

    /*
    * 待发货
    */
    val WaitingDelivery: Int?,

    val WaitingPay:Int?,

    /*
    *
     * 待收货
     */
    val WaitingReceive: Int?,

    /*
    * 售后
    */
    val afterSale: Int?
)
