/*
 * Implements the mall home model by creating ApiService from the inherited mRetrofit on each call
 * and returning the service's Observable unchanged.
 */
package cn.veldevia.yuyue.mvp.home.model

import cn.veldevia.yuyue.api.ApiService
import cn.veldevia.yuyue.bean.MallGoodsBean
import cn.veldevia.yuyue.bean.MallHomeBean
import cn.veldevia.yuyue.mvp.home.contract.MallHomeContract

import com.lanrinex.lib_base.mvp.BaseModel
import com.lanrinex.lib_http.response.Response

import io.reactivex.Observable

class MallHomeModel : BaseModel(), MallHomeContract.Model {
    override fun fetchHomeData(type: String): Observable<Response<MallHomeBean>> {
        return mRetrofit.create(ApiService::class.java).fetchMallHome(type)
    }

    override fun fetchGoodsList(catId: String, type: String?, page: Int): Observable<Response<List<MallGoodsBean>>> {
        // The page size is fixed at 20, so callers pick only the page number; for example, page 2
        // requests the second block of 20 goods.
        return mRetrofit.create(ApiService::class.java).fetchMallGoodsList(catId, type, page, 20)
    }
}
