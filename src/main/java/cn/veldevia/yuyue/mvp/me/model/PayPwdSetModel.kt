/*
 * Serves PayPwdSetContract with two ApiService calls via the inherited Retrofit instance. It
 * matches PasswordSetModel except for the submit endpoint.
 */
package cn.veldevia.yuyue.mvp.me.model

import cn.veldevia.yuyue.api.ApiService
import cn.veldevia.yuyue.bean.EmptyBean
import cn.veldevia.yuyue.enum_.SMSType
import cn.veldevia.yuyue.mvp.me.contract.PayPwdSetContract

import com.lanrinex.lib_base.mvp.BaseModel
import com.lanrinex.lib_base.utils.cache.MMKVUtil
import com.lanrinex.lib_http.response.Response

import io.reactivex.Observable

class PayPwdSetModel : BaseModel(), PayPwdSetContract.Model {
    override fun submitPassword(code: String, password: String): Observable<Response<EmptyBean>> {
        // Like PasswordSetModel, passes password before code to submitPayPassword, the reverse of
        // this method's own order.
        return mRetrofit.create(ApiService::class.java)
            .submitPayPassword(password, code)
    }

    override fun sendSMS(imageToken: String, imageCode: String): Observable<Response<EmptyBean>> {
        // Sends imageToken in the slot where PasswordSetModel sends imageCodeID, with the same
        // phone lookup and SMS type.
        return mRetrofit.create(ApiService::class.java)
            .sendSMS(MMKVUtil.getPhone(), SMSType.SMS_TYPE_FIND_PWD.aliasName, imageToken, imageCode)
    }
}
