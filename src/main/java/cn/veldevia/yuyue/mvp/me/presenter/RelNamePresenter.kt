/*
 * Sends the submitRelName request (name, ID card number, liveness data file and a base64 image
 * string) through the model that buildModel creates, and reports the outcome to the view. The call
 * follows a fixed chain: it runs on the schedulers from SchedulerProvider,
 * ResponseTransformer.handleResult unwraps the response, and addDispose registers the subscription
 * with the base presenter. A success hides loading and calls onSubmitRelNameSuccess, and an error
 * goes to handleError.
 */
package cn.veldevia.yuyue.mvp.me.presenter

import cn.veldevia.yuyue.bean.EmptyBean
import cn.veldevia.yuyue.mvp.me.contract.RelNameContract
import cn.veldevia.yuyue.mvp.me.model.RelNameModel
import com.lanrinex.lib_base.mvp.BasePresenter
import com.lanrinex.lib_http.CustomResourceSubscriber
import com.lanrinex.lib_http.exception.ApiException
import com.lanrinex.lib_http.response.ResponseTransformer
import com.lanrinex.lib_http.schedulers.SchedulerProvider

class RelNamePresenter(view: RelNameContract.View) : BasePresenter<RelNameContract.Model, RelNameContract.View>(
    view
), RelNameContract.Presenter {
    override fun buildModel(): RelNameContract.Model {
        return RelNameModel()
    }

    override fun submitRelName(name: String, idCard: String, liveNessDataFile: String, keyBitmapBase64: String) {
        // Once the presenter is marked destroyed, nothing is shown, requested or subscribed.
        if (this.isDestroy) {
            return
        }
        view?.showLoading()
        mModel?.let {
            addDispose(
                it
                .submitRelName(name, idCard, liveNessDataFile, keyBitmapBase64)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribeWith(object : CustomResourceSubscriber<EmptyBean>() {
                    override fun onError(exception: ApiException?) {
                        handleError(exception)
                    }

                    override fun onNext(t: EmptyBean) {
                        // The base subscriber's onNext runs before the view callbacks.
                        super.onNext(t)
                        view?.hideLoading()
                        view?.onSubmitRelNameSuccess()
                    }
                })
        )
        }
    }
}
