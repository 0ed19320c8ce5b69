/*
 * Two-step password-setting contract: sendSMS takes an image-code ID and the typed image code, and
 * submitPassword takes a code and the new password. Each step has its own success callback on the
 * View.
 */
package cn.veldevia.yuyue.mvp.me.contract

import cn.veldevia.yuyue.bean.EmptyBean

import com.lanrinex.lib_base.mvp.IModel
import com.lanrinex.lib_base.mvp.IPresenter
import com.lanrinex.lib_base.mvp.IView
import com.lanrinex.lib_http.response.Response

import io.reactivex.Observable

interface PasswordSetContract {

    interface View : IView {
        fun onSendSMSSuccess()

        fun onSetPasswordSuccess()
    }

    interface Presenter : IPresenter {
        fun sendSMS(imageCodeID: String, imageCode: String)

        fun submitPassword(code: String, password: String)
    }

    interface Model : IModel {
        fun sendSMS(imageCodeID: String, imageCode: String): Observable<Response<EmptyBean>>

        fun submitPassword(code: String, password: String): Observable<Response<EmptyBean>>
    }

}
