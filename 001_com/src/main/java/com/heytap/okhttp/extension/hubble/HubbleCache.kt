/*
 * Collects per-request network statistics in memory and periodically hands them off to be stored.
 * Each entry is keyed by an MD5 of the host, destination IP, ISP, network type and method.
 * buildKey creates the entry for a request, checkAndCache fetches or creates one, and onCallFail
 * counts a failed call and then flushes. checkAndUpdateDatabase drains the map and submits the
 * drained copy as a HubbleUpdateTask to a single background thread, which also sets
 * lastUpdateTime.
 */
package com.heytap.okhttp.extension.hubble

import app.util3.CommonUtils
import com.heytap.common.Logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object HubbleCache {

    /**
     * Millis of the last flush, where 0 means no flush has been attempted yet; HubbleUpdateTask
     * also sets it when it finishes.
     */
    var lastUpdateTime: Long = 0

    val cache: ConcurrentHashMap<String, HubbleEntity> by lazy {
        ConcurrentHashMap<String, HubbleEntity>()
    }

    /**
     * One worker thread and a queue of 5000 tasks; DiscardPolicy silently drops any task submitted
     * while the queue is full.
     */
    var dbExecutor: ThreadPoolExecutor = ThreadPoolExecutor(1, 1,
            60L, TimeUnit.SECONDS,
            LinkedBlockingQueue(5000),
            HubbleThreadFactory(), ThreadPoolExecutor.DiscardPolicy())


    internal fun checkAndCache(key: String, logger: Logger): HubbleEntity? {
        val entity: HubbleEntity?
        if (!cache.containsKey(key)) {
            logger.v("HubbleLog", "HubbleCache: checkAndCache !cache.containsKey(key) key = $key", null)
            val created = HubbleEntity()
            created.key = key
            // putIfAbsent returns the entry another thread stored first, and the new entity is
            // used only when it returns null.
            entity = cache.putIfAbsent(key, created) ?: created
        } else {
            entity = cache[key]
        }
        return entity
    }

    internal fun checkAndUpdateDatabase(checkTime: Boolean, logger: Logger) {
        logger.d("HubbleLog", "HubbleCache: checkAndUpdateDataBase", null)
        if (checkTime) {
            val tm = System.currentTimeMillis()
            if (lastUpdateTime == 0L) {
                logger.w("HubbleLog", "HubbleCache: checkAndUpdateDataBase：No database cache for the first detection ", null)
                lastUpdateTime = tm
                return
            } else if (tm - lastUpdateTime < 30 * 1000) {
                logger.w("HubbleLog", "HubbleCache: checkAndUpdateDataBase： Not enough time interval", null)
                return
            }
            lastUpdateTime = tm
        }

        logger.d("HubbleLog", "HubbleCache: updateDatabase cache.size = ${cache.size}", null)
        // Move entries out one by one, so counts recorded from now on start a fresh cache while the copy
        // is written on the worker thread.
        val newEntities = ConcurrentHashMap<String, HubbleEntity>(cache.size)
        for (k in cache.keys) {
            cache.remove(k)?.let { newEntities[k] = it }
        }
        dbExecutor.execute(HubbleUpdateTask(logger, newEntities))
    }


    internal fun buildKey(network_type: String, isp: String, method: String, destIp: String, host: String): String {
        // The fields are hashed in the order host, IP, ISP, network type, method, joined with no
        // separators.
        val key = CommonUtils.md5Hex("$host$destIp$isp$network_type$method")
        val entity: HubbleEntity?
        if (!cache.containsKey(key)) {
            entity = HubbleEntity()
            entity.key = key
            entity.network_type = network_type
            entity.isp = isp
            entity.method = method
            entity.dest_ip = destIp
            entity.host = host
            cache.putIfAbsent(key, entity)
        } else {
            entity = cache[key]
        }
        return key
    }

    internal fun onCallFail(key: String, logger: Logger) {
        logger.d("HubbleLog", "HubbleCache: onCallFail key = $key", null)
        val entity = checkAndCache(key, logger)
        if (entity != null) {
            // Locking on the entity keeps concurrent increments of call_cnt from being lost.
            synchronized(entity) { entity.call_cnt += 1 }
        }
        // Passing false skips the 30-second gate, so each failure flushes at once.
        checkAndUpdateDatabase(false, logger)
    }

    class HubbleThreadFactory : ThreadFactory {
        override fun newThread(r: Runnable): Thread {
            val t = Thread(r)
            t.name = String.format("%s-%d", "HubbleCacheThreadPool", t.getId())
            return t
        }
    }
}
