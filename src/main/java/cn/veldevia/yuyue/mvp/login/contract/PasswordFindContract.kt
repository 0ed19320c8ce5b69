/*
 * Declares password recovery as two calls: sending a verification SMS, then submitting the new
 * password with a code. Each success reaches the view through a callback with no arguments.
 */
package cn.veldevia.yuyue.mvp.login.contract

import cn.veldevia.yuyue.bean.EmptyBean

import com.lanrinex.lib_base.mvp.IModel
import com.lanrinex.lib_base.mvp.IPresenter
import com.lanrinex.lib_base.mvp.IView
import com.lanrinex.lib_http.response.Response

import io.reactivex.Observable

interface PasswordFindContract {

    interface View : IView {
        fun onSendSMSSuccess()

        fun onSetPasswordSuccess()
    }

    interface Model : IModel {
        fun sendSMS(
            phone: String,
            imgToken: String,
            imgCode: String
        ): Observable<Response<EmptyBean>>

        /**
         * Parameters arrive as phone, code, password; the model reorders them before the request.
         */
        fun submitPassword(
            phone: String,
            code: String,
            password: String
        ): Observable<Response<EmptyBean>>
    }

    interface Presenter : IPresenter {
        fun sendSMS(phone: String, imgToken: String, imgCode: String)
        fun submitPassword(phone: String, code: String, password: String)
    }
}
