/*
 * Names the purposes an SMS code is sent for, each with a string alias.
 */
package cn.veldevia.yuyue.enum_

enum class SMSType(val aliasName: String) {
    SMS_TYPE_SIGN_IN("SignIn"),

    SMS_TYPE_FIND_PWD("SetPwd"),

    SMS_TYPE_WITHDRAWAL("Withdrawal"),

    SMS_TYPE_MODIFY_PHONE("ModifyPhone"),
}
