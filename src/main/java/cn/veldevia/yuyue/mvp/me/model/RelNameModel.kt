/*
 * Serves RelNameContract by forwarding its four strings to ApiService.submitRelName in the order
 * received. Since all are Strings, that order must match the service's parameters, or values land
 * in the wrong fields without a compile error.
 */
package cn.veldevia.yuyue.mvp.me.model

import cn.veldevia.yuyue.api.ApiService
import cn.veldevia.yuyue.bean.EmptyBean
import cn.veldevia.yuyue.mvp.me.contract.RelNameContract

import com.lanrinex.lib_base.mvp.BaseModel
import com.lanrinex.lib_http.response.Response

import io.reactivex.Observable

class RelNameModel : BaseModel(), RelNameContract.Model {
    override fun submitRelName(
        name: String,
        idCard: String,
        liveNessDataFile: String,
        keyBitmapBase64: String
    ): Observable<Response<EmptyBean>> {
        return mRetrofit.create(ApiService::class.java)
            .submitRelName(name, idCard, liveNessDataFile, keyBitmapBase64)
    }
}
