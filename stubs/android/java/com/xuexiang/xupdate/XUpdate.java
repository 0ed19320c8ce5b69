// Stand-in for com.xuexiang.xupdate.XUpdate (XUpdate, not served here); not the library itself.
// Here: keeps the global settings (common request params, failure listener, default http service, GET or POST)
// and starts checks with newBuild(context)...update() (see UpdateManager). debug, isWifiOnly, isAutoMode and
// supportSilentInstall are only kept: the stand-in always checks, always asks before downloading and never
// installs silently.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.util.LinkedHashMap;
import java.util.Map;

public final class XUpdate {

    private static final String TAG = "XUpdate";
    private static final XUpdate INSTANCE = new XUpdate();

    private Application application;
    private boolean debug;
    private boolean wifiOnly;
    private boolean get = true;
    private boolean autoMode;
    private boolean silentInstall;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private OnUpdateFailureListener failureListener;
    private IUpdateHttpService httpService;

    private XUpdate() {
    }

    public static XUpdate get() {
        return INSTANCE;
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }

    public XUpdate debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public XUpdate isWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    public XUpdate isGet(boolean get) {
        this.get = get;
        return this;
    }

    public XUpdate isAutoMode(boolean autoMode) {
        this.autoMode = autoMode;
        return this;
    }

    /** A parameter sent with every check request. */
    public XUpdate param(String key, Object value) {
        synchronized (params) {
            params.put(key, value);
        }
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        this.failureListener = listener;
        return this;
    }

    public XUpdate supportSilentInstall(boolean silentInstall) {
        this.silentInstall = silentInstall;
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService service) {
        this.httpService = service;
        return this;
    }

    public void init(Application application) {
        this.application = application;
    }

    Map<String, Object> copyParams() {
        synchronized (params) {
            return new LinkedHashMap<>(params);
        }
    }

    boolean isGetRequest() {
        return get;
    }

    IUpdateHttpService getHttpService() {
        return httpService;
    }

    void onFailure(UpdateError error) {
        if (failureListener != null) {
            failureListener.onFailure(error);
        } else {
            Log.e(TAG, "update failed: " + error.getCode(), error);
        }
    }
}
