/*
 * Declares the server's REST calls for Retrofit: each method binds a path constant from URLConfig
 * to an HTTP verb and its parameters. Each returns an RxJava Observable of the shared Response
 * wrapper around a bean. FormUrlEncoded methods put their @Field values in the POST body, while
 * GET methods put @Query values in the URL. Retrofit builds and sends the request only when the
 * Observable is subscribed, so calling a method by itself sends nothing.
 */
package cn.veldevia.yuyue.api

import cn.veldevia.yuyue.api.URLConfig.Companion.URL_BIND_PARENT
import cn.veldevia.yuyue.api.URLConfig.Companion.URL_CUSTOMER_QR
import cn.veldevia.yuyue.api.URLConfig.Companion.URL_DELETE_ACCOUNT
import cn.veldevia.yuyue.api.URLConfig.Companion.URL_FIND_PASSWORD
import cn.veldevia.yuyue.api.URLConfig.Companion.URL_HOME_BANNER
import cn.veldevia.yuyue.api.URLConfig.Companion.URL_IMAGE_CODE
import cn.veldevia.yuyue.api.URLConfig.Companion.URL_LOGIN
import cn.veldevia.yuyue.api.URLConfig.Companion.URL_MALL_CART_COUNT
import cn.veldevia.yuyue.api.URLConfig.Companion.URL_MALL_CATEGORIES
import cn.veldevia.yuyue.api.URLConfig.Companion.URL_MALL_GOODS_LIST_BY_CAT
import cn.veldevia.yuyue.api.URLConfig.Companion.URL_MALL_HOME
import cn.veldevia.yuyue.api.URLConfig.Companion.URL_MALL_ORDER_COUNT
import cn.veldevia.yuyue.api.URLConfig.Companion.URL_MESSAGE_LIST
import cn.veldevia.yuyue.api.URLConfig.Companion.URL_MODIFY_PHONE
import cn.veldevia.yuyue.api.URLConfig.Companion.URL_POSTER_LIST
import cn.veldevia.yuyue.api.URLConfig.Companion.URL_POSTER_SHARE
import cn.veldevia.yuyue.api.URLConfig.Companion.URL_REGISTER
import cn.veldevia.yuyue.api.URLConfig.Companion.URL_REL_NAME
import cn.veldevia.yuyue.api.URLConfig.Companion.URL_REL_NAME_INFO
import cn.veldevia.yuyue.api.URLConfig.Companion.URL_SEND_SMS
import cn.veldevia.yuyue.api.URLConfig.Companion.URL_SET_PASSWORD
import cn.veldevia.yuyue.api.URLConfig.Companion.URL_SET_PAY_PASSWORD
import cn.veldevia.yuyue.api.URLConfig.Companion.URL_SYNC_LOCATION
import cn.veldevia.yuyue.api.URLConfig.Companion.URL_UPDATE_PASSWORD
import cn.veldevia.yuyue.api.URLConfig.Companion.URL_UPDATE_PAY_PASSWORD
import cn.veldevia.yuyue.api.URLConfig.Companion.URL_UPLOAD_IMG
import cn.veldevia.yuyue.api.URLConfig.Companion.URL_USER_INFO
import cn.veldevia.yuyue.api.URLConfig.Companion.URL_USER_LOGIN_OUT
import cn.veldevia.yuyue.bean.BannerBean
import cn.veldevia.yuyue.bean.CustomerServiceBean
import cn.veldevia.yuyue.bean.EmptyBean
import cn.veldevia.yuyue.bean.ImageCodeBean
import cn.veldevia.yuyue.bean.LoginInfoBean
import cn.veldevia.yuyue.bean.MallCategoriesBean
import cn.veldevia.yuyue.bean.MallGoodsBean
import cn.veldevia.yuyue.bean.MallHomeBean
import cn.veldevia.yuyue.bean.MallOrderSummary
import cn.veldevia.yuyue.bean.MessageBean
import cn.veldevia.yuyue.bean.PosterBean
import cn.veldevia.yuyue.bean.RelNameInfoBean
import cn.veldevia.yuyue.bean.UploadResultBean
import cn.veldevia.yuyue.bean.UserInfoBean
import cn.veldevia.yuyue.enum_.SMSType
import com.lanrinex.lib_http.response.Response
import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface ApiService {

    /**
     * Example: fetchBanner("1") requests /v1/banner/list?type=1.
     */
    @GET(URL_HOME_BANNER)
    fun fetchBanner(@Query("type") type:String):Observable<Response<List<BannerBean>>>

    @GET(URL_IMAGE_CODE)
    fun fetchImageCode():Observable<Response<ImageCodeBean>>

    /**
     * type defaults to SMSType.SMS_TYPE_SIGN_IN.aliasName, but it sits before imgToken and
     * imgCode. A caller relying on the default must therefore pass those two by name, e.g.
     * sendSMS(phone, imageCodeID = id, imageCode = code).
     */
    @FormUrlEncoded
    @POST(URL_SEND_SMS)
    fun sendSMS(@Field("phone") mobile:String,
                @Field("type") type:String = SMSType.SMS_TYPE_SIGN_IN.aliasName,
                @Field("imgToken") imageCodeID:String,
                @Field("imgCode") imageCode:String):Observable<Response<EmptyBean>>

    /**
     * All six fields are non-null, so each key is always sent; an empty string goes out as an
     * empty value, such as inviteCode=, rather than being left out.
     */
    @FormUrlEncoded
    @POST(URL_REGISTER)
    fun submitRegister(@Field("phone")  mobile:String,
                       @Field("code")  code:String,
                       @Field("password")  password:String,
                       @Field("payPassword")  payPassword:String,
                       @Field("inviteCode")  inviteCode:String,
                       @Field("parent")  parent:String):Observable<Response<EmptyBean>>

    /**
     * password and code are both required parameters, so every login sends both keys whatever
     * loginWay says.
     */
    @FormUrlEncoded
    @POST(URL_LOGIN)
    fun submitLogin(@Field("type") loginWay:String,
                    @Field("phone") mobile:String,
                    @Field("password") password:String,
                    @Field("code") code:String):Observable<Response<LoginInfoBean>>

    /**
     * Overloaded with the two-argument submitPassword below: passing a phone picks this
     * find-password call, while (password, code) picks the set-password call.
     */
    @FormUrlEncoded
    @POST(URL_FIND_PASSWORD)
    fun submitPassword(@Field("phone") phone: String,
                       @Field("password") password:String,
                       @Field("code") code:String):Observable<Response<EmptyBean>>

    @GET(URL_DELETE_ACCOUNT)
    fun deleteAccount():Observable<Response<EmptyBean>>

    /**
     * The default makes fetchUserInfo() request /mall/v1/profile/info?type=0.
     */
    @GET(URL_USER_INFO)
    fun fetchUserInfo(@Query("type") type:Int = 0) :Observable<Response<UserInfoBean>>

    @FormUrlEncoded
    @POST(URL_SET_PASSWORD)
    fun submitPassword(@Field("password") password:String,
                       @Field("code") code :String):Observable<Response<EmptyBean>>

    /**
     * Takes the same fields as the two-argument submitPassword but sends them to the pay-password
     * path.
     */
    @FormUrlEncoded
    @POST(URL_SET_PAY_PASSWORD)
    fun submitPayPassword(@Field("password") password:String,
                                  @Field("code") code :String):Observable<Response<EmptyBean>>

    /**
     * Unlike the set calls, this takes the current password instead of an SMS code.
     */
    @FormUrlEncoded
    @POST(URL_UPDATE_PASSWORD)
    fun updatePassword(@Field("oldPassword") passwordOld:String,
                       @Field("newPassword") passwordNew:String):Observable<Response<EmptyBean>>

    @FormUrlEncoded
    @POST(URL_UPDATE_PAY_PASSWORD)
    fun updatePayPassword(@Field("oldPassword") passwordOld:String,
                          @Field("newPassword") passwordNew:String):Observable<Response<EmptyBean>>

    /**
     * pageNum and pageSize are passed through unchanged; where paging starts and how large a page
     * may be are up to the server.
     */
    @GET(URL_POSTER_LIST)
    fun fetchPosterList(@Query("pageNum") page:Int,@Query("pageSize") pageSize: Int):Observable<Response<List<PosterBean>>>

    @GET(URL_POSTER_SHARE)
    fun submitShare():Observable<Response<EmptyBean>>

    /**
     * The caller builds the MultipartBody.Part, so the form field name and file name come from
     * that part rather than from this declaration.
     */
    @Multipart
    @POST(URL_UPLOAD_IMG)
    fun uploadImage(@Part file: MultipartBody.Part):Observable<Response<UploadResultBean>>

    /**
     * All four values travel as URL-encoded form fields in one POST body, so characters such as +
     * / = in long strings grow the body further.
     */
    @FormUrlEncoded
    @POST(URL_REL_NAME)
    fun submitRelName(@Field("name") name:String,
                      @Field("idCard") idCard:String,
                      @Field("liveNessDataFile") liveNessDataFile:String,
                      @Field("keyBitmapBase64") keyBitmapBase64:String):Observable<Response<EmptyBean>>

    @GET(URL_REL_NAME_INFO)
    fun fetchRelNameInfo():Observable<Response<RelNameInfoBean>>

    @GET(URL_MESSAGE_LIST)
    fun fetchMessageList(@Query("pageNum") page:Int,
                         @Query("pageSize") pageSize:Int):Observable<Response<List<MessageBean>>>

    @GET(URL_MALL_CATEGORIES)
    fun fetchMallCategory():Observable<Response<List<MallCategoriesBean>>>

    /**
     * The payload is a bare Int inside Response, with no bean around it.
     */
    @GET(URL_MALL_CART_COUNT)
    fun fetchCartCount():Observable<Response<Int>>

    @GET(URL_MALL_ORDER_COUNT)
    fun fetchMallOrderSummary():Observable<Response<MallOrderSummary>>

    @GET(URL_MALL_HOME)
    fun fetchMallHome(@Query("type") type:String):Observable<Response<MallHomeBean>>

    @GET(URL_MALL_GOODS_LIST_BY_CAT)
    fun fetchMallGoodsList(@Query("catId") catId:String,
                           @Query("type") type:String?,
                           @Query("pageNum") page:Int,
                           @Query("pageSize") pageSize:Int):Observable<Response<List<MallGoodsBean>>>

    /**
     * The Double coordinates are form-encoded as their text form, e.g. 31.2 becomes latitude=31.2.
     */
    @FormUrlEncoded
    @POST(URL_SYNC_LOCATION)
    fun submitLocation(@Field("latitude") latitude: Double,
                       @Field("longitude") longitude: Double,
                       @Field("province") province:String,
                       @Field("city") city:String,
                       @Field("district") district:String):Observable<Response<EmptyBean>>

    @FormUrlEncoded
    @POST(URL_MODIFY_PHONE)
    fun submitPhone(@Field("phone") phone: String,
                    @Field("code") code:String):Observable<Response<EmptyBean>>

    /**
     * Sends the token for logging out in the form body rather than in the URL.
     */
    @FormUrlEncoded
    @POST(URL_USER_LOGIN_OUT)
    fun loginOut(@Field("token") token: String):Observable<Response<EmptyBean>>

    /**
     * Posts the inviteCode to the bind-parent path.
     */
    @FormUrlEncoded
    @POST(URL_BIND_PARENT)
    fun submitInviteCode(@Field("inviteCode") inviteCode:String):Observable<Response<EmptyBean>>

    @GET(URL_CUSTOMER_QR)
    fun fetchCustomerQRImage():Observable<Response<CustomerServiceBean>>
}
