/*
 * Picks one callback at random with odds proportional to its weight. It builds running sums of the
 * clamped weights and returns the first entry whose sum exceeds the draw.
 */
package com.heytap.common.util

import callback.ActionCallback
import java.util.Random

/**
 * 带权重的随机选择
 */
object WeightedPicker {
    private val random = Random()

    fun <T : ActionCallback> pickWeighted(list: List<T>): T? {
        if (list.isEmpty()) {
            return null
        }
        // 权值数组，里面每一项为一个item在List中下标，以及相对于前面权值和的偏移
        val count = list.size
        val weightMatrix = Array(count) { IntArray(2) }
        for (index in 0 until count) weightMatrix[index] = IntArray(2)
        var sum = 0
        for (index in 0 until count) {
            var weight = list[index].weight()
            // A negative weight counts as zero, so that item adds no range and cannot be drawn.
            if (weight < 0) {
                weight = 0
            }
            sum += weight
            weightMatrix[index][0] = index
            weightMatrix[index][1] = sum
        }
        // Draws 0 to sum - 1. Weights 2,3 give sums 2,5, so draws 0–1 pick the first item
        // and 2–4 pick the second.
        val randomVal = if (sum > 0) Random().nextInt(sum) else 0
        for (index in 0 until count) {
            if (randomVal < weightMatrix[index][1]) {
                return list[weightMatrix[index][0]]
            }
        }
        // When all weights are zero or negative, the draw is 0 and no sum exceeds it, so the first
        // item is returned.
        return list[0]
    }
}
