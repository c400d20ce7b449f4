package support

import java.util.concurrent.ConcurrentHashMap

/** The process's record of the statistic trace ids and start times of its screens, by class name. */
class KitStrategyHelper private constructor() {
    var traceId: String? = null
    var ownerName: String? = null
    val traceIds: MutableMap<String, String> = ConcurrentHashMap()
    val startTimes: MutableMap<String, Long> = ConcurrentHashMap()

    companion object {
        @JvmStatic
        val instance: KitStrategyHelper by lazy { KitStrategyHelper() }
    }
}
