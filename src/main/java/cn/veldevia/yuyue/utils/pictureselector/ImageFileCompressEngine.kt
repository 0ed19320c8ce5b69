package cn.veldevia.yuyue.utils.pictureselector

import android.content.Context
import android.net.Uri

import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener

import java.io.File

import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

/**
 * PictureSelector compress engine on Luban; files under 100 KB are left as they are. A failed
 * compression reports a null result path, so the original file is used.
 */
class ImageFileCompressEngine : CompressFileEngine {

    override fun onStartCompress(context: Context, source: ArrayList<Uri>, call: OnKeyValueResultCallbackListener?) {
        Luban.with(context).load(source).ignoreBy(100).setCompressListener(object : OnNewCompressListener {
            override fun onStart() {
            }

            override fun onSuccess(source: String?, compressFile: File?) {
                call?.onCallback(source, compressFile?.absolutePath)
            }

            override fun onError(source: String?, e: Throwable?) {
                call?.onCallback(source, null)
            }
        }).launch()
    }
}
