/*
 * A horizontal seek bar that draws a rounded track with a three-layer pill thumb and turns touch
 * drags into an integer progress in 0..max. It also snaps the thumb onto fractional "absorb"
 * positions when a drag approaches them. A touch flows from onTouchEvent to handleDown, which
 * jumps the thumb to the finger, starts tracking and runs the grow animation. Each move then goes
 * to trackTouchEvent, which moves, clamps and snaps the thumb, notifies the listener and drives
 * the stretch spring; up or cancel stops tracking and runs the shrink animation. mThumbOffsetX is
 * the shared thumb position; the progress and max setters only flag it for recomputation in
 * onDraw, while a ValueAnimator and a spring feed the radii, factor and stretch fields that onDraw
 * reads. An ExploreByTouchHelper exposes the whole view to accessibility services as one virtual
 * node that reports the progress.
 */
package com.heytap.nearx.uikit.widget.seekbar

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent

import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.customview.widget.ExploreByTouchHelper

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.animation.BezierInterpolator
import com.facebook.rebound.SpringSystem
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringListener

import java.util.Arrays

@Suppress("unused")
open class NearAbsorbSeekBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.NearAbsorbSeekBarStyle) : View(context, attrs, defStyleAttr) {
    private val TAG = this.javaClass.simpleName

    /**
     * Called from onStartTrackingTouch and onStopTrackingTouch, and from trackTouchEvent only when
     * the rounded progress changes; the progress and max setters never call it.
     */
    private var mOnSeekBarChangeListener: OnSeekBarChangeListener? = null
    var max: Int = 100
        set(max) {
            // Rejects a max of zero or below, and any max below the current progress; the flag
            // below makes the next onDraw rebuild the thumb offset from progress/max.
            require(max > 0) { "max cannot be greater than max" }
            require(mProgress <= max) { "progress cannot be greater than max" }
            field = max
            mShouldCalculateThumbX = true
            invalidate()
        }

    var progress: Int
        get() = mProgress
        set(progress) {
            // Only negative values are rejected. The value is stored as given, the listener is not
            // called, and the thumb moves on the next onDraw through the recompute flag.
            require(progress >= 0) { "progress must be greater than zero" }
            this.mProgress = progress
            this.mShouldCalculateThumbX = true
            invalidate()
        }
    private lateinit var mPaint: Paint
    /**
     * Scale on the track's half-height. touchAnim animates it from 1 to amplificationFactor on
     * press, and releaseAnim takes it back to 1.
     */
    private var factor = 1f
    private val mBackgroundRect = RectF()
    /**
     * Half-width of each snap window as a fraction of the usable width. For example, 0.009 × 500
     * px gives 4.5 px on each side of an absorb point.
     */
    private var mAbsorbRatio = DEFAULT_ABSORB_RATIO
    /**
     * Snap points as fractions of the usable width, so 0.5 is the middle. While this is null,
     * trackTouchEvent skips snapping entirely.
     */
    private var mAbsorbValues: FloatArray? = null
    private var mTouchSlop: Int = 0
    private var mTouchDownX: Float = 0.toFloat()
    private var mLastX: Float = 0.toFloat()
    /**
     * Set by onStartTrackingTouch and cleared by onStopTrackingTouch; ACTION_UP and ACTION_CANCEL
     * only report a stop while it is set.
     */
    private var mIsDragging: Boolean = false
    /**
     * Set after a snap. While set, moves are ignored until the finger travels more than the touch
     * slop from mLastX, which holds the thumb on the snapped point.
     */
    private var mIsAbsorb: Boolean = false
    private lateinit var mExploreByTouchHelper: PatternExploreByTouchHelper
    private var mProgress: Int = 0
    private var mAnimator: ValueAnimator? = null
    /**
     * Live radii that onDraw reads. ensureThumb sets them to their resting sizes, and the press
     * and release animators then move them between resting and pressed sizes.
     */
    private var mCurProgressRadius: Float = 0.toFloat()
    private var mCurThumbRadius: Float = 0.toFloat()
    private var mCurThumbOutRadius: Float = 0.toFloat()
    private val mSpringSystem: SpringSystem = SpringSystem.create()
    /**
     * Its current value is copied into mFastMoveScaleOffsetX, which stretches the thumb shapes
     * along the direction of a fast drag.
     */
    private val mFastMoveSpring: Spring = mSpringSystem.createSpring()
    private val mFastMoveSpringConfig: SpringConfig = SpringConfig.fromOrigamiTensionAndFriction(500.0, 30.0)
    /**
     * Reused by the RectF overload of drawRoundRect below API 21, so that onDraw does not
     * allocate.
     */
    private var mScaleRectF = RectF()
    /**
     * Pixel distance of the thumb centre from the logical start of the usable span, kept within
     * [0, available]; in RTL it is measured from the right edge.
     */
    private var mThumbOffsetX: Float = 0.toFloat()
    /**
     * Set by the progress and max setters; onDraw converts progress to an offset once and then
     * clears it.
     */
    private var mShouldCalculateThumbX: Boolean = false

    private val paint = Paint()
    /**
     * Thumb colour read from the style; onDraw uses it only while the public thumbColor property
     * is null.
     */
    private val mThumbColor: ColorStateList?
    private val mThumbRadius: Int
    private var mThumbScaleRadius: Float = 0f
    private var mProgressScaleRadius: Float = 0f

    private var mVelocityTracker: VelocityTracker? = null
    private var mAccessibilityEventSender: AccessibilityEventSender? = null

    /**
     * When non-null, this overrides the styled background colour. Like progressColor and
     * thumbColor, setting it only invalidates the view.
     */
    var barColor: ColorStateList? = null
        set(value) {
            field = value
            invalidate()
        }
    var progressColor: ColorStateList? = null
        set(value) {
            field = value
            invalidate()
        }
    var thumbColor: ColorStateList? = null
        set(value) {
            field = value
            invalidate()
        }
    private val mProgressColor: ColorStateList?
    private val mProgressRadius: Float
    private val mBackgroundColor: ColorStateList?
    private val mBackgroundRadius: Float
    /**
     * Value that factor reaches on press; with the default of 2, the track's half-height doubles
     * while the bar is touched.
     */
    private val amplificationFactor: Float

    /**
     * The left padding is used in both LTR and RTL; mirroring is handled through mThumbOffsetX
     * rather than by swapping the paddings.
     */
    private val start: Int
        get() = paddingLeft

    private val end: Int
        get() = paddingRight

    /**
     * Works the same way as onDraw. The usable span runs from start+mProgressScaleRadius to
     * width-end-mProgressScaleRadius. With width 300, no padding and radius 12, available is 276,
     * and an offset of 38 gives a centre of 50 in LTR and 12+276-38 = 250 in RTL. Because it reads
     * mThumbOffsetX directly, a progress set since the last draw is not reflected yet.
     */
    val thumbCenter: Float
        get() {
            val available = width.toFloat() - end - mProgressScaleRadius * 2 - start
            val thumbCenter: Float = if (isLayoutRtl) {
                start + mProgressScaleRadius + available - mThumbOffsetX
            } else {
                start + mProgressScaleRadius + mThumbOffsetX
            }
            return Math.max(start + mProgressScaleRadius, Math.min(start + mProgressScaleRadius + available, thumbCenter))
        }

    /**
     * Resting radius of the outermost thumb layer, which onDraw paints in the progress colour
     * beneath the shadow and thumb layers.
     */
    private val mThumbOutRadius: Float
    private var mThumbOutScaleRadius = 0f

    init {
        // Every size has a dp default that is converted to pixels here, so the radius constants in
        // the companion are in dp.
        val a = context.obtainStyledAttributes(attrs, R.styleable.NearAbsorbSeekBar, defStyleAttr, 0)

        mThumbColor = a.getColorStateList(R.styleable.NearAbsorbSeekBar_nxThumbColor)
        mThumbRadius = a.getDimensionPixelSize(R.styleable.NearAbsorbSeekBar_nxThumbRadiusSize, dpToPx(DEFAULT_THUMB_RADIUS).toInt())
        mThumbScaleRadius = a.getDimensionPixelSize(R.styleable.NearAbsorbSeekBar_nxThumbScaleRadiusSize, dpToPx(DEFAULT_THUMB_SCALE_RADIUS).toInt()).toFloat()
        mProgressScaleRadius = a.getDimensionPixelSize(R.styleable.NearAbsorbSeekBar_nxProgressScaleRadiusSize, dpToPx(DEFAULT_PROGRESS_SCALE_RADIUS).toInt()).toFloat()
        mProgressColor = a.getColorStateList(R.styleable.NearAbsorbSeekBar_nxProgressColor)
        mProgressRadius = a.getDimensionPixelSize(R.styleable.NearAbsorbSeekBar_nxProgressRadiusSize, dpToPx(DEFAULT_PROGRESS_RADIUS).toInt()).toFloat()
        mBackgroundColor = a.getColorStateList(R.styleable.NearAbsorbSeekBar_nxBackground)
        mBackgroundRadius =  a.getDimensionPixelSize(R.styleable.NearAbsorbSeekBar_nxBackgroundRadiusSize, dpToPx(DEFAULT_BACKGROUND_RADIUS).toInt()).toFloat()
        amplificationFactor = a.getFloat(R.styleable.NearAbsorbSeekBar_nxAmplificationFactor, 2f)

        // Uses getDimension, which keeps fractional pixels, while the other sizes are rounded to
        // whole pixels by getDimensionPixelSize.
        mThumbOutRadius =  a.getDimension(R.styleable.NearAbsorbSeekBar_nxThumbOutRadiusSize,dpToPx(DEFAULT_THUMB_RADIUS))
        mThumbOutScaleRadius = a.getDimension(R.styleable.NearAbsorbSeekBar_nxThumbOutScaleRadiusSize,dpToPx(DEFAULT_PROGRESS_SCALE_RADIUS))

        a.recycle()

        // initView creates the paint that onDraw needs. ensureThumb copies the resting radii into
        // the live ones, which would otherwise stay at 0 until the first touch. initAnimator hooks
        // up the spring.
        initView()
        ensureThumb()
        initAnimator()
    }

    /**
     * No range check is made; the new ratio applies from the next tracked move.
     */
    fun setAbsorbRatio(ratio: Float) {
        this.mAbsorbRatio = ratio
    }

    fun setAbsorbValues(vararg values: Float) {
        // Copies the values so that later changes to the caller's array have no effect on the snap
        // points.
        mAbsorbValues = Arrays.copyOf(values, values.size)
    }

    fun setOnSeekBarChangeListener(l: OnSeekBarChangeListener) {
        this.mOnSeekBarChangeListener = l
    }

    /**
     * [View.isLayoutRtl]
     */
    override fun isLayoutRtl(): Boolean {
        // layoutDirection exists only above API 16; older devices are always treated as LTR.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            layoutDirection == View.LAYOUT_DIRECTION_RTL
        } else {
            false
        }
    }

    private fun initAnimator() {
        mFastMoveSpring.setSpringConfig(mFastMoveSpringConfig)
        mFastMoveSpring.addListener(object : SpringListener {
            override fun onSpringUpdate(spring: Spring) {
                // Copies the spring value only while the stored offset differs from the spring's
                // target. Once the offset exactly equals the target, later updates leave it alone.
                if (mFastMoveScaleOffsetX.toDouble() != spring.endValue) {
                    mFastMoveScaleOffsetX = spring.currentValue.toFloat()
                    invalidate()
                }
            }

            override fun onSpringAtRest(spring: Spring) {

            }

            override fun onSpringActivate(spring: Spring) {

            }

            override fun onSpringEndStateChange(spring: Spring) {

            }
        })
    }

    private fun ensureThumb() {
        mCurProgressRadius = mProgressRadius
        mCurThumbRadius = mThumbRadius.toFloat()
        mCurThumbOutRadius = mThumbOutRadius
    }

    private fun initView() {
        val vc = ViewConfiguration.get(context)
        // The same slop both starts a drag from rest and releases a snapped thumb.
        mTouchSlop = vc.scaledTouchSlop


        mExploreByTouchHelper = PatternExploreByTouchHelper(this)
        ViewCompat.setAccessibilityDelegate(this, mExploreByTouchHelper)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ViewCompat.setImportantForAccessibility(this, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES)
        }
        // Invalidating the root makes the accessibility service fetch the single virtual node
        // again.
        mExploreByTouchHelper.invalidateRoot()

        mPaint = Paint().apply {
            isAntiAlias = true
            isDither = true
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val viewHeightSize = MeasureSpec.getSize(heightMeasureSpec)
        val viewWidthSize = MeasureSpec.getSize(widthMeasureSpec)

        // mProgressScaleRadius is the largest pressed layer, so twice that fits the grown thumb.
        // For example, 12 dp at density 3 is 36 px, giving a height of 72 px. The width is always
        // the spec size.
        val measuredHeight = Math.round(mProgressScaleRadius * 2)

        setMeasuredDimension(viewWidthSize,
                if (heightMode == MeasureSpec.EXACTLY) viewHeightSize else measuredHeight)
    }

    /**
     * Resolves the list against the current drawable state, for example pressed; a null list
     * yields the default.
     */
    private fun getColor(colorStateList: ColorStateList?, def: Int) = colorStateList?.getColorForState(drawableState, def) ?: def

    override fun onDraw(canvas: Canvas) {
        val isRtl = isLayoutRtl
        val factorBackgroundRadius = mBackgroundRadius * factor

        mPaint.color = getColor(barColor ?: mBackgroundColor, DEFAULT_BACKGROUND_COLOR)

        // The track reaches its own half-height beyond the usable span, so its rounded ends centre
        // on the thumb's extreme positions.
        val left = start + mProgressScaleRadius - factorBackgroundRadius
        val right = width.toFloat() - end - mProgressScaleRadius + factorBackgroundRadius
        val available = width.toFloat() - end - mProgressScaleRadius * 2 - start

        mBackgroundRect.set(left, (height shr 1) - factorBackgroundRadius,
                right, (height shr 1) + factorBackgroundRadius)
        canvas.drawRoundRect(mBackgroundRect, factorBackgroundRadius, factorBackgroundRadius, mPaint)

        if (mShouldCalculateThumbX) {
            // For example, progress 25 with max 100 over 276 px of available width gives an offset
            // of 69 px.
            mThumbOffsetX = mProgress.toFloat() / max * available
            mShouldCalculateThumbX = false
        }
        val thumbCenter: Float = if (isRtl) {
            start + mProgressScaleRadius + available - mThumbOffsetX
        } else {
            start + mProgressScaleRadius + mThumbOffsetX
        }

        // Clamps the centre into the usable span, in case the offset came from a progress beyond
        // max.
        val middle = Math.max(start + mProgressScaleRadius, Math.min(start + mProgressScaleRadius + available, thumbCenter))

        mPaint.color = getColor(progressColor?: mProgressColor, DEFAULT_PROGRESS_COLOR)

        var progressLeft = middle - mCurProgressRadius
        var progressRight = middle + mCurProgressRadius

        var leftThumb = middle - mCurThumbRadius
        var rightThumb = middle + mCurThumbRadius

        var left_out = middle - mCurThumbOutRadius
        var right_out = middle + mCurThumbOutRadius

        val mFastMoveOffset = mFastMoveScaleOffsetX
        // This local shadows the factor field. A rightward fast drag gives a positive spring value
        // and moves the left edges further left, so the shapes trail behind the motion; a negative
        // value moves the right edges right instead. For example, a spring value of 30 stretches
        // each layer by 54 px.
        val factor = FAST_MOVE_SCALE_RANGE * mFastMoveOffset
        if (mFastMoveOffset > 0) {
            progressLeft -= factor
            leftThumb -= factor
            left_out -= factor
        } else {
            progressRight -= factor
            rightThumb -= factor
            right_out -= factor
        }

        // API 21 and above have the float overload, which avoids filling mScaleRectF.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(
                    left_out, (height shr 1) - mCurThumbOutRadius,
                    right_out, (height shr 1) + mCurThumbOutRadius,
                    mCurThumbOutRadius, mCurThumbOutRadius, mPaint)
        } else {
            mScaleRectF.set(left_out, (height shr 1) - mCurThumbOutRadius,
                    right_out, (height shr 1) + mCurThumbOutRadius)
            canvas.drawRoundRect(mScaleRectF, mCurThumbOutRadius, mCurThumbOutRadius, mPaint)
        }

        // The middle layer uses a fixed colour resource rather than a state list.
        mPaint.color = resources.getColor(R.color.nx_color_seekbar_thumb_background_shadow)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(
                    progressLeft, (height shr 1) - mCurProgressRadius,
                    progressRight, (height shr 1) + mCurProgressRadius,
                    mCurProgressRadius, mCurProgressRadius, mPaint)
        } else {
            mScaleRectF.set(progressLeft, (height shr 1) - mCurProgressRadius,
                    progressRight, (height shr 1) + mCurProgressRadius)
            canvas.drawRoundRect(mScaleRectF, mCurProgressRadius, mCurProgressRadius, mPaint)
        }

        // The thumb is drawn last, so it sits on top of the progress-colour and shadow layers.
        mPaint.color = getColor(thumbColor ?: mThumbColor, DEFAULT_THUMB_COLOR)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(
                    leftThumb, (height shr 1) - mCurThumbRadius,
                    rightThumb, (height shr 1) + mCurThumbRadius,
                    mCurThumbRadius, mCurThumbRadius, mPaint)
        } else {
            mScaleRectF.set(leftThumb, (height shr 1) - mCurThumbRadius,
                    rightThumb, (height shr 1) + mCurThumbRadius)
            canvas.drawRoundRect(mScaleRectF, mCurThumbRadius, mCurThumbRadius, mPaint)
        }
    }

    /**
     * Output of the spring in pixels; its sign follows the drag direction, and it is 0 at rest.
     */
    private var mFastMoveScaleOffsetX = 0f

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false while the view is disabled leaves the whole gesture to the parent.
        if (!isEnabled) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                handleDown(event)
                // A new tracker is created for each gesture; the MOVE branch and trackTouchEvent
                // use it without a null check.
                mVelocityTracker = VelocityTracker.obtain()
                mVelocityTracker!!.addMovement(event)

            }
            MotionEvent.ACTION_MOVE -> {
                mVelocityTracker!!.addMovement(event)
                if (mIsDragging) {
                    if (mIsAbsorb) {
                        val eventX = event.x
                        val offset = Math.abs(eventX - mLastX)
                        // Once the finger has travelled past the slop, mLastX moves to the current
                        // x before tracking. The delta is therefore 0, so the thumb resumes from
                        // the snap point without jumping by the slop.
                        if (offset > mTouchSlop) {
                            mIsAbsorb = false
                            mLastX = eventX
                            trackTouchEvent(event)
                        }
                    } else {
                        // The delta is measured against the previous mLastX, so mLastX is updated
                        // only after tracking.
                        trackTouchEvent(event)
                        mLastX = event.x
                    }
                } else {
                    val x = event.x
                    // Starts tracking once the finger leaves the down point by more than the slop.
                    if (Math.abs(x - mTouchDownX) > mTouchSlop) {
                        startDrag(event)
                        mLastX = x
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                mVelocityTracker?.recycle()
                mVelocityTracker = null
                // Setting the spring's target to 0 lets any fast-move stretch relax after the
                // finger lifts.
                mFastMoveSpring.endValue = 0.0
                if (mIsDragging) {
                    onStopTrackingTouch()
                    isPressed = false
                }
                // Runs the shrink animation even when no drag was reported.
                releaseAnim()
            }
            MotionEvent.ACTION_CANCEL -> {
                mVelocityTracker?.recycle()
                mVelocityTracker = null
                mFastMoveSpring.endValue = 0.0
                if (mIsDragging) {
                    onStopTrackingTouch()
                    isPressed = false
                }
                releaseAnim()
            }
        }
        return true
    }

    /**
     * Jumps the thumb to the finger and clamps it at the ends. With left 12, right 288 and
     * available 276, a touch at x 150 gives an offset of 138 and progress 50 in both directions. A
     * touch at x 50 in RTL gives 276-50+12 = 238, and round(238*100/276) = 86. onProgressChanged
     * is not called for this jump.
     */
    private fun handleDown(event: MotionEvent) {
        mIsDragging = false
        mTouchDownX = event.x
        mLastX = event.x
        val eventX = event.x

        val left = start + mProgressScaleRadius
        val right = width.toFloat() - end - mProgressScaleRadius
        val available = right - left
        if (isLayoutRtl) {
            if (eventX > right) {
                mThumbOffsetX = 0f
            } else if (eventX < left) {
                mThumbOffsetX = available
            } else {
                mThumbOffsetX = available - eventX + left
            }
        } else {
            if (eventX < left) {
                mThumbOffsetX = 0f
            } else if (eventX > right) {
                mThumbOffsetX = available
            } else {
                mThumbOffsetX = eventX - left
            }
        }
        mProgress = Math.round(mThumbOffsetX * max / available)
        startDrag(event)
        touchAnim()
    }

    /**
     * Marks the view pressed for state-list colours, notifies the listener and stops the parent
     * from intercepting.
     */
    private fun startDrag(event: MotionEvent) {
        isPressed = true
        onStartTrackingTouch()
        attemptClaimDrag()
    }

    private fun trackTouchEvent(event: MotionEvent) {

        val x = event.x
        // The finger delta is negated in RTL because the offset grows leftward there.
        var maxOffset = x - mLastX

        if (isLayoutRtl) {
            maxOffset = -maxOffset
        }

        val left = start + mProgressScaleRadius
        val right = width.toFloat() - end - mProgressScaleRadius
        val available = right - left
        mThumbOffsetX += maxOffset
        mThumbOffsetX = Math.max(0f, Math.min(available, mThumbOffsetX))

        if (mAbsorbValues != null) {
            val offsetRange = available * mAbsorbRatio
            val isRTL = isLayoutRtl
            val direction = x - mLastX > 0f
            val directionRTL = x - mLastX < 0f

            // Checks only the first point whose window contains the offset and stops there,
            // whether or not it snapped. A snap happens only when the thumb is approaching the
            // point: moving toward it from below or from above. Moving away never snaps. For
            // example, in LTR with the finger moving right, an offset of 247 inside a window of
            // 250 ± 4.5 becomes 250.
            for (absorbValue in mAbsorbValues!!) {
                val thumbCenter = absorbValue * available
                if (mThumbOffsetX < thumbCenter - offsetRange || mThumbOffsetX > thumbCenter + offsetRange) continue
                // In RTL a rightward finger move lowers the offset, so the approach tests are
                // mirrored.
                if (isRTL) {
                    if (!direction || mThumbOffsetX <= thumbCenter) {
                        if (directionRTL && mThumbOffsetX < thumbCenter) {
                            mThumbOffsetX = thumbCenter
                            mIsAbsorb = true
                        }
                    } else {
                        mThumbOffsetX = thumbCenter
                        mIsAbsorb = true
                    }
                    break
                } else {
                    if (!direction || mThumbOffsetX >= thumbCenter) {
                        if (directionRTL && mThumbOffsetX > thumbCenter) {
                            mThumbOffsetX = thumbCenter
                            mIsAbsorb = true
                        }
                    } else {
                        mThumbOffsetX = thumbCenter
                        mIsAbsorb = true
                    }
                    break
                }
            }
        }
        val progress = mProgress
        // For example, an offset of 138.4 over 276 px with max 100 gives round(50.14) = 50.
        mProgress = Math.round(mThumbOffsetX * max / available)

        invalidate()
        if (progress != mProgress) {
            if (mOnSeekBarChangeListener != null) {
                // The fromUser flag is always true here because this path only runs during a touch
                // drag.
                mOnSeekBarChangeListener!!.onProgressChanged(this, mProgress, true)
            }
        }
        // Units of 100 give a velocity in pixels per 100 ms, which is compared against
        // FAST_MOVE_VELOCITY.
        mVelocityTracker!!.computeCurrentVelocity(VELOCITY_COMPUTE_TIME)
        val fastXVelocity = mVelocityTracker!!.xVelocity
        startFastMoveAnimation(fastXVelocity)
    }

    private fun startFastMoveAnimation(fastXVelocity: Float) {
        // A velocity of at least 95 sets the spring's target to twice the pressed thumb radius,
        // with the sign following the direction; slower moves set it back to 0.
        if (fastXVelocity >= FAST_MOVE_VELOCITY) {
            mFastMoveSpring.endValue = (2 * mThumbScaleRadius).toDouble()
        } else if (fastXVelocity <= -FAST_MOVE_VELOCITY) {
            mFastMoveSpring.endValue = (-2 * mThumbScaleRadius).toDouble()
        } else {
            mFastMoveSpring.endValue = 0.0
        }
    }

    private fun attemptClaimDrag() {
        if (parent is ViewGroup) {
            // Prevents a scrolling parent from taking over the gesture once dragging starts.
            parent.requestDisallowInterceptTouchEvent(true)
        }
    }

    private fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
    }

    private fun getProgressLimit(progress: Int): Int {
        // Clamps into [0, max]; for example, 120 with max 100 gives 100, and -5 gives 0.
        return Math.max(0, Math.min(progress, max))
    }

    internal fun onStartTrackingTouch() {
        mIsDragging = true
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener!!.onStartTrackingTouch(this)
        }
    }

    /**
     * Grows all layers to their pressed sizes over 150 ms. The radius layers start from their live
     * values, but factor always starts at 1 and the outer layer starts at its resting size. The
     * animator is cancelled before its listeners are cleared, so a running release animation
     * cannot keep writing the fields.
     */
    private fun touchAnim() {
        if (mAnimator == null) {
            mAnimator = ValueAnimator()
        }
        mAnimator?.cancel()
        mAnimator!!.removeAllUpdateListeners()
        // These names are only keys for getAnimatedValue, because the animator has no target
        // object.
        val factor = PropertyValuesHolder.ofFloat("factor", 1f, amplificationFactor)
        val progressAnim = PropertyValuesHolder.ofFloat("progress", mCurProgressRadius, mProgressScaleRadius)
        val thumbAnim = PropertyValuesHolder.ofFloat("radius", mCurThumbRadius, mThumbScaleRadius)
        val thumbOut = PropertyValuesHolder.ofFloat("outRadius", mThumbOutRadius,mThumbOutScaleRadius)
        mAnimator!!.setValues(thumbAnim, progressAnim, factor, thumbOut)
        mAnimator!!.duration = 150
        // Below API 22 the animator keeps its default interpolator.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            mAnimator!!.interpolator = BezierInterpolator(0.0, 0.0, 0.2, 1.0, false)
        }
        mAnimator!!.addUpdateListener { animation ->
            mCurProgressRadius = animation.getAnimatedValue("progress") as Float
            mCurThumbRadius = animation.getAnimatedValue("radius") as Float
            mCurThumbOutRadius = animation.getAnimatedValue("outRadius") as Float
            this@NearAbsorbSeekBar.factor = animation.getAnimatedValue("factor") as Float
            invalidate()
        }
        mAnimator!!.start()
    }

    /**
     * Shrinks back to the resting sizes over 120 ms, starting from the live values, so an
     * interrupted press animation shrinks from wherever it reached.
     */
    private fun releaseAnim() {
        if (mAnimator == null) {
            mAnimator = ValueAnimator()
        }
        mAnimator?.cancel()
        mAnimator!!.removeAllUpdateListeners()
        val factor = PropertyValuesHolder.ofFloat("factor", this.factor, 1f)
        val progressAnim = PropertyValuesHolder.ofFloat("progress", mCurProgressRadius, mProgressRadius)
        val thumbAnim = PropertyValuesHolder.ofFloat("radius", mCurThumbRadius, mThumbRadius.toFloat())
        val thumbOut = PropertyValuesHolder.ofFloat("outRadius", mCurThumbOutRadius,mThumbOutRadius)
        mAnimator!!.setValues(thumbAnim, progressAnim, factor, thumbOut)
        mAnimator!!.duration = 120
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            mAnimator!!.interpolator = BezierInterpolator(0.0, 0.0, 0.2, 1.0, false)
        }
        mAnimator!!.addUpdateListener { animation ->
            mCurProgressRadius = animation.getAnimatedValue("progress") as Float
            mCurThumbRadius = animation.getAnimatedValue("radius") as Float
            mCurThumbOutRadius = animation.getAnimatedValue("outRadius") as Float
            this@NearAbsorbSeekBar.factor = animation.getAnimatedValue("factor") as Float
            invalidate()
        }
        mAnimator!!.start()

    }

    internal fun onStopTrackingTouch() {
        mIsDragging = false
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener!!.onStopTrackingTouch(this)
        }
    }

    override fun onDetachedFromWindow() {
        if (mAccessibilityEventSender != null) {
            // Drops a pending announcement so that it cannot run after the view is detached.
            removeCallbacks(mAccessibilityEventSender)
        }
        super.onDetachedFromWindow()
    }

    /**
     * Send an announcement which can be read by Accessibility Services.
     */
    private fun scheduleAccessibilityEventSender() {
        // Each call cancels the pending post and reposts it 100 ms later, so a quick run of calls
        // announces only the final progress.
        if (mAccessibilityEventSender == null) {
            mAccessibilityEventSender = AccessibilityEventSender()
        } else {
            removeCallbacks(mAccessibilityEventSender)
        }
        postDelayed(mAccessibilityEventSender, 100)
    }

    /**
     * Sends Accessibility Event.
     */
    private inner class AccessibilityEventSender : Runnable {
        override fun run() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Reads mProgress when the post runs, not when it was scheduled.
                announceForAccessibility(mProgress.toString())
            }
        }
    }

    /**
     * Presents the whole view as one virtual item, id 0, whose bounds are the view bounds.
     */
    private inner class PatternExploreByTouchHelper internal constructor(forView: View) : ExploreByTouchHelper(forView) {
        private val mTempRect = Rect()

        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            if (isEnabled) {
                val progress = progress
                // Backward and forward scroll actions are offered only where progress can still
                // move in that direction.
                if (progress > 0) {
                    info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD)
                }
                if (progress < max) {
                    info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD)
                }
            }
        }

        override fun getVirtualViewAt(x: Float, y: Float): Int {
            // Any point inside the view maps to item 0, and points outside map to the host.
            return if (x >= 0 && x <= width && y >= 0 && y <= height) {
                0
            } else ExploreByTouchHelper.HOST_ID
        }

        override fun getVisibleVirtualViews(virtualViewIds: MutableList<Int>) {
            var i: Int = 0
            // The loop body runs once, adding only id 0.
            while (i <= 0) {
                virtualViewIds.add(i)
                i++
            }
        }

        override fun onPopulateEventForVirtualView(virtualViewId: Int, event: AccessibilityEvent) {
            val className = javaClass.simpleName
            // Inside this inner class, javaClass is the helper's own class, so its simple name is
            // added to the event text.
            event.text.add(className)
            event.itemCount = max
            event.currentItemIndex = mProgress
            if (event.text.isEmpty() && event.contentDescription == null) {
                event.contentDescription = className
            }
        }

        override fun onPopulateAccessibilityEvent(host: View, event: AccessibilityEvent) {
            super.onPopulateAccessibilityEvent(host, event)
        }

        override fun onPopulateNodeForVirtualView(virtualViewId: Int, node: AccessibilityNodeInfoCompat) {
            // The node announces the raw progress number as its content description.
            node.contentDescription = "" + mProgress
            node.className = "com.heytap.nearx.uikit.widget.seekbar.NearAbsorbSeekBar"
            val rect = getBoundsForVirtualView(virtualViewId)
            node.setBoundsInParent(rect)

        }

        override fun onPerformActionForVirtualView(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
            // Only reports a selection event; the action is not applied and false is returned.
            sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_SELECTED)
            return false
        }

        private fun getBoundsForVirtualView(virtualViewId: Int): Rect {
            // Refills and returns the shared mTempRect, so callers must copy it before the next
            // call.
            mTempRect.left = 0
            mTempRect.top = 0
            mTempRect.right = width
            mTempRect.bottom = height
            return mTempRect
        }
    }

    interface OnSeekBarChangeListener {

        /**
         * During touch, it is called only from trackTouchEvent, when the rounded progress changes,
         * with fromUser set to true.
         */
        fun onProgressChanged(seekBar: NearAbsorbSeekBar, progress: Int, fromUser: Boolean)

        /**
         * Notification that the user has started a touch gesture. Clients may want to use this
         * to disable advancing the seekbar.
         * @param seekBar The SeekBar in which the touch gesture began.
         */
        fun onStartTrackingTouch(seekBar: NearAbsorbSeekBar)


        /**
         * Notification that the user has finished a touch gesture. Clients may want to use this
         * to re-enable advancing the seekbar.
         * @param seekBar The SeekBar in which the touch gesture began.
         */
        fun onStopTrackingTouch(seekBar: NearAbsorbSeekBar)
    }

    companion object {
        /**
         * FAST_MOVE_VELOCITY is in pixels per VELOCITY_COMPUTE_TIME milliseconds. The radius
         * defaults are in dp and are converted in init.
         */
        private var FAST_MOVE_VELOCITY = 95
        private var FAST_MOVE_SCALE_RANGE = 1.8f
        var VELOCITY_COMPUTE_TIME = 100
            private set
        private var DEFAULT_THUMB_COLOR = -0x1
        /**
         * Black at 5% alpha, which truncates to an alpha of 12.
         */
        private val DEFAULT_BACKGROUND_COLOR = Color.argb((255f * 0.05f).toInt(), 0, 0, 0)
        private val DEFAULT_PROGRESS_COLOR = Color.parseColor("#FF2AD181")
        private var DEFAULT_BACKGROUND_RADIUS = 2.665f
        private var DEFAULT_THUMB_RADIUS =4f
        private var DEFAULT_THUMB_SCALE_RADIUS = 5f
        private var DEFAULT_PROGRESS_RADIUS = 7f
        private var DEFAULT_PROGRESS_SCALE_RADIUS = 12f
        private var DEFAULT_ABSORB_RATIO = 0.009f
    }
}
