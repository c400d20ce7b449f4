/*
 * Subscribes once to a cloud-config stream of GslbEntity lists and forwards their values as DNS
 * commands. Each emitted list is filtered to the entries whose gslbValue parses as
 * semicolon-separated groups of comma-separated longs. Entries that share a URL are then merged by
 * joining their values with a semicolon. The merged result goes, one URL at a time, to the command
 * handler of the HttpDnsCore component found on the given HeyCenter.
 */
package com.heytap.okhttp.extension.gslbconfig

import service.IDnsCore
import com.heytap.httpdns.HttpDnsCore
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import java.util.concurrent.CopyOnWriteArrayList

class GslbLogic {

    @Volatile
    var initialized = false


    fun setCloudConfigCtrl(cloudConfigCtrl: CloudConfigCtrl, heyCenter: HeyCenter) {
        // The unlocked read skips the lock once setup is done, and the re-check inside the lock
        // lets only one caller go on to subscribe.
        if (!initialized) {
            synchronized(this@GslbLogic) {
                if (initialized) {
                    return
                }
                initialized = true
            }
            cloudConfigCtrl.create(GslbSource::class.java).gslbEntities().subscribe { list ->
                val validList = mutableListOf<GslbEntity>().apply {
                    for (item in list) {
                        try {
                            // every value must be a number, otherwise the entry is dropped
                            val parts = item.gslbValue.split(";")
                            for (part in parts) {
                                val pair = part.split(",")
                                for (value in pair) {
                                    // toLong throws for any non-numeric piece, so "1,2;3" is kept
                                    // while "1,a" drops the whole entry.
                                    value.toLong()
                                }
                            }
                            add(item)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                val finalList = CopyOnWriteArrayList<GslbEntity>().apply {
                    for (validItem in validList) {
                        if (this.isEmpty()) {
                            add(validItem)
                            continue
                        }
                        var merged = false
                        for (finalItem in this) {
                            if (validItem.url == finalItem.url) {
                                // The entity object is changed in place, so "1,2" followed by "3"
                                // for the same URL becomes "1,2;3".
                                finalItem.gslbValue = "${finalItem.gslbValue};${validItem.gslbValue}"
                                merged = true
                            }
                        }
                        if (!merged) {
                            add(validItem)
                        }
                    }
                }

                // The component is looked up again for each item, and a null component or handler
                // skips the command.
                for (item in finalList) {
                    (heyCenter.getComponent(IDnsCore::class.java) as HttpDnsCore?)?.getCommandHandler()?.handleCommand(item.url, item.gslbValue)
                }
            }
        }
    }
}
