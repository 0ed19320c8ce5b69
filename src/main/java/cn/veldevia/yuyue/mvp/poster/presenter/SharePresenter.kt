/*
 * Submits a share record: it builds a ShareModel, runs the request on the provided schedulers,
 * unwraps the response to EmptyBean and tracks the subscription with addDispose.
 */
package cn.veldevia.yuyue.mvp.poster.presenter

import cn.veldevia.yuyue.bean.EmptyBean
import cn.veldevia.yuyue.mvp.poster.contract.ShareContract
import cn.veldevia.yuyue.mvp.poster.model.ShareModel
import com.lanrinex.lib_base.mvp.BasePresenter
import com.lanrinex.lib_http.CustomResourceSubscriber
import com.lanrinex.lib_http.exception.ApiException
import com.lanrinex.lib_http.response.ResponseTransformer
import com.lanrinex.lib_http.schedulers.SchedulerProvider

class SharePresenter(view: ShareContract.View) : BasePresenter<ShareContract.Model, ShareContract.View>(view), ShareContract.Presenter {
    override fun buildModel(): ShareContract.Model {
        return ShareModel()
    }

    override fun submitShare() {
        // A destroyed presenter sends nothing.
        if (isDestroy) {
            return
        }
        mModel?.let { model ->
            addDispose(model.submitShare().compose(SchedulerProvider.getInstance().applySchedulers())
                    .compose(ResponseTransformer.handleResult())
                    .subscribeWith(object : CustomResourceSubscriber<EmptyBean>() {
                        override fun onError(exception: ApiException?) {
                        }

                        override fun onNext(t: EmptyBean) {
                            super.onNext(t)
                            // Only a successful response reaches the view; the error callback is
                            // empty, so the view gets no callback when the request fails.
                            view?.onShareResult()
                        }
                    }))

        }
    }
}
