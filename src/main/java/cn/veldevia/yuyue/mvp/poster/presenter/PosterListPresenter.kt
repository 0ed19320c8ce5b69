/*
 * Drives poster loading: it builds a PosterListModel, subscribes to the requested page, and pushes
 * the result into the view. The request is moved onto the provided schedulers and unwrapped from
 * Response to the poster list. It is then registered with addDispose so the presenter keeps track
 * of the subscription.
 */
package cn.veldevia.yuyue.mvp.poster.presenter

import cn.veldevia.yuyue.bean.PosterBean
import cn.veldevia.yuyue.mvp.poster.contract.PosterListContract
import cn.veldevia.yuyue.mvp.poster.model.PosterListModel
import com.lanrinex.lib_base.mvp.BasePresenter
import com.lanrinex.lib_http.CustomResourceSubscriber
import com.lanrinex.lib_http.exception.ApiException
import com.lanrinex.lib_http.response.ResponseTransformer
import com.lanrinex.lib_http.schedulers.SchedulerProvider

class PosterListPresenter(view: PosterListContract.View) : BasePresenter<PosterListContract.Model, PosterListContract.View>(view), PosterListContract.Presenter {
    override fun buildModel(): PosterListContract.Model {
        return PosterListModel()
    }

    override fun fetchPosterList(page: Int) {
        // Requests made after the presenter is destroyed are dropped without touching the model or
        // the view.
        if (isDestroy) {
            return
        }
        mModel?.let { model ->
            addDispose(model.fetchPosterList(page).compose(SchedulerProvider.getInstance().applySchedulers())
                    .compose(ResponseTransformer.handleResult())
                    .subscribeWith(object : CustomResourceSubscriber<List<PosterBean>>() {
                        override fun onError(exception: ApiException?) {
                            handleError(exception)
                            // On failure the view still receives an empty list, so a failed
                            // request reaches bindPosterList just as a successful one does.
                            view?.bindPosterList(ArrayList())
                        }

                        override fun onNext(t: List<PosterBean>) {
                            super.onNext(t)
                            view?.bindPosterList(t)
                        }
                    }))
        }
    }
}
