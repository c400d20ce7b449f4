/*
 * Wraps Retrofit service creation so the network tracker learns about each endpoint. After
 * building the proxy, injectCreateRetrofit walks the service interface's methods and uses findApi
 * and parseRetrofitAnnotation to turn each HTTP-method annotation into a base-path-plus-relative
 * URL. It registers that URL in the tracker's NetworkTraceConfig. URLs marked with IgnoreApiTrace
 * go only to the black list; the rest get a TraceModule built from biz, feature and the
 * interface's simple name, plus a response controller class when one is declared.
 */
package com.platform.usercenter.tracker.inject

import android.util.Log
import okhttp3.internal.delimiterOffset
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.HTTP
import retrofit2.http.OPTIONS
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import com.platform.usercenter.network.trace.ITraceController
import com.platform.usercenter.tracker.AutoEventTracker
import com.platform.usercenter.tracker.annotation.IgnoreApiTrace
import com.platform.usercenter.tracker.annotation.TraceController
import com.platform.usercenter.tracker.network.NetworkTraceConfig
import com.platform.usercenter.tracker.network.TraceModule
import retrofit2.Retrofit

object RetrofitInjector {

    @JvmStatic
    fun <T> injectCreateRetrofit(
        retrofit: Retrofit, service: Class<T>, biz: String,
        feature: String
    ): T {
        // This call sits outside the try, so a failure here propagates to the caller. Any failure
        // in the registration below is only logged, and the proxy is still returned.
        val api = retrofit.create(service)
        try {
            // The interface-level controller, which addResponseClass uses as a fallback for
            // methods without their own TraceController.
            val traceController = findTraceController(service.annotations)
            val simpleName = service.simpleName
            val module = TraceModule(biz, feature, simpleName)
            for (method in service.methods) {
                val annotations = method.annotations
                val path = findApi(annotations)
                // Methods with no HTTP-method annotation, or whose path is empty after trimming,
                // are skipped.
                if (path != null) {
                    val networkConfig = AutoEventTracker.getInstance().getNetworkConfig()
                    // Example: an encoded base path of "/api/" and @GET("/user/info?id=1") give
                    // "/api/user/info", since the leading slash and the query were already
                    // stripped.
                    val url = retrofit.baseUrl().encodedPath + path
                    if (findIgnoreTrace(annotations)) {
                        Log.d(TAG, "find ignoreApiTrace url: $url")
                        networkConfig.addBlackList(url)
                        // Ignored URLs get no module and no response class.
                        continue
                    }
                    Log.d(TAG, "add module $module to url: $url")
                    networkConfig.putNetworkModule(url, module)
                    addResponseClass(networkConfig, url, traceController, findTraceController(annotations))
                }
            }
        } catch (t: Throwable) {
            Log.e("Injector", "injectCreateRetrofit error! $t")
        }
        return api
    }

    private fun addResponseClass(
        config: NetworkTraceConfig,
        url: String,
        serviceController: Class<out ITraceController>?,
        methodController: Class<out ITraceController>?
    ) {
        // A method-level controller wins over the interface-level one; with neither, no response
        // class is registered for the URL.
        when {
            methodController != null -> {
                Log.d(TAG, "add response class ${methodController.simpleName} to url: $url")
                config.putResponseClass(url, methodController)
            }
            serviceController != null -> {
                Log.d(TAG, "add response class ${serviceController.simpleName} to url: $url")
                config.putResponseClass(url, serviceController)
            }
            else -> {
                // do nothing.
            }
        }
    }

    private fun findApi(annotations: Array<Annotation>?): String? {
        annotations?.forEach { annotation ->
            val parse = parseRetrofitAnnotation(annotation)
            // The first annotation that yields a non-empty path is returned; @GET("/") trims to ""
            // and is treated as having no path.
            if (!parse.isNullOrEmpty()) {
                return parse
            }
        }
        return null
    }

    private fun findIgnoreTrace(annotations: Array<Annotation>?): Boolean {
        return annotations?.any { annotation -> annotation is IgnoreApiTrace } == true
    }

    private fun findTraceController(annotations: Array<Annotation>?): Class<out ITraceController>? {
        val annotation = annotations?.firstOrNull { it is TraceController } ?: return null
        // response is a KClass; .java gives the Java class that NetworkTraceConfig stores.
        return (annotation as TraceController).response.java as Class<out ITraceController>
    }

    private fun parseRetrofitAnnotation(annotation: Annotation): String? {
        val path = when (annotation) {
            is HTTP -> annotation.path
            is DELETE -> annotation.value
            is GET -> annotation.value
            is HEAD -> annotation.value
            is PATCH -> annotation.value
            is POST -> annotation.value
            is PUT -> annotation.value
            is OPTIONS -> annotation.value
            else -> null
        } ?: return null
        // strip a leading '/' and anything from the first '?' or '#'
        val firstIndex = if (path.startsWith('/')) 1 else 0
        // delimiterOffset returns the index of the first '?' or '#' at or after firstIndex, or
        // path.length if there is none. For "/a/b?c", firstIndex is 1 and the offset is 4, giving
        // "a/b".
        val length = path.delimiterOffset("?#", firstIndex, path.length)
        return path.substring(firstIndex, length)
    }

    private const val TAG: String = "RetrofitInjector"
}
