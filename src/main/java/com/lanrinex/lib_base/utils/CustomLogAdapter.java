package com.lanrinex.lib_base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.PrettyFormatStrategy;

/**
 * Logger adapter of the app: pretty output under the tag "YuYue", printed only when the app is
 * debuggable.
 */
public class CustomLogAdapter extends AndroidLogAdapter {

    private final boolean debuggable;

    public CustomLogAdapter(Context context) {
        super(PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(0)
                .tag("YuYue")
                .build());
        debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        return debuggable;
    }
}
