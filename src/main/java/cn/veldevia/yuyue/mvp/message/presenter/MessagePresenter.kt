/*
 * Connects the message view to MessageModel: a requested page is fetched, moved onto the
 * provider's schedulers, unwrapped from its response envelope and passed to the view, and a
 * failure is turned into an empty list.
 */
package cn.veldevia.yuyue.mvp.message.presenter

import cn.veldevia.yuyue.bean.MessageBean
import cn.veldevia.yuyue.mvp.message.contract.MessageContract
import cn.veldevia.yuyue.mvp.message.model.MessageModel
import com.lanrinex.lib_base.mvp.BasePresenter
import com.lanrinex.lib_http.CustomResourceSubscriber
import com.lanrinex.lib_http.exception.ApiException
import com.lanrinex.lib_http.response.ResponseTransformer
import com.lanrinex.lib_http.schedulers.SchedulerProvider

class MessagePresenter(view: MessageContract.View) : BasePresenter<MessageContract.Model, MessageContract.View>(view), MessageContract.Presenter {

    override fun buildModel(): MessageContract.Model? {
        return MessageModel()
    }

    override fun fetchMessage(page: Int) {
        // Once the presenter is destroyed, no new request or subscription is started.
        if (isDestroy) return
        mModel?.let {
            addDispose(
                it.fetchMessage(page)
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .compose(ResponseTransformer.handleResult())
                    .subscribeWith(object : CustomResourceSubscriber<List<MessageBean>>() {
                        override fun onNext(t: List<MessageBean>) {
                            super.onNext(t)
                            view?.bindMessage(t)
                        }

                        override fun onError(exception: ApiException) {
                            handleError(exception)
                            // An empty list is still delivered after handleError reports the
                            // exception, so the view's list handling runs for failed pages too.
                            view?.bindMessage(arrayListOf())
                        }
                    })
            )
        }
    }
}
