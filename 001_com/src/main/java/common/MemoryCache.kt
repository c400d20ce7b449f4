package common

import java.util.concurrent.ConcurrentHashMap

/** The in-memory part of a [Cache]: a list per key; a missing key reads as an empty list. */
class MemoryCache<T> {
    private val map = ConcurrentHashMap<String, List<T>>()

    fun get(key: String): List<T> = map[key] ?: emptyList()

    fun put(key: String, value: List<T>) {
        map[key] = value
    }

    fun remove(key: String) {
        map.remove(key)
    }
}
