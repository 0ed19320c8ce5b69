/*
 * Serves PasswordSetContract with two ApiService calls via the inherited Retrofit instance.
 */
package cn.veldevia.yuyue.mvp.me.model

import cn.veldevia.yuyue.api.ApiService
import cn.veldevia.yuyue.bean.EmptyBean
import cn.veldevia.yuyue.enum_.SMSType
import cn.veldevia.yuyue.mvp.me.contract.PasswordSetContract

import com.lanrinex.lib_base.mvp.BaseModel
import com.lanrinex.lib_base.utils.cache.MMKVUtil
import com.lanrinex.lib_http.response.Response

import io.reactivex.Observable

class PasswordSetModel : BaseModel(), PasswordSetContract.Model {
    override fun submitPassword(code: String, password: String): Observable<Response<EmptyBean>> {
        // Forwards password before code, the reverse of this method's parameters; as both are
        // Strings, a swap would compile unnoticed.
        return mRetrofit.create(ApiService::class.java)
            .submitPassword(password, code)
    }

    override fun sendSMS(imageCodeID: String, imageCode: String): Observable<Response<EmptyBean>> {
        // The phone comes from MMKVUtil.getPhone() at call time rather than from a parameter, and
        // the type is always SMS_TYPE_FIND_PWD's aliasName.
        return mRetrofit.create(ApiService::class.java)
            .sendSMS(MMKVUtil.getPhone(), SMSType.SMS_TYPE_FIND_PWD.aliasName, imageCodeID, imageCode)
    }
}
