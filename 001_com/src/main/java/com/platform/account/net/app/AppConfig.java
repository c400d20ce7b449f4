/*
 * Holds the settings the request framework is set up with: logging, environment, region, scheme,
 * business identity and the lower-level request, OkHttp and Retrofit configs. Instances come only
 * from Builder.build(), because the constructor is private. The builder starts with HTTPS on and
 * turns a missing environment into RELEASE. newBuilder() copies every field back into a Builder,
 * so a changed copy can be built while the original keeps its values, though the config objects
 * are shared by reference. The setters change a built instance in place.
 */
package com.platform.account.net.app;

import androidx.annotation.Keep;

import net.torranor.AppEnvironment;
import net.torranor.HttpClientConfig;
import com.jalrovik.config.NetConfig;
import net.torranor.RetrofitConfig;
import com.platform.account.net.log.CloudLogLevel;
import com.jalrovik.log.LogProvider;

/**
 * 初始化请求框架配置
 *
 */
@Keep
public class AppConfig {

    private CloudLogLevel mLogLevel;
    private LogProvider mLogProvider;
    //环境
    private AppEnv mAppEnv;

    private String mRegion;
    //是否是https 默认为true
    private boolean mIsHttps;
    //业务Key
    private String mRequestBizKey;
    //业务header manager
    private AppEnvironment mBizHeaderManager;
    //请求配置
    private NetConfig mNetConfig;
    //okhttp配置
    private HttpClientConfig mOkHttpClientConfig;
    //retrofit配置
    private RetrofitConfig mRetrofitConfig;

    /**
     * Copies each builder field as it is. Only the environment was defaulted by build()
     * beforehand, so a null log setting, region, key or config passes through unchanged.
     */
    private AppConfig(Builder builder) {
        this.mLogLevel = builder.mLogLevel;
        this.mLogProvider = builder.mLogProvider;
        this.mAppEnv = builder.mAppEnv;
        this.mRegion = builder.mRegion;
        this.mIsHttps = builder.mIsHttps;
        this.mRequestBizKey = builder.mRequestBizKey;
        this.mBizHeaderManager = builder.mBizHeaderManager;
        this.mNetConfig = builder.mNetConfig;
        this.mOkHttpClientConfig = builder.mOkHttpClientConfig;
        this.mRetrofitConfig = builder.mRetrofitConfig;
    }

    public CloudLogLevel getLogLevel() {
        return mLogLevel;
    }

    public LogProvider getLogProvider() {
        return mLogProvider;
    }

    public AppEnv getAppEnv() {
        return mAppEnv;
    }

    public String getRegion() {
        return mRegion;
    }

    public boolean isHttps() {
        return mIsHttps;
    }

    public String getRequestBizKey() {
        return mRequestBizKey;
    }

    public AppEnvironment getBizHeaderManager() {
        return mBizHeaderManager;
    }

    public NetConfig getNetConfig() {
        return mNetConfig;
    }

    public HttpClientConfig getOkHttpClientConfig() {
        return mOkHttpClientConfig;
    }

    public RetrofitConfig getRetrofitConfig() {
        return mRetrofitConfig;
    }

    public void setLogLevel(CloudLogLevel LogLevel) {
        this.mLogLevel = LogLevel;
    }

    public void setLogProvider(LogProvider logProvider) {
        this.mLogProvider = logProvider;
    }

    /**
     * Unlike build(), this setter does not replace null with RELEASE, so a null set here is what
     * getAppEnv() returns.
     */
    public void setAppEnv(AppEnv mAppEnv) {
        this.mAppEnv = mAppEnv;
    }

    public void setRegion(String mRegion) {
        this.mRegion = mRegion;
    }

    public void setIsHttps(boolean isHttps) {
        this.mIsHttps = isHttps;
    }

    public void setRequestBizKey(String mRequestBizKey) {
        this.mRequestBizKey = mRequestBizKey;
    }

    public void setBizHeaderManager(AppEnvironment mBizHeaderManager) {
        this.mBizHeaderManager = mBizHeaderManager;
    }

    public void setNetConfig(NetConfig NetConfig) {
        this.mNetConfig = NetConfig;
    }

    public void setOkHttpClientConfig(HttpClientConfig OkHttpClientConfig) {
        this.mOkHttpClientConfig = OkHttpClientConfig;
    }

    public void setRetrofitConfig(RetrofitConfig RetrofitConfig) {
        this.mRetrofitConfig = RetrofitConfig;
    }

    /**
     * Returns a Builder preloaded with this instance's current values, including changes made
     * through the setters. Building it yields a new AppConfig and leaves this one untouched.
     */
    public Builder newBuilder() {
        return new Builder(this);
    }

    /**
     * Collects values through chained setters, each returning this same builder. Fields left unset
     * stay null, except mIsHttps, which starts true.
     */
    @Keep
    public static class Builder {
        private CloudLogLevel mLogLevel;
        private LogProvider mLogProvider;
        private AppEnv mAppEnv;

        private String mRegion;
        /**
         * HTTPS stays on unless setIsHttps(false) is called. The copy constructor overwrites this
         * with the source's value.
         */
        private boolean mIsHttps = true;
        private String mRequestBizKey;
        private AppEnvironment mBizHeaderManager;
        private NetConfig mNetConfig;
        private HttpClientConfig mOkHttpClientConfig;
        private RetrofitConfig mRetrofitConfig;

        public Builder() {

        }

        /**
         * Field-by-field copy. The log provider, header manager and the three config objects are
         * the same references as in the source, so mutating one of them affects both configs.
         */
        public Builder(AppConfig config) {
            this.mLogLevel = config.mLogLevel;
            this.mLogProvider = config.mLogProvider;
            this.mAppEnv = config.mAppEnv;
            this.mRegion = config.mRegion;
            this.mIsHttps = config.mIsHttps;
            this.mRequestBizKey = config.mRequestBizKey;
            this.mBizHeaderManager = config.mBizHeaderManager;
            this.mNetConfig = config.mNetConfig;
            this.mOkHttpClientConfig = config.mOkHttpClientConfig;
            this.mRetrofitConfig = config.mRetrofitConfig;
        }

        public Builder setLogLevel(CloudLogLevel levelValue) {
            this.mLogLevel = levelValue;
            return this;
        }

        public Builder setLogProvider(LogProvider logProvider) {
            this.mLogProvider = logProvider;
            return this;
        }

        public Builder setAppEnv(AppEnv logValue) {
            this.mAppEnv = logValue;
            return this;
        }

        public Builder setRegion(String region) {
            this.mRegion = region;
            return this;
        }

        public Builder setIsHttps(boolean isHttps) {
            this.mIsHttps = isHttps;
            return this;
        }

        public Builder setRequestBizKey(String requestBizKey) {
            this.mRequestBizKey = requestBizKey;
            return this;
        }

        public Builder setBizHeaderManager(AppEnvironment bizHeaderManager) {
            this.mBizHeaderManager = bizHeaderManager;
            return this;
        }

        public Builder setNetConfig(NetConfig NetConfig) {
            this.mNetConfig = NetConfig;
            return this;
        }

        public Builder setOkHttpClientConfig(HttpClientConfig OkHttpClientConfig) {
            this.mOkHttpClientConfig = OkHttpClientConfig;
            return this;
        }

        public Builder setRetrofitConfig(RetrofitConfig RetrofitConfig) {
            this.mRetrofitConfig = RetrofitConfig;
            return this;
        }

        /**
         * A null environment becomes RELEASE and is written into the builder itself, so later
         * build() calls on the same builder also see RELEASE. For example, new
         * Builder().build().getAppEnv() returns RELEASE. Each call creates a separate AppConfig.
         */
        public AppConfig build() {
            if (mAppEnv == null) {
                mAppEnv = AppEnv.RELEASE;
            }
            return new AppConfig(this);
        }
    }
}
