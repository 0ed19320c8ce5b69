/*
 * Drives login and SMS sending for the view. Each call checks the destroyed flag, shows loading
 * and runs the model's Observable through the scheduler and result transformers. On success it
 * hides loading and reports to the view. Errors arrive as ApiException and go to handleError.
 */
package cn.veldevia.yuyue.mvp.login.presenter

import cn.veldevia.yuyue.bean.EmptyBean
import cn.veldevia.yuyue.bean.LoginInfoBean
import cn.veldevia.yuyue.enum_.LoginWay
import cn.veldevia.yuyue.mvp.login.contract.LoginContract
import cn.veldevia.yuyue.mvp.login.model.LoginModel

import com.lanrinex.lib_base.mvp.BasePresenter
import com.lanrinex.lib_http.CustomResourceSubscriber
import com.lanrinex.lib_http.exception.ApiException
import com.lanrinex.lib_http.response.ResponseTransformer
import com.lanrinex.lib_http.schedulers.SchedulerProvider

class LoginPresenter(view: LoginContract.View) :
    BasePresenter<LoginContract.Model, LoginContract.View>(view),
    LoginContract.Presenter {
    override fun buildModel(): LoginContract.Model {
        return LoginModel()
    }

    override fun submitLogin(loginWay: LoginWay, phone: String, password: String, code: String) {
        if (isDestroy) return
        view?.showLoading()
        mModel?.run {
            // Resolves to the model's submitLogin because the model is the receiver inside run;
            // the returned subscriber is registered through addDispose.
            addDispose(submitLogin(loginWay, phone, password, code)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribeWith(object : CustomResourceSubscriber<LoginInfoBean>() {
                    override fun onError(exception: ApiException) {
                        // This handler calls handleError and nothing else; hideLoading appears
                        // only in onNext.
                        handleError(exception)
                    }

                    override fun onNext(t: LoginInfoBean) {
                        // Calls the base subscriber's onNext first, then updates the view.
                        super.onNext(t)
                        view?.hideLoading()
                        view?.loginSuccess(t)
                    }
                }))
        }
    }

    override fun sendSMS(phone: String, imageCodeID: String, imageCode: String) {
        if (isDestroy) return
        view?.showLoading()
        mModel?.run {
            // imageCodeID is forwarded as the model's imageToken argument.
            addDispose(sendSMS(phone, imageCodeID, imageCode)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribeWith(object : CustomResourceSubscriber<EmptyBean>() {
                    override fun onError(exception: ApiException) {
                        handleError(exception)
                    }

                    override fun onNext(t: EmptyBean) {
                        super.onNext(t)
                        view?.hideLoading()
                        // Echoes the arguments captured from this call, so the view learns which
                        // phone and image code the SMS went out for.
                        view?.onSendSMSSuccess(phone, imageCodeID, imageCode)
                    }
                }))
        }
    }
}
