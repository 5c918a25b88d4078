package com.zennerel.client.netwrok.error;

import java.io.IOException;

import retrofit2.HttpException;
import rx.Observable;
import rx.functions.Func1;

/**
 * 把请求失败转为用户能看懂的错误
 */
public class ErrorFallback<T> implements Func1<Throwable, Observable<T>> {

    @Override
    public Observable<T> call(Throwable throwable) {
        if (throwable instanceof IOException) {
            return Observable.error(new IOException("网络连接失败，请检查网络", throwable));
        }
        if (throwable instanceof HttpException) {
            return Observable.error(new IOException("服务器错误(" + ((HttpException) throwable).code() + ")", throwable));
        }
        return Observable.error(throwable);
    }
}
