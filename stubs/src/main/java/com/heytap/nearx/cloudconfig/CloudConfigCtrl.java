// Stand-in for the vendor cloud-config SDK's controller (SDK not served): no config server is reached; the config services
// it creates deliver the rows that its store holds for their configuration (code -> rows, each row's columns in its entity's
// FieldIndex order), which the account server stand-in fills (putCloudConfig) and whose version its answers tell for each
// product id the app built a controller with.
package com.heytap.nearx.cloudconfig;

import android.content.Context;
import android.util.Pair;

import com.google.gson.Gson;
import com.heytap.common.LogLevel;
import com.heytap.nearx.cloudconfig.anotation.Config;
import com.heytap.nearx.cloudconfig.anotation.FieldIndex;
import com.heytap.nearx.cloudconfig.api.AreaCode;
import com.heytap.nearx.cloudconfig.api.FileService;
import com.heytap.nearx.cloudconfig.api.StatisticHandler;
import com.heytap.nearx.cloudconfig.device.ApkBuildInfo;
import com.heytap.nearx.cloudconfig.observable.Observable;
import com.heytap.nearx.cloudconfig.retry.CustomRetryPolicy;
import com.heytap.nearx.net.ICloudHttpClient;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class CloudConfigCtrl {
    /** The configurations held: a configuration's code -> its rows, each row's columns (FieldIndex 1 first). */
    private static final Map<String, List<String[]>> STORE = new ConcurrentHashMap<>();
    /** The store's version: one more with each row held, 0 while it holds none. */
    private static final AtomicInteger STORE_VERSION = new AtomicInteger();
    /** The product ids that the app built controllers with. */
    private static final Set<String> PRODUCT_IDS = ConcurrentHashMap.newKeySet();

    /** Holds a row of the configuration of that code (a key-value configuration's row: KEY, VALUE). */
    public static void hold(String configCode, String... columns) {
        STORE.computeIfAbsent(configCode, code -> new CopyOnWriteArrayList<>()).add(columns);
        STORE_VERSION.incrementAndGet();
    }

    public static int storeVersion() {
        return STORE_VERSION.get();
    }

    public static Set<String> productIds() {
        return PRODUCT_IDS;
    }

    public static void clearStore() {
        STORE.clear();
        STORE_VERSION.set(0);
    }

    public final Logger logger = new Logger();
    private final String productId;
    private int productVersion;

    public static class Logger {
        public void debug(String tag, String msg, Throwable tr) {
            android.util.Log.d(tag, String.valueOf(msg), tr);
        }
    }

    private CloudConfigCtrl(String productId) {
        this.productId = productId;
        PRODUCT_IDS.add(productId);
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            if (method.getReturnType() == Observable.class) {
                return Observable.<Object>create(observable -> deliver(service, method, observable));
            }
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            return null;
        });
    }

    /** Delivers the rows held for the service's configuration as the entities of the method's List; nothing while none is held. */
    private static void deliver(Class<?> service, Method method, Observable<Object> observable) {
        Config config = service.getAnnotation(Config.class);
        List<String[]> rows = config == null ? null : STORE.get(config.configCode());
        Type type = method.getGenericReturnType() instanceof ParameterizedType
                ? ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0] : null;
        if (rows == null || !(type instanceof ParameterizedType) || ((ParameterizedType) type).getRawType() != List.class) {
            return;
        }
        try {
            Class<?> entity = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
            List<Object> list = new ArrayList<>();
            for (String[] columns : rows) {
                Object row = entity.getDeclaredConstructor().newInstance();
                for (Field field : entity.getDeclaredFields()) {
                    FieldIndex index = field.getAnnotation(FieldIndex.class);
                    if (index != null && index.index() <= columns.length) {
                        String value = columns[index.index() - 1];
                        field.setAccessible(true);
                        field.set(row, field.getType() == String.class ? value : new Gson().fromJson(value, field.getGenericType()));
                    }
                }
                list.add(row);
            }
            observable.invoke(list);
        } catch (ReflectiveOperationException | RuntimeException e) {
            observable.onError(e);
        }
    }

    // No config server behind the stand-in: no config file ever arrives.
    public FileService fileService() {
        return configCode -> Observable.create(observable -> { });
    }

    public Pair<String, Integer> productVersion() {
        return new Pair<>(productId, productVersion);
    }

    public void notifyProductUpdated(int version) {
        productVersion = version;
    }

    // No config server behind the stand-in: nothing is fetched.
    public boolean checkUpdate(boolean force) {
        return false;
    }

    public void recordCustomEvent(Context context, String categoryId, String eventId, java.util.Map<String, String> params) {
        android.util.Log.d("CloudConfigCtrl", categoryId + "/" + eventId + " " + params);
    }

    public interface NetworkCallback {
        boolean isNetworkAvailable();
    }

    public static class Builder {
        private String productId = "";

        public Builder productId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder apiEnv(Env env) {
            return this;
        }

        public Builder setBuildInfo(ApkBuildInfo buildInfo) {
            return this;
        }

        public Builder setHttpClient(ICloudHttpClient client) {
            return this;
        }

        public Builder logLevel(LogLevel level) {
            return this;
        }

        public Builder statisticHandler(StatisticHandler handler, int sampleRatio) {
            return this;
        }

        public Builder areaCode(AreaCode areaCode) {
            return this;
        }

        public Builder setRetryPolicy(CustomRetryPolicy policy) {
            return this;
        }

        public Builder defaultConfigs(Class<?>... services) {
            return this;
        }

        public Builder enableRandomTimeRequest(boolean enable) {
            return this;
        }

        public Builder networkCallback(NetworkCallback callback) {
            return this;
        }

        public Builder configDir(String dir) {
            return this;
        }

        public CloudConfigCtrl build(Context context) {
            return new CloudConfigCtrl(productId);
        }
    }
}
