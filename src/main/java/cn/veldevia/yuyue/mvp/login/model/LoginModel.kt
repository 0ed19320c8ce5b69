/*
 * Turns login and SMS requests into ApiService calls, converting enum values to their alias
 * strings before sending.
 */
package cn.veldevia.yuyue.mvp.login.model

import cn.veldevia.yuyue.api.ApiService
import cn.veldevia.yuyue.bean.EmptyBean
import cn.veldevia.yuyue.bean.LoginInfoBean
import cn.veldevia.yuyue.enum_.LoginWay
import cn.veldevia.yuyue.enum_.SMSType
import cn.veldevia.yuyue.mvp.login.contract.LoginContract

import com.lanrinex.lib_base.mvp.BaseModel
import com.lanrinex.lib_http.response.Response

import io.reactivex.Observable

class LoginModel : BaseModel(), LoginContract.Model {
    override fun submitLogin(
        loginWay: LoginWay,
        phone: String,
        password: String,
        code: String
    ): Observable<Response<LoginInfoBean>> {
        // Sends the login way as its aliasName string; phone, password and code are forwarded in
        // the same order.
        return mRetrofit.create(ApiService::class.java)
            .submitLogin(loginWay.aliasName, phone, password, code)
    }


    override fun sendSMS(phone: String, imageToken: String, imageCode: String): Observable<Response<EmptyBean>> {
        // Always requests the sign-in SMS type, whichever screen calls it; the image token and
        // code follow the type.
        return mRetrofit.create(ApiService::class.java)
            .sendSMS(phone, SMSType.SMS_TYPE_SIGN_IN.aliasName, imageToken, imageCode)
    }
}
