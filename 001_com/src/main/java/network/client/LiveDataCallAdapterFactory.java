package network.client;

import androidx.lifecycle.LiveData;

import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.net.bean.AcApiResponseAndError;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Utils;
import retrofit2.c_2;
import retrofit2.y_2;

public class LiveDataCallAdapterFactory extends c_2.a_2 {
    public LiveDataCallAdapterFactory() {
    }

    @Override
    public c_2<?, ?> a(Type type, Annotation[] annotations, y_2 retrofit) {
        if (Utils.f(type) != LiveData.class) {
            return null;
        }
        Type resourceType = Utils.e(0, (ParameterizedType) type);
        Class<?> rawType = Utils.f(resourceType);
        if (rawType != AcApiResponse.class && rawType != AcApiResponseAndError.class) {
            throw new IllegalArgumentException("type must be a resource");
        }
        if (resourceType instanceof ParameterizedType) {
            return new LiveDataCallAdapter(Utils.e(0, (ParameterizedType) resourceType));
        }
        throw new IllegalArgumentException("resource must be parameterized");
    }
}
