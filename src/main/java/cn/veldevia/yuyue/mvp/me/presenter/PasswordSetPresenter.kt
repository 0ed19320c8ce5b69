/*
 * Drives the login-password setup screen. sendSMS requests a verification code with an
 * image-captcha id and value, and submitPassword sends a code together with the new password. Both
 * methods show loading, run the model call through the scheduler and result transformers, and hand
 * the subscription to addDispose. On success, loading is hidden and the matching view callback
 * fires; on error, the exception goes to handleError. A successful submit also stores the new
 * password with MMKVUtil.
 */
package cn.veldevia.yuyue.mvp.me.presenter

import cn.veldevia.yuyue.bean.EmptyBean
import cn.veldevia.yuyue.mvp.me.contract.PasswordSetContract
import cn.veldevia.yuyue.mvp.me.model.PasswordSetModel

import com.lanrinex.lib_base.mvp.BasePresenter
import com.lanrinex.lib_base.utils.cache.MMKVUtil
import com.lanrinex.lib_http.CustomResourceSubscriber
import com.lanrinex.lib_http.exception.ApiException
import com.lanrinex.lib_http.response.ResponseTransformer
import com.lanrinex.lib_http.schedulers.SchedulerProvider

class PasswordSetPresenter(view: PasswordSetContract.View) :
    BasePresenter<PasswordSetContract.Model, PasswordSetContract.View>(view),
    PasswordSetContract.Presenter {

    override fun buildModel(): PasswordSetContract.Model {
        return PasswordSetModel()
    }

    override fun submitPassword(code: String, password: String) {
        if (isDestroy)//确保页面销毁时不请求
            return
        // showLoading here is paired with hideLoading in onNext, while the error path only calls
        // handleError.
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
                            // The captured password parameter is cached, not anything from the
                            // empty response bean. It is written only after the request succeeds
                            // and before the view is notified.
                            MMKVUtil.saveLoginPassword(password)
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
                            // The EmptyBean carries nothing that is used here, so reaching onNext
                            // is itself the success signal.
                            view?.hideLoading()
                            view?.onSendSMSSuccess()
                        }
                    })
            )
        }
    }

}
