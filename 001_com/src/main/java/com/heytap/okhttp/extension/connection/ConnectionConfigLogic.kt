/*
 * Holds the current ConnectionEntity, seeded from SharedPreferences and then kept up to date by a
 * cloud-config stream. setCloudConfigCtrl runs loadEntity once behind the volatile init flag and
 * then subscribes to EntityObservableProvider. Each pushed entity is parsed, stored, and persisted
 * as JSON under "connectionConfig". A stream error clears both the entity and those preferences.
 * loadEntity reads that stored JSON back through ConnectionEntity.json2Entry.
 */
package com.heytap.okhttp.extension.connection

import android.content.Context
import android.support.v4.media.StringBuilderOutlines
import android.support.v4.media.session.BundleLogOutlines
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.okhttp.extension.HeyConfig
import com.heytap.common.Logger
import org.json.JSONObject

internal class ConnectionConfigLogic {

    var entity: ConnectionEntity? = null

    @Volatile
    private var init: Boolean = false

    fun setCloudConfigCtrl(cloudConfigCtrl: CloudConfigCtrl, config: HeyConfig?, logger: Logger) {
        // Double-checked locking: a thread that loses the race returns inside the lock, so only
        // the thread that sets init subscribes, and any later call skips everything.
        if (!init) {
            synchronized(this) {
                if (init) {
                    return
                }
                loadEntity(config)
                init = true
            }
            cloudConfigCtrl.create(EntityObservableProvider::class.java).observe()
                    .subscribe({
                        try {
                            // Parsing both JSON fields before assigning means a malformed push
                            // throws into the catch and keeps the previous entity.
                            it.ipConnectTimes()
                            it.specifyHosts()
                            entity = it
                            config?.context?.let { ctx ->
                                ctx.getSharedPreferences(
                                        "connectionConfig",
                                        Context.MODE_PRIVATE
                                ).edit().run {
                                    // The saved text is ConnectionEntity.toString, the same
                                    // four-key JSON that json2Entry reads back, and commit writes
                                    // it synchronously.
                                    putString("connectionConfig", it.toString())
                                    commit()
                                }
                            }
                        } catch (error: Exception) {
                            logger.e("ConnectionConfigLogic", BundleLogOutlines.appendExceptionMessage(error, StringBuilder().append("ConnectionConfigLogic:setCloudConfigCtrl")))
                        }
                    }, {
                        // On a stream error, the cached entity and the stored copy are both
                        // dropped, so the next loadEntity finds nothing.
                        entity = null
                        config?.let { cfg ->
                            val ctx: Context = cfg.context
                            ctx.getSharedPreferences(
                                    "connectionConfig",
                                    Context.MODE_PRIVATE
                            ).edit().run {
                                clear()
                                commit()
                            }
                        }
                    })
        }
    }

    fun loadEntity(config: HeyConfig?): ConnectionEntity? {
        config?.context?.run {
            // An entity already held is returned as it is, and the stored copy is read only while
            // entity is null. With no config or context, the current entity is returned.
            if (entity == null) {
                val connectJson = this.getSharedPreferences("connectionConfig", Context.MODE_PRIVATE)
                    .getString("connectionConfig", "")
                if (connectJson.isNullOrEmpty()) {
                    entity = null
                    return null
                }
                try {
                    val jsonObject = JSONObject(connectJson)
                    entity = ConnectionEntity.json2Entry(jsonObject)
                } catch (error: Exception) {
                    val logger = Logger(config.logLevel).apply {
                        config.logHook?.run(this::setLogHook)
                    }
                    logger.d("ConnectionConfigLogic", BundleLogOutlines.appendExceptionMessage(error, StringBuilderOutlines.newBuilder("ConnectionConfigLogic:loadData")), null)
                }
            }
        }
        return entity
    }
}
