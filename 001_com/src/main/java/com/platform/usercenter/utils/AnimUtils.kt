/*
 * Holds shared animation constants: property names, durations in milliseconds, and Bezier
 * control-point coefficients used to build the lazily created PathInterpolator instances. Each
 * interpolator is built on first access and then reused by every caller.
 */
package com.platform.usercenter.utils

import android.view.animation.PathInterpolator

object AnimUtils {
    /*基础动画属性,translationX,alpha......*/
    const val TRANSLATION_X: String = "translationX"
    const val TRANSLATION_Y: String = "translationY"
    const val ALPHA: String = "alpha"

    /*动画时长*/
    const val DURATION_100: Long = 100L
    const val DURATION_150: Long = 150L

    const val DURATION_160: Long = 160L

    const val DURATION_180: Long = 180L

    const val DURATION_200: Long = 200L

    const val DURATION_250: Long = 250L
    const val DURATION_300: Long = 300L
    const val DURATION_350: Long = 350L
    const val DURATION_400: Long = 400L
    const val DURATION_450: Long = 450L
    const val DURATION_500: Long = 500L
    const val DURATION_550: Long = 550L

    /*coefficient系数系*/
    //0.33,0,0.67,1
    const val COEFFICIENT_33: Float = 0.33f
    const val COEFFICIENT_67: Float = 0.67f

    //0.3,0,0.1,1
    const val COEFFICIENT_3: Float = 0.3f
    const val COEFFICIENT_1: Float = 0.1f

    const val COEFFICIENT_17: Float = 0.17f
    const val COEFFICIENT_83: Float = 0.83f
    const val COEFFICIENT_55: Float = 0.55f

    /*
     *Interpolator根据系数的不同,细化分类
     */

    //min:(0.33, 0.00, 0.67, 1)
    val alphaInterpolator: PathInterpolator by lazy {
        // PathInterpolator(x1, y1, x2, y2) takes the two control points of a cubic Bezier running
        // from (0,0) to (1,1); these points give a symmetric ease-in-out.
        PathInterpolator(
            COEFFICIENT_33,
            0.0f,
            COEFFICIENT_67,
            1.0f
        )
    }

    //mid:(0.3, 0, 0.1, 1)
    val translateInterpolator: PathInterpolator by lazy {
        // The first control point sits low and the second near the top left, so the curve rises
        // fast early and settles slowly.
        PathInterpolator(COEFFICIENT_3, 0f, COEFFICIENT_1, 1f)
    }
    /**
     * This is the same curve as translateInterpolator but a separate instance.
     */
    val scaleInterpolator: PathInterpolator by lazy {
        PathInterpolator(COEFFICIENT_3, 0f, COEFFICIENT_1, 1f)
    }

    //max:(0.17,0.17,0.67,1)
    val navigationShowInterpolator: PathInterpolator by lazy {
        PathInterpolator(
            COEFFICIENT_17,
            COEFFICIENT_17,
            COEFFICIENT_67,
            1.0f
        )
    }
    val navigationDismissInterpolator: PathInterpolator by lazy {
        // The second control point (0.83, 0.83) lies on the diagonal, so the curve ends almost
        // linearly instead of easing out.
        PathInterpolator(
            COEFFICIENT_33,
            0f,
            COEFFICIENT_83,
            COEFFICIENT_83
        )
    }
}
