/*
 * Fetches one page of posters from the network through the Retrofit instance inherited from
 * BaseModel.
 */
package cn.veldevia.yuyue.mvp.poster.model

import cn.veldevia.yuyue.api.ApiService
import cn.veldevia.yuyue.bean.PosterBean
import cn.veldevia.yuyue.mvp.poster.contract.PosterListContract
import com.lanrinex.lib_base.mvp.BaseModel
import com.lanrinex.lib_http.response.Response
import io.reactivex.Observable

class PosterListModel : BaseModel(), PosterListContract.Model {
    override fun fetchPosterList(page: Int): Observable<Response<List<PosterBean>>> {
        // The page size is fixed at 20 per request; only the page number varies.
        return mRetrofit.create(ApiService::class.java).fetchPosterList(page, 20)
    }
}
