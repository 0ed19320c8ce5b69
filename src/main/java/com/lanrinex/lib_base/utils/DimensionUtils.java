package com.lanrinex.lib_base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes and dp/px conversion. A null context (dialogs and fragments pass a nullable one)
 * falls back to the system display metrics.
 */
public class DimensionUtils {

    private static DisplayMetrics metrics(Context context) {
        return context == null ? Resources.getSystem().getDisplayMetrics()
                : context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    /** Height of the status bar in px (framework dimen "status_bar_height"), 0 if unknown. */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int px2dp(Context context, int px) {
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static float px2dp(Context context, float px) {
        return px / metrics(context).density;
    }
}
