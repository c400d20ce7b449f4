/*
 * Collects statistics events for the IP switcher; report only writes the event id and its extra
 * key/value pairs to the logger as a map.
 */
package com.heytap.ipswitcher

import android.content.Context
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.HttpStatProvider
import com.heytap.common.Logger
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class StatHandler(private val context: Context,
                  dbVersion: Int = HttpStatHelper.DB_VERSION,
                  private val httpStats: HttpStatProvider?,
                  private val logger: Logger?,
                  executor: Executor = Executors.newSingleThreadExecutor()) {

    private val packageName by lazy { context.packageName.orEmpty() }
    /**
     * Lazy, so the package manager is queried only on first access rather than at construction.
     */
    private val versionCode by lazy { context.packageManager.getPackageInfo(context.packageName, 0).versionCode }

    fun report(eventID: String, vararg extra: Pair<String, String>) {
        // toMap keeps the last value for a repeated key, so two "host" pairs log only the second
        // one.
        logger?.d("IPv6 StatHandler", "event $eventID,value ${extra.toMap()}", null)
    }

}
