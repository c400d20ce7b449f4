package service

import com.heytap.nearx.taphttp.core.HeyCenter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** The versions of the network SDKs started on each HeyCenter, e.g. "dns/3.12.12.338.3". */
object SdkVersions {
    private val versions = ConcurrentHashMap<HeyCenter, MutableList<String>>()

    fun register(center: HeyCenter, version: String) {
        versions.getOrPut(center) { CopyOnWriteArrayList() }.add(version)
    }
}
