/*
 * Wraps each outcome, a response or a failure, in an ApiResponse; a call that never gets an active
 * observer never starts.
 */
package com.platform.usercenter.basic.core.mvvm.calladapter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.usercenter.basic.core.mvvm.ApiResponse;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns a plain Retrofit call into LiveData of its ApiResponse: the call starts when the first
 * observer becomes active and posts its one result.
 */
public class LiveDataCallAdapter<R> implements CallAdapter<R, LiveData<ApiResponse<R>>> {
    /**
     * Body type Retrofit converts the response into; returned by responseType.
     */
    private final Type responseType;

    public LiveDataCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public LiveData<ApiResponse<R>> adapt(Call<R> call) {
        // Each adapt call makes a new LiveData bound to that one Call.
        return new MutableLiveData<ApiResponse<R>>() {
            private final AtomicBoolean started = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                super.onActive();
                // Only the first activation enqueues the call, because a Retrofit Call can be
                // enqueued only once. Later reactivations just receive the value already held.
                if (started.compareAndSet(false, true)) {
                    call.enqueue(new Callback<R>() {
                        @Override
                        public void onResponse(Call<R> c, Response<R> response) {
                            // postValue works from any thread and delivers the value on the main
                            // thread.
                            postValue(new ApiResponse<>(c, response));
                        }

                        @Override
                        public void onFailure(Call<R> c, Throwable throwable) {
                            // A transport failure becomes an ApiResponse with code 500.
                            postValue(new ApiResponse<>(c, throwable));
                        }
                    });
                }
            }
        };
    }
}
