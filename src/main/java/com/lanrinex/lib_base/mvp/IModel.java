package com.lanrinex.lib_base.mvp;

/**
 * Marker of every model.
 */
public interface IModel {
}
