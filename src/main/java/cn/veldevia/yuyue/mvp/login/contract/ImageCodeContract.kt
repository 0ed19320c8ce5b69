/*
 * Ties the image-code fetch together: the presenter starts it, the model returns the response
 * stream, and the view receives the bean.
 */
package cn.veldevia.yuyue.mvp.login.contract

import cn.veldevia.yuyue.bean.ImageCodeBean

import com.lanrinex.lib_base.mvp.IModel
import com.lanrinex.lib_base.mvp.IPresenter
import com.lanrinex.lib_base.mvp.IView
import com.lanrinex.lib_http.response.Response

import io.reactivex.Observable

interface ImageCodeContract {

    interface View : IView {
        /**
         * The parameter is nullable, though the presenter shown here only passes a non-null bean.
         */
        fun onBindImageCode(imageCodeBean: ImageCodeBean?)
    }

    interface Model : IModel {
        fun fetchImageCode(): Observable<Response<ImageCodeBean>>
    }

    interface Presenter : IPresenter {
        fun fetchImageCode()
    }
}
