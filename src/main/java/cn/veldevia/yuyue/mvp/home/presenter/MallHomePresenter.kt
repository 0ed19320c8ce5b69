/*
 * Loads mall home data and paged goods for the mall home view. Each method returns early when
 * destroyed, takes the model's Observable, applies the shared schedulers and handleResult, which
 * unwraps Response<T> to T, and registers the subscription with addDispose. Only home data shows a
 * loading state, and it is hidden on success. Both requests pass failures to handleError, and a
 * failed goods page also binds an empty list.
 */
package cn.veldevia.yuyue.mvp.home.presenter

import cn.veldevia.yuyue.bean.MallGoodsBean
import cn.veldevia.yuyue.bean.MallHomeBean
import cn.veldevia.yuyue.mvp.home.contract.MallHomeContract
import cn.veldevia.yuyue.mvp.home.model.MallHomeModel

import com.lanrinex.lib_base.mvp.BasePresenter
import com.lanrinex.lib_http.CustomResourceSubscriber
import com.lanrinex.lib_http.exception.ApiException
import com.lanrinex.lib_http.response.ResponseTransformer
import com.lanrinex.lib_http.schedulers.SchedulerProvider

class MallHomePresenter(view: MallHomeContract.View) : BasePresenter<MallHomeContract.Model, MallHomeContract.View>(view), MallHomeContract.Presenter {

    override fun fetchHomeData(type: String) {
        if (!isDestroy) {
            // Loading is shown here, before the model is checked, and goods pages never show it.
            view?.showLoading()
            mModel?.run {
                addDispose(
                    fetchHomeData(type)
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .compose(ResponseTransformer.handleResult())
                        .subscribeWith(object : CustomResourceSubscriber<MallHomeBean>() {
                            override fun onNext(t: MallHomeBean) {
                                super.onNext(t)
                                // hideLoading comes before bindHomeData, so the loading state ends
                                // just before the data is bound.
                                view?.hideLoading()
                                view?.bindHomeData(t)
                            }

                            override fun onError(exception: ApiException) {
                                // This method does not call hideLoading on failure; what the view
                                // shows is left to handleError.
                                handleError(exception)
                            }
                        })
                )
            }
        }
    }

    override fun fetchGoodsList(catId: String, type: String?, page: Int) {
        if (!isDestroy) {
            mModel?.run {
                addDispose(
                    fetchGoodsList(catId, type, page)
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .compose(ResponseTransformer.handleResult())
                        .subscribeWith(object : CustomResourceSubscriber<List<MallGoodsBean>>() {
                            override fun onNext(t: List<MallGoodsBean>) {
                                super.onNext(t)
                                // t is the unwrapped page, requested at 20 items per page by the
                                // model.
                                view?.bindGoodsList(t)
                            }

                            override fun onError(exception: ApiException) {
                                handleError(exception)
                                // Binding an empty list after handleError means the view always
                                // gets a list. For example, if page 3 fails, bindGoodsList
                                // receives an empty list rather than nothing.
                                view?.bindGoodsList(ArrayList())
                            }
                        })
                )
            }
        }
    }

    /**
     * Supplies MallHomeModel as this presenter's model implementation.
     */
    override fun buildModel() = MallHomeModel()
}
