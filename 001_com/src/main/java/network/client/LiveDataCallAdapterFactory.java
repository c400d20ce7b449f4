/*
 * Retrofit factory that handles only service methods returning LiveData and hands them to
 * LiveDataCallAdapter. For any other return type it returns null, so Retrofit moves on to other
 * factories.
 */
package network.client;

import androidx.lifecycle.LiveData;

import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.net.bean.AcApiResponseAndError;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class LiveDataCallAdapterFactory extends CallAdapter.Factory {
    public LiveDataCallAdapterFactory() {
    }

    @Override
    public CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(type) != LiveData.class) {
            return null;
        }
        // For LiveData<AcApiResponse<User>>, resourceType is AcApiResponse<User> and User reaches
        // the adapter. LiveData<String> fails with "type must be a resource", and a raw
        // AcApiResponse fails with "resource must be parameterized".
        Type resourceType = getParameterUpperBound(0, (ParameterizedType) type);
        Class<?> rawType = getRawType(resourceType);
        if (rawType != AcApiResponse.class && rawType != AcApiResponseAndError.class) {
            throw new IllegalArgumentException("type must be a resource");
        }
        if (resourceType instanceof ParameterizedType) {
            return new LiveDataCallAdapter(getParameterUpperBound(0, (ParameterizedType) resourceType));
        }
        throw new IllegalArgumentException("resource must be parameterized");
    }
}
