package com.lanrinex.lib_base.mvp;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lanrinex.lib_http.exception.ApiException;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the view and the model of one screen. When the view is a LifecycleOwner (activity,
 * fragment, dialog fragment) the presenter follows it: on its destruction isDestroy becomes true
 * and every running request is disposed.
 */
public abstract class BasePresenter<M extends IModel, V extends IView> implements IPresenter, LifecycleEventObserver {

    protected M mModel;
    protected V view;
    protected boolean isDestroy;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public BasePresenter(V view) {
        this.view = view;
        this.mModel = buildModel();
        if (view instanceof LifecycleOwner) {
            ((LifecycleOwner) view).getLifecycle().addObserver(this);
        }
    }

    protected abstract M buildModel();

    protected void addDispose(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    /**
     * Hides loading, then sends token-invalid (401) and real-name-required (402) errors to their
     * view hooks and shows any other error's message.
     */
    protected void handleError(ApiException exception) {
        if (view == null) {
            return;
        }
        view.hideLoading();
        if (exception == null) {
            return;
        }
        if (exception.getCode() == ApiException.CODE_TOKEN_INVALID) {
            view.onTokenInvalid();
        } else if (exception.getCode() == ApiException.CODE_REL_NAME_REQUIRED) {
            view.showRelNameDialog();
        } else {
            view.showMessage(exception.getMessage(), true);
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            isDestroy = true;
            mCompositeDisposable.dispose();
            source.getLifecycle().removeObserver(this);
        }
    }
}
