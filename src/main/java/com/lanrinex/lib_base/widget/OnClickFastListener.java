package com.lanrinex.lib_base.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores a repeated click within 500 ms of the last accepted one.
 */
public abstract class OnClickFastListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 500;

    private long lastClickTime = -MIN_CLICK_INTERVAL;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL)
            return;
        lastClickTime = now;
        onFastClick(v);
    }

    public abstract void onFastClick(View v);
}
