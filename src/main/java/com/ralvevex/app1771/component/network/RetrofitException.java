/*
 * Wraps a failed Retrofit call in one unchecked exception tagged with a Kind. HTTP errors keep the
 * response and the Retrofit instance so the error body can be parsed later. NETWORK and UNEXPECTED
 * errors keep only the cause.
 */
package com.ralvevex.app1771.component.network;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetrofitException extends RuntimeException {

    public enum Kind {
        NETWORK,
        HTTP,
        UNEXPECTED
    }

    public static RetrofitException httpError(Response response, Retrofit retrofit) {
        // The message is the status code followed by the reason, for example "404 Not Found".
        String message = response.code() + " " + response.message();
        return new RetrofitException(message, response, Kind.HTTP, null, retrofit);
    }

    public static RetrofitException networkError(IOException exception) {
        return new RetrofitException(exception.getMessage(), null, Kind.NETWORK, exception, null);
    }

    public static RetrofitException unexpectedError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), null, Kind.UNEXPECTED, exception, null);
    }

    private final Response mResponse;
    private final Kind mKind;
    private final Retrofit mRetrofit;

    RetrofitException(String message, Response response, Kind kind, Throwable exception, Retrofit retrofit) {
        super(message, exception);
        mResponse = response;
        mKind = kind;
        mRetrofit = retrofit;
    }

    public Response getResponse() {
        return mResponse;
    }

    public Kind getKind() {
        return mKind;
    }

    /**
     * Returns null when there is no response or no error body, which always holds for the NETWORK
     * and UNEXPECTED kinds. Otherwise it converts the body with the converter that the Retrofit
     * instance supplies for the type.
     */
    public <T> T getErrorBodyAs(Class<T> type) throws IOException {
        if (mResponse == null || mResponse.errorBody() == null) {
            return null;
        }
        Converter<ResponseBody, T> converter = mRetrofit.responseBodyConverter(type, new Annotation[0]);
        return converter.convert(mResponse.errorBody());
    }
}
