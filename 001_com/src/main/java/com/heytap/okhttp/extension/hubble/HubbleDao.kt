/*
 * Data access object for stored HubbleEntity rows, shared through a volatile companion instance
 * that HubbleUpdateTask creates.
 */
package com.heytap.okhttp.extension.hubble

import android.annotation.SuppressLint
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.param.QueryParam
import com.heytap.common.Logger

class HubbleDao(val logger: Logger) {

    companion object {
        /**
         * 单例
         */
        @Volatile
        @SuppressLint("StaticFieldLeak")
        var instance: HubbleDao? = null

    }

    val database: TapDatabase? by lazy {
        // no database is created, so database work is skipped
        val db: TapDatabase? = null
        db
    }

    val checkStrategy: HubbleCheckStrategy = HubbleDaoCheckStrategy(this)

    /**
     * Returns every stored row through an unfiltered QueryParam; a null database, a null result or
     * a query exception all give an empty list.
     */
    fun getAllHubbleList(): List<HubbleEntity> {
        try {
            var list: List<HubbleEntity>? = database?.query(
                    QueryParam(), HubbleEntity::class.java)
            return list ?: emptyList()

        } catch (e: Exception) {
            logger.e("HubbleLog", "HubbleDao: getAllHubbleList sqlite error")
            return emptyList()
        }
    }
}
