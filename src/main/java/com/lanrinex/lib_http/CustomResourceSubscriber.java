package com.lanrinex.lib_http;

import com.lanrinex.lib_http.exception.ApiException;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of one request: every failure arrives as an ApiException in onError(ApiException).
 */
public abstract class CustomResourceSubscriber<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
    }

    @Override
    public final void onError(Throwable e) {
        onError(ApiException.handle(e));
    }

    public abstract void onError(ApiException exception);

    @Override
    public void onComplete() {
    }
}
