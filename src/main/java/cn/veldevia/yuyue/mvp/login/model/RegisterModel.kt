/*
 * Forwards registration requests to ApiService, building a new service from the base model's
 * Retrofit instance for each call.
 */
package cn.veldevia.yuyue.mvp.login.model

import cn.veldevia.yuyue.api.ApiService
import cn.veldevia.yuyue.bean.EmptyBean
import cn.veldevia.yuyue.enum_.SMSType
import cn.veldevia.yuyue.mvp.login.contract.RegisterContract

import com.lanrinex.lib_base.mvp.BaseModel
import com.lanrinex.lib_http.response.Response

import io.reactivex.Observable

class RegisterModel : BaseModel(), RegisterContract.Model {
    override fun sendSMS(
        phone: String,
        imageToken: String,
        imageCode: String
    ): Observable<Response<EmptyBean>> {
        // Uses the sign-in SMS type, the same value LoginModel sends.
        return mRetrofit.create(ApiService::class.java)
            .sendSMS(phone, SMSType.SMS_TYPE_SIGN_IN.aliasName, imageToken, imageCode)
    }

    override fun submitRegister(
        phone: String,
        code: String,
        password: String,
        payPassword: String,
        inviteCode: String,
        parent: String
    ): Observable<Response<EmptyBean>> {
        // All six register arguments are passed through unchanged and in the order they arrive, so
        // reordering either signature has to be mirrored here.
        return mRetrofit.create(ApiService::class.java)
            .submitRegister(phone, code, password, payPassword, inviteCode, parent)
    }
}
