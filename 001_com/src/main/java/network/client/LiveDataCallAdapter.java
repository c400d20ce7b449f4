package network.client;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.c0_2;

import com.platform.account.support.net.bean.AcApiResponse;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.b_2;
import retrofit2.c_2;
import retrofit2.d_2;
import retrofit2.x_2;

public class LiveDataCallAdapter<R> implements c_2 {
    public final Type responseType;

    public static class LiveDataCall<R> extends c0_2<AcApiResponse<R>> {
        public final AtomicBoolean loading = new AtomicBoolean(false);
        public final b_2 call;

        public LiveDataCall(b_2 call) {
            this.call = call;
        }

        // Starts the request only once, when the first observer becomes active
        @Override
        public void h() {
            if (this.loading.compareAndSet(false, true)) {
                this.call.t(new LiveDataCallback(this));
            }
        }
    }

    public static class LiveDataCallback<R> implements d_2<AcApiResponse<R>> {
        public c0_2 liveData;

        public LiveDataCallback(LiveData liveData) {
            this.liveData = (c0_2) liveData;
        }

        @Override
        public void a(b_2<AcApiResponse<R>> call, Throwable throwable) {
            this.liveData.j(NetworkManager.SingletonHolder.instance.toErrorResponse(throwable));
        }

        @Override
        public void b(b_2<AcApiResponse<R>> call, x_2<AcApiResponse<R>> response) {
            this.liveData.j(NetworkManager.SingletonHolder.instance.parseResponse(response));
        }
    }

    public LiveDataCallAdapter(Type type) {
        this.responseType = type;
    }

    @Override
    public Type a() {
        return this.responseType;
    }

    @Override
    public Object b(b_2 call) {
        return new LiveDataCall<>(call);
    }
}
