/*
 * Builds a closed Path for a rounded rectangle whose corners are chains of cubic curves scaled by
 * the radius, with any corner optionally left square. The Rect and RectF overloads only unpack
 * coordinates into the float version, which does all the drawing. The path starts at the top edge
 * midpoint and runs clockwise through the top-right, bottom-right, bottom-left and top-left
 * corners. Two ratios, derived from the radius against half the shorter side, reshape the corners
 * as the radius grows.
 */
package com.heytap.nearx.uikit.internal.utils

import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF

/**
 * 圆角矩形，增加根据传入的半径动态调整形状的功能。
 * 其中，半径的值和矩形短边一半的比值a分三种情况：
 * 1. a<50%：标准圆角矩形
 * 2. 50%<a<60%：接近直线的圆弧略微往内收缩。
 * 3. a>60%：仅剩四个扇形圆角
 *
 */
object RoundRectUtil {
    /**
     * 获取图形的路径。
     *
     * @param rect
     * @param radius
     */
    fun getPath(rect: Rect, radius: Float): Path {
        // Rect's int edges are converted to float and passed on unchanged.
        return getPath(
                rect.left.toFloat(),
                rect.top.toFloat(),
                rect.right.toFloat(),
                rect.bottom.toFloat(),
                radius)
    }

    /**
     * 获取图形的路径。
     *
     * @param rect
     * @param radius
     */
    fun getPath(rect: RectF, radius: Float): Path {
        // RectF edges are already floats, so they are passed straight through.
        return getPath(rect.left, rect.top, rect.right, rect.bottom, radius)
    }

    /**
     * 获取图形的路径。
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     * @param radius 矩形的X和Y方向的圆角半径，会根据比值进行微调，详情见类说明。
     */
    @JvmOverloads
    fun getPath(left: Float, top: Float, right: Float, bottom: Float, radius: Float,
                hasLeftTop: Boolean = true, hasRightTop: Boolean = true,
                hasLeftBottom: Boolean = true, hasRightBottom: Boolean = true): Path {
        // A new Path is built on each call and handed to the caller.
        val path = Path()

        var radius = radius
        // A negative radius becomes 0, which shrinks every corner offset to zero and leaves a
        // plain rectangle.
        if (radius < 0) {
            radius = 0f
        }

        // No check orders the edges; the offsets below assume positive width and height. With a
        // zero side and a positive radius, the quotient below is infinite and both ratios take
        // their capped values.
        val width = right - left
        val height = bottom - top
        // 当圆角半径和最短边一半的比率大于0.5时，四个角慢慢向直线收缩，直至仅剩弧线
        val ratio1 = if (radius / Math.min(width / 2, height / 2) > 0.5)
            // Example: a 100x100 rect with radius 35 gives a quotient of 0.7, so ratio1 = 1 -
            // 0.13878 * min(1, 0.2 / 0.4) ≈ 0.9306. From a quotient of 0.9 upward it stays at ≈
            // 0.8612.
            1.0f - 0.138778456020556f * Math.min(1f, (radius / Math.min(width / 2, height / 2) - 0.5f) / 0.4f)
        else
            1.0f
        // 当圆角半径和最短边一半的比率大于0.6时，四个角慢慢往内收缩，直至仅剩弧线
        val ratio2 = if (radius / Math.min(width / 2, height / 2) > 0.6f)
            // Same example: ratio2 = 1 + 0.042454 * min(1, 0.1 / 0.3) ≈ 1.0142. It is capped at ≈
            // 1.0425 from a quotient of 0.9 upward.
            1 + 0.042454004f * Math.min(1f, (radius / Math.min(width / 2, height / 2) - 0.6f) / 0.3f)
        else
            1.0f
        // 顺时针画各条边和角
        path.moveTo(left + width / 2, top) // 移动到上边中点
        // With the corner disabled, the edge runs straight to the corner point, and the next side
        // starts from there.
        if (!hasRightTop)
            path.lineTo(left + width, top)
        else {
            // The straight top edge stops radius * 1.2819 * ratio1 short of the right side, but
            // never left of the midpoint. In the example that is 35 * 1.2819 * 0.9306 ≈ 41.75, so
            // it stops at left + 58.25.
            path.lineTo(Math.max(width / 2, width - radius / 100 * 128.19f * ratio1) + left, top)
            // Every control offset is a fixed fraction of the radius; only this innermost one is
            // stretched by ratio2.
            val topRightInner = radius / 100 * 83.62f * ratio2
            val topRightFar = radius / 100 * 67.45f
            val topRightMid1 = radius / 100 * 4.64f
            val topRightMid2 = radius / 100 * 51.16f
            val topRightClose1 = radius / 100 * 13.36f
            // Three cubics chain from the top edge to the right edge. The middle one swaps the
            // same two offsets between x and y, so the corner is symmetric about its diagonal.
            path.cubicTo(left + width - topRightInner, top, left + width - topRightFar, top + topRightMid1,
                    left + width - topRightMid2, top + topRightClose1)
            val topRightMid3Close2 = radius / 100 * 22.07f
            val topRightMid3Close3 = radius / 100 * 34.86f
            path.cubicTo(left + width - topRightMid3Close3, top + topRightMid3Close2,
                    left + width - topRightMid3Close2, top + topRightMid3Close3,
                    left + width - topRightClose1, top + topRightMid2)
            // The last cubic lands on the right edge at the same distance down, clamped to half
            // the height, so two corners at worst meet at the side's midpoint.
            path.cubicTo(left + width - topRightMid1, top + topRightFar,
                    left + width, top + topRightInner,
                    left + width, top + Math.min(height / 2, radius / 100 * 128.19f * ratio1))
        }

        if (!hasRightBottom)
            path.lineTo(left + width, top + height)
        else {
            // The max with height / 2 keeps the straight right edge from passing the vertical
            // midpoint.
            path.lineTo(left + width, Math.max(height / 2, height - radius / 100 * 128.19f * ratio1) + top)
            val bottomRightInner = radius / 100 * 83.62f * ratio2
            val bottomRightFar = radius / 100 * 67.45f
            val bottomRightMid1 = radius / 100 * 4.64f
            val bottomRightMid2 = radius / 100 * 51.16f
            val bottomRightClose1 = radius / 100 * 13.36f
            // These curves mirror the top-right ones, with offsets measured up from the bottom and
            // in from the right.
            path.cubicTo(left + width, top + height - bottomRightInner,
                    left + width - bottomRightMid1, top + height - bottomRightFar,
                    left + width - bottomRightClose1, top + height - bottomRightMid2)
            val bottomRightMid3Close2 = radius / 100 * 22.07f
            val bottomRightMid3Close3 = radius / 100 * 34.86f
            path.cubicTo(left + width - bottomRightMid3Close2, top + height - bottomRightMid3Close3,
                    left + width - bottomRightMid3Close3, top + height - bottomRightMid3Close2,
                    left + width - bottomRightMid2, top + height - bottomRightClose1)
            path.cubicTo(left + width - bottomRightFar, top + height - bottomRightMid1,
                    left + width - bottomRightInner, top + height,
                    left + Math.max(width / 2, width - radius / 100 * 128.19f * ratio1), top + height)
        }

        if (!hasLeftBottom)
            path.lineTo(left, top + height)
        else {
            // Travelling left, the straight bottom edge ends the curve's length from the left
            // side, but no further than the midpoint.
            path.lineTo(left + Math.min(width / 2, radius / 100 * 128.19f * ratio1), top + height)
            val bottomLeftInner = radius / 100 * 83.62f * ratio2
            val bottomLeftFar = radius / 100 * 67.45f
            val bottomLeftMid1 = radius / 100 * 4.64f
            val bottomLeftMid2 = radius / 100 * 51.16f
            val bottomLeftClose1 = radius / 100 * 13.36f
            path.cubicTo(left + bottomLeftInner, top + height,
                    left + bottomLeftFar, top + height - bottomLeftMid1,
                    left + bottomLeftMid2, top + height - bottomLeftClose1)
            val bottomLeftMid3Close2 = radius / 100 * 22.07f
            val bottomLeftMid3Close3 = radius / 100 * 34.86f
            path.cubicTo(left + bottomLeftMid3Close3, top + height - bottomLeftMid3Close2,
                    left + bottomLeftMid3Close2, top + height - bottomLeftMid3Close3,
                    left + bottomLeftClose1, top + height - bottomLeftMid2)
            path.cubicTo(left + bottomLeftMid1, top + height - bottomLeftFar,
                    left, top + height - bottomLeftInner,
                    left, top + Math.max(height / 2, height - radius / 100 * 128.19f * ratio1))
        }

        if (!hasLeftTop)
            path.lineTo(left, top)
        else {
            // The left edge rises to the same clamped distance below the top before the last
            // corner begins.
            path.lineTo(left, top + Math.min(height / 2, radius / 100 * 128.19f * ratio1))
            val topLeftInner = radius / 100 * 83.62f * ratio2
            val topLeftFar = radius / 100 * 67.45f
            val topLeftMid1 = radius / 100 * 4.64f
            val topLeftMid2 = radius / 100 * 51.16f
            val topLeftClose1 = radius / 100 * 13.36f
            path.cubicTo(left, top + topLeftInner,
                    left + topLeftMid1, top + topLeftFar,
                    left + topLeftClose1, top + topLeftMid2)
            val topLeftMid3Close2 = radius / 100 * 22.07f
            val topLeftMid3Close3 = radius / 100 * 34.86f
            path.cubicTo(left + topLeftMid3Close2, top + topLeftMid3Close3,
                    left + topLeftMid3Close3, top + topLeftMid3Close2,
                    left + topLeftMid2, top + topLeftClose1)
            // The curve ends on the top edge at the mirror of where the top-right corner started.
            path.cubicTo(left + topLeftFar, top + topLeftMid1,
                    left + topLeftInner, top,
                    left + Math.min(width / 2, radius / 100 * 128.19f * ratio1), top)
        }
        // close() adds the last straight piece back to the starting midpoint of the top edge.
        path.close()
        return path
    }
}
