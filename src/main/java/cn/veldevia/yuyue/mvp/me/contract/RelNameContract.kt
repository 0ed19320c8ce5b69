/*
 * Submits a RelName request in one call with four strings: name, idCard, liveNessDataFile and
 * keyBitmapBase64. Presenter and Model list them in the same order, which must hold at every hop
 * because all are plain Strings. The View gets one success callback.
 */
package cn.veldevia.yuyue.mvp.me.contract

import cn.veldevia.yuyue.bean.EmptyBean

import com.lanrinex.lib_base.mvp.IModel
import com.lanrinex.lib_base.mvp.IPresenter
import com.lanrinex.lib_base.mvp.IView
import com.lanrinex.lib_http.response.Response

import io.reactivex.Observable

interface RelNameContract {

    interface View : IView {
        fun onSubmitRelNameSuccess()
    }

    interface Presenter : IPresenter {
        fun submitRelName(
            name: String,
            idCard: String,
            liveNessDataFile: String,
            keyBitmapBase64: String
        )
    }

    interface Model : IModel {
        fun submitRelName(
            name: String,
            idCard: String,
            liveNessDataFile: String,
            keyBitmapBase64: String
        ): Observable<Response<EmptyBean>>
    }

}
