/*
 * Resizes the activity's root content view to track the window's visible height, which changes
 * when the soft keyboard opens. init finds the content frame's first child, registers a global
 * layout listener on it and caches its layout params; init needs that child to exist already. On
 * each layout pass, if the visible height differs from the last one seen, the child's height is
 * set to it plus the status bar height, and on Android S with navigation bar type 2 also the
 * navigation bar height. release removes the listener.
 */
package com.platform.usercenter.sdk.teenage.auth.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.heytap.webpro.utils.NavigationBarUtil;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.ui.BarUtils;
import com.platform.usercenter.tools.ui.DisplayUtil;

import java.lang.ref.WeakReference;

/**
 * 软键盘弹起导致页面重新布局
 */
public class KeyBoardReSizeUtil {
	/**
	 * Held weakly; init and each layout pass return early once the activity is gone.
	 */
	private WeakReference<Activity> mActivityRef;
	private View mChildOfContent;
	/**
	 * Starts at 0, so the first layout pass applies a height unless the visible height is itself
	 * 0.
	 */
	private int usableHeightPrevious;
	private FrameLayout.LayoutParams frameLayoutParams;

	public KeyBoardReSizeUtil(Activity activity) {
		mActivityRef = new WeakReference<Activity>(activity);
	}

	private ViewTreeObserver.OnGlobalLayoutListener listener =
			() -> possiblyResizeChildOfContent();

	private void possiblyResizeChildOfContent() {
		//当前activity不为null
		if (mActivityRef == null || mActivityRef.get() == null
				) {
			return;
		}
		int usableHeightNow = computeUsableHeight();
		if (usableHeightNow != usableHeightPrevious) {
			Activity mActivity = mActivityRef.get();
			// This is the target height for the child, not a difference. For example, a visible
			// height of 1800 px plus a 90 px status bar gives 1890 px.
			int heightDifference = usableHeightNow + getStatusBarHeight(mActivity);
			// on Android S with navigation bar type 2, add the navigation bar height
			if (Version.hasS() && NavigationBarUtil.getNavBarType(BaseApp.mContext) == 2) {
				heightDifference += BarUtils.getNavBarHeight();
			}
			frameLayoutParams.height = heightDifference;
			mChildOfContent.requestLayout();
			// Stored after requestLayout, so the layout pass it triggers sees no change and does
			// not resize again.
			usableHeightPrevious = usableHeightNow;
		}
	}

	private int computeUsableHeight() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		// Only the visible frame's height is used; its top offset is dropped.
		return (r.bottom - r.top);

	}

	private static int getStatusBarHeight(Context mContext) {
		int result = 0;
		// Looks up the platform dimen by name. If it is missing, the identifier is 0 and the
		// height counts as 0.
		int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = mContext.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	public void init() {
		//当前Activity不为null
		if (mActivityRef == null || mActivityRef.get() == null
				) {
			return;
		}
		FrameLayout content = mActivityRef.get().findViewById(android.R.id.content);
		mChildOfContent = content.getChildAt(0);
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(listener);
		frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
	}

	/**
	 * Calling this before init does nothing, because mChildOfContent is still null.
	 */
	public void release() {
		if (mChildOfContent != null) {
			mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
		}
	}
}
