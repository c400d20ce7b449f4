package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet

/**
 * How one theme of the hint red dot reads its attributes, measures itself and draws the dot,
 * its number or its text.
 */
interface NearHintRedDotDelegate {

    fun initDelegate(context: Context, attributeSet: AttributeSet?, attrs: IntArray, defStyleAttr: Int, defStyleRes: Int) {
    }

    fun drawRedPoint(canvas: Canvas, type: Int, count: Int, rectF: RectF)

    /** Draws with the given text size and corner radius; a theme without them draws as usual. */
    fun drawRedPoint(canvas: Canvas, type: Int, count: Int, rectF: RectF, textSize: Int, cornerRadius: Int) {
        drawRedPoint(canvas, type, count, rectF)
    }

    fun drawRedPoint(canvas: Canvas, type: Int, pointText: String, rectF: RectF)

    fun drawRedPoint(canvas: Canvas, type: Int, pointText: String, rectF: RectF, textSize: Int, cornerRadius: Int) {
        drawRedPoint(canvas, type, pointText, rectF)
    }

    /** Draws the number changing from lastCount to count; a theme without the fade draws nothing. */
    fun drawPointWithFadeNumber(canvas: Canvas, count: Int, countAlpha: Int, lastCount: Int, lastCountAlpha: Int, rectF: RectF?) {
    }

    fun getViewWidth(type: Int, count: Int): Int

    fun getViewHeight(type: Int, count: Int): Int

    fun getViewWidth(type: Int, pointText: String): Int

    fun getViewHeight(type: Int, pointText: String): Int
}
