package com.lanrinex.lib_base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanrinex.lib_base.utils.cache.MMKVUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities (BaseActivity registers them) to finish them together, and handles
 * logout / an invalid token: the stored user is cleared and the password login page is opened.
 */
public class AppManager {

    /** lib_base cannot import the app, so the login page is started by class name. */
    private static final String LOGIN_ACTIVITY = "cn.veldevia.yuyue.mvp.login.view.LoginPwdActivity";

    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity))
            activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open activity that is not of class keep. */
    public void finishOtherActivity(Class<?> keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != keep && !activity.isFinishing())
                activity.finish();
        }
    }

    /** Finishes every open activity. */
    public void exitApp() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing())
                activity.finish();
        }
        activities.clear();
    }

    /** The server refused the token: same as a logout. */
    public void onTokenInvalid(Context context) {
        loginOut(context);
    }

    /** Clears the token and cached profile, closes every page and opens the password login page. */
    public void loginOut(Context context) {
        MMKVUtil.clearUserInfo();
        if (context == null)
            return;
        Class<?> clazz = null;
        try {
            clazz = Class.forName(LOGIN_ACTIVITY);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (clazz != null) {
            Intent intent = new Intent(context, clazz);
            if (!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        exitApp();
    }
}
