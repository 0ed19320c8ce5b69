/*
 * Declares the message list's three MVP roles: the model returns one page of messages as an
 * observable response, the presenter requests a page, and the view receives the list.
 */
package cn.veldevia.yuyue.mvp.message.contract

import cn.veldevia.yuyue.bean.MessageBean
import com.lanrinex.lib_base.mvp.IModel
import com.lanrinex.lib_base.mvp.IPresenter
import com.lanrinex.lib_base.mvp.IView
import com.lanrinex.lib_http.response.Response
import io.reactivex.Observable

interface MessageContract {

    interface Model : IModel {
        fun fetchMessage(page: Int): Observable<Response<List<MessageBean>>>
    }

    interface View : IView{
        fun bindMessage(data: List<MessageBean>)
    }

    interface Presenter : IPresenter{
        fun fetchMessage(page: Int)
    }
}
