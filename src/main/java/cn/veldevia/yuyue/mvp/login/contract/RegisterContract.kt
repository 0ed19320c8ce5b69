/*
 * Declares registration as an SMS send that carries an image token and code, then a register
 * request carrying phone, code, login and pay passwords, invite code and parent. Each success is
 * reported to the view.
 */
package cn.veldevia.yuyue.mvp.login.contract

import cn.veldevia.yuyue.bean.EmptyBean

import com.lanrinex.lib_base.mvp.IModel
import com.lanrinex.lib_base.mvp.IPresenter
import com.lanrinex.lib_base.mvp.IView
import com.lanrinex.lib_http.response.Response

import io.reactivex.Observable

interface RegisterContract {

    interface View : IView {
        /**
         * Gets the same phone and image-code values that were passed to sendSMS.
         */
        fun onSendSMSSuccess(phone: String, imageCodeID: String, imageCode: String)

        fun registerSuccess()
    }

    interface Model : IModel {
        fun sendSMS(
            phone: String,
            imageToken: String,
            imageCode: String
        ): Observable<Response<EmptyBean>>

        /**
         * All six fields are non-null strings, so a caller without an invite code or parent must
         * still pass a string for them.
         */
        fun submitRegister(
            phone: String,
            code: String,
            password: String,
            payPassword: String,
            inviteCode: String,
            parent: String
        ): Observable<Response<EmptyBean>>
    }

    interface Presenter : IPresenter {
        fun sendSMS(phone: String, imageCodeID: String, imageCode: String)
        fun submitRegister(
            phone: String,
            code: String,
            password: String,
            payPassword: String,
            inviteCode: String,
            parent: String
        )
    }
}
