package cn.veldevia.yuyue.mvp.me.contract

import cn.veldevia.yuyue.bean.RelNameInfoBean

import com.lanrinex.lib_base.mvp.IModel
import com.lanrinex.lib_base.mvp.IPresenter
import com.lanrinex.lib_base.mvp.IView
import com.lanrinex.lib_http.response.Response

import io.reactivex.Observable

/**
 * One fetch and one bind; bindRelNameInfo takes a nullable RelNameInfoBean, as its implementation
 * does.
 */
interface RelNameInfoContract {

    interface View : IView {
        fun bindRelNameInfo(data: RelNameInfoBean?)
    }

    interface Presenter : IPresenter {
        fun fetchRelNameInfo()
    }

    interface Model : IModel {
        fun fetchRelNameInfo(): Observable<Response<RelNameInfoBean>>
    }

}
