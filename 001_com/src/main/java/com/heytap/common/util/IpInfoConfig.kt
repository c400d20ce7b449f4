package com.heytap.common.util

/** Limits of the IP weights used by [WeightedIpSorter]. */
object IpInfoConfig {
    /** Upper bound of the random extra weight an IP gets when no other is known. */
    const val MAX_IP_WEIGHT_PRIORITIZATION = 100
}
