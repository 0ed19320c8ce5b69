/*
 * Fetches an image code from the server by building an ApiService from the base model's Retrofit
 * instance on each call and returning its Observable unchanged.
 */
package cn.veldevia.yuyue.mvp.login.model

import cn.veldevia.yuyue.api.ApiService
import cn.veldevia.yuyue.bean.ImageCodeBean
import cn.veldevia.yuyue.mvp.login.contract.ImageCodeContract

import com.lanrinex.lib_base.mvp.BaseModel
import com.lanrinex.lib_http.response.Response

import io.reactivex.Observable

class ImageCodeModel : BaseModel(), ImageCodeContract.Model {
    override fun fetchImageCode(): Observable<Response<ImageCodeBean>> {
        return mRetrofit.create(ApiService::class.java).fetchImageCode()
    }
}
