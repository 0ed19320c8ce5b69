/*
 * View contract used by presenters; the loading methods default to no-ops, and the other three
 * must be implemented.
 */
package com.lanrinex.lib_base.mvp;

public interface IView {

    default void showLoading() {

    }

    default void showLoading(boolean canceledOnTouchOutside) {

    }

    default void hideLoading() {

    }
    void showRelNameDialog();

    void showMessage(String message, boolean isError);

    void onTokenInvalid();
}
