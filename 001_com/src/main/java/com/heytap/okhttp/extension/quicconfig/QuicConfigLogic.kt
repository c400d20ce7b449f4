/*
 * Keeps one instance's current QUIC config, first read from private shared preferences and then
 * replaced by cloud-config pushes. observeCloudConfig loads the stored entity under a class-wide
 * lock, marks the instance initialized, and subscribes. Each pushed entity is set in memory and
 * written back as JSON text. Once an entity is set, loadData and getEntity return it without
 * touching preferences.
 */
package com.heytap.okhttp.extension.quicconfig

import android.content.Context
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.common.Logger
import org.json.JSONObject

class QuicConfigLogic {
    var entity: QuicConfigEntity? = null
    @Volatile
    private var initialized = false
    fun loadData(context: Context?, logger: Logger): QuicConfigEntity? {
        // A null context or an already loaded entity returns at once, so preferences are read only
        // until one parse succeeds.
        if (context == null || entity != null) {
            return entity
        }

        var content: String
        // The class-object lock is shared with saveEntity, so this read never interleaves with a
        // write of the same key.
        synchronized(QuicConfigLogic::class.java) {
            val sharedPreferences = context.getSharedPreferences("quicConfig", Context.MODE_PRIVATE)
            content = sharedPreferences.getString("quicConfig", "") ?: ""
        }
        if (content.isEmpty()) {
            entity = null
            return entity
        }
        try {
            val jsonObject = JSONObject(content)
            entity = QuicConfigEntity.fromJson(jsonObject)
        } catch (e: Exception) {
            logger.d("QuicConfigLogic", "QuicConfigLogic:loadData${e.message}", null)
        }
        return entity
    }

    fun getEntity(context: Context?, logger: Logger): QuicConfigEntity? {
        return loadData(context, logger)
    }

    fun observeCloudConfig(
        cloudConfigCtrl: CloudConfigCtrl,
        context: Context?,
        logger: Logger
    ) {
        // The flag is per instance, so each instance loads and subscribes here once.
        if (initialized) {
            return
        }

        // Double-checked: the volatile flag is tested again under the lock, so two racing callers
        // load only once.
        synchronized(QuicConfigLogic::class.java) {
            if (initialized) {
                return
            }
            loadData(context, logger)
            initialized = true
        }

        // Only the thread that set the flag gets here, so each instance subscribes once.
        cloudConfigCtrl.create(QuicConfigObservableSource::class.java).observable.subscribe {
            try {
                entity = it
                if (context != null) {
                    saveEntity(context, it)
                }
            } catch (e: Exception) {
                logger.e("QuicConfigLogic", "QuicConfigLogic:setCloudConfigCtrl${e.message}")
            }
        }
    }

    companion object {
        private fun saveEntity(context: Context?, entity: QuicConfigEntity) {
            if (context == null) {
                return
            }

            synchronized(QuicConfigLogic::class.java) {
                val sharedPreferences = context.getSharedPreferences("quicConfig", Context.MODE_PRIVATE)
                val content = entity.toString()
                // commit writes the preference synchronously before the lock is released.
                sharedPreferences.edit().apply {
                    putString("quicConfig", content)
                }.commit()
            }
        }
    }
}
