/*
 * MVP contract for submitting a share. The presenter's submitShare drives the model's call, which
 * yields an Observable of Response<EmptyBean>, and success reaches the view through onShareResult.
 */
package cn.veldevia.yuyue.mvp.poster.contract

import cn.veldevia.yuyue.bean.EmptyBean
import com.lanrinex.lib_base.mvp.IModel
import com.lanrinex.lib_base.mvp.IPresenter
import com.lanrinex.lib_base.mvp.IView
import com.lanrinex.lib_http.response.Response
import io.reactivex.Observable

interface ShareContract {
    interface Model : IModel {
        fun submitShare(): Observable<Response<EmptyBean>>
    }

    interface View : IView {
        /**
         * Called only after the share submission succeeds, and carries no data.
         */
        fun onShareResult()
    }

    interface Presenter : IPresenter {
        fun submitShare()
    }
}
