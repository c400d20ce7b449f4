package com.heytap.okhttp.extension.hubble

import android.content.Context
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.StatisticsCollector
import logging.Logger

/**
 * Implementations decide on each call whether stored Hubble data is pushed.
 */
interface HubbleCheckStrategy {
    fun checkAndPush(
        context: Context,
        center: HeyCenter,
        statisticsCollector: StatisticsCollector,
        logger: Logger
    )
}
