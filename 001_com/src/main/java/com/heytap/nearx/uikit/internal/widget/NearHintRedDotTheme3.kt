/*
 * Draws a hint badge in one of four modes picked by an integer type: a filled dot (1), a
 * rounded-rectangle badge with a number (2 and 3, where 3 uses navigation sizing), or a filled dot
 * shrunk by the stroke width (4). initDelegate must run first, because it fills the notNull and
 * lateinit fields, builds both paints and measures "10", "100" and "1000" as width thresholds. The
 * host asks getViewWidth and getViewHeight for a size, then calls a drawRedPoint overload with the
 * rectF it laid out. Overloads that take textSize and radius overwrite the stored size, thresholds
 * and corner radius when nonzero, so later size queries use the new values too.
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

/**
 * Implements NearHintRedDotDelegate. Reading any notNull or lateinit field before initDelegate
 * throws IllegalStateException.
 */
class NearHintRedDotTheme3 : NearHintRedDotDelegate {

    private var mBgColor by Delegates.notNull<Int>()
    private var mTextColor by Delegates.notNull<Int>()

    private lateinit var mTextPaint: TextPaint
    private lateinit var mBgPaint: Paint
    private var mTextSize = 0
    //     Variable width
    private var mSmallWidth by Delegates.notNull<Int>()
    private var mMediumWidth by Delegates.notNull<Int>()
    private var mLargeWidth by Delegates.notNull<Int>()

    //     Variable width of small navigation dots
    private var mNaviSmallWidth by Delegates.notNull<Int>()
    private var bgHeight by Delegates.notNull<Int>()

    /**
     * Pixel widths of "10", "100" and "1000" in mTextPaint. Text narrower than "10" goes in the
     * smallest bucket, narrower than "100" in the next, and narrower than "1000" in the third.
     * Anything wider is shown as an ellipsis.
     */
    private var CONSTANT_VALUE_10 = 0
    private var CONSTANT_VALUE_100 = 0
    private var CONSTANT_VALUE_1000 = 0

    private var mDotDiameter by Delegates.notNull<Int>() //Pure dot size
    private var mCornerRadius = 0
    private var mDotCornerRadius by Delegates.notNull<Int>()
    private var mStrokeWidth = 0
    private var mEllipsisDiameter by Delegates.notNull<Int>()
    private var mEllipsisSpacing by Delegates.notNull<Int>()

    private var mBgPath: Path? = null

    companion object {
        /**
         * Shared by all instances. It halves values to centre text and to derive the navigation
         * badge height.
         */
        private var RATIO = 2
    }

    override fun initDelegate(context: Context, attributeSet: AttributeSet?, attrs: IntArray, defStyleAttr: Int, defStyleRes: Int) {
        val typedArray =
            context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, defStyleRes)
        mBgColor = typedArray.getColor(R.styleable.NearHintRedDot_nxHintRedDotColor, 0)
        mTextColor = typedArray.getColor(R.styleable.NearHintRedDot_nxHintRedDotTextColor, 0)
        mTextSize = typedArray.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHintTextSize, 0)
        mSmallWidth = typedArray.getDimensionPixelSize(R.styleable.NearHintRedDot_nxSmallWidth, 0)
        mMediumWidth = typedArray.getDimensionPixelSize(R.styleable.NearHintRedDot_nxMediumWidth, 0)
        mLargeWidth = typedArray.getDimensionPixelSize(R.styleable.NearHintRedDot_nxLargeWidth, 0)
        bgHeight = typedArray.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHeight, 0)
        mCornerRadius = typedArray.getDimensionPixelSize(R.styleable.NearHintRedDot_nxCornerRadius, 0)
        mDotDiameter =
            typedArray.getDimensionPixelSize(R.styleable.NearHintRedDot_nxDotDiameter, 0)
        mEllipsisDiameter =
            typedArray.getDimensionPixelSize(R.styleable.NearHintRedDot_nxEllipsisDiameter, 0)
        // The stroke width comes from a dimension resource, not from the styled attributes, so
        // themes cannot override it.
        mStrokeWidth = context.resources.getDimensionPixelSize(R.dimen.nx_dot_stroke_width)
        // Recycled before the remaining reads, which use context.resources rather than the typed
        // array.
        typedArray.recycle()
        mDotCornerRadius = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_rect_radius)
        mNaviSmallWidth = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_navi_small_width)
        mEllipsisSpacing = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_ellipsis_spacing)
        mTextPaint = TextPaint().apply {
            isAntiAlias = true
            color = mTextColor
            textSize = mTextSize.toFloat()
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        }
        mBgPaint = Paint().apply {
            isAntiAlias = true
            color = mBgColor
        }

        // Widths of "10", "100" and "1000" in the text paint act as digit-count thresholds. They
        // are measured at the text size set here, and again when drawRedPoint is given a new
        // textSize.
        CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
        CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
        CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()
    }

    /**
     * A count of 0 becomes an empty string. For type 2 that measures 0 px, which falls under
     * CONSTANT_VALUE_10 and gives mSmallWidth.
     */
    override fun getViewWidth(type: Int, count: Int): Int {
        return if (count != 0) {
            getViewWidth(type, count.toString())
        } else {
            getViewWidth(
                type, ""
            )
        }
    }

    override fun getViewHeight(type: Int, count: Int): Int {
        return if (count != 0) {
            getViewHeight(type, count.toString())
        } else {
            getViewHeight(type, "")
        }
    }

    /**
     * Types 1 and 4 ignore the text. Any unlisted type yields 0.
     */
    override fun getViewWidth(type: Int, pointNumber: String): Int {
        var bgWidth = 0
        when (type) {
            1 -> bgWidth = mDotDiameter
            2 -> bgWidth = getBgWidth(pointNumber)
            3 -> bgWidth = getNaviBgWidth(pointNumber)
            4 -> bgWidth = mDotDiameter
        }
        return bgWidth
    }

    override fun getViewHeight(type: Int, pointNumber: String): Int {

        var height = 0
        when (type) {
            1 -> height = mDotDiameter
            2 -> height = bgHeight
            4 -> height = mDotDiameter
            // The navigation badge height is half the medium width, for example 40 px gives 20 px.
            3 -> height = mMediumWidth / RATIO
        }
        return height
    }

    /**
     * A count of 0 returns before dispatch, so nothing is drawn, not even the plain dot of type 1.
     */
    override fun drawRedPoint(canvas: Canvas, type: Int, count: Int, rectF: RectF) {
        if (count == 0) {
            return
        }
        drawRedPoint(canvas, type, count.toString(), rectF)
    }

    override fun drawRedPoint(canvas: Canvas, type: Int, count: Int, rectF: RectF, textSize: Int
        , radius: Int) {
        // A textSize of 0 keeps the current size. A nonzero size persists on the shared paint and
        // thresholds after this call.
        if (textSize != 0) {
            this.mTextSize = textSize
            this.mTextPaint.textSize = mTextSize.toFloat()
            CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
            CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
            CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()
        }

        if (radius != 0) {
            this.mCornerRadius = radius
        }
        drawRedPoint(canvas, type, count, rectF)
    }

    override fun drawRedPoint(canvas: Canvas, type: Int, pointText: String, rectF: RectF, textSize: Int
        , radius: Int) {
        if (textSize != 0) {
            this.mTextSize = textSize
            this.mTextPaint.textSize = mTextSize.toFloat()
            CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
            CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
            CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()
        }

        if (radius != 0) {
            this.mCornerRadius = radius
        }
        drawRedPoint(canvas, type, pointText, rectF)
    }


    /**
     * Types other than 1 to 4 draw nothing.
     */
    override fun drawRedPoint(canvas: Canvas, type: Int, pointText: String, rectF: RectF) {

        when (type) {
            //纯红点
            1 -> {
                drawPointOnly(canvas, rectF)
            }
            //带数字的红点
            2, 3 -> drawPointWithNumber(
                canvas, pointText, rectF
            )
            //空心的带描边的红点
            4 -> drawPointStroke(canvas, rectF)
        }
    }

    /**
     * 绘制纯红点
     *
     * @param canvas 画布
     * @param rectF 相关边界
     */
    fun drawPointOnly(canvas: Canvas, rectF: RectF) {
        // The radius comes from the rect height and the circle touches the left edge, so extra
        // width in the rect stays empty on the right.
        val radius = (rectF.bottom - rectF.top) / 2
        canvas.drawCircle(rectF.left + radius, rectF.top + radius, radius, mBgPaint)
    }

    /**
     * 绘制带数字的红点
     *
     * @param canvas 画布
     * @param number 红点内容
     * @param rectF 相关边界
     */
    fun drawPointWithNumber(canvas: Canvas, number: String, rectF: RectF) {

        // Empty text skips the whole badge, including the background.
        if (TextUtils.isEmpty(number))
            return
        val offsetWidth = mTextPaint.measureText(number).toInt()
        var patch: Path
        // Clamps the corner radius to half the shorter side so the ends stay round. Example: a
        // 30×16 rect with mCornerRadius 10 has 16 < 20, so it uses radius 8.
        if (Math.min(
                rectF.right - rectF.left,
                rectF.bottom - rectF.top
            ) < mCornerRadius * 2

        ) {
            val minRadius = Math.min(
                rectF.right - rectF.left, rectF.bottom - rectF.top
            ).toInt() / 2
            patch = RoundRectUtil.getPath(rectF, minRadius.toFloat())
        } else {
            patch = RoundRectUtil.getPath(rectF, mCornerRadius.toFloat())
        }

        // 圆角矩形背景
        canvas.drawPath(patch, mBgPaint)

        // This always evaluates to 255. It restores full opacity after drawNumber may have left a
        // lower alpha on the shared text paint.
        val textAlpha = Math.max(0, 255)
        mTextPaint.alpha = textAlpha

        // Text at least as wide as "1000" is replaced by three dots drawn with the text paint.
        if (offsetWidth < CONSTANT_VALUE_1000) {

            val fontMetrics = mTextPaint.fontMetricsInt

            // y 为 baseline 的位置
            val y = ((rectF.top + rectF.bottom - fontMetrics.ascent - fontMetrics.descent).toInt() / RATIO).toFloat()
            // Centres the measured text width horizontally, truncated to a whole pixel.
            val x = (rectF.left + (rectF.right - rectF.left - offsetWidth) / RATIO).toInt().toFloat()
            canvas.drawText(number, x, y, mTextPaint)

        } else {

            val cx = ((rectF.left + rectF.right) / 2).toFloat()
            val cy = ((rectF.top + rectF.bottom) / 2).toFloat()

            // The dot centres sit at cx - step, cx and cx + step, where step is the diameter plus
            // the spacing. Example: diameter 4 and spacing 2 place centres at cx-6, cx and cx+6,
            // each with radius 2.
            for (i in -1..1) {
                canvas.drawCircle(
                    cx + i * (mEllipsisDiameter + mEllipsisSpacing),
                    cy, mEllipsisDiameter / 2.0f, mTextPaint
                )
            }
        }
    }

    /**
     * A null rect draws nothing. The more opaque number is drawn first and the fainter one on top,
     * so both stay visible during a transition. Corner radius is not clamped here, unlike
     * drawPointWithNumber.
     */
    override fun drawPointWithFadeNumber(
        canvas: Canvas, verticalNumber: Int,
        verticalAlpha: Int, horizontalNumber: Int, horizontalAlpha: Int,
        rectF: RectF?
    ) {
        if (rectF != null) {
            val path = RoundRectUtil.getPath(rectF, mCornerRadius.toFloat())
            // 圆角矩形背景
            canvas.drawPath(path, mBgPaint)
            if (verticalAlpha > horizontalAlpha) {
                drawNumber(canvas, verticalNumber, verticalAlpha, rectF)
                drawNumber(canvas, horizontalNumber, horizontalAlpha, rectF)
            } else {
                drawNumber(canvas, horizontalNumber, horizontalAlpha, rectF)
                drawNumber(canvas, verticalNumber, verticalAlpha, rectF)
            }
        }
    }

    private fun drawNumber(canvas: Canvas, number: Int, alpha: Int, rectF: RectF) {
        // Zero or negative numbers leave only the background.
        if (number <= 0) {
            return
        }

        val numberText = number.toString()
        val offsetWidth = mTextPaint.measureText(numberText).toInt()
        // Alpha is clamped to 0–255 and stays on the shared paint until it is set again.
        mTextPaint.alpha = Math.max(0, Math.min(255, alpha))

        if (offsetWidth < CONSTANT_VALUE_1000) {
            val fontMetrics = mTextPaint.fontMetricsInt
            // y 为 baseline 的位置
            val y = ((rectF.top + rectF.bottom - fontMetrics.ascent - fontMetrics.descent) / RATIO)
                    .toFloat()
            val x = (rectF.left + (rectF.right - rectF.left - offsetWidth) / RATIO).toFloat()
            canvas.drawText(numberText, x, y, mTextPaint)
        } else {
            val cx = (rectF.left + rectF.right) / 2.0f
            val cy = (rectF.top + rectF.bottom) / 2.0f
            for (i in -1..1) {
                canvas.drawCircle(
                    cx + i * (mEllipsisDiameter + mEllipsisSpacing),
                    cy, mEllipsisDiameter / 2.0f, mTextPaint
                )
            }
        }
    }

    /**
     * 绘制空心红点
     *
     * @param canvas 画布
     * @param f 相关边界
     */
    private fun drawPointStroke(canvas: Canvas, f: RectF) {
        // 1. 绘制一个纯色背景的圆
        val radius = (f.bottom - f.top) / 2
        // Fills a circle of radius half the height minus mStrokeWidth, using the background paint.
        canvas.drawCircle(f.left + radius, f.top + radius,
                radius - mStrokeWidth, mBgPaint)
    }

    /**
     * Picks a width bucket by measured text width. Example: "5" gives mSmallWidth, "42" gives
     * mMediumWidth and "999" gives mLargeWidth. Text at least as wide as "1000" falls back to
     * mMediumWidth, which fits the three-dot ellipsis.
     */
    private fun getBgWidth(pointText: String?): Int {
        val offsetWidth = mTextPaint.measureText(pointText).toInt()
        return if (offsetWidth < CONSTANT_VALUE_10) {
            mSmallWidth
        } else if (offsetWidth < CONSTANT_VALUE_100) {
            mMediumWidth
        } else if (offsetWidth < CONSTANT_VALUE_1000) {
            mLargeWidth
        } else {
            mMediumWidth
        }
    }

    /**
     * Navigation widths step down one size. Text under the "10" width gets mNaviSmallWidth, text
     * under the "100" width gets mSmallWidth, and anything wider gets mMediumWidth.
     */
    private fun getNaviBgWidth(pointText: String?): Int {
        val offsetWidth = mTextPaint.measureText(pointText).toInt()
        return if (offsetWidth < CONSTANT_VALUE_10) {
            mNaviSmallWidth
        } else if (offsetWidth < CONSTANT_VALUE_100) {
            mSmallWidth
        } else {
            mMediumWidth
        }
    }

}
