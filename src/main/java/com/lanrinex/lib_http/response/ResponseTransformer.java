package com.lanrinex.lib_http.response;

import com.lanrinex.lib_http.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * Unwraps the envelope: code 200 gives data, any other code an ApiException with the server's
 * message; transport and parse failures become ApiException too.
 */
public class ResponseTransformer {

    public static final int CODE_SUCCESS = 200;

    public static <T> ObservableTransformer<Response<T>, T> handleResult() {
        return upstream -> upstream
                .onErrorResumeNext((Throwable throwable) -> Observable.<Response<T>>error(ApiException.handle(throwable)))
                .flatMap(response -> {
                    if (response.getCode() != CODE_SUCCESS) {
                        return Observable.<T>error(new ApiException(response.getCode(), response.getMessage()));
                    }
                    // RxJava 2 cannot emit null: a success without data is reported as an error.
                    if (response.getData() == null) {
                        return Observable.<T>error(new ApiException(response.getCode(), "数据为空"));
                    }
                    return Observable.just(response.getData());
                });
    }
}
