package com.lanrinex.lib_base.mvp;

/**
 * Marker of every presenter.
 */
public interface IPresenter {
}
