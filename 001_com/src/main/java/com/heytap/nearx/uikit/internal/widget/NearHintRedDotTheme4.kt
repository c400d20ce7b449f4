/*
 * Draws a hint badge in one of several styles (plain dot, dot with a reduced radius, number pill,
 * navigation number pill) and reports the width and height a host view needs for it. initDelegate
 * must run first: it reads colors and sizes from styled attributes and resources, builds the text
 * and background paints, and measures the width thresholds. The size methods and the drawing
 * methods share those thresholds, so the pill width chosen for a string and the switch from digits
 * to three ellipsis circles follow the same measured widths. The overloads taking a text size and
 * corner radius overwrite this shared paint state, which also changes later size results.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.utils.RoundRectUtil
import kotlin.properties.Delegates

class NearHintRedDotTheme4 : NearHintRedDotDelegate {
    /**
     * Zero until initDelegate runs; with all three thresholds at zero, getBgWidth and
     * getNaviBgWidth fall through to mMediumWidth for any string, because a measured width is
     * never negative.
     */
    private var CONSTANT_VALUE_10 = 0
    private var CONSTANT_VALUE_100 = 0
    private var CONSTANT_VALUE_1000 = 0
    private var mTextSize = 0
    private lateinit var mTextPaint: TextPaint
    private lateinit var mBgPaint: Paint
    private var mBgPath: Path? = null
    private var mStrokeWidth = 0
    private var mCornerRadius = 0
    /**
     * Delegates.notNull throws IllegalStateException if read before assignment, so sizing or
     * drawing any non-empty style before initDelegate fails instead of using zero.
     */
    private var mBgColor: Int by Delegates.notNull()
    private var mTextColor: Int by Delegates.notNull()
    private var mSmallWidth: Int by Delegates.notNull()
    private var mMediumWidth: Int by Delegates.notNull()
    private var mLargeWidth: Int by Delegates.notNull()
    private var mNaviSmallWidth: Int by Delegates.notNull()
    private var bgHeight: Int by Delegates.notNull()
    private var mDotDiameter: Int by Delegates.notNull()
    private var mDotCornerRadius: Int by Delegates.notNull()
    private var mEllipsisDiameter: Int by Delegates.notNull()
    private var mEllipsisSpacing: Int by Delegates.notNull()
    override fun initDelegate(context: Context, attributeSet: AttributeSet?, attrs: IntArray, defStyleAttr: Int, defStyleRes: Int) {
        val array = context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, defStyleRes)
        mBgColor = array.getColor(R.styleable.NearHintRedDot_nxHintRedDotColor, 0)
        mTextColor = array.getColor(R.styleable.NearHintRedDot_nxHintRedDotTextColor, 0)
        mTextSize = array.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHintTextSize, 0)
        mSmallWidth = array.getDimensionPixelSize(R.styleable.NearHintRedDot_nxSmallWidth, 0)
        mMediumWidth = array.getDimensionPixelSize(R.styleable.NearHintRedDot_nxMediumWidth, 0)
        mLargeWidth = array.getDimensionPixelSize(R.styleable.NearHintRedDot_nxLargeWidth, 0)
        bgHeight = array.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHeight, 0)
        mCornerRadius = array.getDimensionPixelSize(R.styleable.NearHintRedDot_nxCornerRadius, 0)
        mDotDiameter = array.getDimensionPixelSize(R.styleable.NearHintRedDot_nxDotDiameter, 0)
        mEllipsisDiameter = array.getDimensionPixelSize(R.styleable.NearHintRedDot_nxEllipsisDiameter, 0)
        mStrokeWidth = context.resources.getDimensionPixelSize(R.dimen.nx_dot_stroke_width)
        // Only the values read above this line come from the styled attributes (mStrokeWidth
        // excepted); the three sizes read after it are fixed dimension resources that XML
        // attributes cannot override.
        array.recycle() // 一定要调用TypedArray.recycle()
        mDotCornerRadius = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_rect_radius)
        mNaviSmallWidth = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_navi_small_width)
        mEllipsisSpacing = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_ellipsis_spacing)
        mTextPaint = TextPaint()
        mTextPaint.isAntiAlias = true
        mTextPaint.color = mTextColor
        mTextPaint.textSize = mTextSize.toFloat()
        // The thresholds measured below depend on this typeface, which is why they are computed
        // only after the paint is fully configured.
        val typeFace = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        mTextPaint.typeface = typeFace
        mBgPaint = Paint()
        mBgPaint.isAntiAlias = true
        mBgPaint.color = mBgColor
        // These thresholds are pixel widths of the strings "10", "100" and "1000" at the initial
        // text size, so every size check compares measured text width, not numeric value. A later
        // text size given to drawRedPoint re-measures them.
        CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
        CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
        CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()
    }

    override fun getViewWidth(style: Int, pointNumber: Int): Int {
        // A zero count becomes an empty string, which measures 0 px, below CONSTANT_VALUE_10 once
        // it is set, so style 2 reports mSmallWidth and style 3 reports mNaviSmallWidth.
        return if (pointNumber != 0) {
            getViewWidth(style, pointNumber.toString())
        } else {
            getViewWidth(style, "")
        }
    }

    override fun getViewHeight(style: Int, pointNumber: Int): Int {
        return if (pointNumber != 0) {
            getViewHeight(style, pointNumber.toString())
        } else {
            getViewHeight(style, "")
        }
    }

    override fun getViewWidth(style: Int, pointNumber: String): Int {
        // Style 0 and unknown styles take no space, styles 1 and 4 are square dots of
        // mDotDiameter, and only styles 2 and 3 vary their width with the measured text.
        when (style) {
            0 ->
                return 0
            1 -> {
                return mDotDiameter
            }
            2 -> {
                return getBgWidth(pointNumber)
            }
            3 -> {
                return getNaviBgWidth(pointNumber)
            }
            4 -> {
                return mDotDiameter
            }
            else -> return 0
        }
    }

    override fun getViewHeight(style: Int, pointNumber: String): Int {
        when (style) {
            0 ->
                return 0
            1 -> {
                return mDotDiameter
            }
            2 -> {
                return bgHeight
            }
            3 -> {
                // The navigation pill height is half of mMediumWidth, using integer division by
                // RATIO; for example, 27 px gives 13.
                return mMediumWidth / RATIO
            }
            4 -> {
                return mDotDiameter
            }
            else -> return 0
        }
    }

    override fun drawRedPoint(canvas: Canvas, style: Int, pointNumber: Int, rectF: RectF) {
        // A zero count draws nothing, although getViewWidth still reports a non-zero size for it.
        if (pointNumber == 0) {
            return
        }
        drawRedPoint(canvas, style, pointNumber.toString(), rectF)
    }

    override fun drawRedPoint(canvas: Canvas, style: Int, pointText: String, rectF: RectF) {
        when (style) {
            2 -> drawPointWithNumber(canvas, pointText, rectF)
            1 -> drawPointOnly(canvas, rectF)
            4 -> drawPointStroke(canvas, rectF)
            3 -> drawPointWithNumber(canvas, pointText, rectF)
            else -> {
            }
        }
    }

    /**
     * The rounded background is filled first, then the more opaque number is drawn and the fainter
     * one on top; with equal alphas, pointNum2 is drawn first. Both numbers are centred in the
     * same bounds.
     */
    override fun drawPointWithFadeNumber(canvas: Canvas, pointNum1: Int, alpha1: Int, pointNum2: Int, alpha2: Int, drawBounds: RectF?) {
        if (drawBounds == null) return
        val path = RoundRectUtil.getPath(drawBounds, mCornerRadius.toFloat())
        canvas.drawPath(path, mBgPaint)
        if (alpha1 > alpha2) {
            drawNumber(canvas, pointNum1, alpha1, drawBounds)
            drawNumber(canvas, pointNum2, alpha2, drawBounds)
        } else {
            drawNumber(canvas, pointNum2, alpha2, drawBounds)
            drawNumber(canvas, pointNum1, alpha1, drawBounds)
        }
    }

    override fun drawRedPoint(canvas: Canvas, style: Int, pointNumber: Int, rectF: RectF, textSize: Int, cornerRadius: Int) {
        // A zero textSize or cornerRadius keeps the current value; a non-zero one persists for all
        // later calls, including getViewWidth, because the thresholds are re-measured from the
        // paint.
        if (textSize != 0) {
            mTextSize = textSize
            mTextPaint.textSize = (mTextSize).toFloat()
            CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
            CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
            CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()
        }
        if (cornerRadius != 0) {
            mCornerRadius = cornerRadius
        }
        drawRedPoint(canvas, style, pointNumber, rectF)
    }

    override fun drawRedPoint(canvas: Canvas, style: Int, pointText: String, rectF: RectF, textSize: Int, cornerRadius: Int) {
        if (textSize != 0) {
            mTextSize = textSize
            mTextPaint.textSize = (mTextSize).toFloat()
            CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
            CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
            CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()
        }
        if (cornerRadius != 0) {
            mCornerRadius = cornerRadius
        }
        drawRedPoint(canvas, style, pointText, rectF)
    }

    private fun getBgWidth(pointNumber: String): Int {
        // Example: if "10" measures 14 px and "100" measures 21 px, "9" gets mSmallWidth, "42"
        // gets mMediumWidth and "999" gets mLargeWidth, while "1000" or wider falls back to
        // mMediumWidth, matching the ellipsis that the draw methods show for such text.
        val number = mTextPaint.measureText(pointNumber).toInt()
        if (number < CONSTANT_VALUE_10) {
            return mSmallWidth
        } else if (number < CONSTANT_VALUE_100) {
            return mMediumWidth
        } else if (number < CONSTANT_VALUE_1000) {
            return mLargeWidth
        }
        return mMediumWidth
    }

    private fun getNaviBgWidth(pointNumber: String): Int {
        // The navigation variant shifts down one size: a single digit gets mNaviSmallWidth, two
        // digits get mSmallWidth, and anything wider gets mMediumWidth; it has no large size.
        val number = mTextPaint.measureText(pointNumber).toInt()
        if (number < CONSTANT_VALUE_10) {
            return mNaviSmallWidth
        } else if (number < CONSTANT_VALUE_100) {
            return mSmallWidth
        }
        return mMediumWidth
    }

    private fun drawNumber(canvas: Canvas, pointNumber: Int, alpha: Int, drawBounds: RectF) {
        // Zero or negative counts are skipped, so during a fade toward zero only the other number
        // is visible.
        if (pointNumber <= 0) {
            return
        }
        val drawString: String = pointNumber.toString()
        var mode = mTextPaint.measureText(drawString).toInt()
        // The clamped alpha stays on the shared text paint after this call until
        // drawPointWithNumber or another drawNumber changes it.
        mTextPaint.alpha = Math.max(0, Math.min(255, alpha))
        if (mode < CONSTANT_VALUE_1000) {
            val fontMetricsInt = mTextPaint.fontMetricsInt
            // Horizontal centring adds half the leftover width to the left edge; bounds from 0 to
            // 30 with text 14 px wide give xStart 8.
            val xStart = drawBounds.left + (drawBounds.right - drawBounds.left - mode) / RATIO
            // The baseline is the vertical midpoint shifted by minus half of (ascent + descent);
            // with top 0, bottom 20, ascent -15 and descent 4 it is (20 + 15 - 4) / 2 = 15.5.
            val yStart: Float = ((drawBounds.top + drawBounds.bottom - fontMetricsInt.ascent - fontMetricsInt.descent) / RATIO).toFloat()
            canvas.drawText(drawString, xStart.toFloat(), yStart, mTextPaint)
        } else {
            // Three circles sit at cx minus one step, cx and cx plus one step, where a step is
            // mEllipsisDiameter plus mEllipsisSpacing; they use the text paint, so they take the
            // text color and current alpha.
            val cx: Float = (drawBounds.left + drawBounds.right) / 2f
            val cy: Float = (drawBounds.top + drawBounds.bottom) / 2f
            for (i in -1..1) {
                val spacing = mEllipsisSpacing
                canvas.drawCircle(cx + (mEllipsisDiameter + spacing) * i, cy, mEllipsisDiameter / 2f, mTextPaint)
            }
        }
    }

    /**
     * 画半径减去描边宽度的小红点
     */
    private fun drawPointStroke(canvas: Canvas, drawBounds: RectF) {
        // The radius is half the bounds height and the centre sits one radius in from the left, so
        // wide bounds put the dot at the left end; for a height of 10 and a stroke of 2, a circle
        // of radius 3 is centred at (left + 5, top + 5).
        val pointRadius = ((drawBounds.bottom - drawBounds.top) / 2).toFloat()
        val centerX = drawBounds.left + pointRadius
        val centerY = drawBounds.top + pointRadius
        val pointRadiusNew = ((drawBounds.bottom - drawBounds.top) / 2 - mStrokeWidth).toFloat()
        canvas.drawCircle(centerX, centerY, pointRadiusNew, mBgPaint)
    }

    /**
     * 画只有小红点的UI
     */
    fun drawPointOnly(canvas: Canvas, rectF: RectF) {
        // The filled circle uses the full half-height radius, with the centre one radius in from
        // the left and top edges.
        val pointRadius = ((rectF.bottom - rectF.top) / 2).toFloat()
        val centerX = rectF.left + pointRadius
        val centerY = rectF.top + pointRadius
        canvas.drawCircle(centerX, centerY, pointRadius, mBgPaint)
    }

    /**
     * 带数字的小红点 number＜10,用小的，＜100用中号的，＜1000用大号的，大于1000显示省略号
     */
    fun drawPointWithNumber(canvas: Canvas, number: String, rectF: RectF) {
        if (TextUtils.isEmpty(number)) {
            return
        }
        val bgRadius2: Path
        val numWidth = mTextPaint.measureText(number).toInt()
        // When the shorter side is under twice mCornerRadius, the radius is clamped to half that
        // side; for example, a pill 16 px tall with radius 10 uses 8, so its ends become full
        // semicircles.
        if (Math.min(rectF.right - rectF.left, rectF.bottom - rectF.top) < mCornerRadius * 2) {
            val bgRadius1 = (Math.min(rectF.right - rectF.left, rectF.bottom - rectF.top).toInt()) / 2
            bgRadius2 = RoundRectUtil.getPath(rectF, bgRadius1.toFloat())
        } else {
            bgRadius2 = RoundRectUtil.getPath(rectF, mCornerRadius.toFloat())
        }
        canvas.drawPath(bgRadius2, mBgPaint)
        // Resets the text paint to opaque, undoing any alpha left behind by drawNumber.
        mTextPaint.alpha = Math.max(0, 255)
        if (numWidth < CONSTANT_VALUE_1000) {
            val fontMetricsInt = mTextPaint.fontMetricsInt
            val xStart = (rectF.left + (rectF.right - rectF.left - numWidth) / RATIO).toInt()
            // This uses the same baseline as drawNumber, but the sum is truncated to Int before
            // halving, so it lands on a whole pixel; a sum of 31 gives 15.
            val yStart: Int = (rectF.top + rectF.bottom - fontMetricsInt.ascent - fontMetricsInt.descent).toInt() / RATIO
            canvas.drawText(number, xStart.toFloat(), yStart.toFloat(), mTextPaint)
        } else {
            val cx: Float = (rectF.left + rectF.right) / 2f
            val cy: Float = (rectF.top + rectF.bottom) / 2f
            for (i in -1..1) {
                val spacing = mEllipsisSpacing
                canvas.drawCircle(cx + (mEllipsisDiameter + spacing) * i, cy, mEllipsisDiameter / 2f, mTextPaint)
            }
        }
    }

    companion object {
        /**
         * Divisor for the centring offsets and the navigation height; at 2 each of those values is
         * halved.
         */
        private var RATIO = 2
    }
}
