/*
 * Shows a PopupWindow whose content is a ListView, sized to fit its items and placed next to an
 * anchor view. Each show call picks the custom adapter over the default one, then works in a fixed
 * order: read the anchor's screen rectangle and the visible frame, find the window's screen
 * origin, measure every item, choose a coordinate, and only then set the content, pivot and enter
 * animation. Coordinates are worked out in screen space and turned into window space by
 * subtracting mWindowLocationOnScreen. On API 16 and up, dismiss runs an exit animation whose
 * listener performs the real dismissal.
 */
package com.heytap.nearx.uikit.widget

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.PopupWindow

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.popupwindow.DefaultAdapter
import com.heytap.nearx.uikit.internal.widget.popupwindow.PopupListItem

/**
 * A PopupWindow inner view is a ListView
 */
open class NearPopupListWindow(private val mContext: Context) : PopupWindow(mContext), View.OnLayoutChangeListener {

    /**
     * Comes from the inflated layout in createContentView and receives the adapter and click
     * listener on each show. It also supplies the horizontal padding that is added to the measured
     * width.
     */
    var listView: ListView? = null
        private set
    private var mOnItemClickListener: AdapterView.OnItemClickListener? = null
    private var mDefaultAdapter: BaseAdapter? = null
    private var mCustomAdapter: BaseAdapter? = null
    /**
     * Set by show or showTopEnd before measurePopupWindow reads it, so measuring before any show
     * call would throw.
     */
    private lateinit var mAdapter: BaseAdapter

    /**
     * Visible display frame of the anchor's window in screen coordinates. It bounds both the
     * placement and the maximum measuring width.
     */
    private var mDecorViewRect: Rect = Rect()
    private var mAnchorRect: Rect = Rect()
    private val mCoordinate: Point
    private val mTempLocation: IntArray
    private val mWindowLocationOnScreen: IntArray
    /**
     * Offsets in the order left, top, right, bottom, written by setOffset. The top and bottom
     * entries add a gap between the anchor and the popup, and right minus left shifts the popup
     * horizontally.
     */
    private val mPopupWindowOffset: IntArray
    private var mAnchor: View? = null
    private var mPivotY: Float = 0f
    private var mPivotX: Float = 0f

    private val mScaleAnimationDuration: Int
    private val mAlphaAnimationDuration: Int
    private var mScaleAnimationInterpolator: Interpolator
    private val mAlphaAnimationInterpolator: Interpolator
    private val mPopupListWindowMinWidth: Int
    private val mListViewUsedToMeasure: ListView
    private var mBackgroundPaddingRect: Rect
    private val mContentView: ViewGroup
    /**
     * Set by calculateCoordinate. If either flag is false, show removes the layout listener and
     * returns without displaying anything.
     */
    private var mHasVerticalSpace: Boolean = false
    private var mHasHorizontalSpace: Boolean = false
    /**
     * Attached only to the exit animation, so the window is truly dismissed only after the shrink
     * and fade finish.
     */
    private val mAnimationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {

        }

        override fun onAnimationEnd(animation: Animation) {
            dismissPopupWindow()
        }

        override fun onAnimationRepeat(animation: Animation) {

        }
    }

    /**
     * A null assignment is ignored and keeps the previous list. Each non-null list builds a fresh
     * DefaultAdapter that takes the current itemTextColor, and a custom adapter set through
     * setAdapter still takes precedence at show time.
     */
    var itemList: List<PopupListItem>? = ArrayList()
        set(items) {
            if (items != null) {
                field = items
                val adapter = DefaultAdapter(mContext, items)
                itemTextColor?.let { adapter.itemTextColor = it }
                mDefaultAdapter = adapter
            }
        }

    private val popupWindowMaxWidth: Int
        get() = mDecorViewRect.right - mDecorViewRect.left - mBackgroundPaddingRect.left - mBackgroundPaddingRect.right

    init {
        mCoordinate = Point()
        mTempLocation = IntArray(2)
        mWindowLocationOnScreen = IntArray(2)
        mPopupWindowOffset = IntArray(4)
        mScaleAnimationDuration = mContext.resources.getInteger(R.integer.NXtheme1_animation_time_move_veryfast)
        mAlphaAnimationDuration = mContext.resources.getInteger(R.integer.NXtheme1_animation_time_move_veryfast)
        mScaleAnimationInterpolator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AnimationUtils.loadInterpolator(mContext, R.anim.nx_curve_opacity_inout)
        } else {
            LinearInterpolator()
        }
        mAlphaAnimationInterpolator = mScaleAnimationInterpolator
        mPopupListWindowMinWidth = mContext.resources.getDimensionPixelSize(R.dimen.nx_popup_list_window_min_width)
        // A detached ListView that is passed only as the parent to getView while measuring, so the
        // visible list's adapter is not disturbed.
        mListViewUsedToMeasure = ListView(mContext)
        mListViewUsedToMeasure.divider = null
        mListViewUsedToMeasure.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mBackgroundPaddingRect = Rect()
        mContentView = createContentView(mContext)
        // Window background is transparent, and the visible background is the drawable on the
        // content view. Clipping is disabled so the window can be placed exactly at the computed
        // coordinates.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isClippingEnabled = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            enterTransition = null
            exitTransition = null
        }
    }

    /**
     * A null assignment is ignored. A color is pushed to the current default adapter at once, and
     * itemList's setter applies it to adapters built later.
     */
    var itemTextColor: ColorStateList? = null
        set(itemTextColor) {
            if (itemTextColor != null) {
                field = itemTextColor
                if (mDefaultAdapter is DefaultAdapter) {
                    (mDefaultAdapter as DefaultAdapter).itemTextColor = itemTextColor
                }
            }
        }

    private fun createContentView(context: Context): ViewGroup {
        // The layout root must be a FrameLayout, because the cast fails otherwise. The
        // background's padding is read here so that the measuring code can add it to the content
        // size.
        val view = LayoutInflater.from(context).inflate(R.layout.nx_popup_list_window_layout, null)
        val contentView = view as FrameLayout
        listView = contentView.findViewById(R.id.popup_list_view)
        val background = context.resources.getDrawable(R.drawable.nx_popup_list_window_bg)
        mBackgroundPaddingRect = Rect()
        background.getPadding(mBackgroundPaddingRect)
        contentView.background = background
        return contentView
    }

    private fun getActivity(context: Context): Activity {
        // Walks the ContextWrapper chain until it reaches an Activity, and throws if the chain
        // ends without one.
        return when (context) {
            is Activity -> context
            is ContextWrapper -> getActivity(context.baseContext)
            else -> throw IllegalArgumentException("The parameter type should be Activity")
        }
    }

    fun show(anchor: View?) {
        var adapter: ListAdapter? = null
        if (anchor == null)
            return
        if (mDefaultAdapter == null && mCustomAdapter == null) {
            return
        }
        if (isShowing) {
            return
        }
        mAnchor = anchor
        // Removing before adding keeps the listener from being registered twice when the same
        // anchor is shown again.
        anchor?.removeOnLayoutChangeListener(this)
        mAnchor?.addOnLayoutChangeListener(this)
        //set ListAdapter
        val adapterToSet = if (mCustomAdapter != null) mCustomAdapter else mDefaultAdapter
        if (adapterToSet != null) {
            mAdapter = adapterToSet
            adapter = mAdapter
        }
        listView?.adapter = adapter
        //set item click listener
        if (mOnItemClickListener != null && listView != null) {
            listView?.onItemClickListener = mOnItemClickListener
        }
        mAnchor?.getWindowVisibleDisplayFrame(mDecorViewRect)
        // The global visible rect is relative to the root view. Offsetting it by the root's screen
        // location puts mAnchorRect in screen coordinates, the same space as mDecorViewRect.
        anchor?.getGlobalVisibleRect(mAnchorRect)
        mAnchor?.rootView?.getLocationOnScreen(mTempLocation)
        mAnchorRect.offset(mTempLocation[0], mTempLocation[1])
        // Order matters: the window origin and the measured width and height must exist before
        // calculateCoordinate reads them, and the coordinate must exist before calculatePivot.
        calculateWindowLocation()
        measurePopupWindow()
        calculateCoordinate()
        // When this returns, nothing is shown, but the adapter is already set.
        if (mHasVerticalSpace.not() || mHasHorizontalSpace.not()) {
            mAnchor?.removeOnLayoutChangeListener(this)
            return  // Can not show PopupWindow if there is not enough space
        }
        contentView = mContentView
        calculatePivot()
        animateEnter()
        showAtLocation(mAnchor, Gravity.NO_GRAVITY, mCoordinate.x, mCoordinate.y)
    }

    /**
     * Same flow as show, but the popup is aligned to the anchor's end edge and lifted by the
     * anchor's height from the y chosen by calculateCoordinate.
     */
    fun showTopEnd(anchor: View?) {
        var adapter: ListAdapter? = null
        if (anchor == null)
            return
        if (mDefaultAdapter == null && mCustomAdapter == null) {
            return
        }
        if (isShowing) {
            return
        }
        mAnchor = anchor
        anchor?.removeOnLayoutChangeListener(this)
        mAnchor?.addOnLayoutChangeListener(this)
        //set ListAdapter
        val adapterToSet = if (mCustomAdapter != null) mCustomAdapter else mDefaultAdapter
        if (adapterToSet != null) {
            mAdapter = adapterToSet
            adapter = mAdapter
        }
        listView?.adapter = adapter
        //set item click listener
        if (mOnItemClickListener != null && listView != null) {
            listView?.onItemClickListener = mOnItemClickListener
        }
        mDecorViewRect = Rect()
        mAnchor?.getWindowVisibleDisplayFrame(mDecorViewRect)
        mAnchor?.getGlobalVisibleRect(mAnchorRect)
        mAnchor?.rootView?.getLocationOnScreen(mTempLocation)
        mAnchorRect.offset(mTempLocation[0], mTempLocation[1])
        calculateWindowLocation()
        measurePopupWindow()
        calculateCoordinate()
        if (mHasVerticalSpace.not() || mHasHorizontalSpace.not()) {
            mAnchor?.removeOnLayoutChangeListener(this)
            return  // Can not show PopupWindow if there is not enough space
        }
        contentView = mContentView
        calculatePivot()
        animateEnter()
        if (mAnchor != null && mAnchor?.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            // In RTL the popup's left edge lines up with the anchor's left edge. Otherwise its
            // right edge lines up with the anchor's right edge, using the width set in
            // measurePopupWindow. Both x values are converted to window space.
            showAtLocation(mAnchor, Gravity.NO_GRAVITY, mAnchorRect.left - mWindowLocationOnScreen[0], mCoordinate.y - mAnchor!!.height)
        } else {
            showAtLocation(mAnchor, Gravity.NO_GRAVITY, mAnchorRect.right - this.width - mWindowLocationOnScreen[0], mCoordinate.y - mAnchor!!.height)
        }
    }

    /**
     * Get top window coordinate offset to current coordinate
     */
    private fun calculateWindowLocation() {
        // The root's screen position minus its in-window position gives the window's own screen
        // origin. showAtLocation needs this because it takes window-relative coordinates.
        if (mAnchor != null && mAnchor!!.rootView != null) {
            mAnchor!!.rootView.getLocationOnScreen(mTempLocation)
        }
        val screenX = mTempLocation[0]
        val screenY = mTempLocation[1]

        if (mAnchor != null && mAnchor!!.rootView != null) {
            mAnchor!!.rootView.getLocationInWindow(mTempLocation)
        }
        val windowX = mTempLocation[0]
        val windowY = mTempLocation[1]

        mWindowLocationOnScreen[0] = screenX - windowX
        mWindowLocationOnScreen[1] = screenY - windowY
    }

    private fun measurePopupWindow() {
        val adapter = mAdapter
        // we use mListViewUsedToMeasure to measure
        // this can avoid to call setAdapter(null) twice
        val parent = mListViewUsedToMeasure
        // Items may be at most the maximum popup width. Each height spec is recomputed per item
        // from its layout params.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(this.popupWindowMaxWidth, View.MeasureSpec.AT_MOST)
        var heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        var listViewContentWidth = 0
        var listViewContentHeight = 0
        var view: View? = null
        var lastViewType = 0
        val itemCount = adapter.count
        for (i in 0 until itemCount) {
            val viewType = adapter.getItemViewType(i)
            // A convertView is reused only while the view type stays the same, which avoids
            // handing getView a view of the wrong type.
            if (viewType != lastViewType) {
                view = null
                lastViewType = viewType
            }
            view = adapter.getView(i, view, parent)
            // The cast requires every item view from the adapter to carry
            // AbsListView.LayoutParams, which is what inflating against a ListView parent gives.
            val layoutParams = view!!.layoutParams as AbsListView.LayoutParams
            if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY)
            } else {
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            }
            view.measure(widthMeasureSpec, heightMeasureSpec)
            val itemWidth = view.measuredWidth
            val itemHeight = view.measuredHeight
            if (itemWidth > listViewContentWidth) {
                listViewContentWidth = itemWidth
            }
            listViewContentHeight += itemHeight
        }
        // The width is the widest item, at least the minimum width, plus background and list
        // padding, and the height is the sum of item heights. With no items, the width is the
        // minimum plus padding and the height is the vertical background padding alone.
        listViewContentWidth = Math.max(listViewContentWidth, mPopupListWindowMinWidth)
        val contentWidth = listViewContentWidth + mBackgroundPaddingRect.left + mBackgroundPaddingRect.right + listView!!.paddingLeft + listView!!.paddingRight
        val contentHeight = listViewContentHeight + mBackgroundPaddingRect.top + mBackgroundPaddingRect.bottom
        width = contentWidth
        height = contentHeight
    }

    /**
     * Chooses the popup's window-space position and may shrink height to fit the space. Example
     * with zero offsets: anchor centerX 500, popup width 300, frame right 1080 gives idealX 350
     * and maxX 780, so x is 350. Anchor top 1700 and bottom 1800 in a frame from 100 to 2000 gives
     * 1600 above and 200 below, so a 400 px popup goes above at y 1300.
     */
    private fun calculateCoordinate() {
        mHasVerticalSpace = true
        mHasHorizontalSpace = true

        val decorViewWidth = mDecorViewRect.right - mDecorViewRect.left
        if (decorViewWidth < getWidth()) {
            mHasHorizontalSpace = false
            return
        }

        val leftMove = mPopupWindowOffset[2] - mPopupWindowOffset[0]
        // The popup is centred on the anchor, then clamped so that it stays inside the frame's
        // right and left edges. The right edge is clamped first, so the left edge wins when both
        // limits conflict.
        val idealX = mAnchorRect.centerX() - getWidth() / 2 + leftMove
        val maxX = mDecorViewRect.right - getWidth()
        val x = Math.min(idealX, maxX)
        val realX = Math.max(mDecorViewRect.left, x) - mWindowLocationOnScreen[0]

        val spaceAbove = mAnchorRect.top - mPopupWindowOffset[1] - mDecorViewRect.top
        val spaceBelow = mDecorViewRect.bottom - mAnchorRect.bottom - mPopupWindowOffset[3]
        val windowHeight = getHeight()

        if (spaceBelow <= 0 && spaceAbove <= 0) {
            mHasVerticalSpace = false
            return
        }

        val realY: Int
        // Below is preferred when it fits, and above comes next. If neither fits, the larger side
        // is used and height is cut to that space, so the list scrolls.
        if (spaceBelow >= windowHeight) {
            realY = mAnchorRect.bottom + mPopupWindowOffset[3]
        } else if (spaceAbove >= windowHeight) {
            realY = mAnchorRect.top - mPopupWindowOffset[1] - windowHeight
        } else {
            if (spaceAbove > spaceBelow) {
                realY = mDecorViewRect.top
                height = spaceAbove
            } else {
                realY = mAnchorRect.bottom + mPopupWindowOffset[3]
                height = spaceBelow
            }
        }
        mCoordinate.set(realX, realY - mWindowLocationOnScreen[1])
    }

    private fun calculatePivot() {
        // The pivot is the anchor's centre as a fraction of the popup width, clamped to 0 through
        // 1. Example: centre 500, popup x 350 and width 300 give 0.5. The vertical pivot is 1 when
        // the popup sits above the anchor, so it grows away from the anchor.
        val x = mAnchorRect.centerX() - mWindowLocationOnScreen[0] - mCoordinate.x
        mPivotX = when {
            x >= getWidth() -> 1.0f
            x <= 0 -> 0f
            else -> x / getWidth().toFloat()
        }
        mPivotY = if (mCoordinate.y < mAnchorRect.top - mWindowLocationOnScreen[1]) 1.0f else 0f
    }

    private fun animateEnter() {
        val alphaAnimation: AnimationSet
        // The window scales from half size and fades in around the pivot at the same time.
        // AnimationSet(false) keeps each child's own interpolator.
        val scaleAnimation = ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
                Animation.RELATIVE_TO_SELF, mPivotX, Animation.RELATIVE_TO_SELF, mPivotY)
        val alphaAnimation1 = AlphaAnimation(0.0f, 1.0f)
        scaleAnimation.duration = mScaleAnimationDuration.toLong()
        scaleAnimation.interpolator = mScaleAnimationInterpolator
        alphaAnimation1.duration = mAlphaAnimationDuration.toLong()
        alphaAnimation1.interpolator = mAlphaAnimationInterpolator
        alphaAnimation = AnimationSet(false)
        alphaAnimation.addAnimation(scaleAnimation)
        alphaAnimation.addAnimation(alphaAnimation1)
        mContentView.startAnimation(alphaAnimation)
    }

    private fun animateExit() {
        val animationSet: AnimationSet
        val scaleAnimation = ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f,
                Animation.RELATIVE_TO_SELF, mPivotX, Animation.RELATIVE_TO_SELF, mPivotY)
        val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
        scaleAnimation.duration = mScaleAnimationDuration.toLong()
        scaleAnimation.interpolator = mScaleAnimationInterpolator
        alphaAnimation.duration = mAlphaAnimationDuration.toLong()
        alphaAnimation.interpolator = mAlphaAnimationInterpolator
        animationSet = AnimationSet(false)
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(alphaAnimation)
        // The scale and fade reverse the enter animation. Its end callback performs the real
        // dismissal.
        animationSet.setAnimationListener(mAnimationListener)
        mContentView.startAnimation(animationSet)
    }

    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        val newRect = Rect(left, top, right, bottom)
        val oldRect = Rect(oldLeft, oldTop, oldRight, oldBottom)
        // Any change to the anchor's bounds while the popup is showing closes it, because the
        // computed position would no longer match the anchor.
        if (!isShowing || newRect == oldRect) {
            return
        }
        dismiss()
    }

    private fun dismissPopupWindow() {
        // The layout listener is removed and the content view is cleared after the real dismissal,
        // so the next show starts by setting the content again.
        super.dismiss()
        mAnchor?.removeOnLayoutChangeListener(this)
        contentView = null
    }

    override fun dismiss() {
        // On API 16 and up, the window stays open until the exit animation ends. On older versions
        // it closes at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            animateExit()
        } else {
            dismissPopupWindow()
        }
    }

    fun setOnItemClickListener(onItemClickListener: AdapterView.OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    fun setAdapter(adapter: BaseAdapter) {
        mCustomAdapter = adapter
    }

    fun setDismissTouchOutside(dismiss: Boolean) {
        // Touchability is only ever turned on here. Focus and outside touch follow the flag, and
        // update() applies the change to a popup that is already showing.
        if (dismiss) {
            isTouchable = true
        }
        isFocusable = dismiss
        isOutsideTouchable = dismiss
        update()
    }

    fun setOffset(leftMove: Int, topMove: Int, rightMove: Int, bottomMove: Int) {
        // The values are stored in the order left, top, right, bottom and are read by
        // calculateCoordinate on the next show.
        mPopupWindowOffset[0] = leftMove
        mPopupWindowOffset[1] = topMove
        mPopupWindowOffset[2] = rightMove
        mPopupWindowOffset[3] = bottomMove
    }
}
