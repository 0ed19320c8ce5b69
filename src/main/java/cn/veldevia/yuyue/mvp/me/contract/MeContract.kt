/*
 * Pairs each Presenter fetch with a Model call that returns an Observable of Response, and with a
 * View bind method that accepts null. The three pairs cover user info, a customer-service QR image
 * and a mall order summary.
 */
package cn.veldevia.yuyue.mvp.me.contract

import cn.veldevia.yuyue.bean.CustomerServiceBean
import cn.veldevia.yuyue.bean.MallOrderSummary
import cn.veldevia.yuyue.bean.UserInfoBean

import com.lanrinex.lib_base.mvp.IModel
import com.lanrinex.lib_base.mvp.IPresenter
import com.lanrinex.lib_base.mvp.IView
import com.lanrinex.lib_http.response.Response

import io.reactivex.Observable

interface MeContract {

    interface View : IView {
        fun bindUserInfo(data: UserInfoBean?)

        /**
         * Takes a URL string, not the CustomerServiceBean the Model returns, so the URL must be
         * drawn from that bean before binding.
         */
        fun bindCustomerQRImage(imageURL: String?)

        fun bindMallOrderSummary(orderSummary: MallOrderSummary?)
    }

    interface Presenter : IPresenter {
        fun fetchUserInfo()

        fun fetchCustomerQRImage()

        fun fetchMallOrderSummary()
    }

    interface Model : IModel {
        fun fetchUserInfo(): Observable<Response<UserInfoBean>>

        fun fetchCustomerQRImage(): Observable<Response<CustomerServiceBean>>

        fun fetchMallOrderSummary(): Observable<Response<MallOrderSummary>>
    }

}
