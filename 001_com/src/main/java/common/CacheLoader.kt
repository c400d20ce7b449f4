package common

/**
 * Reads one key of the memory cache; when it holds nothing, the loader's list is returned and,
 * when not empty, kept under the key.
 */
open class CacheLoader<T>(protected val memory: MemoryCache<T>, protected val loader: () -> List<T>) {
    protected var key: String = ""

    fun forKey(key: String): CacheLoader<T> = apply { this.key = key }

    fun get(): List<T> {
        val cached = memory.get(key)
        if (cached.isNotEmpty()) {
            return cached
        }
        val loaded = loader()
        if (loaded.isNotEmpty()) {
            memory.put(key, loaded)
        }
        return loaded
    }
}
