/*
 * Builds Retrofit clients for the cloud API, all pointed at the host returned by
 * CloudAppRequestMgr.getDefaultHost(). Each client gets a fixed chain of OkHttp interceptors, a
 * HeyConfig extension, 40-second timeouts and a CloudAppGsonConverterFactory converter.
 * createFullRetrofit and createBasicRetrofit build the same setup, except that the basic one
 * leaves out AppInitInterceptor and RetryInterceptor. Both set logging verbosity and the HeyConfig
 * environment from the same comparison against ENV_RELEASE, so the two switches always move
 * together. One shared factory is reached through instance, and each create call builds a new
 * client instead of reusing one.
 */
package app.cloud.logging

import android.content.Context
import app.cloud.interceptor.AppInitInterceptor
import app.cloud.interceptor.CheckTokenInterceptor
import app.cloud.interceptor.DecryptInterceptor
import app.cloud.interceptor.DynamicHostInterceptor
import app.cloud.interceptor.EncryptInterceptor
import app.cloud.interceptor.EnvelopeDecryptInterceptor
import app.cloud.interceptor.GzipInterceptor
import com.heytap.cloudsdk.netrequest.interceptor.CloudAppHeaderInterceptor
import app.cloud.interceptor.InvalidTokenInterceptor
import app.cloud.interceptor.RateLimitInterceptor
import com.heytap.cloudsdk.netrequest.interceptor.CloudAppTimeSyncInterceptor
import app.cloud.interceptor.RetryInterceptor
import cloudutil.DeviceInfoProvider
import com.heytap.cloudsdk.netrequest.converter.CloudAppGsonConverterFactory
import com.heytap.cloudsdk.netrequest.interceptor.CloudAppLoggingInterceptor
import com.heytap.common.LogLevel
import com.heytap.httpdns.env.ApiEnv
import com.heytap.okhttp.extension.HeyConfig
import com.heytap.okhttp.extension.HeyOkHttpBuilder
import com.heytap.cloudsdk.netrequest.proxy.CloudAppRequestMgr
import kotlin.jvm.internal.s_2
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

class ApiClientFactory {
    @Volatile
    var retrofit: Retrofit? = null

    @Volatile
    var retrofitLite: Retrofit? = null


    /**
     * Interceptors run in list order on the request and in reverse on the response. So
     * CloudAppHeaderInterceptor sees each request first and GzipInterceptor last, and responses
     * pass back the opposite way.
     */
    fun createFullRetrofit(context: Context): Retrofit {
        val baseUrl: String = CloudAppRequestMgr.getDefaultHost()
        val interceptors: MutableList<Interceptor> = ArrayList()
        interceptors.add(CloudAppHeaderInterceptor())
        interceptors.add(AppInitInterceptor())
        interceptors.add(DynamicHostInterceptor())
        interceptors.add(RetryInterceptor())
        interceptors.add(CheckTokenInterceptor())
        interceptors.add(InvalidTokenInterceptor())
        interceptors.add(RateLimitInterceptor())
        interceptors.add(EnvelopeDecryptInterceptor())
        interceptors.add(CloudAppTimeSyncInterceptor())
        // The logger is placed before EncryptInterceptor, DecryptInterceptor and GzipInterceptor.
        // It sees requests before those three handle them and responses after they return, so
        // moving it changes what is logged.
        val interceptor = CloudAppLoggingInterceptor(CloudLoggingInterceptorImpl())
        // Anything other than ENV_RELEASE logs full bodies; only a match drops to BASIC.
        if (s_2.c0 != ENV_RELEASE) {
            interceptor.setLevel(CloudAppLoggingInterceptor.Level.BODY)
        } else {
            interceptor.setLevel(CloudAppLoggingInterceptor.Level.BASIC)
        }
        interceptors.add(interceptor)
        interceptors.add(EncryptInterceptor())
        interceptors.add(DecryptInterceptor())
        interceptors.add(GzipInterceptor())
        val configBuilder = HeyConfig.Builder()
        configBuilder.setRegionAndVersion(DeviceInfoProvider.getRegion(), "")
        // Same comparison, reversed: a match selects RELEASE with HeyConfig logging off, and
        // anything else selects TEST with debug logging.
        if (ENV_RELEASE == s_2.c0) {
            configBuilder.setEnv(ApiEnv.RELEASE)
            configBuilder.setLogLevel(LogLevel.LEVEL_NONE)
        } else {
            configBuilder.setEnv(ApiEnv.TEST)
            configBuilder.setLogLevel(LogLevel.LEVEL_DEBUG)
        }
        val okHeyCloudExtension = configBuilder.build(context)
        // Connect, write and read each allow DEFAULT_TIMEOUT seconds, that is 40.
        val okclientBuilder = OkHttpClient.Builder()
            .connectTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .apply {
                // The HeyConfig extension is applied to this same builder, so it ends up in the
                // client built below together with the timeouts and interceptors.
                HeyOkHttpBuilder.config(this, okHeyCloudExtension)
                for (interceptorItem in interceptors) {
                    addInterceptor(interceptorItem)
                }
                HeyOkHttpBuilder.enableSpeedLimit(this, false)
            }
        val converterFactories: MutableList<Converter.Factory> = ArrayList()
        converterFactories.add(CloudAppGsonConverterFactory.create())
        // Empty, so the loop below adds nothing and Retrofit keeps its built-in call adapters.
        val callAdapterFactories: MutableList<CallAdapter.Factory> = ArrayList()
        return Retrofit.Builder()
            .apply {
                // Retrofit throws IllegalArgumentException here if the host string is not a valid
                // HTTP URL or its path does not end in '/'.
                baseUrl(baseUrl)
                // A new OkHttpClient is built on every call, so each Retrofit gets its own
                // connection pool and dispatcher.
                client(okclientBuilder.build())
                for (converterFactoryItem in converterFactories) {
                    addConverterFactory(converterFactoryItem)
                }
                for (callAdapterFactoryItem in callAdapterFactories) {
                    addCallAdapterFactory(callAdapterFactoryItem)
                }
            }
            .build()
    }

    /**
     * Same steps as createFullRetrofit, without AppInitInterceptor and RetryInterceptor. The other
     * interceptors keep their relative order, so an edit to one builder usually needs mirroring in
     * the other.
     */
    fun createBasicRetrofit(context: Context): Retrofit {
        val baseUrl: String = CloudAppRequestMgr.getDefaultHost()
        val interceptors: MutableList<Interceptor> = ArrayList()
        interceptors.add(CloudAppHeaderInterceptor())
        interceptors.add(DynamicHostInterceptor())
        interceptors.add(CheckTokenInterceptor())
        interceptors.add(InvalidTokenInterceptor())
        interceptors.add(RateLimitInterceptor())
        interceptors.add(EnvelopeDecryptInterceptor())
        interceptors.add(CloudAppTimeSyncInterceptor())
        val interceptor = CloudAppLoggingInterceptor(CloudLoggingInterceptorImpl())
        if (s_2.c0 != ENV_RELEASE) {
            interceptor.setLevel(CloudAppLoggingInterceptor.Level.BODY)
        } else {
            interceptor.setLevel(CloudAppLoggingInterceptor.Level.BASIC)
        }
        interceptors.add(interceptor)
        interceptors.add(EncryptInterceptor())
        interceptors.add(DecryptInterceptor())
        interceptors.add(GzipInterceptor())
        val configBuilder = HeyConfig.Builder()
        configBuilder.setRegionAndVersion(DeviceInfoProvider.getRegion(), "")
        if (ENV_RELEASE == s_2.c0) {
            configBuilder.setEnv(ApiEnv.RELEASE)
            configBuilder.setLogLevel(LogLevel.LEVEL_NONE)
        } else {
            configBuilder.setEnv(ApiEnv.TEST)
            configBuilder.setLogLevel(LogLevel.LEVEL_DEBUG)
        }
        val okHeyCloudExtension = configBuilder.build(context)
        val okclientBuilder = OkHttpClient.Builder()
            .connectTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .apply {
                HeyOkHttpBuilder.config(this, okHeyCloudExtension)
                for (interceptorItem in interceptors) {
                    addInterceptor(interceptorItem)
                }
                HeyOkHttpBuilder.enableSpeedLimit(this, false)
            }
        val converterFactories: MutableList<Converter.Factory> = ArrayList()
        converterFactories.add(CloudAppGsonConverterFactory.create())
        val callAdapterFactories: MutableList<CallAdapter.Factory> = ArrayList()
        return Retrofit.Builder()
            .apply {
                baseUrl(baseUrl)
                client(okclientBuilder.build())
                for (converterFactoryItem in converterFactories) {
                    addConverterFactory(converterFactoryItem)
                }
                for (callAdapterFactoryItem in callAdapterFactories) {
                    addCallAdapterFactory(callAdapterFactoryItem)
                }
            }
            .build()
    }

    companion object {
        /**
         * 默认网络请求超时时间s
         */
        private const val DEFAULT_TIMEOUT = 40
        private const val ENV_RELEASE = 1
        val instance: ApiClientFactory
            get() = SingletonHolder.instance
    }

    object SingletonHolder {
        /**
         * Created by JVM class initialization on first access, which runs once even with
         * concurrent callers, so instance always returns this one factory.
         */
        val instance = ApiClientFactory()
    }
}
