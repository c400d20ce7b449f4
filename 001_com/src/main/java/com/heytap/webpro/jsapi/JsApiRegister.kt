package com.heytap.webpro.jsapi

/** The JS api names ("product.method") and the executor class of each, where the web pages look them up. */
object JsApiRegister {
    private val executors = HashMap<String, Class<out IJsApiExecutor>>()

    fun registerJsApiExecutor(name: String, executor: Class<out IJsApiExecutor>) {
        executors[name] = executor
    }

    /** A new executor for the name, or null when none is registered. */
    fun newExecutor(name: String): IJsApiExecutor? = executors[name]?.getDeclaredConstructor()?.newInstance()
}
