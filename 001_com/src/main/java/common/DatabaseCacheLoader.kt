package common

/** A [CacheLoader] whose loader reads the database. */
class DatabaseCacheLoader<T>(memory: MemoryCache<T>, loader: () -> List<T>) : CacheLoader<T>(memory, loader) {
    fun withKey(key: String): DatabaseCacheLoader<T> = apply { this.key = key }
}
