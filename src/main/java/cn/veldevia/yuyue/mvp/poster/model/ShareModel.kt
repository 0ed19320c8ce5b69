/*
 * Sends the share submission request through the inherited Retrofit instance and returns the raw
 * response stream for the presenter to schedule and unwrap.
 */
package cn.veldevia.yuyue.mvp.poster.model

import cn.veldevia.yuyue.api.ApiService
import cn.veldevia.yuyue.bean.EmptyBean
import cn.veldevia.yuyue.mvp.poster.contract.ShareContract
import com.lanrinex.lib_base.mvp.BaseModel
import com.lanrinex.lib_http.response.Response
import io.reactivex.Observable

class ShareModel : BaseModel(), ShareContract.Model {
    override fun submitShare(): Observable<Response<EmptyBean>> {
        return mRetrofit.create(ApiService::class.java).submitShare()
    }
}
