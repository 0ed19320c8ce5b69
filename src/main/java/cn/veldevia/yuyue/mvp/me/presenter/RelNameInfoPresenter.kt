/*
 * Loads RelNameInfoBean data for display. fetchRelNameInfo shows loading, requests the data
 * through RelNameInfoModel using the scheduler and result transformers, and hands the subscription
 * to addDispose. On success it hides loading and passes the bean to bindRelNameInfo. On error it
 * calls handleError.
 */
package cn.veldevia.yuyue.mvp.me.presenter

import cn.veldevia.yuyue.bean.RelNameInfoBean
import cn.veldevia.yuyue.mvp.me.contract.RelNameInfoContract
import cn.veldevia.yuyue.mvp.me.model.RelNameInfoModel

import com.lanrinex.lib_base.mvp.BasePresenter
import com.lanrinex.lib_http.CustomResourceSubscriber
import com.lanrinex.lib_http.exception.ApiException
import com.lanrinex.lib_http.response.ResponseTransformer
import com.lanrinex.lib_http.schedulers.SchedulerProvider

class RelNameInfoPresenter(view: RelNameInfoContract.View) :
    BasePresenter<RelNameInfoContract.Model, RelNameInfoContract.View>(view),
    RelNameInfoContract.Presenter {

    override fun buildModel(): RelNameInfoContract.Model {
        return RelNameInfoModel()
    }

    override fun fetchRelNameInfo() {
        if (isDestroy)//确保页面销毁时不请求
            return
        view?.showLoading()
        // If mModel is null, no request is made after showLoading has already run.
        mModel?.apply {
            addDispose(
                this.fetchRelNameInfo()
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .compose(ResponseTransformer.handleResult())
                    .subscribeWith(object : CustomResourceSubscriber<RelNameInfoBean>() {
                        override fun onError(exception: ApiException) {
                            handleError(exception)
                        }

                        override fun onNext(t: RelNameInfoBean) {
                            super.onNext(t)
                            // The bean is passed to the view as received, with no caching or
                            // changes.
                            view?.hideLoading()
                            view?.bindRelNameInfo(t)
                        }
                    })
            )
        }
    }

}
