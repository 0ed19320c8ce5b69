package com.lanrinex.lib_base.mvp;

import com.lanrinex.lib_base.net.RetrofitServiceManager;

import retrofit2.Retrofit;

/**
 * Models build their ApiService from mRetrofit.
 */
public class BaseModel implements IModel {

    protected Retrofit mRetrofit = RetrofitServiceManager.getInstance().getRetrofit();
}
