/*
 * Implements MeContract.Model by turning each call into an ApiService request through the Retrofit
 * instance inherited from BaseModel. Every method builds the service afresh and returns its
 * Observable without subscribing.
 */
package cn.veldevia.yuyue.mvp.me.model

import cn.veldevia.yuyue.api.ApiService
import cn.veldevia.yuyue.bean.CustomerServiceBean
import cn.veldevia.yuyue.bean.MallOrderSummary
import cn.veldevia.yuyue.bean.UserInfoBean
import cn.veldevia.yuyue.mvp.me.contract.MeContract

import com.lanrinex.lib_base.mvp.BaseModel
import com.lanrinex.lib_http.response.Response

import io.reactivex.Observable

class MeModel : BaseModel(), MeContract.Model {

    override fun fetchUserInfo(): Observable<Response<UserInfoBean>> {
        // Passes 1 to fetchUserInfo, whereas SettingModel calls it with no argument.
        return mRetrofit.create(ApiService::class.java).fetchUserInfo(1)
    }

    override fun fetchCustomerQRImage(): Observable<Response<CustomerServiceBean>> {
        return mRetrofit.create(ApiService::class.java).fetchCustomerQRImage()
    }

    override fun fetchMallOrderSummary(): Observable<Response<MallOrderSummary>> {
        return mRetrofit.create(ApiService::class.java).fetchMallOrderSummary()
    }

}
