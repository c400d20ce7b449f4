/*
 * Draws a notification badge onto a Canvas and reports the size a view should reserve for it, by
 * type code: 1 is a plain dot, 2 and 3 are a rounded badge holding text, 4 is a dot inset by a
 * stroke width, and 0 draws nothing. initDelegate must run first. It reads colors and pixel sizes,
 * builds both paints, and measures "10", "100" and "1000" in the text paint. Those widths are the
 * thresholds that sizing and drawing compare a label's width against, to pick a badge width or
 * swap text for three dots. The overloads taking textSize or cornerRadius overwrite this shared
 * state, so the change stays for later calls.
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

class NearHintRedDotTheme1 : NearHintRedDotDelegate {
    /**
     * Upper bound for the alpha that drawNumber clamps into the text paint.
     */
    private val MAX_ALPHA_VALUE = 255

    private lateinit var mBgPaint: Paint
    private lateinit var mTextPaint: TextPaint
    private var mBgPath: Path? = null

    /**
     * Delegates.notNull makes a read before initDelegate throw IllegalStateException instead of
     * returning a default.
     */
    private var mBgColor: Int by Delegates.notNull()
    private var mTextColor: Int by Delegates.notNull()
    private var mTextSize: Int = 0
    /**
     * Subtracted from the radius in drawPointStroke, so the type 4 dot is smaller than its bounds.
     */
    private var mStrokeWidth: Int = 0
    /**
     * The small, medium and large widths are chosen by comparing a label's measured width with the
     * thresholds below.
     */
    private var mSmallWidth: Int by Delegates.notNull()
    private var mMediumWidth: Int by Delegates.notNull()
    private var mLargeWidth: Int by Delegates.notNull()
    private var mNaviSmallWidth: Int by Delegates.notNull()

    /**
     * Height reported for type 2 badges.
     */
    private var bgHeight: Int by Delegates.notNull()
    private var mCornerRadius: Int = 0
    //点类型
    private var mDotDiameter: Int by Delegates.notNull() //红点直径
    private var mDotCornerRadius: Int by Delegates.notNull() //红点小圆点形状的圆角半径
    //three dot
    private var mEllipsisDiameter: Int by Delegates.notNull()
    /**
     * The ellipsis circles have their centers mEllipsisDiameter + mEllipsisSpacing apart.
     */
    private var mEllipsisSpacing: Int by Delegates.notNull()

    //写死的常量值,占比用
    private var CONSTANT_VALUE_10: Int = 0
    /**
     * Measured width of "10", "100" and "1000" at the current text size and typeface. They are
     * remeasured whenever the text size changes.
     */
    private var CONSTANT_VALUE_100: Int = 0
    private var CONSTANT_VALUE_1000: Int = 0

    companion object {
        /**
         * Shared by all instances. Dividing by it halves a sum or difference to center text.
         */
        private var RATIO = 2
    }


    /**
     * A zero count draws nothing. Any other count, negatives included, is drawn as its decimal
     * string.
     */
    override fun drawRedPoint(canvas: Canvas, type: Int, count: Int, rectF: RectF) {
        if (count == 0) return
        drawRedPoint(canvas, type, count.toString(), rectF)
    }

    /**
     * A zero textSize or cornerRadius means keep the current value, so these overloads can change
     * just one of them.
     */
    override fun drawRedPoint(canvas: Canvas, type: Int, count: Int, rectF: RectF, textSize: Int, cornerRadius: Int) {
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

        drawRedPoint(canvas, type, count, rectF)
    }

    override fun drawRedPoint(canvas: Canvas, type: Int, pointText: String, rectF: RectF, textSize: Int, cornerRadius: Int) {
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

    /**
     * The label with the higher alpha is drawn first, so the other one paints over it. When the
     * alphas are equal, lastCount is drawn first. A null rectF draws nothing. Unlike
     * drawPointWithNumber, the corner radius is not clamped here.
     */
    override fun drawPointWithFadeNumber(canvas: Canvas, count: Int, countAlpha: Int, lastCount: Int, lastCountAlpha: Int, rectF: RectF?) {
        if (null != rectF) {
            // 画圆角矩形
            val path = RoundRectUtil.getPath(rectF, mCornerRadius.toFloat())
            canvas.drawPath(path, mBgPaint)

            if (countAlpha > lastCountAlpha) {
                drawNumber(canvas, count, countAlpha, rectF)
                drawNumber(canvas, lastCount, lastCountAlpha, rectF)
            } else {
                drawNumber(canvas, lastCount, lastCountAlpha, rectF)
                drawNumber(canvas, count, countAlpha, rectF)
            }
        }
    }

    /**
     * Non-positive counts are skipped. The clamped alpha stays on the shared text paint after this
     * returns.
     */
    private fun drawNumber(canvas: Canvas, count: Int, alpha: Int, rectF: RectF) {
        if (count <= 0) {
            return
        }
        val textMessage = count.toString()
        val textMessageWidth = mTextPaint.measureText(textMessage).toInt()

        mTextPaint.alpha = Math.max(0, Math.min(MAX_ALPHA_VALUE, alpha))
        // Labels narrower than "1000" are drawn as text. Wider ones become three dots centered in
        // the rect.
        if (textMessageWidth < CONSTANT_VALUE_1000) {
            val fm = mTextPaint.fontMetricsInt
            val x = rectF.left + (rectF.right - rectF.left - textMessageWidth) / RATIO
            // The baseline sits at the center minus (ascent + descent) / 2. For example, top 0,
            // bottom 20, ascent -14 and descent 4 give (20 + 14 - 4) / 2 = 15.
            val y = (rectF.top + rectF.bottom - fm.ascent - fm.descent) / RATIO
            canvas.drawText(textMessage, x.toFloat(), y.toFloat(), mTextPaint)
        } else {
            val x = (rectF.left + rectF.right) / 2f
            val y = (rectF.top + rectF.bottom) / 2f

            // The values -1, 0 and 1 place one circle at the center and one a step to each side.
            for (i in -1..1) {
                val _x = x + (mEllipsisSpacing + mEllipsisDiameter) * i
                canvas.drawCircle(_x, y, mEllipsisDiameter / 2f, mTextPaint)
            }
        }
    }

    /**
     * The circle's radius is half the rect height, its left edge is at rectF.left, and it is
     * shrunk by mStrokeWidth with the same fill paint.
     */
    private fun drawPointStroke(canvas: Canvas, rectF: RectF) {
        val radius = (rectF.bottom - rectF.top) / 2

        val cX = rectF.left + radius
        val cY = rectF.top + radius
        canvas.drawCircle(cX, cY, radius - mStrokeWidth, mBgPaint)
    }

    /**
     * Examples: "5" is narrower than "10", so small. "42" gives medium. "123" gives large.
     * Anything at least as wide as "1000" falls back to medium, matching the ellipsis drawn for
     * it.
     */
    private fun getBgWidth(textMessage: String): Int {
        val textMessageWidth = mTextPaint.measureText(textMessage).toInt()
        if (textMessageWidth < CONSTANT_VALUE_10) {
            return mSmallWidth
        } else if (textMessageWidth < CONSTANT_VALUE_100) {
            return mMediumWidth
        } else if (textMessageWidth < CONSTANT_VALUE_1000) {
            return mLargeWidth
        }
        return mMediumWidth
    }

    /**
     * 导航页面红点长度获取
     */
    private fun getNaviBgWidth(textMessage: String): Int {
        val textMessageWidth = mTextPaint.measureText(textMessage).toInt()
        if (textMessageWidth < CONSTANT_VALUE_10) {
            return mNaviSmallWidth
        } else if (textMessageWidth < CONSTANT_VALUE_100) {
            return mSmallWidth
        }
        return mMediumWidth
    }

    /**
     * A zero count is measured as an empty string, whose width is 0, so types 2 and 3 get their
     * smallest width.
     */
    override fun getViewWidth(type: Int, count: Int): Int {
        if (count != 0) {
            return getViewWidth(type, count.toString())
        }
        return getViewWidth(type, "")
    }

    override fun getViewHeight(type: Int, count: Int): Int {
        if (count != 0) {
            return getViewHeight(type, count.toString())
        }
        return getViewHeight(type, "")
    }

    /**
     * Types 1 and 4 are square dots of mDotDiameter. Types 2 and 3 size to the label.
     */
    override fun getViewWidth(type: Int, pointNumber: String): Int {
        return when (type) {
            0 -> 0
            1 -> mDotDiameter
            2 -> getBgWidth(pointNumber.toString())
            3 -> getNaviBgWidth(pointNumber.toString())
            4 -> mDotDiameter
            else -> 0
        }
    }

    override fun getViewHeight(type: Int, pointNumber: String): Int {
        return when (type) {
            0 -> 0
            1 -> mDotDiameter
            2 -> bgHeight
            // Type 3 height is derived from the medium width rather than read from its own
            // attribute.
            3 -> mMediumWidth / RATIO
            4 -> mDotDiameter
            else -> 0
        }
    }

    override fun initDelegate(context: Context, attributeSet: AttributeSet?, attrs: IntArray, defStyleAttr: Int, defStyleRes: Int) {
        // The color defaults of 0x000000 have zero alpha, so a missing color attribute gives a
        // fully transparent black.
        val ta = context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, defStyleRes)

        mBgColor = ta.getColor(R.styleable.NearHintRedDot_nxHintRedDotColor, 0x000000)
        mTextColor = ta.getColor(R.styleable.NearHintRedDot_nxHintRedDotTextColor, 0x000000)
        mTextSize = ta.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHintTextSize, 0)
        mSmallWidth = ta.getDimensionPixelSize(R.styleable.NearHintRedDot_nxSmallWidth, 0)
        mMediumWidth = ta.getDimensionPixelSize(R.styleable.NearHintRedDot_nxMediumWidth, 0)
        mLargeWidth = ta.getDimensionPixelSize(R.styleable.NearHintRedDot_nxLargeWidth, 0)
        bgHeight = ta.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHeight, 0)
        mCornerRadius = ta.getDimensionPixelSize(R.styleable.NearHintRedDot_nxCornerRadius, 0)

        //点类型
        mDotDiameter = ta.getDimensionPixelSize(R.styleable.NearHintRedDot_nxDotDiameter, 0) //红点直径

        mEllipsisDiameter = ta.getDimensionPixelSize(R.styleable.NearHintRedDot_nxEllipsisDiameter, 0)
        // The stroke width, dot corner radius, navigation width and ellipsis spacing come from
        // fixed dimension resources, not from the styled attributes.
        mStrokeWidth = context.resources.getDimensionPixelSize(R.dimen.nx_dot_stroke_width)

        // The attributes are released only after every value has been read from ta.
        ta.recycle()

        mDotCornerRadius = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_rect_radius)

        mNaviSmallWidth = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_navi_small_width)
        mEllipsisSpacing = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_ellipsis_spacing)

        mTextPaint = TextPaint()
        mTextPaint.isAntiAlias = true
        mTextPaint.color = mTextColor
        mTextPaint.textSize = mTextSize.toFloat()
        val currentTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        mTextPaint.typeface = currentTypeface

        mBgPaint = Paint()
        mBgPaint.isAntiAlias = true
        mBgPaint.color = mBgColor

        // Measuring must follow the text size and typeface setup above, or the thresholds would
        // not match the labels drawn later.
        CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
        CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
        CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()
    }

    /**
     * Types 2 and 3 draw identically and differ only in their reported size. Other codes draw
     * nothing.
     */
    override fun drawRedPoint(canvas: Canvas, type: Int, pointText: String, rectF: RectF) {
        when (type) {
            1 -> drawPointOnly(canvas, rectF)
            2 -> drawPointWithNumber(canvas, pointText, rectF)
            3 -> drawPointWithNumber(canvas, pointText, rectF)
            4 -> drawPointStroke(canvas, rectF)
        }
    }

    /**
     * The circle fills the rect's height and is aligned to its left edge.
     */
    fun drawPointOnly(canvas: Canvas, rectF: RectF) {
        val radius = (rectF.bottom - rectF.top) / 2

        val cX = rectF.left + radius
        val cY = rectF.top + radius
        canvas.drawCircle(cX, cY, radius, mBgPaint)
    }

    /**
     * Empty text draws nothing, not even the background.
     */
    fun drawPointWithNumber(canvas: Canvas, number: String, rectF: RectF) {
        if (TextUtils.isEmpty(number)) {
            return
        }
        val textMessageWidth = mTextPaint.measureText(number).toInt()
        var path: Path
        // 画圆角矩形
        if (Math.min(rectF.right - rectF.left, rectF.bottom - rectF.top) < mCornerRadius.toFloat() * 2) {
            path = RoundRectUtil.getPath(rectF, (Math.min(rectF.right - rectF.left, rectF.bottom - rectF.top).toInt() / 2).toFloat())
        } else {
            path = RoundRectUtil.getPath(rectF, mCornerRadius.toFloat())
        }
        canvas.drawPath(path, mBgPaint)

        // This restores full opacity, which drawNumber may have lowered on the shared paint.
        mTextPaint.alpha = Math.max(0, 255)
        if (textMessageWidth < CONSTANT_VALUE_1000) {
            val fm = mTextPaint.fontMetricsInt
            val x = rectF.left + (rectF.right - rectF.left - textMessageWidth) / RATIO
            val y = (rectF.top + rectF.bottom - fm.ascent - fm.descent) / RATIO
            // Coordinates are truncated to whole pixels, unlike in drawNumber.
            canvas.drawText(number, x.toInt().toFloat(), y.toInt().toFloat(), mTextPaint)
        } else {
            val x = (rectF.left + rectF.right) / 2f
            val y = (rectF.top + rectF.bottom) / 2f

            for (i in -1..1) {
                val _x = x + (mEllipsisSpacing + mEllipsisDiameter) * i
                canvas.drawCircle(_x, y, mEllipsisDiameter / 2f, mTextPaint)
            }
        }
    }
}
