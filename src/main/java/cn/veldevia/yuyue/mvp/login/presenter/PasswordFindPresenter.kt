/*
 * Handles password recovery for the view in two steps: requesting an SMS, then submitting the new
 * password. Both follow the same pattern of destroyed check, loading indicator, transformed model
 * Observable and a subscriber kept through addDispose.
 */
package cn.veldevia.yuyue.mvp.login.presenter

import cn.veldevia.yuyue.bean.EmptyBean
import cn.veldevia.yuyue.mvp.login.contract.PasswordFindContract
import cn.veldevia.yuyue.mvp.login.model.PasswordFindModel

import com.lanrinex.lib_base.mvp.BasePresenter
import com.lanrinex.lib_http.CustomResourceSubscriber
import com.lanrinex.lib_http.exception.ApiException
import com.lanrinex.lib_http.response.ResponseTransformer
import com.lanrinex.lib_http.schedulers.SchedulerProvider

class PasswordFindPresenter(view: PasswordFindContract.View) :
    BasePresenter<PasswordFindContract.Model, PasswordFindContract.View>(view),
    PasswordFindContract.Presenter {
    override fun buildModel(): PasswordFindContract.Model {
        return PasswordFindModel()
    }

    override fun sendSMS(phone: String, imgToken: String, imgCode: String) {
        // Stops before showing loading once the presenter is destroyed.
        if (isDestroy) return
        view?.showLoading()
        mModel?.run {
            // The unqualified sendSMS call binds to the model inside run and returns its
            // Observable.
            addDispose(sendSMS(phone, imgToken, imgCode)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribeWith(object : CustomResourceSubscriber<EmptyBean>() {
                    override fun onError(exception: ApiException) {
                        // Failures go only to handleError; this handler does not call hideLoading
                        // itself.
                        handleError(exception)
                    }

                    override fun onNext(t: EmptyBean) {
                        super.onNext(t)
                        view?.hideLoading()
                        // Carries no data; the view decides what follows a sent SMS.
                        view?.onSendSMSSuccess()
                    }
                }))
        }
    }

    override fun submitPassword(phone: String, code: String, password: String) {
        if (isDestroy) return
        view?.showLoading()
        mModel?.run {
            // Binds to the model's submitPassword, which reorders code and password for the
            // request.
            addDispose(submitPassword(phone, code, password)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribeWith(object : CustomResourceSubscriber<EmptyBean>() {
                    override fun onError(exception: ApiException) {
                        handleError(exception)
                    }

                    override fun onNext(t: EmptyBean) {
                        super.onNext(t)
                        view?.hideLoading()
                        // Signals only success; the EmptyBean's content is not passed on.
                        view?.onSetPasswordSuccess()
                    }
                }))
        }
    }
}
