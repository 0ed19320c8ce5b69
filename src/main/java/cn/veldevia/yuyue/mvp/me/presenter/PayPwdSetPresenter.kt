/*
 * Sets the payment password with the same two calls as the login-password setup. sendSMS asks for
 * a code with an image-captcha id and value, and submitPassword sends a code with the new
 * password. Each call shows loading, runs through the scheduler and result transformers, and hands
 * its subscription to addDispose. On success it hides loading and fires the matching view
 * callback; errors go to handleError. Unlike the login-password setup, this class stores nothing
 * in MMKVUtil on success.
 */
package cn.veldevia.yuyue.mvp.me.presenter

import cn.veldevia.yuyue.bean.EmptyBean
import cn.veldevia.yuyue.mvp.me.contract.PayPwdSetContract
import cn.veldevia.yuyue.mvp.me.model.PayPwdSetModel

import com.lanrinex.lib_base.mvp.BasePresenter
import com.lanrinex.lib_http.CustomResourceSubscriber
import com.lanrinex.lib_http.exception.ApiException
import com.lanrinex.lib_http.response.ResponseTransformer
import com.lanrinex.lib_http.schedulers.SchedulerProvider

class PayPwdSetPresenter(view: PayPwdSetContract.View) :
    BasePresenter<PayPwdSetContract.Model, PayPwdSetContract.View>(view),
    PayPwdSetContract.Presenter {

    override fun buildModel(): PayPwdSetContract.Model {
        return PayPwdSetModel()
    }

    override fun submitPassword(code: String, password: String) {
        if (isDestroy)//确保页面销毁时不请求
            return
        // Loading starts before the model call and is hidden only in onNext.
        view?.showLoading()
        mModel?.apply {
            addDispose(
                this.submitPassword(code, password)
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .compose(ResponseTransformer.handleResult())
                    .subscribeWith(object : CustomResourceSubscriber<EmptyBean>() {
                        override fun onError(exception: ApiException) {
                            handleError(exception)
                        }

                        override fun onNext(t: EmptyBean) {
                            super.onNext(t)
                            // The EmptyBean is not read; reaching onNext is the success signal,
                            // and the password is not cached.
                            view?.hideLoading()
                            view?.onSetPasswordSuccess()
                        }
                    })
            )
        }
    }

    override fun sendSMS(imageCodeID: String, imageCode: String) {
        if (isDestroy)//确保页面销毁时不请求
            return
        view?.showLoading()
        mModel?.apply {
            addDispose(
                this.sendSMS(imageCodeID, imageCode)
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .compose(ResponseTransformer.handleResult())
                    .subscribeWith(object : CustomResourceSubscriber<EmptyBean>() {
                        override fun onError(exception: ApiException) {
                            handleError(exception)
                        }

                        override fun onNext(t: EmptyBean) {
                            super.onNext(t)
                            // The verification-code request returns no data, so the view only
                            // learns that sending succeeded.
                            view?.hideLoading()
                            view?.onSendSMSSuccess()
                        }
                    })
            )
        }
    }

}
