/*
 * Runs each uploaded event through the interceptors in the order they were added, then hands the
 * result to the upload factory. This happens on the builder's executor, or inline when none is
 * set. The instance built by the latest create call becomes the shared one that get returns.
 */
package com.platform.usercenter.trace.rumtime

import java.util.concurrent.Executor

/** The event tracer: each uploaded map passes the interceptors in order, then goes to the upload factory. */
class AutoTrace private constructor(private val builder: Builder) {

    fun upload(map: Map<String, String>) {
        val task = Runnable {
            // The map is copied so that interceptors can change values without touching the
            // caller's map.
            var values: MutableMap<String, String> = HashMap(map)
            for (interceptor in builder.interceptors) {
                // Each interceptor receives the previous one's output, so an interceptor may
                // replace the map entirely.
                values = interceptor.intercept(values)
            }
            // Without a factory the event is processed and then dropped.
            builder.factory?.upload(values)
        }
        val executor = builder.executor
        if (executor != null) executor.execute(task) else task.run()
    }

    /**
     * The tracer keeps this builder itself, so interceptors added after create still apply to it.
     */
    class Builder {
        internal var executor: Executor? = null
        internal val interceptors = ArrayList<ITraceInterceptor>()
        internal var factory: IUploadFactory? = null

        fun setUploadExecutor(executor: Executor): Builder = apply { this.executor = executor }

        fun addTraceInterceptor(interceptor: ITraceInterceptor): Builder = apply { interceptors.add(interceptor) }

        fun uploadFactory(factory: IUploadFactory): Builder = apply { this.factory = factory }

        fun create(): AutoTrace = AutoTrace(this).also { instance = it }
    }

    companion object {
        @Volatile
        private var instance: AutoTrace? = null

        @JvmStatic
        fun get(): AutoTrace = instance ?: Builder().create()
    }
}
