/*
 * Wraps RxJava's standard call adapter so that every error from an Observable-returning Retrofit
 * call reaches subscribers as a RetrofitException. get() asks the RxJava factory for an adapter
 * and wraps it. adapt() then maps each error through asRetrofitException, which sorts it into the
 * HTTP, network or unexpected kind. Return types the RxJava factory declines are left to other
 * factories.
 */
package com.ralvevex.app1771.component.network;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.functions.Func1;

public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

    private final RxJavaCallAdapterFactory mOriginal;

    private RxErrorHandlingCallAdapterFactory() {
        mOriginal = RxJavaCallAdapterFactory.create();
    }

    public static CallAdapter.Factory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    @Override
    public CallAdapter<?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        CallAdapter<?> adapter = mOriginal.get(returnType, annotations, retrofit);
        // A null means the RxJava factory does not handle this return type; passing null on lets
        // Retrofit try the next registered factory.
        return adapter == null ? null : new RxCallAdapterWrapper(retrofit, adapter);
    }

    private static class RxCallAdapterWrapper implements CallAdapter<Observable<?>> {

        private final Retrofit mRetrofit;
        private final CallAdapter<?> mWrapped;

        RxCallAdapterWrapper(Retrofit retrofit, CallAdapter<?> wrapped) {
            mRetrofit = retrofit;
            mWrapped = wrapped;
        }

        @Override
        public Type responseType() {
            return mWrapped.responseType();
        }

        @SuppressWarnings("unchecked")
        @Override
        public <R> Observable<?> adapt(Call<R> call) {
            // onErrorResumeNext replaces only the error signal; emitted values pass through
            // unchanged.
            Observable<Object> observable = (Observable<Object>) mWrapped.adapt(call);
            return observable.onErrorResumeNext(new Func1<Throwable, Observable<Object>>() {
                @Override
                public Observable<Object> call(Throwable throwable) {
                    return Observable.error(asRetrofitException(throwable));
                }
            });
        }

        /**
         * An existing RetrofitException is returned as it is, so it is never wrapped twice. An
         * HttpException, raised for a non-2xx response, becomes HTTP with its response. An
         * IOException becomes NETWORK, and anything else becomes UNEXPECTED.
         */
        private RetrofitException asRetrofitException(Throwable throwable) {
            if (throwable instanceof RetrofitException) {
                return (RetrofitException) throwable;
            }
            if (throwable instanceof HttpException) {
                return RetrofitException.httpError(((HttpException) throwable).response(), mRetrofit);
            }
            if (throwable instanceof IOException) {
                return RetrofitException.networkError((IOException) throwable);
            }
            return RetrofitException.unexpectedError(throwable);
        }
    }
}
