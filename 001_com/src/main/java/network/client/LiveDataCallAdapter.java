/*
 * Retrofit call adapter that turns a Call into a LiveData, which starts the request when it first
 * gets an active observer. The callback posts the result of NetworkManager.parseResponse, or of
 * NetworkManager.toErrorResponse on failure, so observers receive an AcApiResponse rather than a
 * thrown error.
 */
package network.client;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.support.net.bean.AcApiResponse;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveDataCallAdapter<R> implements CallAdapter<AcApiResponse<R>, Object> {
    public final Type responseType;

    public static class LiveDataCall<R> extends MutableLiveData<AcApiResponse<R>> {
        /**
         * This flag is never set back to false, so each LiveDataCall sends its request at most
         * once. Observers that arrive later only see the value already posted; to run the request
         * again, adapt a new Call.
         */
        public final AtomicBoolean loading = new AtomicBoolean(false);
        public final Call call;

        public LiveDataCall(Call call) {
            this.call = call;
        }

        // Starts the request only once, when the first observer becomes active
        @Override
        protected void onActive() {
            if (this.loading.compareAndSet(false, true)) {
                this.call.enqueue(new LiveDataCallback(this));
            }
        }
    }

    public static class LiveDataCallback<R> implements Callback<AcApiResponse<R>> {
        /**
         * The callbacks use postValue, so they may run on any thread.
         */
        public MutableLiveData liveData;

        public LiveDataCallback(LiveData liveData) {
            this.liveData = (MutableLiveData) liveData;
        }

        @Override
        public void onFailure(Call<AcApiResponse<R>> call, Throwable throwable) {
            this.liveData.postValue(NetworkManager.SingletonHolder.instance.toErrorResponse(throwable));
        }

        @Override
        public void onResponse(Call<AcApiResponse<R>> call, Response<AcApiResponse<R>> response) {
            this.liveData.postValue(NetworkManager.SingletonHolder.instance.parseResponse(response));
        }
    }

    public LiveDataCallAdapter(Type type) {
        // Holds the type the factory passes in: the type argument of AcApiResponse, for example
        // User for LiveData<AcApiResponse<User>>.
        this.responseType = type;
    }

    @Override
    public Type responseType() {
        return this.responseType;
    }

    @Override
    public Object adapt(Call<AcApiResponse<R>> call) {
        return new LiveDataCall<>(call);
    }
}
