package com.oplus.modularkit.request.app;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.config.BizHeaderManager;
import com.jalrovik.config.NetConfig;
import com.jalrovik.config.OkHttpClientConfig;
import net.torranor.RetrofitConfig;
import com.jalrovik.log.LogProvider;
import com.oplus.modularkit.request.log.CloudLogLevel;

/**
 * It holds cloud app configuration, creates through {@link Builder}.
 */
@Keep
public class AppConfig {
    /**
     * All fields stay mutable after build. NetRequestManager.setIsHttps and setRegion change this
     * instance in place.
     */
    private Context mContext;
    private String mBaseUrl;
    private CloudLogLevel mLogLevel;
    private LogProvider mLogProvider;
    private AppEnv mAppEnv;
    private String mRegion;
    private boolean mIsHttps;
    private BizHeaderManager mBizHeaderManager;
    private NetConfig mNetConfig;
    private OkHttpClientConfig mOkHttpClientConfig;
    private RetrofitConfig mRetrofitConfig;

    /**
     * App env
     *
     * @return app env
     */
    public AppEnv getAppEnv() {
        return mAppEnv;
    }

    /**
     * Base url
     *
     * @return base url
     */
    public String getBaseUrl() {
        return mBaseUrl;
    }

    /**
     * get header manager
     *
     * @return header manager
     */
    public BizHeaderManager getBizHeaderManager() {
        return mBizHeaderManager;
    }

    /**
     * Application context
     *
     * @return context
     */
    public Context getContext() {
        return mContext;
    }


    /**
     * log level
     *
     * @return log level
     */
    public CloudLogLevel getLogLevel() {
        return mLogLevel;
    }

    /**
     * log provider
     *
     * @return log provider
     */
    public LogProvider getLogProvider() {
        return mLogProvider;
    }

    /**
     * get net config
     *
     * @return net config
     */
    public NetConfig getNetConfig() {
        return mNetConfig;
    }

    /**
     * get option http client config
     *
     * @return http client config
     */
    public OkHttpClientConfig getOkHttpClientConfig() {
        return mOkHttpClientConfig;
    }

    /**
     * May be null. getHostByCurrentRegion treats null or empty as "use the default host".
     */
    public String getRegion() {
        return mRegion;
    }

    /**
     * get retrofit option config
     *
     * @return option retrofit configuration
     */
    public RetrofitConfig getRetrofitConfig() {
        return mRetrofitConfig;
    }

    /**
     * is use https
     *
     * @return use https true otherwise false
     */
    public boolean isHttps() {
        return mIsHttps;
    }

    /**
     * Set app env
     *
     * @param appEnv app env
     */
    public void setAppEnv(AppEnv appEnv) {
        mAppEnv = appEnv;
    }

    /**
     * Base url
     *
     * @param baseUrl base url
     */
    public void setBaseUrl(String baseUrl) {
        // Unlike Builder.build, this setter does not reject a null or empty url.
        mBaseUrl = baseUrl;
    }

    /**
     * Business header generate
     *
     * @param bizHeaderManager business header
     */
    public void setBizHeaderManager(BizHeaderManager bizHeaderManager) {
        mBizHeaderManager = bizHeaderManager;
    }

    /**
     * Set context
     *
     * @param context context
     */
    public void setContext(Context context) {
        // Not checked for null here, unlike Builder.build.
        mContext = context;
    }

    /**
     * set is use https
     *
     * @param https https or http
     */
    public void setIsHttps(boolean https) {
        mIsHttps = https;
    }

    /**
     * Log level
     *
     * @param logLevel log level
     */
    public void setLogLevel(CloudLogLevel logLevel) {
        mLogLevel = logLevel;
    }

    /**
     * Log  provider
     *
     * @param logProvider provider
     */
    public void setLogProvider(LogProvider logProvider) {
        mLogProvider = logProvider;
    }

    /**
     * set Net  config
     *
     * @param netConfig config
     */
    public void setNetConfig(NetConfig netConfig) {
        mNetConfig = netConfig;
    }

    /**
     * set Option by http client config
     *
     * @param okHttpClientConfig option http client config
     */
    public void setOkHttpClientConfig(OkHttpClientConfig okHttpClientConfig) {
        mOkHttpClientConfig = okHttpClientConfig;
    }

    /**
     * An empty string has the same effect as null in getHostByCurrentRegion: the default host is
     * used.
     */
    public void setRegion(String region) {
        mRegion = region;
    }

    /**
     * set Option retrofit config
     *
     * @param retrofitConfig retrofit config
     */
    public void setRetrofitConfig(RetrofitConfig retrofitConfig) {
        mRetrofitConfig = retrofitConfig;
    }

    /**
     * Only Builder.build calls this, so a fresh instance always has a non-null context, a
     * non-empty base url and a non-null env. It copies references, so config objects set on the
     * builder are shared with the built config.
     */
    private AppConfig(Builder builder) {
        mContext = builder.mContext;
        mLogLevel = builder.mLogLevel;
        mLogProvider = builder.mLogProvider;
        mBaseUrl = builder.mBaseUrl;
        mAppEnv = builder.mAppEnv;
        mRegion = builder.mRegion;
        mIsHttps = builder.mIsHttps;
        mBizHeaderManager = builder.mBizHeaderManager;
        mNetConfig = builder.mNetConfig;
        mOkHttpClientConfig = builder.mOkHttpClientConfig;
        mRetrofitConfig = builder.mRetrofitConfig;
    }


    /**
     * Optional values such as log level, log provider and the net, OkHttp and Retrofit configs
     * stay null unless set. They are passed on as null.
     */
    @Keep
    public static class Builder {
        private Context mContext;
        private String mBaseUrl;
        private CloudLogLevel mLogLevel;
        /**
         * 日志
         */
        private LogProvider mLogProvider;
        private BizHeaderManager mBizHeaderManager;
        private AppEnv mAppEnv;
        /**
         * HTTPS is on unless setIsHttps(false) is called.
         */
        private boolean mIsHttps = true;
        private String mRegion;
        private NetConfig mNetConfig;
        private OkHttpClientConfig mOkHttpClientConfig;
        private RetrofitConfig mRetrofitConfig;

        /**
         * Constructor with context
         *
         * @param context application context
         */
        public Builder(Context context) {
            // A null context is accepted here. The error comes later, from build.
            mContext = context;
        }

        /**
         * Build AppConfig
         *
         * @return AppConfig
         */
        public AppConfig build() {
            // Checks run in this order: context first, then base url. Either failure throws
            // IllegalArgumentException and builds nothing.
            if (mContext == null) {
                throw new IllegalArgumentException("context must mot be null");
            }
            if (TextUtils.isEmpty(mBaseUrl)) {
                throw new IllegalArgumentException("base url must mot be null or empty");
            }
            // A missing env, including an explicit setAppEnv(null), becomes RELEASE. It is written
            // back into the builder, so later builds from the same builder also get RELEASE.
            if (mAppEnv == null) {
                mAppEnv = AppEnv.RELEASE;
            }
            // Later changes to the builder do not affect this config, because fields are copied at
            // this point.
            return new AppConfig(this);
        }

        /**
         * Set App env
         *
         * @param env app env
         * @return Builder
         */
        public Builder setAppEnv(AppEnv env) {
            // Null is allowed. build turns it into RELEASE.
            mAppEnv = env;
            return this;
        }

        /**
         * Base url
         *
         * @param url base url
         * @return Builder
         */
        public Builder setBaseUrl(String url) {
            mBaseUrl = url;
            return this;
        }

        /**
         * 设置业务头生成类
         *
         * @param bizHeaderManager 业务头生成类
         * @return Builder
         */
        public Builder setBizHeaderManager(BizHeaderManager bizHeaderManager) {
            mBizHeaderManager = bizHeaderManager;
            return this;
        }


        /**
         * set is use https
         *
         * @param https https or http
         * @return builder
         */
        public Builder setIsHttps(boolean https) {
            mIsHttps = https;
            return this;
        }

        /**
         * set log level
         *
         * @param cloudLogLevel log level
         * @return builder
         */
        public Builder setLogLevel(CloudLogLevel cloudLogLevel) {
            mLogLevel = cloudLogLevel;
            return this;
        }

        /**
         * set log provider
         *
         * @param logProvider log provider
         * @return builder
         */
        public Builder setLogProvider(LogProvider logProvider) {
            mLogProvider = logProvider;
            return this;
        }

        /**
         * <p>
         * set net config
         *
         * @param netConfig config
         * @return builder
         */
        public Builder setNetConfig(NetConfig netConfig) {
            mNetConfig = netConfig;
            return this;
        }

        /**
         * <p>
         * set the option config by okHttpClientConfig
         *
         * @param okHttpClientConfig okHttpClient config
         * @return builder
         */
        public Builder setOkHttpClientConfig(OkHttpClientConfig okHttpClientConfig) {
            mOkHttpClientConfig = okHttpClientConfig;
            return this;
        }

        /**
         * <p/>
         * set region for net
         *
         * @param region region
         * @return builder
         */
        public Builder setRegion(String region) {
            mRegion = region;
            return this;
        }

        /**
         * <p>
         * set retrofit config
         *
         * @param retrofitConfig config
         * @return builder
         */
        public Builder setRetrofitConfig(RetrofitConfig retrofitConfig) {
            mRetrofitConfig = retrofitConfig;
            return this;
        }

    }
}
