/*
 * All three loaders share one MemoryCache. A list stored under a key by one loader is therefore
 * what the others read for that key.
 */
package common

import com.heytap.common.Logger
import java.util.concurrent.ExecutorService

/** A [Cache] whose server loads run on [executor]. */
class ExecutorCache<T>(private val executor: ExecutorService, private val logger: Logger? = null) : Cache<T> {
    /**
     * This map is created once per cache and handed to every loader.
     */
    private val memory = MemoryCache<T>()

    override fun memoryCache(): MemoryCache<T> = memory

    override fun withLoader(loader: () -> List<T>): CacheLoader<T> = CacheLoader(memory, loader)

    override fun loadFromDb(loader: () -> List<T>): DatabaseCacheLoader<T> = DatabaseCacheLoader(memory, loader)

    override fun loadFromNet(loader: () -> List<T>): RequestDataLoader<T> = RequestDataLoader(executor, memory, loader)
}
