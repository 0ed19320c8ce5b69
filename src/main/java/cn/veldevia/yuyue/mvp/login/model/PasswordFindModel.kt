/*
 * Issues the password-recovery requests through ApiService and tags the SMS with the find-password
 * type.
 */
package cn.veldevia.yuyue.mvp.login.model

import cn.veldevia.yuyue.api.ApiService
import cn.veldevia.yuyue.bean.EmptyBean
import cn.veldevia.yuyue.enum_.SMSType
import cn.veldevia.yuyue.mvp.login.contract.PasswordFindContract

import com.lanrinex.lib_base.mvp.BaseModel
import com.lanrinex.lib_http.response.Response

import io.reactivex.Observable

class PasswordFindModel : BaseModel(), PasswordFindContract.Model {
    override fun sendSMS(
        phone: String,
        imgToken: String,
        imgCode: String
    ): Observable<Response<EmptyBean>> {
        // Uses the find-password SMS type, unlike the login and register models, which send the
        // sign-in type.
        return mRetrofit.create(ApiService::class.java)
            .sendSMS(phone, SMSType.SMS_TYPE_FIND_PWD.aliasName, imgToken, imgCode)
    }

    override fun submitPassword(
        phone: String,
        code: String,
        password: String
    ): Observable<Response<EmptyBean>> {
        // Passes phone, then password, then code, which is not the order of this method's own
        // parameters.
        return mRetrofit.create(ApiService::class.java).submitPassword(phone, password, code)
    }
}
