/*
 * Changes the login password. submitPassword sends the old and new passwords through
 * PasswordUpdateModel. On success it stores the new one in MMKVUtil, hides loading and calls
 * onSubmitPasswordSuccess. The request goes through the scheduler and result transformers, its
 * subscription is handed to addDispose, and errors are passed to handleError. Nothing is sent if
 * the presenter is destroyed or the model is null.
 */
package cn.veldevia.yuyue.mvp.me.presenter

import cn.veldevia.yuyue.bean.EmptyBean
import cn.veldevia.yuyue.mvp.me.contract.PasswordUpdateContract
import cn.veldevia.yuyue.mvp.me.model.PasswordUpdateModel

import com.lanrinex.lib_base.mvp.BasePresenter
import com.lanrinex.lib_base.utils.cache.MMKVUtil
import com.lanrinex.lib_http.CustomResourceSubscriber
import com.lanrinex.lib_http.exception.ApiException
import com.lanrinex.lib_http.response.ResponseTransformer
import com.lanrinex.lib_http.schedulers.SchedulerProvider

class PasswordUpdatePresenter(view: PasswordUpdateContract.View) :
    BasePresenter<PasswordUpdateContract.Model, PasswordUpdateContract.View>(view),
    PasswordUpdateContract.Presenter {

    override fun buildModel(): PasswordUpdateContract.Model {
        return PasswordUpdateModel()
    }

    override fun submitPassword(passwordOld: String, passwordNew: String) {
        if (isDestroy)//确保页面销毁时不请求
            return
        view?.showLoading()
        mModel?.apply {
            addDispose(
                this.submitPassword(passwordOld, passwordNew)
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .compose(ResponseTransformer.handleResult())
                    .subscribeWith(object : CustomResourceSubscriber<EmptyBean>() {
                        override fun onError(exception: ApiException) {
                            handleError(exception)
                        }

                        override fun onNext(t: EmptyBean) {
                            super.onNext(t)
                            // Only passwordNew is cached; the old value is never stored. The cache
                            // stays unchanged when the request fails, because this line runs only
                            // in onNext.
                            MMKVUtil.saveLoginPassword(passwordNew)
                            view?.hideLoading()
                            view?.onSubmitPasswordSuccess()
                        }
                    })
            )
        }
    }

}
