/*
 * Gives every stream the same thread switch: work subscribes on RxJava's io scheduler, and each
 * item, error and completion is delivered on the Android main thread.
 */
package com.lanrinex.lib_http.schedulers;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs requests on the io scheduler and delivers results on the main thread.
 */
public class SchedulerProvider {

    private static final SchedulerProvider INSTANCE = new SchedulerProvider();

    private SchedulerProvider() {
    }

    public static SchedulerProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Each call builds a new transformer; use it with compose().
     */
    public <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
