/*
 * Declares the mall home screen's MVP roles. The presenter fetches home data by type and pages of
 * goods by category, and the model returns each as an Observable of a Response. The view receives
 * the unwrapped results.
 */
package cn.veldevia.yuyue.mvp.home.contract

import cn.veldevia.yuyue.bean.MallGoodsBean
import cn.veldevia.yuyue.bean.MallHomeBean

import com.lanrinex.lib_base.mvp.IModel
import com.lanrinex.lib_base.mvp.IPresenter
import com.lanrinex.lib_base.mvp.IView
import com.lanrinex.lib_http.response.Response

import io.reactivex.Observable

interface MallHomeContract {

    interface View : IView {
        fun bindHomeData(data: MallHomeBean?)
        fun bindGoodsList(data: List<MallGoodsBean>?)
    }

    interface Presenter : IPresenter {
        fun fetchHomeData(type: String)
        /**
         * type may be null and is forwarded unchanged, while the page size is fixed inside the
         * model.
         */
        fun fetchGoodsList(catId: String, type: String?, page: Int)
    }

    interface Model : IModel {
        fun fetchHomeData(type: String): Observable<Response<MallHomeBean>>
        fun fetchGoodsList(catId: String, type: String?, page: Int): Observable<Response<List<MallGoodsBean>>>
    }
}
