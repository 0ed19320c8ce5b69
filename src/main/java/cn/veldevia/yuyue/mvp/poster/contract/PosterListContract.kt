/*
 * Defines the poster list screen's three roles: the model returns one page of posters as an
 * Observable, the presenter fetches a page, and the view receives the resulting list, which may be
 * null.
 */
package cn.veldevia.yuyue.mvp.poster.contract

import cn.veldevia.yuyue.bean.PosterBean
import com.lanrinex.lib_base.mvp.IModel
import com.lanrinex.lib_base.mvp.IPresenter
import com.lanrinex.lib_base.mvp.IView
import com.lanrinex.lib_http.response.Response
import io.reactivex.Observable

interface PosterListContract {
    interface Model : IModel {
        fun fetchPosterList(page: Int): Observable<Response<List<PosterBean>>>
    }

    interface View : IView {
        fun bindPosterList(data: List<PosterBean>?)
    }

    interface Presenter : IPresenter {
        fun fetchPosterList(page: Int)
    }
}
