/*
 * Starts the app's shared services once per process: onCreate sets up the X5 web core, then XHttp,
 * then the XUpdate checker, and last the WeChat SDK registration. The class also implements
 * DFTransferResultInterface by keeping a single DFProductResult in a field. A result passed to
 * setResult can then be read back through getResult by anything that can reach the Application.
 */
package cn.veldevia.yuyue

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import cn.veldevia.yuyue.Constants.Companion.WX_APP_ID
import cn.veldevia.yuyue.widget.version.XHttpUpdateHttpService
import com.melsalio.dflivenesslibrary.DFProductResult
import com.melsalio.dflivenesslibrary.DFTransferResultInterface
import com.orhanobut.logger.Logger
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.smtt.sdk.QbSdk
import com.lanrinex.lib_base.BaseApplication
import com.xuexiang.xhttp2.XHttpSDK
import com.xuexiang.xupdate.XUpdate
import com.xuexiang.xupdate.utils.UpdateUtils

class YYApplication : BaseApplication(),DFTransferResultInterface{

    /**
     * Kept only in memory: it is null until setResult is called, each later call replaces it, and
     * it is lost when the process ends.
     */
    private var mResult: DFProductResult? = null
    private var api: IWXAPI? = null

    override fun onCreate() {
        super.onCreate()

        initX5()
        XHttpSDK.init(this)
        // Update checks run only when asked for, not in auto mode. They work on any network and
        // use GET, and every request carries versionCode and the package name as appKey. Failures
        // are only printed.
        XUpdate.get()
            .debug(false)
            .isWifiOnly(false)                                               //不限制只在wifi下检查版本更新
            .isGet(true)                                                     //使用get请求检查版本
            .isAutoMode(false)                                               //非自动模式
            .param("versionCode", UpdateUtils.getVersionCode(this))          //设置公共请求参数
            .param("appKey", packageName)
            .setOnUpdateFailureListener {
                 //设置版本更新出错的监听
                it.printStackTrace()
            }
            .supportSilentInstall(false) 									//设置是否支持静默安装
            .setIUpdateHttpService(XHttpUpdateHttpService("https://api.app.example")) 			        //实现网络请求功能
            .init(this)
        regToWx()
    }

    private fun initX5(){
        val cb: QbSdk.PreInitCallback = object : QbSdk.PreInitCallback {
            override fun onViewInitFinished(isX5: Boolean) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功
                Logger.d("预初始化结束," + if(isX5) "X5内核" else "系统内核")
            }
            override fun onCoreInitFinished() {
                Logger.d("内核初始化完成，可能为系统内核，也可能为系统内核")
            }
        }
        //x5内核初始化接口
        QbSdk.setDownloadWithoutWifi(true)
        QbSdk.initX5Environment(applicationContext, cb)
    }

    override fun setResult(result: DFProductResult?) {
        mResult = result
    }

    override fun getResult(): DFProductResult? {
        return mResult
    }

    /**
     * Builds the WeChat API with signature checking on and registers WX_APP_ID. It registers the
     * ID again each time the refresh broadcast arrives, and the receiver stays active for the
     * whole process.
     */
    private fun regToWx() = WXAPIFactory.createWXAPI(this,WX_APP_ID,true).let {
        api = it
        api?.registerApp(WX_APP_ID)
        registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                api?.registerApp(WX_APP_ID)
            }
        }, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))

        // Makes the let block, and so regToWx, return Unit instead of the Intent? that
        // registerReceiver returns.
        Unit
    }

}
