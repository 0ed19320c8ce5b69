// Part of the stand-in for UltimateBarX (not served here); not the library itself.
// apply(): sets the window's status bar colour (colorRes; lvlColorRes instead on API < 23, where dark status bar
// icons are not possible), dark icons when light is true, and fitsSystemWindows of the content root (the page
// layout inside android.R.id.content) to fitWindow.
package com.zackratos.ultimatebarx.ultimatebarx.java;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

public final class StatusBarOperator {

    private final FragmentActivity activity;
    private boolean fitWindow = true;
    private int colorRes;
    private boolean light;
    private int lvlColorRes;

    StatusBarOperator(FragmentActivity activity) {
        this.activity = activity;
    }

    public StatusBarOperator fitWindow(boolean fitWindow) {
        this.fitWindow = fitWindow;
        return this;
    }

    public StatusBarOperator colorRes(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public StatusBarOperator light(boolean light) {
        this.light = light;
        return this;
    }

    public StatusBarOperator lvlColorRes(int lvlColorRes) {
        this.lvlColorRes = lvlColorRes;
        return this;
    }

    @SuppressWarnings("deprecation")
    public void apply() {
        Window window = activity.getWindow();
        boolean canLight = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        int res = canLight ? colorRes : lvlColorRes;
        if (res != 0) {
            window.setStatusBarColor(ContextCompat.getColor(activity, res));
        }
        View decor = window.getDecorView();
        if (canLight) {
            int flags = decor.getSystemUiVisibility();
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
        View content = activity.findViewById(android.R.id.content);
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            View root = ((ViewGroup) content).getChildAt(0);
            root.setFitsSystemWindows(fitWindow);
            root.requestApplyInsets();
        }
    }
}
