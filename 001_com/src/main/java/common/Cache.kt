package common

import java.util.concurrent.ExecutorService

/**
 * Lists of values kept in memory under string keys, filled by loaders: a plain one
 * ([withLoader]), one reading the database ([loadFromDb]) and one asking the server in the
 * background ([loadFromNet]).
 */
interface Cache<T> {
    fun memoryCache(): MemoryCache<T>

    fun withLoader(loader: () -> List<T>): CacheLoader<T>

    fun loadFromDb(loader: () -> List<T>): DatabaseCacheLoader<T>

    fun loadFromNet(loader: () -> List<T>): RequestDataLoader<T>

    companion object {
        fun <T> newExecutorCache(executor: ExecutorService): Cache<T> = ExecutorCache(executor)
    }
}
