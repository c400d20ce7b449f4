/*
 * Turns a module's configuration entities into results for a proxied call, either fetched at once
 * or delivered through an observable. At construction the instance registers on the module's trace
 * and is then invoked with each state change. A qualifying state, or one already reached when the
 * observable is subscribed, emits a signal that re-runs the query. Queries fill EntityQueryParams
 * from the call arguments, ask the entity provider and convert each entity, falling back to the
 * call's default value.
 */
package com.heytap.nearx.cloudconfig.impl

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.api.EntityConverter
import com.heytap.nearx.cloudconfig.api.EntityProvider
import com.heytap.nearx.cloudconfig.api.QueryConverter
import com.heytap.nearx.cloudconfig.bean.ConfigTrace
import com.heytap.nearx.cloudconfig.bean.CoreEntity
import com.heytap.nearx.cloudconfig.bean.EntityQueryParams
import com.heytap.nearx.cloudconfig.bean.MethodParams
import com.heytap.nearx.cloudconfig.bean.isExist
import com.heytap.nearx.cloudconfig.bean.isFailed
import com.heytap.nearx.cloudconfig.bean.isSuccess
import com.heytap.nearx.cloudconfig.observable.Observable
import com.heytap.nearx.cloudconfig.observable.OnErrorSubscriber
import com.heytap.nearx.cloudconfig.observable.OnSubscribe
import com.heytap.nearx.cloudconfig.observable.Scheduler
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

internal class EntitiesDataSource<T> internal constructor(
    private val ccfit: CloudConfigCtrl,
    private val methodParams: MethodParams,
    private val args: Array<out Any?>,
    private val entityConverter: EntityConverter<CoreEntity, T>
) : (Int) -> Unit, IDataSource<T>, OnErrorSubscriber {
    /**
     * Once true, invoke emits again only for a success state; other states are just logged.
     */
    private val firedEvent: AtomicBoolean = AtomicBoolean(false)
    private val entityProvider: EntityProvider<CoreEntity> =
        ccfit.newEntityProvider(methodParams.moduleId, 1) as EntityProvider<CoreEntity>

    internal val trace: ConfigTrace

    /**
     * Lazy, so it is built after init has assigned trace. The subscribe block checks the state
     * already reached, so a late subscriber still gets one emission: an existing or failed state
     * fires once the controller is initialized, and a success or failed state fires before that.
     * The second block passed to create unregisters this source from the trace.
     */
    private val observable: Observable<String> by lazy {
        Observable.create<String>(OnSubscribe {
            if (ccfit.isInitialized) {
                val state = trace.state
                if (isExist(state) || isFailed(state)) {
                    invokeAndSet("fireEvent when subscribe $state")
                }
            } else {
                val state = trace.state
                if (isSuccess(state) || isFailed(state)) {
                    invokeAndSet("fireEvent when subscribe with result $state")
                } else {
                    ccfit.logger().d("Observable", "onSubscribe miss.. $state")
                }
            }
        }) {
            trace.unregisterObserver(this@EntitiesDataSource)
            ccfit.logger().d("Observable", "unregister self...........")
        }
    }

    init {
        trace = ccfit.trace(methodParams.moduleId)
        // This registration is what makes the trace call invoke with state changes.
        trace.registerObserver(this)
    }

    /**
     * A success state fires every time. Other states fire only after initialization and only if
     * nothing has fired yet: an existing state fires unless fireUntilFetched is set, and a failed
     * state fires.
     */
    override fun invoke(state: Int) {
        ccfit.logger().d("Observable", "do real invoke ...")

        if (isSuccess(state)) {
            invokeAndSet("fireEvent when success $state...")
        } else if (ccfit.isInitialized && !firedEvent.get()) {
            when {
                isExist(state) && !ccfit.fireUntilFetched -> invokeAndSet(
                    "fireEvent when no fired exist $state..."
                )
                isFailed(state) -> invokeAndSet("fireEvent when no fired failed $state...")
                else -> ccfit.logger().d("Observable", "on invoke miss.. $state")
            }
        } else {
            ccfit.logger().d("Observable", "on invoke fired useless.. $state")
        }
    }

    private fun invokeAndSet(message: String) {
        // The emitted empty string is ignored by the map step in fireResult and only serves as a
        // trigger.
        observable.invoke("")
        firedEvent.set(true)
        ccfit.logger().d("Observable", message)
    }

    /**
     * Without observation the query runs on the calling thread. Otherwise it re-runs on the io
     * scheduler for each emission; a null result sends an IllegalStateException with the trace's
     * error info and maps to null without calling the adapter.
     */
    override fun <R> fireResult(isObservable: Boolean, entityType: Type, adapter: (List<T>?) -> R): R {
        return if (!isObservable)
            adapter(queryEntities(entityType))
        else
            observable.observeOn(Scheduler.io()).map {
                adapter(queryEntities(entityType) ?: run {
                    onError(IllegalStateException(trace.errorInfo()))
                    return@map null
                })
            } as R
    }

    override fun onError(e: Throwable) {
        observable.onError(e)
    }

    /**
     * If the provider returns nothing, the default value comes back as a list; if there is no
     * default either, the result is null. On an exception the default collected so far is used, so
     * a failure before the handlers run yields null.
     */
    private fun queryEntities(type: Type): List<T>? {
        var defaultValue: Any? = null
        try {
            methodParams?.let {
                val entityQueryParams = EntityQueryParams(
                    type = type
                )
                it.parameterHandlers?.let {
                    // A null handler consumes no argument, so the next handler receives that
                    // slot's argument.
                    var argsIndex = 0
                    for (handler in it) {
                        handler?.let {
                            it.apply(entityQueryParams, args[argsIndex++])
                        }
                    }
                }
                convertQueryParams(entityQueryParams)
                defaultValue = entityQueryParams.defaultValue
                val list: List<T> =
                    entityProvider.queryEntities(entityQueryParams).filterNotNull()
                        .map { entityConverter.convert(it)!! }
                if (list.isEmpty()) {
                    return value(entityQueryParams.defaultValue)
                }
                return list
            }
        } catch (e: Exception) {
            ccfit.logger().e("Query", "query entities failed , reason is $e")
        }
        return value(defaultValue)
    }

    private fun value(defaultValue: Any?): List<T>? {
        // A List default is returned as is and any other value is wrapped: a default of 5 gives
        // listOf(5).
        return defaultValue?.let { if (it is List<*>) it as List<T> else listOf(it as T) }
    }

    private fun convertQueryParams(entityQueryParams: EntityQueryParams) {
        // The map is rewritten in place only when it is non-empty and the converter also
        // implements QueryConverter.
        if (entityQueryParams.queryMap != null && entityQueryParams.queryMap.isNotEmpty()
            && entityConverter is QueryConverter<*, *>
        ) {
            val queryConverter =
                entityConverter as QueryConverter<Map<String, String>, Map<String, String>>
            val convertQuery = queryConverter.convertQuery(entityQueryParams.queryMap)
            entityQueryParams.queryMap.clear()
            entityQueryParams.queryMap.putAll(convertQuery as Map<out String, String>)
        }
    }

}
