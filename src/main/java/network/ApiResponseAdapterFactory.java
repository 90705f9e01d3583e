/*
 * Wraps RxJava2's async call adapter: a call declared as Observable<T> is fetched as
 * Observable<ApiResponse<T>>, and each envelope is flat-mapped to its data, to nothing, or to an
 * error.
 */
package network;

import com.google.gson.reflect.TypeToken;
import com.md.cloud.business.datasource.api.bean.ApiResponse;
import com.md.cloud.business.datasource.api.error.ApiException;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Unwraps the ApiResponse envelope of an Observable call: its result is emitted, an empty result
 * completes without a value, and a code other than "0" fails with ApiException. Calls typed
 * ApiResponse or String get the whole response.
 */
final class ApiResponseAdapterFactory extends CallAdapter.Factory {
    private final RxJava2CallAdapterFactory rxFactory = RxJava2CallAdapterFactory.createAsync();

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit try the next call adapter factory; a raw Observable without
        // a type argument also falls through.
        if (getRawType(returnType) != Observable.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        Type dataType = getParameterUpperBound(0, (ParameterizedType) returnType);
        Class<?> rawData = getRawType(dataType);
        // Delegating with the declared type keeps the body as declared; e.g. Observable<String>
        // yields one String and never an ApiException.
        if (rawData == String.class || rawData == ApiResponse.class) {
            return rxFactory.get(returnType, annotations, retrofit);
        }
        // This envelope type is what the converter parses; e.g. Observable<NoticeEntity> is read
        // as ApiResponse<NoticeEntity>.
        Type envelope = TypeToken.getParameterized(ApiResponse.class, dataType).getType();
        @SuppressWarnings("unchecked")
        CallAdapter<Object, Observable<ApiResponse<Object>>> inner = (CallAdapter<Object, Observable<ApiResponse<Object>>>)
                rxFactory.get(TypeToken.getParameterized(Observable.class, envelope).getType(), annotations, retrofit);
        return new CallAdapter<Object, Observable<Object>>() {
            @Override
            public Type responseType() {
                return inner.responseType();
            }

            @Override
            public Observable<Object> adapt(Call<Object> call) {
                return inner.adapt(call).flatMap(response -> {
                    // The failure goes down the stream, so subscribers get it in onError with the
                    // server's code and message.
                    if (!response.isSuccess()) {
                        return Observable.error(new ApiException(response.getResultCode(), response.getMessage()));
                    }
                    // Null data ends the stream with onComplete only, so onNext never fires and
                    // callers that expect a value must handle completion.
                    return response.getData() == null ? Observable.empty() : Observable.just(response.getData());
                });
            }
        };
    }
}
