/*
 * Loads the data for the personal page with three separate requests from MeModel: the user
 * profile, a customer-service QR image value and a mall order summary. Each fetch method follows
 * the same path. It stops if the presenter is destroyed and does nothing if no model is set;
 * otherwise it runs the model's call through the scheduler and result transformers and passes the
 * subscription to addDispose. Successful results go to the matching bind method on the view, and
 * errors go to handleError. Only the profile fetch also writes its fields into the MMKVUtil cache.
 */
package cn.veldevia.yuyue.mvp.me.presenter

import cn.veldevia.yuyue.bean.CustomerServiceBean
import cn.veldevia.yuyue.bean.MallOrderSummary
import cn.veldevia.yuyue.bean.UserInfoBean
import cn.veldevia.yuyue.mvp.me.contract.MeContract
import cn.veldevia.yuyue.mvp.me.model.MeModel

import com.lanrinex.lib_base.mvp.BasePresenter
import com.lanrinex.lib_base.utils.cache.MMKVUtil
import com.lanrinex.lib_http.CustomResourceSubscriber
import com.lanrinex.lib_http.exception.ApiException
import com.lanrinex.lib_http.response.ResponseTransformer
import com.lanrinex.lib_http.schedulers.SchedulerProvider

class MePresenter(view: MeContract.View) : BasePresenter<MeContract.Model, MeContract.View>(view),
    MeContract.Presenter {

    override fun buildModel(): MeContract.Model {
        // Returns a new MeModel on each call, so no state is shared between calls.
        return MeModel()
    }

    override fun fetchUserInfo() {
        if (isDestroy)//确保页面销毁时不请求
            return
        // If mModel is null the whole block is skipped, so no request is made and the view gets no
        // callback at all.
        mModel?.apply {
            // The scheduler transformer is composed before handleResult, and the subscription
            // returned by subscribeWith is handed to addDispose rather than dropped.
            addDispose(
                this.fetchUserInfo()
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .compose(ResponseTransformer.handleResult())
                    .subscribeWith(object : CustomResourceSubscriber<UserInfoBean>() {
                        override fun onError(exception: ApiException) {
                            // Binding null before handleError means the view always gets a
                            // bindUserInfo call: null on failure and the bean on success.
                            view?.bindUserInfo(null)
                            handleError(exception)
                        }

                        override fun onNext(t: UserInfoBean) {
                            super.onNext(t)
                            //缓存用户信息
                            MMKVUtil.saveAvatar(t.avatar)
                            MMKVUtil.saveNick(t.nickname)
                            MMKVUtil.savePhone(t.mobile)
                            MMKVUtil.saveRole(t.level)
                            MMKVUtil.saveInviteCode(t.inviteCode)
                            // Nullable Boolean flags are stored as ints: true gives 1, while both
                            // false and null give 0. For example, verify = null is saved as status
                            // 0.
                            MMKVUtil.saveRelNameStatus(if (t.verify == true) 1 else 0)
                            MMKVUtil.saveLoginPWDStatus(if (t.setupLoginPassword == true) 1 else 0)
                            MMKVUtil.savePayPWDStatus(if (t.setupAssetPassword == true) 1 else 0)

                            // Every cache write happens before the view callbacks, so the stored
                            // values are already updated when bindUserInfo fires.
                            view?.hideLoading()
                            view?.bindUserInfo(t)
                        }
                    })
            )
        }
    }

    override fun fetchCustomerQRImage() {
        if (isDestroy)//确保页面销毁时不请求
            return
        mModel?.apply {
            addDispose(
                this.fetchCustomerQRImage()
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .compose(ResponseTransformer.handleResult())
                    .subscribeWith(object : CustomResourceSubscriber<CustomerServiceBean>() {
                        override fun onError(exception: ApiException) {
                            handleError(exception)
                        }

                        override fun onNext(t: CustomerServiceBean) {
                            super.onNext(t)
                            // A null content reaches the view as an empty string, so
                            // bindCustomerQRImage never receives null.
                            view?.bindCustomerQRImage(t.content ?: "")
                        }
                    })
            )
        }
    }

    override fun fetchMallOrderSummary() {
        if (isDestroy)//确保页面销毁时不请求
            return
        mModel?.apply {
            addDispose(
                this.fetchMallOrderSummary()
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .compose(ResponseTransformer.handleResult())
                    .subscribeWith(object : CustomResourceSubscriber<MallOrderSummary>() {
                        override fun onError(exception: ApiException) {
                            handleError(exception)
                        }

                        override fun onNext(t: MallOrderSummary) {
                            super.onNext(t)
                            // The summary bean goes to the view unchanged, and unlike the profile
                            // it is not cached.
                            view?.bindMallOrderSummary(t)
                        }
                    })
            )
        }
    }

}
