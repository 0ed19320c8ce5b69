/*
 * Declares the home screen's three MVP roles. The presenter starts each request, the model returns
 * each as an RxJava Observable of a Response wrapper, and the view receives user info, the cart
 * count or a location-submitted signal. Presenter and model methods pair one to one and take the
 * same location arguments.
 */
package cn.veldevia.yuyue.mvp.home.contract

import cn.veldevia.yuyue.bean.EmptyBean
import cn.veldevia.yuyue.bean.UserInfoBean

import com.lanrinex.lib_base.mvp.IModel
import com.lanrinex.lib_base.mvp.IPresenter
import com.lanrinex.lib_base.mvp.IView
import com.lanrinex.lib_http.response.Response

import io.reactivex.Observable

interface HomeContract {
    interface View : IView{
        /**
         * The data is nullable because HomePresenter passes null here when the user-info request
         * fails.
         */
        fun bindUserInfo(data:UserInfoBean?)
        fun bindCartCount(count:Int?)
        fun onSubmitLocationSuccess()
    }

    interface Presenter : IPresenter {
        fun fetchUserInfo()
        fun fetchCartCount()
        fun submitLocation(latitude: Double, longitude: Double, province: String, city: String, district: String)
    }

    interface Model : IModel {
        fun fetchUserInfo():Observable<Response<UserInfoBean>>
        fun fetchCartCount():Observable<Response<Int>>
        fun submitLocation(latitude: Double, longitude: Double, province: String, city: String, district: String): Observable<Response<EmptyBean>>
    }
}
