/*
 * Declares the login and SMS-send calls. Each presenter method drives the matching model
 * Observable and reports success to the view through its callback.
 */
package cn.veldevia.yuyue.mvp.login.contract

import cn.veldevia.yuyue.bean.EmptyBean
import cn.veldevia.yuyue.bean.LoginInfoBean
import cn.veldevia.yuyue.enum_.LoginWay

import com.lanrinex.lib_base.mvp.IModel
import com.lanrinex.lib_base.mvp.IPresenter
import com.lanrinex.lib_base.mvp.IView
import com.lanrinex.lib_http.response.Response

import io.reactivex.Observable

interface LoginContract {

    interface View : IView {
        fun loginSuccess(loginInfo: LoginInfoBean)

        /**
         * Receives back the phone and image-code values the presenter was called with, so the view
         * need not keep its own copy.
         */
        fun onSendSMSSuccess(phone: String, imageCodeID: String, imageCode: String)
    }

    interface Model : IModel {
        fun submitLogin(
            loginWay: LoginWay,
            phone: String,
            password: String,
            code: String
        ): Observable<Response<LoginInfoBean>>

        /**
         * Takes the image code's identifier as imageToken; the presenter's imageCodeID is passed
         * straight into it.
         */
        fun sendSMS(
            phone: String,
            imageToken: String,
            imageCode: String
        ): Observable<Response<EmptyBean>>
    }

    interface Presenter : IPresenter {
        fun submitLogin(loginWay: LoginWay, phone: String, password: String, code: String)
        fun sendSMS(phone: String, imageCodeID: String, imageCode: String)
    }
}
