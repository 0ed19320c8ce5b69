/*
 * Serves PayPwdUpdateContract by passing the old and new password, in that order, to
 * ApiService.updatePayPassword through the inherited Retrofit instance. Nothing is sent until the
 * returned Observable is subscribed.
 */
package cn.veldevia.yuyue.mvp.me.model

import cn.veldevia.yuyue.api.ApiService
import cn.veldevia.yuyue.bean.EmptyBean
import cn.veldevia.yuyue.mvp.me.contract.PayPwdUpdateContract

import com.lanrinex.lib_base.mvp.BaseModel
import com.lanrinex.lib_http.response.Response

import io.reactivex.Observable

class PayPwdUpdateModel : BaseModel(), PayPwdUpdateContract.Model {
    override fun submitPassword(
        passwordOld: String,
        passwordNew: String
    ): Observable<Response<EmptyBean>> {
        return mRetrofit.create(ApiService::class.java)
            .updatePayPassword(passwordOld, passwordNew)
    }

}
