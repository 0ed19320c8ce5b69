/*
 * Changes the pay password in one call: Presenter and Model take the old then the new password,
 * and the View learns of success only through onSubmitPasswordSuccess.
 */
package cn.veldevia.yuyue.mvp.me.contract

import cn.veldevia.yuyue.bean.EmptyBean

import com.lanrinex.lib_base.mvp.IModel
import com.lanrinex.lib_base.mvp.IPresenter
import com.lanrinex.lib_base.mvp.IView
import com.lanrinex.lib_http.response.Response

import io.reactivex.Observable

interface PayPwdUpdateContract {

    interface View : IView {
        fun onSubmitPasswordSuccess()
    }

    interface Presenter : IPresenter {

        fun submitPassword(passwordOld: String, passwordNew: String)
    }

    interface Model : IModel {
        fun submitPassword(passwordOld: String, passwordNew: String): Observable<Response<EmptyBean>>
    }

}
