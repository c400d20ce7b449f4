/*
 * Detects the soft keyboard opening and closing by listening for global layout passes on the first
 * child of the activity's content frame, and reports each change to a listener. On every pass it
 * compares the visible window height with the last one it recorded. The first pass only records a
 * baseline, and passes with no change are ignored. On a change it derives the keyboard height from
 * the root height minus the bar heights and calls the listener. The listener must be set after
 * assistActivity returns.
 */
package com.platform.usercenter.boot.ui.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.platform.usercenter.tools.ui.BarUtils;

/**
 * 描述：软键盘弹出收起工具类
 *
 */
public class SoftHideKeyBoardUtil {

    /**
     * Visible frame height from the last layout pass that was handled; 0 means no baseline has
     * been taken yet.
     */
    private int usableHeightPrevious;
    private View mChildOfContent;
    private FrameLayout.LayoutParams frameLayoutParams;
    private OnKeyBoardChangeListener mKeyBoardChangeListener;
    /**
     * Sent as-is as animDuration in every keyboardShow call, in milliseconds per the listener's
     * docs.
     */
    private int mDuration = 240;
    private onAnimationHeightListener mOnAnimationHeightListener;

    /**
     * Callers keep the returned instance so they can attach listeners; the layout listener is
     * registered inside the constructor.
     */
    public static SoftHideKeyBoardUtil assistActivity(Activity activity) {
        return new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);

        // If setContentView has not run yet the content frame has no child, so nothing is
        // registered and no callback ever fires.
        if (mChildOfContent == null) {
            return;
        }

        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                this::possiblyResizeChildOfContent);
        // The cast holds because a direct child of the content FrameLayout carries FrameLayout
        // params.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    /**
     * Height of the part of the window still visible, so it shrinks by roughly the keyboard's
     * height while the keyboard is up.
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    private void possiblyResizeChildOfContent() {

        int usableHeightNow = computeUsableHeight();
        // The first measurement only sets the baseline, so an initial layout is never reported as
        // a keyboard change.
        if (usableHeightPrevious == 0) {
            usableHeightPrevious = usableHeightNow;
            return;
        } else if (usableHeightPrevious == usableHeightNow) {
            return;
        }
        // Example: root 2400, nav bar 100, status bar 80 gives totalHeight 2220.
        int totalHeight = mChildOfContent.getRootView().getHeight() - BarUtils.getNavBarHeight()
                - BarUtils.getStatusBarHeight();
        // With the example above and usableHeightNow 1300, heightDifference is 920, which is taken
        // as the keyboard height.
        int heightDifference = totalHeight - usableHeightNow;

        mChildOfContent.getHeight();

        // 界面可用高度
        int height = totalHeight - heightDifference;

        // The threshold is one sixth of totalHeight (2220 / 6 = 370), so 920 reports shown and a
        // small leftover such as 40 reports hidden. The height passed along always equals
        // usableHeightNow.
        if (heightDifference > (totalHeight / 6)) {
            if (mKeyBoardChangeListener != null) {
                mKeyBoardChangeListener.keyboardShow(true, heightDifference, height, mDuration);
            }
        } else {
            if (mKeyBoardChangeListener != null) {
                mKeyBoardChangeListener.keyboardShow(false, heightDifference, height, mDuration);
            }
        }

        // The baseline is updated only after a reported change, because unchanged passes return
        // earlier.
        usableHeightPrevious = usableHeightNow;
    }

    /**
     * 设置软键盘弹出收回监听
     */
    public void setKeyBoardChangeListener(OnKeyBoardChangeListener keyBoardChangeListener) {
        // Replaces any earlier listener; null silences callbacks but the layout listener stays
        // registered.
        this.mKeyBoardChangeListener = keyBoardChangeListener;
    }

    public void setOnAnimationHeightListener(onAnimationHeightListener onAnimationHeightListener) {
        this.mOnAnimationHeightListener = onAnimationHeightListener;
    }

    public interface OnKeyBoardChangeListener {
        /**
         * @param isShow       软键盘显示 true 显示 false
         * @param keyBoard     软键盘高度
         * @param showHeight   界面可用高度
         * @param animDuration 软键盘弹出收起动画时间毫秒
         */
        void keyboardShow(boolean isShow, int keyBoard, int showHeight, int animDuration);
    }

    public interface onAnimationHeightListener {
        void onAnimationEnd(boolean isZoom);
    }
}
