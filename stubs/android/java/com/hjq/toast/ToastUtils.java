// Stand-in for com.hjq.toast.ToastUtils (the Toaster library is not served here); not the library itself.
// Here: every show() makes a system Toast with Toast.makeText(app, text, LENGTH_SHORT), so the text is what the
// system (and Robolectric's ShadowToast) records. After setView(layoutId) the toasts use that layout, with the
// text put into its @android:id/message TextView, until setStyle(..) sets the plain toast back.
// Calls off the main thread are posted to it.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.style.IToastStyle;

public final class ToastUtils {

    private static Application sApplication;
    private static Handler sHandler;
    private static int sGravity = -1;
    private static int sLayoutId;
    private static IToastStyle sStyle;

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
        sHandler = new Handler(Looper.getMainLooper());
    }

    public static void setGravity(int gravity) {
        sGravity = gravity;
    }

    public static void setStyle(IToastStyle style) {
        sStyle = style;
        sLayoutId = 0;
    }

    public static void setView(int layoutId) {
        sLayoutId = layoutId;
    }

    public static void show(CharSequence text) {
        if (sApplication == null) {
            throw new IllegalStateException("ToastUtils has not been initialized");
        }
        if (text == null || text.length() == 0) {
            return;
        }
        final int layoutId = sLayoutId;
        final int gravity = sGravity;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text, layoutId, gravity);
        } else {
            sHandler.post(() -> showNow(text, layoutId, gravity));
        }
    }

    @SuppressWarnings("deprecation")
    private static void showNow(CharSequence text, int layoutId, int gravity) {
        Toast toast = Toast.makeText(sApplication, text, Toast.LENGTH_SHORT);
        if (layoutId != 0) {
            View view = LayoutInflater.from(sApplication).inflate(layoutId, null);
            View message = view.findViewById(android.R.id.message);
            if (message instanceof TextView) {
                ((TextView) message).setText(text);
            }
            toast.setView(view);
        }
        if (gravity != -1) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }
}
