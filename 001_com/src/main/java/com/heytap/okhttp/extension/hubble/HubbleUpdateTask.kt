/*
 * Background job run on HubbleCache's executor that writes each drained entity through an upsert
 * transaction, creating the shared HubbleDao lazily with double-checked locking.
 */
package com.heytap.okhttp.extension.hubble

import net.alsavan.AlsaVanDetector
import com.heytap.common.Logger
import java.util.concurrent.ConcurrentHashMap

class HubbleUpdateTask(
        /**
         * 日志代理
         */
        val logger: Logger, val entities: ConcurrentHashMap<String, HubbleEntity>) : Runnable {

    override fun run() {
        Thread.currentThread().name = "HubbleCache"

        val dao = run {
            if (HubbleDao.instance == null) {
                synchronized(HubbleDao::class.java) {
                    if (HubbleDao.instance == null) {
                        HubbleDao.instance = HubbleDao(logger)
                    }
                }
            }
            HubbleDao.instance
        }

        for (entity in entities.values) {
            dao?.apply {
                val detector = AlsaVanDetector.instance
                // Entities are written only while AlsaVanDetector.instance exists and its
                // alsaVanFlag is true; otherwise the loop skips them.
                if(detector?.alsaVanFlag == true) {
                    this.logger.i("HubbleLog", "HubbleDao: updateHubbleEntity")
                    try {
                        // A failure on one entity is logged and the loop goes on to the next.
                        this.database?.doTransaction(HubbleEntityUpsertTask(this, entity.key, entity))
                    } catch (e: Exception) {
                        this.logger.e("HubbleLog", "HubbleDao: updateDnUnitSet sqlite error")
                    }
                }
            }
        }

        // Set after the loop even when nothing was written, which restarts the 30-second gate in
        // checkAndUpdateDatabase.
        HubbleCache.lastUpdateTime = System.currentTimeMillis()
    }
}
