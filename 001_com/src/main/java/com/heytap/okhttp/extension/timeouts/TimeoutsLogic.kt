/*
 * Keeps the timeout rules in memory and keeps them in step with cloud config. observeCloudConfig
 * does its work once per instance. It first fills entities from the copy saved in
 * SharedPreferences, then subscribes to TimeoutsSource. Each delivered list replaces entities and
 * is stored as the list's text, for example "[{...}, {...}]", which loadCache parses as a JSON
 * array on a later start. An empty delivery or a stream error clears both the list and the stored
 * copy.
 */
package com.heytap.okhttp.extension.timeouts

import android.content.Context
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.okhttp.extension.HeyConfig
import com.heytap.common.Logger
import org.json.JSONArray
import org.json.JSONObject

class TimeoutsLogic {

    internal val tag = "TimeoutsLogic"

    /**
     * Volatile so the unlocked check in observeCloudConfig sees a value set by another thread.
     */
    @Volatile
    private var inited = false

    var entities: MutableList<TimeoutsEntity> = ArrayList()

    private var entityGroups: Map<String, List<TimeoutsEntity>>? = null

    private fun loadCache(context: Context?, logger: Logger) {

        // Reads the cache only while nothing is loaded, so data already in entities is never
        // overwritten by older stored text.
        if (context != null && entities.isEmpty()) {

            val strRes =
                context.getSharedPreferences("CallTimeoutsConfig", Context.MODE_PRIVATE)
                    .getString("CallTimeoutsConfig", "")

            // A missing preference or an empty string means nothing was cached, so entities stays
            // empty.
            if (strRes.isNullOrEmpty()) {
                return
            }
            try {
                val json = JSONArray(strRes)
                val length = json.length()
                entities.clear()
                for (i in 0 until length) {
                    // An element that is not an object throws ClassCastException, and the catch
                    // below absorbs it. Entities added before the failure stay in the list.
                    val entity = TimeoutsEntity.json2Entry(json[i] as JSONObject)
                    entities.add(entity)
                }
                groupByNameAndProtocol(entities)
            } catch (e: Exception) {
                logger.e(tag, "TimeoutsLogic::loadData${e.message}")
            }
        }

    }

    fun observeCloudConfig(
        cloudConfigCtrl: CloudConfigCtrl,
        heyConfig: HeyConfig?,
        logger: Logger
    ) {
        if (!inited) {
            synchronized(this) {
                // Second check under the lock: only one caller loads the cache and goes on to
                // subscribe, and later callers return early.
                if (inited) {
                    return
                }
                // The cache is loaded before inited is set, so cached rules are in place before
                // any live update can replace them.
                loadCache(heyConfig?.context, logger)
                inited = true
            }
            //监听配置发布流程中的配置订阅服务
            cloudConfigCtrl.create(TimeoutsSource::class.java)
                .observeEntities()
                .subscribe(
                        {
                            // Each delivery replaces the whole list rather than merging with it.
                            entities.clear()
                            entityGroups = null
                            entities.addAll(it)

                            groupByNameAndProtocol(entities)

                            heyConfig?.run {
                                val context: Context? = heyConfig.context
                                if (context != null) {
                                    // An empty delivery wipes the whole preference file, so the
                                    // next start has nothing cached to load.
                                    if (entities.isEmpty()) {
                                        context.getSharedPreferences(
                                            "CallTimeoutsConfig",
                                            Context.MODE_PRIVATE
                                        )
                                            .edit()
                                            .clear()
                                            .commit()
                                    } else {
                                        // commit writes synchronously, so the stored text matches
                                        // entities once this callback returns.
                                        val cacheEntities = entities.toString()
                                        context.getSharedPreferences(
                                            "CallTimeoutsConfig",
                                            Context.MODE_PRIVATE
                                        )
                                            .edit()
                                            .putString("CallTimeoutsConfig", cacheEntities)
                                            .commit()
                                    }
                                }
                            }
                        },
                        {
                            //清空数据
                            entities.clear()
                            // On a stream error, the in-memory rules and the stored copy are both
                            // dropped.
                            entityGroups = null

                            heyConfig?.run {
                                val context: Context = heyConfig.context
                                context.getSharedPreferences(
                                    "CallTimeoutsConfig",
                                    Context.MODE_PRIVATE
                                )
                                    .edit()
                                    .clear()
                                    .commit()
                            }
                        }
                )
        }
    }

    private fun groupByNameAndProtocol(entities: MutableList<TimeoutsEntity>) {
        // 按 name_protocol 分组
        entities.groupBy { entity ->
            "${entity.name}_${entity.protocol}"
        }
    }
}
