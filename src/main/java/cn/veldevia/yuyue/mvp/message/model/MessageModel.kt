/*
 * Fetches one page of messages by creating the API service from the base model's Retrofit instance
 * and calling its message list endpoint.
 */
package cn.veldevia.yuyue.mvp.message.model

import cn.veldevia.yuyue.api.ApiService
import cn.veldevia.yuyue.bean.MessageBean
import cn.veldevia.yuyue.mvp.message.contract.MessageContract
import com.lanrinex.lib_base.mvp.BaseModel
import com.lanrinex.lib_http.response.Response
import io.reactivex.Observable

class MessageModel: BaseModel(), MessageContract.Model{
    override fun fetchMessage(page: Int): Observable<Response<List<MessageBean>>> {
        // The page size is fixed at 20, and a new service proxy is created on every call.
        return mRetrofit.create(ApiService::class.java)
            .fetchMessageList(page, 20)
    }
}
