/*
 * Wraps ARouter behind a lazily created singleton whose companion holds the init state: init2
 * registers a fixed list of generated route tables through reflection, starts ARouter and looks up
 * the interceptor service, and getInstance refuses to work until that has finished. Instance
 * methods turn a path into a Postcard, resolve provider services and drive navigation through
 * pretreatment, route completion, lost-route handling and interceptors. The companion also carries
 * helpers that share no state with routing: a key built by swapping byte pairs, a decrypt routine
 * that remembers in preferences which of two modes last worked, TLS socket and session cache
 * setup, and reading a Date from a Bundle.
 */
package router.core

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.net.SSLSessionCache
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.content.d_2
import androidx.preference.e_2
import app.thread.PreferencesProvider
import com.alibaba.android.arouter.exception.HandlerException
import com.alibaba.android.arouter.exception.InitException
import com.alibaba.android.arouter.exception.NoRouteFoundException
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.facade.service.DegradeService
import com.alibaba.android.arouter.facade.service.InterceptorService
import com.alibaba.android.arouter.facade.service.PathReplaceService
import com.alibaba.android.arouter.facade.service.PretreatmentService
import com.alibaba.android.arouter.facade.template.ILogger
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.conscrypt.Strategy
import com.heytap.msp.push.encrypt.AESEncrypt
import com.heytap.okhttp.extension.HeyConfig
import com.oplus.nearx.track.internal.utils.Logger
import com.oplus.nearx.track.internal.utils.h_2
import dns.DnsRequest
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.util.Date
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSessionContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import logging.Logger2
import com.alibaba.android.arouter.core.LogisticsCenter
import org.conscrypt.ClientSessionContext
import org.conscrypt.FileClientSessionCache
import org.conscrypt.OpenSSLContextImpl
import org.conscrypt.SSLClientSessionCache

class Router {

    /**
     * The default group is the text between the first and second '/': for "/user/login",
     * indexOf("/", 1) is 5, so the group is substring(1, 5) = "user". A single-segment path like
     * "/user" makes indexOf return -1, substring throws, group becomes null and the final check
     * throws HandlerException.
     */
    fun buildPostcard(rawPath: String?): Postcard {
        ArouterLogger.getInstance()
        if (d_2.M(rawPath)) {
            throw HandlerException("ARouter::Parameter is invalid!")
        }

        var path = rawPath
        // getInstance throws InitException unless init2 has run, and every check below applies to
        // the path as rewritten by the replacement service, not to rawPath.
        val pService: PathReplaceService? = getInstance().getService(PathReplaceService::class.java)
        if (pService != null) {
            path = pService.forString(rawPath)
        }

        if (d_2.M(path) || !path!!.startsWith("/")) {
            throw HandlerException("ARouter::Extract the default group failed, the path must be start with '/' and contain more than 2 '/'!")
        }

        var group: String? = null
        try {
            val defaultGroup: String = path.substring(1, path.indexOf("/", 1))
            if (d_2.M(defaultGroup)) {
                throw HandlerException("ARouter::Extract the default group failed! There's nothing between 2 '/'!")
            } else {
                group = defaultGroup
            }
        } catch (e: Exception) {
            ArouterLogger.logger.warning("ARouter::", "Failed to extract default group! " + e.message)
            group = null
        }

        return if (d_2.M(path) || d_2.M(group)) {
            throw HandlerException("ARouter::Parameter is invalid!")
        } else {
            Postcard(path, group)
        }
    }

    /**
     * Returns null when pretreatment vetoes, when no route exists, or when the route goes through
     * interceptors; only green-channel routes hand back the result of _navigation directly.
     */
    fun navigate(
        context: Context?,
        postcard: Postcard,
        requestCode: Int,
        callback: NavigationCallback?,
    ): Any? {
        val core = ArouterLogger.getInstance()
        val pretreatmentService: PretreatmentService? =
            getInstance().getService(PretreatmentService::class.java)
        if (pretreatmentService != null && !pretreatmentService.onPretreatment(context, postcard)) {
            return null
        }

        // With no caller context, the application stored during init2 is used instead.
        postcard.context = (context ?: ArouterLogger.application)

        try {
            // completion fills in the route metadata; a NoRouteFoundException here ends navigation
            // after the lost handling below.
            LogisticsCenter.completion(postcard)
        } catch (exception: NoRouteFoundException) {
            ArouterLogger.logger.warning("ARouter::", exception.message)

            // The caller's callback takes priority over the global DegradeService, so only one of
            // them hears about a lost route.
            if (null != callback) {
                callback.onLost(postcard)
            } else { // No callback for this invoke, then we use the global degrade service.
                val degradeService: DegradeService? = getInstance().getService(DegradeService::class.java)
                degradeService?.onLost(context, postcard)
            }

            return null
        }

        if (null != callback) {
            callback.onFound(postcard)
        }

        if (!postcard.isGreenChannel()) {
            // Interceptors may finish later, so whatever _navigation returns inside onContinue is
            // dropped and navigate falls through to return null.
            ArouterLogger.interceptorService.doInterceptions(postcard, object : InterceptorCallback {
                /**
                 * Continue process
                 *
                 * @param postcard route meta
                 */
                override fun onContinue(postcard: Postcard) {
                    // Resumes with the same requestCode and callback captured from the outer call.
                    core._navigation(postcard, requestCode, callback)
                }

                /**
                 * Interrupt process
                 *
                 * @param exception reason of interrupt
                 */
                override fun onInterrupt(exception: Throwable?) {
                    // The callback receives the outer postcard; the exception only reaches the
                    // log.
                    if (null != callback) {
                        callback.onInterrupt(postcard)
                    }

                    ArouterLogger.logger
                        .info("ARouter::", "Navigation failed, termination by interceptor: $exception")
                }
            })
        } else {
            return core._navigation(postcard, requestCode, callback)
        }
        return null
    }

    /**
     * Get instance of service.
     *
     * @param service The interface of service
     * @return the service
     */
    fun <T> getService(service: Class<out T>): T? {
        // Looks the provider up by fully qualified name first, then by simple name, e.g.
        // "com.alibaba.android.arouter.facade.service.PathReplaceService" and then
        // "PathReplaceService". Only NoRouteFoundException is caught and turned into null; other
        // exceptions propagate.
        ArouterLogger.getInstance()
        var provider: IProvider? = null
        try {
            var postcard: Postcard? = LogisticsCenter.buildProvider(service.getName())
            if (null == postcard) {
                postcard = LogisticsCenter.buildProvider(service.getSimpleName())
            }

            if (null != postcard) {
                // The context given to the provider route is always the application, whatever the
                // caller used.
                postcard.setContext(ArouterLogger.application)
                LogisticsCenter.completion(postcard)
                provider = postcard.getProvider()
            }
        } catch (e: NoRouteFoundException) {
            ArouterLogger.logger.warning("ARouter::", e.message)
        }

        // Unchecked cast: a provider registered under the name but not implementing T fails only
        // where the caller uses the result.
        @Suppress("UNCHECKED_CAST")
        return provider as T?
    }

    /**
     * Same as buildPostcard, under the name ARouter itself uses.
     */
    fun build(path: String?): Postcard = buildPostcard(path)

    /**
     * Same as getService, under the name ARouter itself uses.
     */
    fun <T> navigation(service: Class<out T>): T? = getService(service)

    companion object {
        // Set only at the end of a successful init2; getInstance throws while it is false.
        @Volatile
        @JvmField
        var initialized = false

        // Volatile so the double-checked creation in getInstance publishes a fully built Router to
        // other threads.
        @Volatile
        @JvmField
        var instance: Router? = null

        // Null until init2 copies it from ArouterLogger.logger.
        @JvmField
        var logger: ILogger? = null

        // Cached decrypt mode; null or empty makes decrypt reload it from preferences. Any value
        // other than "DES" takes the AES-first branch.
        @JvmField
        var decryptMode: String? = null

        // Starts empty so the first getDesKey call fills it; it caches the source text, not the
        // swapped key.
        @JvmField
        var keySource: String? = ""

        @JvmField
        var extraLogger: Logger2.Callback? = null

        // Each entry is appended to the generated-class prefix in init2: "Root$$arouterapi"
        // becomes "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi".
        private val ROUTE_TABLES = listOf("Root\$\$arouterapi", "Providers\$\$arouterapi", "Root\$\$UserCenter", "Providers\$\$UserCenter",
            "Providers\$\$KeKeUserCenterAccount", "Providers\$\$UserCenter_apk", "Providers\$\$UserCenter_diff_cta", "Providers\$\$UserCenter_diff_oversea_oneplus",
            "Providers\$\$UserCenter_feedback", "Providers\$\$UserCenter_login_security", "Providers\$\$UserCenter_msgBox", "Providers\$\$UserCenter_open_without",
            "Providers\$\$UserCenter_account")

        /**
         * 获取密钥
         *
         * @return 密钥
         */
        @JvmStatic
        fun getDesKey(): String {
            // The key is rebuilt on every call from keySource, which is filled from a fixed
            // encoded constant when empty.
            if (TextUtils.isEmpty(keySource)) {
                keySource = String(DnsRequest.decode("Y29tLm5lYXJtZS5tY3M="))
            }
            // If UTF-8 encoding fails the array is empty and the key comes out as an empty string.
            val charOut: ByteArray = keySource?.let {
                try {
                    it.toByteArray(charset("UTF-8"))
                } catch (e: UnsupportedEncodingException) {
                    null
                }
            } ?: ByteArray(0)
            // An odd length leaves the last byte in place: bytes "abcde" give charLength 4 and
            // become "badce".
            val charLength = if (charOut.size % 2 == 0) charOut.size else charOut.size - 1
            // Swap each pair of adjacent bytes
            var l = 0
            while (l < charLength) {
                val tempS = charOut[l]
                charOut[l] = charOut[l + 1]
                charOut[l + 1] = tempS
                l += 2
            }
            val result = String(charOut, Charset.forName("UTF-8"))

            return result
        }

        @JvmStatic
        fun createSocketFactory(trustManager: TrustManager, sessionCache: SSLSessionCache?): SSLSocketFactory {
            // Only the given trust manager is installed; key managers and the random source are
            // left to the platform defaults.
            val sslContext: SSLContext = SSLContext.getInstance("TLS")
            sslContext.init(null, arrayOf(trustManager), null)
            // Under the javax.net.ssl contract a cache size of 0 means no limit on cached
            // sessions.
            sslContext.clientSessionContext.sessionCacheSize = 0

            // 24 * 60 * 60 * 7 = 604800 seconds, i.e. sessions stay reusable for seven days.
            sslContext.clientSessionContext.sessionTimeout = (24 * 60 * 60 * 7).toInt()

            if (sessionCache != null) {
                try {
                    // SSLSessionCache.install is reached by reflection; any failure is ignored and
                    // the factory is still returned without the persistent cache.
                    val m = SSLSessionCache::class.java.getMethod("install", SSLSessionCache::class.java, SSLContext::class.java)
                    m.invoke(null, sessionCache, sslContext)
                } catch (e: Exception) {
                    // Do nothing
                }
                // This log line runs whenever a cache was passed, whether or not install
                // succeeded.
                Logger.b(h_2.a, "RequestNet", "session saved!", null, null, 12)
            }

            return sslContext.socketFactory
        }

        /**
         * 获取默认的X509TrustManager实例
         */
        @JvmStatic
        fun getDefaultTrustManager(): X509TrustManager? {
            try {
                val factory: TrustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())

                // Using null here initialises the TMF with the default trust store.
                factory.init(null as KeyStore?)

                // Get hold of the default trust manager
                val trustManagers: Array<out TrustManager> = factory.getTrustManagers()
                // Requires exactly one trust manager and that it is an X509TrustManager; otherwise
                // check throws IllegalStateException, which the catch below does not handle.
                check(!(trustManagers.size != 1 || trustManagers[0] !is X509TrustManager)) {
                    "Unexpected default trust managers:" + trustManagers.contentToString()
                }

                val trustManager: TrustManager = trustManagers[0]
                return trustManager as X509TrustManager
            } catch (e: GeneralSecurityException) {
                // Only GeneralSecurityException (no algorithm, failed init) is turned into null.
                return null
            }
        }

        @JvmStatic
        fun getInstance(): Router {
            // Throws until init2 has run; afterwards the instance is created at most once, under
            // the class lock.
            if (!initialized) {
                throw InitException("ARouter::Init::Invoke init(context) first!")
            } else {
                if (instance == null) {
                    synchronized(Router::class.java) {
                        if (instance == null) {
                            instance = Router()
                        }
                    }
                }

                return instance as Router
            }
        }

        /**
         * Init, it must be call before used router.
         */
        @JvmStatic
        fun init2(application: Application) {
            // A second call returns at once, before logging or registering anything.
            if (initialized) return

            logger = ArouterLogger.logger
            // Must be set before register and ARouter.init, since LogisticsCenter logs through
            // ARouter.logger.
            ARouter.logger = logger // LogisticsCenter logs through it
            logger!!.info("ARouter::", "ARouter init start.")

            synchronized(ArouterLogger::class.java) {
                ArouterLogger.application = application
                // registers the app's route tables by name, as the arouter-register build plugin does, so that ARouter.init
                // needs no scan of the app's dex files for them
                val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java).apply { isAccessible = true }
                // register is private in LogisticsCenter, hence setAccessible; the tables must be
                // registered before ARouter.init so it finds them already loaded.
                ROUTE_TABLES.forEach { register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$$it") }
                ARouter.init(application)
                logger!!.info("ARouter::", "ARouter init success!")
                // inited and handler are set only after ARouter.init returns; if any earlier step
                // throws, neither flag is set and a later init2 call runs the whole sequence
                // again.
                ArouterLogger.inited = true
                ArouterLogger.handler = Handler(Looper.getMainLooper())
            }

            initialized = true

            // Init service
            if (initialized) {
                // navigate uses this service for every route that is not a green channel, so it is
                // looked up once here.
                ArouterLogger.interceptorService =
                    android.support.v4.media.RouteLogOutlines.findProvider("/arouter/service/interceptor") as InterceptorService?
            }

            logger!!.info("ARouter::", "ARouter init over.")
        }

        @JvmStatic
        fun decrypt(data: String?): String? {
            // Stays empty when data is empty, so empty input returns "" without trying either
            // mode.
            var str: String? = ""
            val aesKey: String = "istjzqL3zFetJJG8Qp2/vEDT/SgKqvY8gL8tEPa0sk8="
            d_2.o("sdkDecrypt start data $data")
            if (TextUtils.isEmpty(decryptMode)) {
                val preferences: SharedPreferences? = PreferencesProvider.Holder.INSTANCE.getPreferences()
                // Without preferences, or without a stored "decryptTag", DES is tried first.
                decryptMode = if (preferences != null) preferences.getString("decryptTag", "DES") else "DES"
            }

            if ("DES" == decryptMode) {
                d_2.o("sdkDecrypt start DES")
                if (!TextUtils.isEmpty(data)) {
                    var desDecrypt = false
                    try {
                        str = e_2.d(data, getDesKey())
                        d_2.o("sdkDecrypt desDecrypt des data $str")
                        // A result counts as success only if it is non-empty; an exception or
                        // empty output sends the data to the AES fallback.
                        desDecrypt = !TextUtils.isEmpty(str)
                    } catch (e: Exception) {
                        d_2.o("sdkDecrypt DES excepiton $e")
                    }

                    if (!desDecrypt) {
                        try {
                            str = AESEncrypt.decrypt(aesKey, data)
                            // Once the fallback returns without throwing, the new mode is cached
                            // and stored, so the next call starts with it: a DES failure followed
                            // by an AES success makes later calls go AES first.
                            decryptMode = "AES"
                            // commit writes synchronously; its boolean result is ignored.
                            PreferencesProvider.Holder.INSTANCE.getPreferences()?.edit()?.putString("decryptTag", decryptMode)?.commit()
                            d_2.o("sdkDecrypt desDecrypt aes data $str")
                        } catch (e: Exception) {
                            d_2.o("sdkDecrypt AES excepiton $e")
                        }
                    }
                }
            } else {
                d_2.o("sdkDecrypt start AES")
                if (!TextUtils.isEmpty(data)) {
                    var aesDecrypt = false
                    try {
                        str = AESEncrypt.decrypt(aesKey, data)
                        d_2.o("sdkDecrypt aesDecrypt aes data $str")
                        // As in the DES branch, only a non-empty result avoids the fallback.
                        aesDecrypt = !TextUtils.isEmpty(str)
                    } catch (e: Exception) {
                        d_2.o("sdkDecrypt AES excepiton $e")
                    }

                    if (!aesDecrypt) {
                        try {
                            str = e_2.d(data, getDesKey())
                            // Switches the stored mode back to DES so the next call starts with
                            // DES; if both modes fail, the returned value is whatever the last
                            // assignment left, at first "".
                            decryptMode = "DES"
                            PreferencesProvider.Holder.INSTANCE.getPreferences()?.edit()?.putString("decryptTag", decryptMode)?.commit()
                            d_2.o("sdkDecrypt aesDecrypt des data $str")
                        } catch (e: Exception) {
                            d_2.o("sdkDecrypt DES excepiton $e")
                        }
                    }
                }
            }
            return str
        }

        // 使用 SSL session 缓存
        @JvmStatic
        fun configureSessionCache(config: HeyConfig?, impl: OpenSSLContextImpl) {
            // 使用 SSL session 缓存
            if (config != null) {
                // A null config leaves the context untouched.
                var sslStrategy: Int = config.sslStrategy
                val sslSessionCachePath = config.sslSessionCachePath
                var cache: SSLClientSessionCache? = null
                if (sslSessionCachePath != null) {
                    try {
                        // If the directory cannot be used the IOException is dropped and no
                        // persistent cache is attached.
                        cache = FileClientSessionCache.usingDirectory(sslSessionCachePath)
                    } catch (e: IOException) {
                    }
                }
                val sessionContext: SSLSessionContext? = impl.engineGetClientSessionContext()
                if (sessionContext != null) {
                    // At most 800 sessions are kept in memory, each for 604800 seconds (seven
                    // days).
                    sessionContext.sessionCacheSize = 800
                    sessionContext.sessionTimeout = (24 * 60 * 60 * 7).toInt()
                    if (sessionContext is ClientSessionContext) {
                        try {
                            // A strategy value of 1 selects OPEN; every other value, including 0,
                            // selects GOOGLE_RECOMMEND. Any Throwable from setStrategy is
                            // swallowed.
                            if (sslStrategy == 1) {
                                sessionContext.setStrategy(Strategy.OPEN)
                            } else {
                                sessionContext.setStrategy(Strategy.GOOGLE_RECOMMEND)
                            }
                        } catch (ignore: Throwable) {
                        }

                        // The disk cache is attached only when the context is a Conscrypt
                        // ClientSessionContext and the directory opened.
                        if (cache != null) {
                            sessionContext.setPersistentCache(cache)
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun getDate(bundle: Bundle, key: String): Date? {
            // Long.MIN_VALUE marks both a missing key and a stored Long.MIN_VALUE, so either one
            // yields null; a stored 0 yields the epoch date.
            val millis: Long = bundle.getLong(key, Long.MIN_VALUE)
            return if (millis == Long.MIN_VALUE) {
                null
            } else {
                Date(millis)
            }
        }
    }
}
