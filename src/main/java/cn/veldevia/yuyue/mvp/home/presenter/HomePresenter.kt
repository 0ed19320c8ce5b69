/*
 * Drives the home screen's three requests through one pipeline. Each method returns early when
 * destroyed, takes the model's Observable, applies the shared schedulers and handleResult, which
 * turns Response<T> into T, then registers the subscription with addDispose. User info is written
 * to the MMKV cache before it reaches the view, and its failure binds null and goes to
 * handleError. The location and cart-count handlers act only on success.
 */
package cn.veldevia.yuyue.mvp.home.presenter

import cn.veldevia.yuyue.bean.EmptyBean
import cn.veldevia.yuyue.bean.UserInfoBean
import cn.veldevia.yuyue.mvp.home.contract.HomeContract
import cn.veldevia.yuyue.mvp.home.model.HomeModel

import com.lanrinex.lib_base.mvp.BasePresenter
import com.lanrinex.lib_base.utils.cache.MMKVUtil
import com.lanrinex.lib_http.CustomResourceSubscriber
import com.lanrinex.lib_http.exception.ApiException
import com.lanrinex.lib_http.response.ResponseTransformer
import com.lanrinex.lib_http.schedulers.SchedulerProvider

class HomePresenter(view: HomeContract.View) : BasePresenter<HomeContract.Model, HomeContract.View>(view), HomeContract.Presenter {
    override fun submitLocation(latitude: Double, longitude: Double, province: String, city: String, district: String) {
        // If the presenter is destroyed or mModel is null, the call does nothing and no request
        // starts.
        if (!isDestroy)
            mModel?.run {
                // The result type goes from Response<EmptyBean> to EmptyBean after handleResult,
                // so onNext gets the payload and errors arrive at onError as ApiException.
                addDispose(
                    submitLocation(latitude, longitude, province, city, district)
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .compose(ResponseTransformer.handleResult())
                        .subscribeWith(object : CustomResourceSubscriber<EmptyBean>() {
                            override fun onNext(t: EmptyBean) {
                                super.onNext(t)
                                // The view is told only about success, because this onError is
                                // empty.
                                view?.onSubmitLocationSuccess()
                            }

                            override fun onError(exception: ApiException) {

                            }
                        })
                )
            }
    }


    override fun fetchUserInfo() {
        if (!isDestroy)
            mModel?.run {
                addDispose(
                    fetchUserInfo()
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .compose(ResponseTransformer.handleResult())
                        .subscribeWith(object : CustomResourceSubscriber<UserInfoBean>() {
                            override fun onNext(t: UserInfoBean) {
                                super.onNext(t)
                                // Caches the profile fields before the view is bound, so anything
                                // reading MMKV afterwards sees the new values. The three flags are
                                // nullable Booleans stored as 1 only when true: verify = null or
                                // false both save 0.
                                t.run {
                                    MMKVUtil.saveAvatar(avatar)
                                    MMKVUtil.saveNick(nickname)
                                    MMKVUtil.savePhone(mobile)
                                    MMKVUtil.saveRole(level)
                                    MMKVUtil.saveInviteCode(inviteCode)
                                    MMKVUtil.saveRelNameStatus(if (verify == true) 1 else 0)
                                    MMKVUtil.saveLoginPWDStatus(if (setupLoginPassword == true) 1 else 0)
                                    MMKVUtil.savePayPWDStatus(if (setupAssetPassword == true) 1 else 0)
                                }
                                view?.hideLoading()
                                // The view receives the same bean that was just cached.
                                view?.bindUserInfo(t)
                            }

                            override fun onError(exception: ApiException) {
                                // Binds null before handleError processes the exception, so the
                                // view is notified of the failure either way.
                                view?.bindUserInfo(null)
                                handleError(exception)
                            }
                        })
                )
            }

    }

    override fun fetchCartCount() {
        if (!isDestroy)
            mModel?.run {
                addDispose(
                    fetchCartCount()
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .compose(ResponseTransformer.handleResult())
                        .subscribeWith(object : CustomResourceSubscriber<Int>() {
                            override fun onNext(t: Int) {
                                super.onNext(t)
                                // t is non-null here, although bindCartCount accepts null.
                                view?.bindCartCount(t)
                            }

                            override fun onError(exception: ApiException) {

                            }
                        })
                )
            }
    }

    /**
     * Supplies HomeModel as this presenter's model implementation.
     */
    override fun buildModel() = HomeModel()
}
