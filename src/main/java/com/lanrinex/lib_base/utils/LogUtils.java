package com.lanrinex.lib_base.utils;

import android.util.Log;

/**
 * Plain logcat output under one tag.
 */
public class LogUtils {

    private static final String TAG = "YuYue";

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
