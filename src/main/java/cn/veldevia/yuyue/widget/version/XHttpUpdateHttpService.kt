package cn.veldevia.yuyue.widget.version

import android.os.Handler
import android.os.Looper

import com.xuexiang.xupdate.proxy.IUpdateHttpService

import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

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
 * XUpdate's network layer on OkHttp. Requests go to the base URL plus the path (and query) of the
 * url given, whether that url is a relative path or a full URL; the Java system property
 * yuyue.api.base, when set, replaces the base URL. Calls run on OkHttp's threads and report on the
 * main thread.
 */
class XHttpUpdateHttpService(baseUrl: String) : IUpdateHttpService {

    private val mBaseUrl: String = System.getProperty("yuyue.api.base")?.takeIf { it.isNotEmpty() } ?: baseUrl
    private val mClient = OkHttpClient()
    private val mMainHandler = Handler(Looper.getMainLooper())
    private val mDownloadCalls = ConcurrentHashMap<String, Call>()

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
        val call = mClient.newCall(Request.Builder().url(url.toHttpUrlOrNull() ?: resolve(url)).build())
        mDownloadCalls[url] = call
        callback.onStart()
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mDownloadCalls.remove(url)
                mMainHandler.post { callback.onError(e) }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    response.use {
                        if (!it.isSuccessful) {
                            throw IOException("HTTP " + it.code)
                        }
                        val body = it.body ?: throw IOException("empty body")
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
                                        val progress = done.toFloat() / total
                                        mMainHandler.post { callback.onProgress(progress, total) }
                                    }
                                }
                            }
                        }
                        mMainHandler.post { callback.onSuccess(file) }
                    }
                } catch (e: IOException) {
                    mMainHandler.post { callback.onError(e) }
                } finally {
                    mDownloadCalls.remove(url)
                }
            }
        })
    }

    override fun cancelDownload(url: String) {
        mDownloadCalls.remove(url)?.cancel()
    }

    private fun resolve(url: String): HttpUrl {
        val absolute = url.toHttpUrlOrNull()
        val path = if (absolute != null) {
            absolute.encodedPath + (absolute.encodedQuery?.let { "?$it" } ?: "")
        } else {
            if (url.startsWith("/")) url else "/$url"
        }
        return (mBaseUrl.trimEnd('/') + path).toHttpUrl()
    }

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
                        it.body?.string() ?: ""
                    }
                    mMainHandler.post { callBack.onSuccess(result) }
                } catch (e: IOException) {
                    mMainHandler.post { callBack.onError(e) }
                }
            }
        })
    }
}
