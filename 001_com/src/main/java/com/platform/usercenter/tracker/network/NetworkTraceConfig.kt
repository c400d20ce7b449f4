/*
 * Holds the per-API settings that the network interceptor reads on every request. These are a
 * blacklist of encoded paths that skip tracing, a path-to-TraceModule map naming where records go,
 * and a path-to-class map used to parse response bodies into ITraceController. It also holds an
 * optional provider whose context is sent as a header. The add, put and set methods return this so
 * calls can be chained. All three collections are plain unsynchronized collections.
 */
package com.platform.usercenter.tracker.network

import android.util.Log
import com.google.gson.Gson
import com.platform.usercenter.network.trace.ITraceController

/**
 * <p> 网络埋点配置 </p>
 */
internal class NetworkTraceConfig {

    private val responseClasses = hashMapOf<String, Class<*>>()
    private val networkModules = hashMapOf<String, TraceModule>()
    /**
     * Entries are compared by exact string equality with the request's encoded path, for example
     * "/v1/login".
     */
    internal val blackList = ArrayList<String>()

    internal var provider: IReportContextProvider? = null

    /**
     * A path with no registered module still gets a record, under biz "Api" with the path itself
     * as feature and an empty class.
     */
    internal fun getNetworkModule(api: String): TraceModule {
        return if (networkModules.containsKey(api)) {
            networkModules[api]!!
        } else {
            TraceModule(DEFAULT_BIZ, api, "")
        }
    }

    /**
     * Returns null when no class is registered for the path, or when Gson parsing or the cast
     * fails. In either case the interceptor records nothing for a successful response.
     */
    internal fun analyseResponse(url: String, json: String): ITraceController? {
        return try {
            responseClasses[url]?.let {
                Gson().fromJson(json, it) as ITraceController
            }
        } catch (t: Throwable) {
            Log.e(TAG, "analyseResponse error: ${t.message}")
            null
        }
    }

    internal fun addBlackList(vararg apis: String): NetworkTraceConfig {
        blackList.addAll(apis)
        return this
    }

    internal fun putNetworkModule(url: String, module: TraceModule): NetworkTraceConfig {
        networkModules[url] = module
        return this
    }

    internal fun putResponseClass(url: String, response: Class<out ITraceController>): NetworkTraceConfig {
        responseClasses[url] = response
        return this
    }

    /**
     * 设置上游透传对象
     * */
    fun setReportContextProvider(provider: IReportContextProvider): NetworkTraceConfig {
        this.provider = provider
        return this
    }

    companion object {
        private const val TAG = "NetworkTraceConfig"
        private const val DEFAULT_BIZ = "Api"
    }
}
