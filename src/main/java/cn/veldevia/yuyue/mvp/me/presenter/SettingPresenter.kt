/*
 * Serves the settings screen with three server calls: log out, fetch user info and delete account.
 * Each one checks isDestroy, shows loading, builds an Rx chain from the model, applies
 * SchedulerProvider schedulers and ResponseTransformer.handleResult, and registers the
 * subscription through addDispose. fetchUserInfo also writes the returned profile into MMKVUtil
 * before it hands the bean to the view, so later reads of that cache get the refreshed values.
 * loginOut is the only call whose error path also reaches the view's success action.
 */
package cn.veldevia.yuyue.mvp.me.presenter

import cn.veldevia.yuyue.bean.EmptyBean
import cn.veldevia.yuyue.bean.UserInfoBean
import cn.veldevia.yuyue.mvp.me.contract.SettingContract
import cn.veldevia.yuyue.mvp.me.model.SettingModel
import com.lanrinex.lib_base.mvp.BasePresenter
import com.lanrinex.lib_base.utils.cache.MMKVUtil
import com.lanrinex.lib_http.CustomResourceSubscriber
import com.lanrinex.lib_http.exception.ApiException
import com.lanrinex.lib_http.response.ResponseTransformer
import com.lanrinex.lib_http.schedulers.SchedulerProvider

class SettingPresenter(view: SettingContract.View) : BasePresenter<SettingContract.Model, SettingContract.View>(
    view
), SettingContract.Presenter {
    override fun buildModel(): SettingContract.Model {
        return SettingModel()
    }

    override fun loginOut() {
        // A destroyed presenter starts no request and touches no view.
        if (this.isDestroy) {
            return
        }
        view?.showLoading()
        mModel?.let {
            addDispose(
                it
                .loginOut()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribeWith(object : CustomResourceSubscriber<EmptyBean>() {
                    override fun onError(exception: ApiException?) {
                        handleError(exception)
                        // The view's logout runs even when the server call fails, so the local
                        // logout never depends on the server succeeding.
                        view?.loginOut()
                    }

                    override fun onNext(t: EmptyBean) {
                        super.onNext(t)
                        view?.loginOut()
                    }
                })
        )
        }
    }

    /**
     * The user info is cached first and then bound, so the cache is already up to date when
     * bindUserInfo runs.
     */
    override fun fetchUserInfo() {
        if (this.isDestroy) {
            return
        }
        view?.showLoading()
        mModel?.let {
            addDispose(
                it
                .fetchUserInfo()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribeWith(object : CustomResourceSubscriber<UserInfoBean>() {
                    override fun onError(exception: ApiException?) {
                        handleError(exception)
                    }

                    override fun onNext(t: UserInfoBean) {
                        super.onNext(t)
                        // The fields are copied one by one into MMKVUtil, each through its own
                        // setter.
                        MMKVUtil.saveAvatar(t.avatar)
                        MMKVUtil.saveNick(t.nickname)
                        MMKVUtil.savePhone(t.mobile)
                        MMKVUtil.saveRole(t.level)
                        MMKVUtil.saveInviteCode(t.inviteCode)
                        // The comparison with true maps a nullable Boolean to an int flag: true
                        // gives 1, while false or null gives 0. The two lines below follow the
                        // same rule.
                        MMKVUtil.saveRelNameStatus(if (t.verify == true) 1 else 0)
                        MMKVUtil.saveLoginPWDStatus(if (t.setupLoginPassword == true) 1 else 0)
                        MMKVUtil.savePayPWDStatus(if (t.setupAssetPassword == true) 1 else 0)
                        // Loading is hidden before the view binds the data.
                        view?.hideLoading()
                        view?.bindUserInfo(t)
                    }
                })
        )
        }
    }

    override fun deleteAccount() {
        if (this.isDestroy) {
            return
        }
        view?.showLoading()
        mModel?.let {
            addDispose(
                it
                .deleteAccount()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribeWith(object : CustomResourceSubscriber<EmptyBean>() {
                    override fun onError(exception: ApiException?) {
                        handleError(exception)
                    }

                    override fun onNext(t: EmptyBean) {
                        super.onNext(t)
                        // The view gets no data on success, only the signal that deletion went
                        // through.
                        view?.onDeleteAccountSuccess()
                    }
                })
        )
        }
    }
}
