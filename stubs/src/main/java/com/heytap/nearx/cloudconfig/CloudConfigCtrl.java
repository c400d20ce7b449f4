// Stand-in for the vendor cloud-config SDK's controller (SDK not served): no config server is reached, so every config service it creates delivers nothing.
package com.heytap.nearx.cloudconfig;

import android.content.Context;
import android.util.Pair;

import com.heytap.common.LogLevel;
import com.heytap.nearx.cloudconfig.api.AreaCode;
import com.heytap.nearx.cloudconfig.api.FileService;
import com.heytap.nearx.cloudconfig.api.StatisticHandler;
import com.heytap.nearx.cloudconfig.device.ApkBuildInfo;
import com.heytap.nearx.cloudconfig.observable.Observable;
import com.heytap.nearx.cloudconfig.retry.CustomRetryPolicy;
import com.heytap.nearx.net.ICloudHttpClient;

import java.lang.reflect.Proxy;

public class CloudConfigCtrl {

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
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            if (method.getReturnType() == Observable.class) {
                return Observable.create(observable -> { });
            }
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            return null;
        });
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
