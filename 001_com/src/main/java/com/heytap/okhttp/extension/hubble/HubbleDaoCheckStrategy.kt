/*
 * Decides on each call whether stored Hubble records should be pushed. The first call uses a
 * request-count threshold and later calls use a time interval. The only state kept between calls
 * is lastPushTime, where zero means no check has run yet. When a push is chosen, the records are
 * read from hubbleDao and a transaction is run on its database.
 */
package com.heytap.okhttp.extension.hubble

import appevents2.SignatureUtil
import com.heytap.common.Logger

internal class HubbleDaoCheckStrategy(private val hubbleDao: HubbleDao) : HubbleCheckStrategy {
    /**
     * Set on the first call whether or not that call pushes, and afterwards only when the interval
     * check passes.
     */
    private var lastPushTime = 0L

    override fun checkAndPush(logger: Logger) {
        // The interval is in minutes, so 10 * 60 * 1000 gives 600000 ms between time-based pushes.
        val realIntervalTime: Long = 10
        val realHubbleCacheMinSize: Int = 100

        val currentTime = System.currentTimeMillis()
        logger.d(
                "HubbleLog",
                "HubbleDaoCheckStrategy: checkIfNeedPushData: realIntervalTime = $realIntervalTime，" +
                        " realHubbleCacheMinSize = $realHubbleCacheMinSize",
                null
        )

        // time safe threshold tag
        var isPush = false

        // First call only: the call_cnt values of all rows are summed. For example, rows of 40, 30
        // and 30 give 100, which meets the threshold and pushes, while 99 would not.
        if (lastPushTime == 0L) {
            lastPushTime = currentTime
            var requests = 0
            hubbleDao.getAllHubbleList().forEach {
                requests += it.call_cnt
            }
            if (requests >= realHubbleCacheMinSize) {
                logger.d(
                        "HubbleLog",
                        "HubbleDaoCheckStrategy: checkIfNeedPushData: The number of requests is more than the cache threshold ",
                        null
                )
                isPush = true
            } else {
                logger.d(
                        "HubbleLog",
                        "HubbleDaoCheckStrategy: checkIfNeedPushData: The number of requests is less than the cache threshold ",
                        null
                )
                isPush = false
            }
        } else {
            // Later calls ignore the row count. Strictly more than 600000 ms must have passed
            // since lastPushTime, so exactly ten minutes does not push.
            if (currentTime - lastPushTime > realIntervalTime * 60 * 1000) {
                logger.d(
                        "HubbleLog",
                        "HubbleDaoCheckStrategy: checkIfNeedPushData: The time difference is more than the threshold  ",
                        null
                )
                isPush = true
                lastPushTime = currentTime
            } else {
                logger.d(
                        "HubbleLog",
                        "HubbleDaoCheckStrategy: checkIfNeedPushData: The time difference is less than the threshold  ",
                        null
                )
                isPush = false
            }
        }
        logger.d(
                "HubbleLog",
                "HubbleDaoCheckStrategy: checkIfNeedPushData: needPush = $isPush",
                null
        )
        if (isPush) {
            logger.d("HubbleLog", "HubbleDaoCheckStrategy: pushData", null)
            // 不逐条处理数据
            hubbleDao.getAllHubbleList().forEach { }

            try {
                // If database is null nothing runs; any exception from the transaction is logged
                // as a warning and not rethrown.
                hubbleDao.database?.doTransaction(SignatureUtil())
            } catch (e: Exception) {
                hubbleDao.logger.w("HubbleLog", "HubbleDao: dropAllHubbleData sqlite error")
            }
        }
    }
}
