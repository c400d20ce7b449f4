/*
 * Keeps the current Hubble config entity in memory, seeds it from the HubbleConfig shared
 * preferences, and replaces it when cloud config delivers an update. loadConfig reads the stored
 * string while config is null, and setCloudConfigCtrl runs that load and then subscribes to
 * HubbleConfigSource at most once per instance. Each update is written back to the same
 * preferences, or clears them when the new value is null, so a later load can restore it.
 */
package com.heytap.okhttp.extension.hubble.cloudconfig

import android.content.Context
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import net.alsavan.AlsaVanDetector
import org.json.JSONObject

class HubbleConfigLogic {

    var config: HubbleConfigEntity? = null

    /**
     * 是否已经初始化
     */
    @Volatile
    var initialized = false

    /**
     * Returns the cached config unchanged when serviceCenter is null or a value is already held. A
     * missing, empty or unparsable stored string leaves config null, so a later call reads
     * preferences again.
     */
    fun loadConfig(serviceCenter: HeyCenter?): HubbleConfigEntity? {
        if (serviceCenter == null) {
            return config
        }
        if (config == null) {
            val context = serviceCenter.context
            val sp = context.getSharedPreferences("HubbleConfig", Context.MODE_PRIVATE)
            val configStr = sp.getString("HubbleConfig", "")
            if (configStr.isNullOrEmpty()) {
                config = null
                return config
            }
            try {
                val json = JSONObject(configStr)
                config = HubbleConfigEntity.parse(json)
            } catch (e: Exception) {
                serviceCenter.logger.e(
                    "HubbleConfigLogic",
                    "HubbleConfigLogic:loadData", e
                )
            }
        }
        return config
    }

    fun setCloudConfigCtrl(configCtrl: CloudConfigCtrl, serviceCenter: HeyCenter) {
        // Checked both outside and inside the lock so that only one caller loads and subscribes;
        // every later call returns at once.
        if (initialized) {
            return
        }
        synchronized(this) {
            if (initialized) {
                return
            }
            // The load runs before initialized is set, so the stored value is in place before
            // cloud updates start arriving.
            loadConfig(serviceCenter)
            initialized = true
        }
        configCtrl.create(HubbleConfigSource::class.java)
            .observeConfig()
            .subscribe {
                try {
                    this.config = it
                    AlsaVanDetector.instance?.alsaVanFlag = false
                    serviceCenter.logger.e(
                        "HubbleLog",
                        "CloudConfig#HubbleConfigEntity: isOpen = ${config?.isOpen}，" +
                                " connectDelay = ${config?.connectDelay}"
                    )
                    // This local copy keeps the null checks below valid even if the field is
                    // reassigned meanwhile.
                    val config = config
                    val context = serviceCenter.context
                    if (context != null) {
                        if (config != null) {
                            // loadConfig later reads this string back through JSONObject and
                            // HubbleConfigEntity.parse.
                            val saveStr = config.toString()
                            val sharedPre = context
                                .getSharedPreferences("HubbleConfig", Context.MODE_PRIVATE)
                            val editor = sharedPre.edit()
                            editor.putString("HubbleConfig", saveStr)
                            editor.commit()
                        } else {
                            val sharedPre = context
                                .getSharedPreferences("HubbleConfig", Context.MODE_PRIVATE)
                            val editor = sharedPre.edit()
                            editor.clear()
                            editor.commit()
                        }
                    }
                } catch (e: Exception) {
                    serviceCenter.logger.e(
                        "HubbleConfigLogic",
                        "HubbleConfigLogic:setCloudConfigCtrl", e
                    )
                }
            }
    }

}
