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

    /** The application whose login page loginOut started and that has not opened yet: no second one is started. */
    private Context loginStarting;

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        if (activity.getClass().getName().equals(LOGIN_ACTIVITY))
            loginStarting = null;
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

    /**
     * Clears the token and cached profile, closes every page and leaves one password login page open: however many
     * calls come together, a login page already open or starting is kept and no other is started.
     */
    public void loginOut(Context context) {
        MMKVUtil.clearUserInfo();
        if (context == null)
            return;
        Activity login = null;
        for (Activity activity : activities) {
            if (activity.getClass().getName().equals(LOGIN_ACTIVITY) && !activity.isFinishing()) {
                login = activity;
                break;
            }
        }
        Context app = context.getApplicationContext();
        if (login == null && loginStarting != app) {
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
                loginStarting = app;
            }
        }
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != login && !activity.isFinishing())
                activity.finish();
        }
        activities.clear();
        if (login != null)
            activities.add(login);
    }
}
