/*
 * Serves SettingContract with three ApiService calls through the inherited Retrofit instance. Each
 * call builds the service and returns its Observable for the caller to subscribe to.
 */
package cn.veldevia.yuyue.mvp.me.model

import cn.veldevia.yuyue.api.ApiService
import cn.veldevia.yuyue.bean.EmptyBean
import cn.veldevia.yuyue.bean.UserInfoBean
import cn.veldevia.yuyue.mvp.me.contract.SettingContract

import com.lanrinex.lib_base.mvp.BaseModel
import com.lanrinex.lib_http.response.Response

import io.reactivex.Observable

class SettingModel : BaseModel(), SettingContract.Model {
    override fun fetchUserInfo(): Observable<Response<UserInfoBean>> {
        // Calls fetchUserInfo with no argument, unlike MeModel, which passes 1.
        return mRetrofit.create(ApiService::class.java).fetchUserInfo()
    }

    override fun loginOut(): Observable<Response<EmptyBean>> {
        return mRetrofit.create(ApiService::class.java)
            .loginOut("")
    }

    override fun deleteAccount(): Observable<Response<EmptyBean>> {
        return mRetrofit.create(ApiService::class.java).deleteAccount()
    }
}
