/*
 * Mirrors PasswordSetContract for the pay password: an SMS send driven by an image code and a
 * submit with code and password, each with its own View success callback.
 */
package cn.veldevia.yuyue.mvp.me.contract

import cn.veldevia.yuyue.bean.EmptyBean

import com.lanrinex.lib_base.mvp.IModel
import com.lanrinex.lib_base.mvp.IPresenter
import com.lanrinex.lib_base.mvp.IView
import com.lanrinex.lib_http.response.Response

import io.reactivex.Observable

interface PayPwdSetContract {

    interface View : IView {
        fun onSendSMSSuccess()

        fun onSetPasswordSuccess()
    }

    interface Presenter : IPresenter {
        fun sendSMS(imageCodeID: String, imageCode: String)

        fun submitPassword(code: String, password: String)
    }

    interface Model : IModel {
        /**
         * Named imageToken here but imageCodeID on the Presenter; both are the first argument, so
         * the values line up by position.
         */
        fun sendSMS(imageToken: String, imageCode: String): Observable<Response<EmptyBean>>

        fun submitPassword(code: String, password: String): Observable<Response<EmptyBean>>
    }

}
