/*
 * Keeps the activity's root content view sized to the visible window area, so the content shrinks
 * when a soft keyboard covers part of the screen. init() finds the first child of
 * android.R.id.content, registers a global-layout listener and caches that child's FrameLayout
 * params. On each layout pass the listener recomputes the visible height and, when it has changed,
 * writes it into those params. release() removes the listener and needs init() to have run first.
 * The activity is held weakly, so once it is collected both init and the resize step do nothing.
 */
package com.platform.usercenter.webview.util;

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

public class KeyBoardReSizeUtil {
    private WeakReference<Activity> mActivityRef;
    /**
     * Last visible height that was applied. It starts at 0, so the first layout pass with a
     * nonzero visible height always resizes.
     */
    private int usableHeightPrevious;
    private View mChildOfContent;
    private FrameLayout.LayoutParams frameLayoutParams;

    public KeyBoardReSizeUtil(Activity activity) {
        mActivityRef = new WeakReference<>(activity);
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Height of the visible frame. For example, top 80 and bottom 1200 give 1120; a soft
        // keyboard raises bottom and so shrinks this value.
        return (r.bottom - r.top);
    }

    /**
     * Held in one field so that release() removes the same listener instance that init() added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener listener = this::possiblyResizeChildOfContent;

    private static int getStatusBarHeight(Context context) {
        // Looked up by name in the system "android" package. When the resource is absent the id is
        // 0 and the height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    private void possiblyResizeChildOfContent() {
        if (mActivityRef == null || mActivityRef.get() == null) {
            return;
        }
        int usableHeightNow = computeUsableHeight();
        // Skipping unchanged heights avoids calling requestLayout on every pass, which would
        // itself start another layout pass.
        if (usableHeightNow != usableHeightPrevious) {
            Activity activity = mActivityRef.get();
            // Adds the status bar back onto the visible frame height. For example, visible 1120
            // plus a status bar of 80 sets the content height to 1200.
            int heightDifference = usableHeightNow + getStatusBarHeight(activity);
            int visibleHeight = heightDifference;
            if (Version.hasS() && NavigationBarUtil.getNavBarType(BaseApp.mContext) == 2) {
                // Android 12及以上导航类型为2时,需  visibleHeight + 导航条高
                int navigationBarHeight = BarUtils.getNavBarHeight();
                visibleHeight = heightDifference + navigationBarHeight;
            }
            frameLayoutParams.height = visibleHeight;
            mChildOfContent.requestLayout();
            // Stored only after the new height is applied, so the next pass compares against the
            // height just set.
            usableHeightPrevious = usableHeightNow;
        }
    }

    public void init() {
        if (mActivityRef == null || mActivityRef.get() == null) {
            return;
        }
        FrameLayout content = mActivityRef.get().findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    public void release() {
        mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
}
