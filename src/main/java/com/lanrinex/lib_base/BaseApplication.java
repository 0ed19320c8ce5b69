/*
 * Initializes shared services once when the app process starts: log output through a custom
 * adapter, MMKV key-value storage, toasts shown at screen center, and the Retrofit request
 * manager.
 */
package com.lanrinex.lib_base;

import android.app.Application;
import android.view.Gravity;

import com.hjq.toast.ToastUtils;
import com.orhanobut.logger.Logger;
import com.tencent.mmkv.MMKV;
import com.lanrinex.lib_base.net.RetrofitServiceManager;
import com.lanrinex.lib_base.utils.CustomLogAdapter;

public class BaseApplication extends Application {


    /**
     * Toast gravity is set only after ToastUtils.init has run.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        //Logger日志打印工具
        Logger.addLogAdapter(new CustomLogAdapter(getApplicationContext()));
        //腾讯键值对MMKV，初始化
        MMKV.initialize(this);
        //吐司工具
        ToastUtils.init(this);
        //设置吐司位置为中间
        ToastUtils.setGravity(Gravity.CENTER);
        //RetrofitServiceManager 网络请求框架初始化
        RetrofitServiceManager.initialize(this);


    }
}
