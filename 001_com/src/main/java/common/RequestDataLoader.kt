package common

import java.util.concurrent.ExecutorService

/**
 * Asks the server on the executor for the list of one key and keeps a non-empty answer in the
 * memory cache. Nothing is asked while the key holds a list that is not expired.
 */
class RequestDataLoader<T>(
    private val executor: ExecutorService,
    private val memory: MemoryCache<T>,
    private val loader: () -> List<T>
) {
    private var key: String = ""
    private var expired: () -> Boolean = { true }

    fun expireIf(expired: () -> Boolean): RequestDataLoader<T> = apply { this.expired = expired }

    fun keyedBy(key: String): RequestDataLoader<T> = apply { this.key = key }

    fun request() {
        if (memory.get(key).isNotEmpty() && !expired()) {
            return
        }
        executor.execute {
            val loaded = loader()
            if (loaded.isNotEmpty()) {
                memory.put(key, loaded)
            }
        }
    }
}
