/*
 * Retrofit asks get about each service method's return type, and a LiveData type is matched by its
 * type argument. ApiResponse and Resource are unwrapped one level and chosen by flags; any other
 * argument is used as the body type itself. The nested adapter makes a LiveData that enqueues the
 * call on first activation and posts one value shaped by those flags.
 */
package com.platform.usercenter.basic.core.mvvm.calladapter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets service methods return {@code LiveData<CoreResponse<T>>} (or {@code LiveData<ApiResponse<T>>}):
 * the call starts when the first observer becomes active and posts its result once.
 */
public class LiveDataCallAdapterFactory extends CallAdapter.Factory {

    /**
     * Registered with Retrofit as a call adapter factory.
     */
    public static LiveDataCallAdapterFactory create() {
        return new LiveDataCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit try its other call adapter factories for methods that do
        // not return LiveData.
        if (getRawType(returnType) != LiveData.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("LiveData return type must be parameterized");
        }
        // This is the type argument of LiveData. For LiveData<ApiResponse<User>> it is
        // ApiResponse<User>, and its own argument, User, becomes the body type.
        Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
        Class<?> rawObservableType = getRawType(observableType);
        if (rawObservableType == ApiResponse.class) {
            if (!(observableType instanceof ParameterizedType)) {
                throw new IllegalArgumentException("ApiResponse must be parameterized");
            }
            return new LiveDataCallAdapter(getParameterUpperBound(0, (ParameterizedType) observableType), true);
        }
        // LiveData<Resource<User>> also converts the body as User, then wraps it in a Resource.
        if (rawObservableType == Resource.class) {
            if (!(observableType instanceof ParameterizedType)) {
                throw new IllegalArgumentException("Resource must be parameterized");
            }
            return new LiveDataCallAdapter(getParameterUpperBound(0, (ParameterizedType) observableType), false, true);
        }
        // Any other type, for example CoreResponse<User>, is converted as the whole body and
        // posted as is.
        return new LiveDataCallAdapter(observableType, false);
    }

    /**
     * Private adapter of this factory; within this file the name refers to it, not to the public
     * class of the same name in this package.
     */
    private static final class LiveDataCallAdapter implements CallAdapter<Object, LiveData<Object>> {
        private final Type responseType;
        /**
         * The flags are checked in order, so ApiResponse would win if both were set; the factory
         * never sets both.
         */
        private final boolean wrapApiResponse;
        private final boolean wrapResource;

        LiveDataCallAdapter(Type responseType, boolean wrapApiResponse) {
            this(responseType, wrapApiResponse, false);
        }

        LiveDataCallAdapter(Type responseType, boolean wrapApiResponse, boolean wrapResource) {
            this.responseType = responseType;
            this.wrapApiResponse = wrapApiResponse;
            this.wrapResource = wrapResource;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public LiveData<Object> adapt(Call<Object> call) {
            // As in the public adapter, the AtomicBoolean lets only the first activation enqueue
            // the call.
            return new MutableLiveData<Object>() {
                private final AtomicBoolean started = new AtomicBoolean(false);

                @Override
                protected void onActive() {
                    super.onActive();
                    if (started.compareAndSet(false, true)) {
                        call.enqueue(new Callback<Object>() {
                            @Override
                            public void onResponse(Call<Object> c, Response<Object> response) {
                                if (wrapApiResponse) {
                                    postValue(new ApiResponse<>(c, response));
                                } else if (wrapResource) {
                                    // Success needs a 2xx code and a non-null body. Anything else
                                    // becomes an error with the HTTP code and reason phrase and no
                                    // data.
                                    postValue(response.isSuccessful() && response.body() != null
                                            ? Resource.success(response.body())
                                            : Resource.error(response.code(), response.message(), null));
                                } else if (response.isSuccessful() && response.body() != null) {
                                    // Plain mode posts the converted body as is, for example a
                                    // CoreResponse sent by the server.
                                    postValue(response.body());
                                } else {
                                    // A non-2xx code or an empty body becomes a CoreResponse error
                                    // carrying the HTTP code, so a 204 with no body reads as error
                                    // 204.
                                    postValue(CoreResponse.error(response.code(), response.message()));
                                }
                            }

                            @Override
                            public void onFailure(Call<Object> c, Throwable throwable) {
                                // On a transport failure, the ApiResponse form gets code 500,
                                // while the Resource and CoreResponse forms get code -1 with the
                                // throwable's message.
                                if (wrapApiResponse) {
                                    postValue(new ApiResponse<>(c, throwable));
                                } else if (wrapResource) {
                                    postValue(Resource.error(-1, throwable.getMessage(), null));
                                } else {
                                    postValue(CoreResponse.error(-1, throwable.getMessage()));
                                }
                            }
                        });
                    }
                }
            };
        }
    }
}
