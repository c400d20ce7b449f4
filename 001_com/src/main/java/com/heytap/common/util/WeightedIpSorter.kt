/*
 * Orders IP entries by repeated weighted random draws. randomWeight sums each entry's stored
 * weight plus a per-IP extra, then shuffleByWeight moves one drawn entry to the front of the
 * unsorted tail on each recursion. Both steps read weights through one memoized getter.
 */
package com.heytap.common.util

import okhttp3.httpdns.IpInfo
import java.util.ArrayList
import java.util.Random

/**
 * 带权重随机排序。
 * <br/>该排序算法仅适用于ip列表数量较少的情况，否则将出现较大的性能损耗。
 */
object WeightedIpSorter {

    /**
     * Empty input returns a new list, and a single entry returns the same list unchanged;
     * otherwise the given list is reordered in place and returned.
     */
    fun randomWeight(
        ipList: MutableList<IpInfo>,
        extra: (String) -> Int = { Random().nextInt(IpInfoConfig.MAX_IP_WEIGHT_PRIORITIZATION) + 1 }
    ): List<IpInfo> {
        return when {
            ipList.isEmpty() -> ArrayList()
            ipList.size == 1 -> ipList
            else -> {
                // Caching keeps the random extra fixed for each IP, so the total and each later
                // subtraction agree.
                val extraCache = HashMap<String, Int>()
                val cachedExtra: (String) -> Int = { ip -> extraCache.getOrPut(ip) { extra(ip) } }
                var totalWeight = 0
                for (item in ipList) {
                    totalWeight += getEffectiveWeight(item, cachedExtra)
                }
                shuffleByWeight(ipList, 0, totalWeight, cachedExtra)
            }
        }
    }

    /**
     * 根据累积概率原理按照权重排序ip
     *
     * 主要原理：
     * 1. 单次调用会生成一个随机数，该随机数范围为【1，总权重】（总权重小于1时按1计算）。
     *
     * 2. 判断从当前START_INDEX开始，当前随机数落在哪一个ip的权重区间，
     *    以5个ip的情况为例:
     *
     * |---------ip1---------|ip2|--ip3--|----ip4----|-ip5-|
     *
     *    其中：
     *       - 随机数落在ip2区间时，将ip2移到START_INDEX位置上
     *       - 执行START_INDEX++，并将总权重减去ip2，对应重排后的[ip1,ip3,ip4,ip5]
     *       - 重新调用方法，重新生成一个随机数，该随机数范围为【1，剩下的权重】
     *
     *    重新调用方法时，不会改动START_INDEX位置之前的ip顺序，但会计算新的随机数判断
     *    从START_INDEX开始，哪一个ip的权重区间包含它，然后移到START_INDEX位置上，
     *    不断循环往复，直到START_INDEX到达列表末尾或随机数未落在任何区间，返回排好顺序的ip列表。
     *
     * @param start 当前开始计算的下标
     * @param totalWeight 总权重，会因对应排序而不断减去已选定的ip权重
     * @param assistGetter 辅助值获取，可控制权重变化
     * @return List<IpInfo> 排好顺序的ip列表
     */
    fun shuffleByWeight(
        ipList: MutableList<IpInfo>,
        start: Int,
        totalWeight: Int,
        assistGetter: (String) -> Int
    ): List<IpInfo> {
        // 当前开始计算的下标超过ip列表长度，退出循环
        val count = ipList.size
        if (start >= count) {
            return ipList
        }
        // 生成一个随机数，该随机数范围为【1，总权重】
        var sumWeight = Random().nextInt(totalWeight.coerceAtLeast(1)) + 1
        for (i in start until count) {
            val item = ipList[i]
            // 扣减当前权重并判断随机数是否落在该ip的权重区间内（权重和）
            sumWeight -= getEffectiveWeight(item, assistGetter)
            // Example: effective weights 3 and 5 with a draw of 4. Then 4-3=1 is still positive,
            // and 1-5 drops to zero or below, so the second entry moves to start.
            if (sumWeight <= 0) {
                // 将符合区间的IpInfo置换到开始位置
                ipList.removeAt(i)
                ipList.add(start, item)
                return shuffleByWeight(
                    ipList,
                    start + 1,
                    totalWeight - getEffectiveWeight(item, assistGetter),
                    assistGetter
                )
            }
        }
        // Reached when every remaining weight is zero, since the draw is at least 1; those entries
        // keep their current order.
        return ipList
    }

    fun getEffectiveWeight(item: IpInfo, assistGetter: (String) -> Int): Int {
        // Negative sums clamp to zero, so such an entry never brings the draw to zero.
        return (item.weight + assistGetter.invoke(item.ip)).coerceAtLeast(0)
    }

}
