/*
 * Backs RelNameInfoContract.Model with one ApiService call made through the inherited Retrofit
 * instance, returning the Observable for the caller to subscribe to.
 */
package cn.veldevia.yuyue.mvp.me.model

import cn.veldevia.yuyue.api.ApiService
import cn.veldevia.yuyue.bean.RelNameInfoBean
import cn.veldevia.yuyue.mvp.me.contract.RelNameInfoContract

import com.lanrinex.lib_base.mvp.BaseModel
import com.lanrinex.lib_http.response.Response

import io.reactivex.Observable

class RelNameInfoModel : BaseModel(), RelNameInfoContract.Model {
    override fun fetchRelNameInfo(): Observable<Response<RelNameInfoBean>> {
        return mRetrofit.create(ApiService::class.java)
            .fetchRelNameInfo()
    }
}
