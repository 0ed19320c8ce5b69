/*
 * Implements the home model by creating the ApiService interface from the inherited mRetrofit on
 * each call. Each method returns the service's Observable as is, and the presenter adds threading
 * and unwrapping.
 */
package cn.veldevia.yuyue.mvp.home.model

import cn.veldevia.yuyue.api.ApiService
import cn.veldevia.yuyue.bean.EmptyBean
import cn.veldevia.yuyue.bean.UserInfoBean
import cn.veldevia.yuyue.mvp.home.contract.HomeContract

import com.lanrinex.lib_base.mvp.BaseModel
import com.lanrinex.lib_http.response.Response

import io.reactivex.Observable

class HomeModel: BaseModel(), HomeContract.Model {
    override fun submitLocation(latitude: Double, longitude: Double, province: String, city: String, district: String): Observable<Response<EmptyBean>> {
        return mRetrofit.create(ApiService::class.java).submitLocation(latitude, longitude, province, city, district)
    }
    override fun fetchUserInfo(): Observable<Response<UserInfoBean>> {
        // Always passes the constant 1 to the service, so callers of fetchUserInfo cannot choose
        // that argument.
        return mRetrofit.create(ApiService::class.java).fetchUserInfo(1)
    }

    override fun fetchCartCount(): Observable<Response<Int>> {
        return mRetrofit.create(ApiService::class.java).fetchCartCount()
    }
}
