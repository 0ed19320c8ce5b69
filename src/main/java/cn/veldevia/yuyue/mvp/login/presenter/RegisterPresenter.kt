/*
 * Runs the registration screen's two network requests, sending an SMS code and submitting the
 * sign-up form, through one shared pattern. Each request is skipped once the presenter is
 * destroyed. Otherwise it shows loading, takes the request from the model, applies the schedulers
 * and then the response transformer, and subscribes. Success hides loading and calls the view
 * back, and failures go to handleError.
 */
package cn.veldevia.yuyue.mvp.login.presenter

import cn.veldevia.yuyue.bean.EmptyBean
import cn.veldevia.yuyue.mvp.login.contract.RegisterContract
import cn.veldevia.yuyue.mvp.login.model.RegisterModel

import com.lanrinex.lib_base.mvp.BasePresenter
import com.lanrinex.lib_http.CustomResourceSubscriber
import com.lanrinex.lib_http.exception.ApiException
import com.lanrinex.lib_http.response.ResponseTransformer
import com.lanrinex.lib_http.schedulers.SchedulerProvider

/**
 * Gets its model from buildModel and its view from the constructor argument given to
 * BasePresenter.
 */
class RegisterPresenter(view: RegisterContract.View) : BasePresenter<RegisterContract.Model, RegisterContract.View>(view), RegisterContract.Presenter {

    override fun submitRegister(phone: String, code: String, password: String, payPassword: String, inviteCode: String, parent: String) {
        // Once destroyed, the presenter neither touches the view nor starts a request.
        if (isDestroy) return
        view?.showLoading()
        // If mModel is null, the whole chain is skipped and no subscription is added for disposal.
        mModel?.submitRegister(phone, code, password, payPassword, inviteCode, parent)
                ?.compose(SchedulerProvider.getInstance().applySchedulers())
                ?.compose(ResponseTransformer.handleResult())
                ?.subscribeWith(object : CustomResourceSubscriber<EmptyBean>(){
                    override fun onError(exception: ApiException) {
                        // This path calls no view method here, so any view handling is left to
                        // handleError.
                        handleError(exception)
                    }

                    override fun onNext(t: EmptyBean) {
                        // The base onNext runs before loading is hidden and the view is told of
                        // success.
                        super.onNext(t)
                        view?.hideLoading()
                        view?.registerSuccess()
                    }

                })?.apply { addDispose(this)}
    }

    override fun sendSMS(phone :String, imageCodeID :String, imageCode :String) {
        if (isDestroy) return
        view?.showLoading()
        mModel?.sendSMS(phone, imageCodeID, imageCode)
                ?.compose(SchedulerProvider.getInstance().applySchedulers())
                ?.compose(ResponseTransformer.handleResult())
                ?.subscribeWith(object :CustomResourceSubscriber<EmptyBean>(){
                    override fun onError(exception: ApiException) {
                        handleError(exception)
                    }

                    override fun onNext(t: EmptyBean) {
                        super.onNext(t)
                        view?.hideLoading()
                        // The view gets back the same phone, image code ID and image code sent with
                        // this request.
                        view?.onSendSMSSuccess(phone, imageCodeID,imageCode)
                    }
                })?.apply { addDispose(this) }
    }

    /**
     * Supplies the RegisterModel that provides the submitRegister and sendSMS requests.
     */
    override fun buildModel(): RegisterContract.Model {
        return RegisterModel()
    }
}
