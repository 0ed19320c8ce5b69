/*
 * Holds a user's profile, account flags and counters in one data class whose fields are all
 * nullable and mutable.
 */
package cn.veldevia.yuyue.bean

/**
 * No property has a default, so every constructor call must pass all twenty-four values, even if
 * null.
 */
data class UserInfoBean(
    var avatar: String?,
    var bindParent: Boolean?,
    var setupLoginPassword: Boolean?,
    var setupAssetPassword: Boolean?,
    var bindPhone: Boolean?,
    var blockAddress: String?,
    var contributeValue: String?,
    var couponCount: String?,
    var integral: String?,
    var inviteCode: String?,
    var level: String?,
    var mobile: String?,
    var money: String?,
    var nickname: String?,
    var score: String?,
    var status: String?,
    var totalPrice: String?,
    var username: String?,
    var verify: Boolean?,
    var totalComment: Int?,
    var totalLike: Int?,
    var ipArea:String?,
    var parentMobile:String?,
    var inviterMobile:String?
)
