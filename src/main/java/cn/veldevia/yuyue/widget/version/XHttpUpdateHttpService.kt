/*
 * asyncGet and asyncPost turn each param value into text with toString, as query parameters or
 * form fields. Both share enqueue, which hands the whole body string to onSuccess. download
 * streams the body to path/fileName in 8 KB chunks. A non-2xx status, a network failure or a
 * missing download body each become an IOException passed to onError.
 */
package cn.veldevia.yuyue.widget.version

import android.os.Handler
import android.os.Looper

import com.lanrinex.lib_base.net.RetrofitServiceManager
import com.xuexiang.xupdate.proxy.IUpdateHttpService

import java.io.File
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * XUpdate's network layer on OkHttp. A relative path (the check request) goes to the base URL, an
 * absolute URL (the download link the server gives) is fetched as it is; the setting
 * RetrofitServiceManager.PROPERTY_API_BASE, when set, replaces the base URL. Calls run on OkHttp's
 * threads and report on the main thread.
 */
class XHttpUpdateHttpService(baseUrl: String) : IUpdateHttpService {

    /**
     * A blank property counts as unset, matching RetrofitServiceManager.baseUrl. The value is read
     * once, when this service is built.
     */
    private val mBaseUrl: String =
        System.getProperty(RetrofitServiceManager.PROPERTY_API_BASE)?.takeIf { it.isNotEmpty() } ?: baseUrl
    /**
     * This is a separate client with no interceptor, so these requests carry no token header, and
     * it uses OkHttp's default timeouts.
     */
    private val mClient = OkHttpClient()
    private val mMainHandler = Handler(Looper.getMainLooper())

    override fun asyncGet(url: String, params: Map<String, Any>, callBack: IUpdateHttpService.Callback) {
        val builder = resolve(url).newBuilder()
        params.forEach { (key, value) -> builder.addQueryParameter(key, value.toString()) }
        enqueue(Request.Builder().url(builder.build()).get().build(), callBack)
    }

    override fun asyncPost(url: String, params: Map<String, Any>, callBack: IUpdateHttpService.Callback) {
        val body = FormBody.Builder()
        params.forEach { (key, value) -> body.add(key, value.toString()) }
        enqueue(Request.Builder().url(resolve(url)).post(body.build()).build(), callBack)
    }

    override fun download(url: String, path: String, fileName: String, callback: IUpdateHttpService.DownloadCallback) {
        // Unlike the other callbacks, onStart runs at once on the calling thread, before the
        // request is queued.
        callback.onStart()
        mClient.newCall(Request.Builder().url(resolve(url)).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mMainHandler.post { callback.onError(e) }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    response.use {
                        if (!it.isSuccessful) {
                            throw IOException("HTTP " + it.code)
                        }
                        val body = it.body ?: throw IOException("empty body")
                        // contentLength is -1 when the server sends no length. Progress posts are
                        // then skipped, but the download still completes.
                        val total = body.contentLength()
                        val file = File(path, fileName)
                        file.parentFile?.mkdirs()
                        body.byteStream().use { input ->
                            file.outputStream().use { output ->
                                val buffer = ByteArray(8192)
                                var done = 0L
                                while (true) {
                                    val count = input.read(buffer)
                                    if (count == -1) break
                                    output.write(buffer, 0, count)
                                    done += count
                                    if (total > 0) {
                                        // Example: 4096 bytes written of 16384 gives 0.25. One
                                        // progress post goes to the main thread for each chunk
                                        // read.
                                        val progress = done.toFloat() / total
                                        mMainHandler.post { callback.onProgress(progress, total) }
                                    }
                                }
                            }
                        }
                        // Posted only after both streams are closed, so the file is complete when
                        // onSuccess sees it.
                        mMainHandler.post { callback.onSuccess(file) }
                    }
                } catch (e: IOException) {
                    mMainHandler.post { callback.onError(e) }
                }
            }
        })
    }

    private fun resolve(url: String): HttpUrl =
        url.toHttpUrlOrNull() ?: (mBaseUrl.trimEnd('/') + url).toHttpUrl()

    private fun enqueue(request: Request, callBack: IUpdateHttpService.Callback) {
        mClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mMainHandler.post { callBack.onError(e) }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val result = response.use {
                        if (!it.isSuccessful) {
                            throw IOException("HTTP " + it.code)
                        }
                        // A response without a body reaches onSuccess as an empty string.
                        it.body?.string() ?: ""
                    }
                    // The body is read and the response closed on OkHttp's thread; only the string
                    // crosses to the main thread.
                    mMainHandler.post { callBack.onSuccess(result) }
                } catch (e: IOException) {
                    mMainHandler.post { callBack.onError(e) }
                }
            }
        })
    }
}
