/*
 * Lists the login methods, each with a string alias.
 */
package cn.veldevia.yuyue.enum_

enum class LoginWay(val aliasName: String){
    LOGIN_WAY_PASSWORD("Passport"),

    /**
     * 手机验证码登录
     */
    LOGIN_WAY_MOBILE("Mobile");
}
