/*
 * Settings contract with three Presenter actions, each backed by a Model call: fetching user info,
 * logging out and deleting the account.
 */
package cn.veldevia.yuyue.mvp.me.contract

import cn.veldevia.yuyue.bean.EmptyBean
import cn.veldevia.yuyue.bean.UserInfoBean

import com.lanrinex.lib_base.mvp.IModel
import com.lanrinex.lib_base.mvp.IPresenter
import com.lanrinex.lib_base.mvp.IView
import com.lanrinex.lib_http.response.Response

import io.reactivex.Observable

interface SettingContract {

    interface View : IView {
        /**
         * Unlike MeContract.View.bindUserInfo, this takes a non-null UserInfoBean, so a null
         * response body has to be filtered out before binding.
         */
        fun bindUserInfo(userInfo: UserInfoBean)

        fun loginOut()

        fun onDeleteAccountSuccess()
    }

    interface Presenter : IPresenter {
        fun fetchUserInfo()

        fun loginOut()

        fun deleteAccount()
    }

    interface Model : IModel {
        fun fetchUserInfo(): Observable<Response<UserInfoBean>>

        fun loginOut(): Observable<Response<EmptyBean>>

        fun deleteAccount(): Observable<Response<EmptyBean>>
    }

}
