/*
 * Fetches an image code for the view. It shows loading and runs the model's Observable through the
 * scheduler and result transformers. On success it hides loading and hands the bean to the view.
 */
package cn.veldevia.yuyue.mvp.login.presenter

import cn.veldevia.yuyue.bean.ImageCodeBean
import cn.veldevia.yuyue.mvp.login.contract.ImageCodeContract
import cn.veldevia.yuyue.mvp.login.model.ImageCodeModel

import com.lanrinex.lib_base.mvp.BasePresenter
import com.lanrinex.lib_http.CustomResourceSubscriber
import com.lanrinex.lib_http.exception.ApiException
import com.lanrinex.lib_http.response.ResponseTransformer
import com.lanrinex.lib_http.schedulers.SchedulerProvider

class ImageCodePresenter(view: ImageCodeContract.View) :
    BasePresenter<ImageCodeContract.Model, ImageCodeContract.View>(view),
    ImageCodeContract.Presenter {
    override fun buildModel(): ImageCodeContract.Model {
        return ImageCodeModel()
    }

    override fun fetchImageCode() {
        // Returns before showing loading once the presenter is destroyed.
        if (isDestroy) return
        view?.showLoading()
        mModel?.run {
            // Inside run the model is the receiver, so fetchImageCode() here calls the model's
            // method rather than recursing. subscribeWith returns the subscriber itself, which is
            // what addDispose receives.
            addDispose(fetchImageCode()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribeWith(object : CustomResourceSubscriber<ImageCodeBean>() {
                    override fun onError(exception: ApiException) {
                        handleError(exception)
                    }

                    override fun onNext(t: ImageCodeBean) {
                        super.onNext(t)
                        view?.hideLoading()
                        view?.onBindImageCode(t)
                    }
                }))
        }
    }
}
