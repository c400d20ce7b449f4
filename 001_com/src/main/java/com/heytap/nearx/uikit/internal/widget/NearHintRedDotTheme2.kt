/*
 * Draws a notification badge on a Canvas and reports the size each badge form needs. The form is
 * picked by a type code: a filled circle, a smaller circle inset by the stroke width, or a rounded
 * pill holding a number, with three small dots in place of text too wide for it. initDelegate must
 * run first, since it reads colors and sizes from styled attributes and resources, builds both
 * paints, and measures "10", "100" and "1000" to get the width thresholds. Both sizing and drawing
 * compare text against those thresholds. The overloads taking textSize and cornerRadius overwrite
 * the stored size, radius and thresholds, so later calls keep those values too.
 * drawPointWithFadeNumber paints one pill and overlays an old and a new number at separate alphas.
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
import kotlin.math.max
import kotlin.math.min
import kotlin.properties.Delegates

internal class NearHintRedDotTheme2 : NearHintRedDotDelegate {

    /**
     * Widget color.
     */
    private var mBgColor: Int by Delegates.notNull()

    /**
     * Applied once to mTextPaint in initDelegate; changing it later has no effect on drawing.
     */
    private var mTextColor: Int by Delegates.notNull()

    /**
     * Size of widget.
     */
    private var mSmallWidth: Int by Delegates.notNull()

    /**
     * Width used for text at least as wide as "10", and also as the fallback when text is at least
     * as wide as "1000", when the ellipsis is drawn instead.
     */
    private var mMediumWidth: Int by Delegates.notNull()

    /**
     * Width used only by getBgWidth, for text at least as wide as "100" but narrower than "1000".
     */
    private var mLargeWidth: Int by Delegates.notNull()

    /**
     * Width for navigation badges whose text is narrower than "10"; the other navigation tiers
     * reuse the small and medium widths.
     */
    private var mNaviSmallWidth: Int by Delegates.notNull()

    /**
     * Height reported for type 2 only.
     */
    private var bgHeight: Int by Delegates.notNull()

    /**
     * Reported as both width and height for types 1 and 4.
     */
    private var mDotDiameter: Int by Delegates.notNull()

    private var mDotCornerRadius: Int by Delegates.notNull()

    /**
     * The ellipsis dot centers are placed mEllipsisDiameter + mEllipsisSpacing apart.
     */
    private var mEllipsisDiameter: Int by Delegates.notNull()

    private var mEllipsisSpacing: Int by Delegates.notNull()

    /**
     * Text Size of widget.
     */
    private var mTextSize = 0

    /**
     * Corner radius of widget.
     */
    private var mCornerRadius = 0

    /**
     * Stroke width of ball.
     */
    private var mStrokeWidth = 0

    /**
     * Pixel width of "10" at the current text size, truncated to Int; it is remeasured whenever
     * the text size changes so the thresholds follow the font.
     */
    private var CONSTANT_VALUE_10 = 0

    private var CONSTANT_VALUE_100 = 0

    private var CONSTANT_VALUE_1000 = 0

    /** Paint for drawing background. */
    private lateinit var mBgPaint: Paint

    /** Paint for drawing number of red dot.  */
    private lateinit var mTextPaint: TextPaint

    private val MAX_ALPHA_VALUE = 255

    private var mBgPath: Path? = null

    /**
     * Draws nothing for zero or negative numbers, so a fade from or to 0 shows only the other
     * number.
     */
    private fun drawNumber(canvas: Canvas, number: Int, alpha: Int, rectF: RectF) {
        if (number <= 0) {
            return
        }
        // set text.
        val text = number.toString()
        // measure width of text.
        val textWidth = mTextPaint.measureText(text).toInt()
        // Clamps alpha into 0..255; for example 300 becomes 255 and -5 becomes 0.
        mTextPaint.alpha = max(0, min(MAX_ALPHA_VALUE, alpha))
        if (textWidth < CONSTANT_VALUE_1000) {
            // get data of FontMetrics.
            val fontMetrics = mTextPaint.fontMetricsInt
            val left = rectF.left
            val startX =
                left + (rectF.right - left - textWidth) / RATIO
            // Ascent is negative, so this centers the glyph box vertically; for top 0, bottom 20,
            // ascent -14 and descent 4 the baseline is (20 + 14 - 4) / 2 = 15.
            val startY = (rectF.top + rectF.bottom - fontMetrics.ascent - fontMetrics.descent) / RATIO
            canvas.drawText(text, startX, startY, mTextPaint)
        } else {
            // But if the text is too long, draw '...' after drawing background.
            val centerX = (rectF.left + rectF.right) / 2f
            val centerY = (rectF.top + rectF.bottom) / 2f
            // Draws three dots with i = -1, 0 and 1; with diameter 4 and spacing 2 the centers sit
            // at centerX - 6, centerX and centerX + 6.
            var i = -1
            while (i <= 1) {
                canvas.drawCircle(
                        centerX + i * (mEllipsisDiameter + mEllipsisSpacing),
                        centerY, mEllipsisDiameter / 2f, mTextPaint
                )
                i++
            }
        }
    }

    /**
     * Draw the stroke of red dot.
     */
    private fun drawPointStroke(canvas: Canvas, rectF: RectF) {
        // Uses half the height as the radius and measures the center from the left edge, so it
        // expects a square bound.
        val radius = (rectF.bottom - rectF.top) / 2
        val centerX = rectF.left + radius
        val centerY = rectF.top + radius
        canvas.drawCircle(centerX, centerY, radius - mStrokeWidth, mBgPaint)
    }

    private fun getBgWidth(text: String): Int {
        val width: Int
        // Compute width.
        val textWidth = mTextPaint.measureText(text).toInt()
        // Picks a width tier from the measured text: text narrower than "10" gets the small width,
        // narrower than "100" the medium, narrower than "1000" the large, and anything wider gets
        // the medium width again to fit the ellipsis.
        width = if (textWidth < CONSTANT_VALUE_10) {
            mSmallWidth
        } else if (textWidth < CONSTANT_VALUE_100) {
            mMediumWidth
        } else if (textWidth < CONSTANT_VALUE_1000) {
            mLargeWidth
        } else {
            mMediumWidth
        }
        return width
    }

    /**
     * Same tiers as getBgWidth shifted down one step, with no large tier.
     */
    private fun getNaviBgWidth(text: String): Int {
        val width: Int
        val textWidth = mTextPaint.measureText(text).toInt()
        width = if (textWidth < CONSTANT_VALUE_10) {
            mNaviSmallWidth
        } else if (textWidth < CONSTANT_VALUE_100) {
            mSmallWidth
        } else {
            mMediumWidth
        }
        return width
    }

    /**
     * Draw the ball of red point.
     */
    fun drawPointOnly(canvas: Canvas, rectF: RectF) {
        val radius = (rectF.bottom - rectF.top) / 2
        val centerX = rectF.left + radius
        val centerY = rectF.top + radius
        canvas.drawCircle(centerX, centerY, radius, mBgPaint)
    }

    override fun drawPointWithFadeNumber(
            canvas: Canvas,
            old: Int,
            oldAlpha: Int,
            aNew: Int,
            newAlpha: Int,
            rectF: RectF?
    ) {
        // A null rect draws nothing, not even the background.
        rectF?.let {
            // build the rounded background path.
            val mPath = RoundRectUtil.getPath(rectF, mCornerRadius.toFloat())
            canvas.drawPath(mPath, mBgPaint)
            // The number with the higher alpha is drawn second so it sits on top; with equal
            // alphas the old number is drawn last.
            if (oldAlpha > newAlpha) {
                drawNumber(canvas, old, oldAlpha, rectF)
                drawNumber(canvas, aNew, newAlpha, rectF)
            } else {
                drawNumber(canvas, aNew, newAlpha, rectF)
                drawNumber(canvas, old, oldAlpha, rectF)
            }
        }
    }

    fun drawPointWithNumber(canvas: Canvas, number: String, rectF: RectF) {
        if (TextUtils.isEmpty(number)) {
            return
        }
        // measure width of text.
        val textWidth = mTextPaint.measureText(number).toInt()
        val bgPath: Path
        // Caps the corner radius at half the shorter side so the ends become semicircles; for a 30
        // by 16 rect with radius 10, 16 < 20, so the radius becomes 8.
        if (min(rectF.right - rectF.left, rectF.bottom - rectF.top) < mCornerRadius * 2) {
            val halfMinSide = min(
                    rectF.right - rectF.left,
                    rectF.bottom - rectF.top
            ).toInt() / 2

            bgPath = RoundRectUtil.getPath(rectF, halfMinSide.toFloat())
        } else {
            bgPath = RoundRectUtil.getPath(rectF, mCornerRadius.toFloat())
        }
        canvas.drawPath(bgPath, mBgPaint)
        // Resets the text to full opacity, because drawNumber may have left a lower alpha on the
        // shared paint.
        mTextPaint.alpha = max(0, 255)
        if (textWidth < CONSTANT_VALUE_1000) {
            // get data of FontMetrics.
            val fontMetrics = mTextPaint.fontMetricsInt
            val left = rectF.left
            // Unlike drawNumber, both coordinates are truncated to whole pixels; the y value is
            // also halved by integer division.
            val startX = (left + (rectF.right - left - textWidth) / RATIO).toInt().toFloat()
            val startY = ((rectF.top + rectF.bottom - fontMetrics.ascent - fontMetrics.descent).toInt() / RATIO).toFloat()
            canvas.drawText(number, startX, startY, mTextPaint)
        } else {
            // But if the text is too long, draw '...' after drawing background.
            val centerX = (rectF.left + rectF.right) / 2f
            val centerY = (rectF.top + rectF.bottom) / 2f
            var i = -1
            while (i <= 1) {
                canvas.drawCircle(centerX + i * (mEllipsisDiameter + mEllipsisSpacing),
                        centerY, mEllipsisDiameter / 2f, mTextPaint)
                i++
            }
        }
    }

    /**
     * A reason of 0 draws nothing; any other value is drawn as its decimal text.
     */
    override fun drawRedPoint(canvas: Canvas, type: Int, reason: Int, rectF: RectF) {
        if (reason == 0) {
            return
        }
        drawRedPoint(canvas, type, reason.toString(), rectF)
    }

    /**
     * A reason of 0 measures the empty string; for type 2 that measures 0 pixels and so falls into
     * the small width tier.
     */
    override fun getViewHeight(type: Int, reason: Int): Int = if (reason == 0) {
        getViewHeight(type, "")
    } else {
        getViewHeight(type, reason.toString())
    }

    override fun getViewWidth(type: Int, reason: Int): Int = if (reason == 0) {
        getViewWidth(type, "")
    } else {
        getViewWidth(type, reason.toString())
    }

    override fun initDelegate(
            context: Context,
            attributeSet: AttributeSet?,
            attrs: IntArray,
            defStyleAttr: Int,
            defStyleRes: Int
    ) {
        val attributes = context.obtainStyledAttributes(
                attributeSet, attrs, defStyleAttr, defStyleRes
        )
        mBgColor = attributes.getColor(R.styleable.NearHintRedDot_nxHintRedDotColor, 0)
        mTextColor = attributes.getColor(R.styleable.NearHintRedDot_nxHintRedDotTextColor, 0)
        mTextSize = attributes.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHintTextSize, 0)
        mSmallWidth = attributes.getDimensionPixelSize(R.styleable.NearHintRedDot_nxSmallWidth, 0)
        mMediumWidth = attributes.getDimensionPixelSize(R.styleable.NearHintRedDot_nxMediumWidth, 0)
        mLargeWidth = attributes.getDimensionPixelSize(R.styleable.NearHintRedDot_nxLargeWidth, 0)
        bgHeight = attributes.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHeight, 0)
        mCornerRadius = attributes.getDimensionPixelSize(R.styleable.NearHintRedDot_nxCornerRadius, 0)
        mDotDiameter = attributes.getDimensionPixelSize(R.styleable.NearHintRedDot_nxDotDiameter, 0)
        mEllipsisDiameter = attributes.getDimensionPixelSize(R.styleable.NearHintRedDot_nxEllipsisDiameter, 0)
        mStrokeWidth = context.resources.getDimensionPixelSize(R.dimen.nx_dot_stroke_width)
        attributes.recycle()
        mDotCornerRadius = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_rect_radius)
        mNaviSmallWidth = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_navi_small_width)
        mEllipsisSpacing = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_ellipsis_spacing)
        mTextPaint = TextPaint()
        mTextPaint.isAntiAlias = true
        mTextPaint.color = mTextColor
        mTextPaint.textSize = mTextSize.toFloat()
        val font = Typeface.create(
                "sans-serif-medium",
                Typeface.NORMAL
        )

        mTextPaint.typeface = font
        mBgPaint = Paint()
        mBgPaint.isAntiAlias = true
        mBgPaint.color = mBgColor
        CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
        CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
        CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()

    }

    // Types: 0 empty, 1 dot only, 2 with number, 3 navigation, 4 stroke.
    override fun drawRedPoint(canvas: Canvas, type: Int, pointText: String, rectF: RectF) {
        // Any type code outside 0..4 draws nothing; types 2 and 3 draw the same way and differ
        // only in reported size.
        when (type) {
            0 -> return
            1 -> drawPointOnly(canvas, rectF)
            2, 3 -> drawPointWithNumber(canvas, pointText, rectF)
            4 ->
            drawPointStroke(canvas, rectF)
        }
    }

    override fun drawRedPoint(
            canvas: Canvas,
            type: Int,
            reason: Int,
            rectF: RectF,
            textSize: Int,
            cornerRadius: Int
    ) {
        // A textSize of 0 keeps the current size, and a new size persists for later calls; the
        // thresholds are remeasured so widths and the ellipsis cutoff match it.
        if (textSize != 0) {
            mTextSize = textSize
            mTextPaint.textSize = mTextSize.toFloat()
            CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
            CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
            CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()
        }
        // A cornerRadius of 0 keeps the stored radius; a nonzero value replaces it for every later
        // draw.
        if (cornerRadius != 0) {
            mCornerRadius = cornerRadius
        }
        drawRedPoint(canvas, type, reason, rectF)
    }

    override fun drawRedPoint(
            canvas: Canvas,
            type: Int,
            pointText: String,
            rectF: RectF,
            textSize: Int,
            cornerRadius: Int
    ) {
        // Same update rules as the reason-based overload: 0 keeps the current value, and anything
        // else persists and remeasures the thresholds.
        if (textSize != 0) {
            mTextSize = textSize
            mTextPaint.textSize = mTextSize.toFloat()
            CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
            CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
            CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()
        }
        if (cornerRadius != 0) {
            mCornerRadius = cornerRadius
        }
        drawRedPoint(canvas, type, pointText, rectF)
    }

    override fun getViewHeight(type: Int, pointNumber: String): Int {
        var result = 0
        when (type) {
            0 -> result = 0
            // Navigation badges are half the medium width tall.
            3 -> result = mMediumWidth / RATIO
            2 -> result = bgHeight
            1 -> result = mDotDiameter
            4 -> result = mDotDiameter
        }

        return result
    }

    /**
     * Unknown type codes report 0, matching drawRedPoint drawing nothing for them.
     */
    override fun getViewWidth(type: Int, pointNumber: String): Int {
        var result = 0
        when (type) {
            0 -> result = 0
            3 ->
                result = getNaviBgWidth(pointNumber)
            2 -> result = getBgWidth(pointNumber)
            1 -> result = mDotDiameter
            4 -> result = mDotDiameter
        }

        return result
    }

    companion object {
        /**
         * Divisor used for centering and for halving the navigation height; it is a var in the
         * companion, so it is shared by every instance.
         */
        private var RATIO = 2
    }
}
