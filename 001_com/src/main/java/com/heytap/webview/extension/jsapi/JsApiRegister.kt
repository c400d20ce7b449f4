package com.heytap.webview.extension.jsapi

/** The JS api names ("product.method") and the executor class of each, where the web pages look them up. */
object JsApiRegister {
    private val executors = HashMap<String, Class<out JsApiHandler>>()

    @JvmStatic
    fun registerJsApiExecutor(name: String, executor: Class<out JsApiHandler>) {
        executors[name] = executor
    }

    /** A new executor for the name, or null when none is registered. */
    @JvmStatic
    fun newExecutor(name: String): JsApiHandler? = executors[name]?.getDeclaredConstructor()?.newInstance()

    private val olderExecutors = HashMap<String, Class<out IJsApiExecutor>>()

    /** An executor of the older bridge (IJsApiExecutor, such as the uws executors) under the name. */
    @JvmStatic
    fun registerOlderJsApiExecutor(name: String, executor: Class<out IJsApiExecutor>) {
        olderExecutors[name] = executor
    }

    /** A new older-bridge executor for the name, or null when none is registered. */
    @JvmStatic
    fun newOlderExecutor(name: String): IJsApiExecutor? = olderExecutors[name]?.getDeclaredConstructor()?.newInstance()
}
