/*
 * Pads the bottom of a root view by the navigation bar inset when the taskbar feature flag is on.
 * The constructor reads the flag. Only when the flag is set, rootView is non-null and Version.hasR
 * passes does it register itself on the lifecycle and install an insets listener. onDestroy
 * removes that listener.
 */
package com.platform.usercenter.observer;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.oplus.coreapp.appfeature.AppFeatureProviderUtils;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.ui.SizeUtils;

/**
 * 任务栏开启时，按导航栏 inset 设置根布局的底部 padding
 */
public class TaskbarObserver implements DefaultLifecycleObserver {
    private View mRootView;
    private static final String TAG = "TaskbarUtil";
    /**
     * Insets smaller than 30dp, converted to pixels once at class load, are treated as a gesture
     * bar and give zero padding.
     */
    private static final float NAVIGATION_GESTURE_TASKBAR_LIMIT = SizeUtils.dp2px(30);
    private static final String FEATURE_TASKBAR_ENABLE = "com.android.launcher.TASKBAR_ENABLE";
    private boolean isTaskbarFeatureSupport;
    public TaskbarObserver(FragmentActivity fragment, View rootView) {
        this(fragment,fragment.getLifecycle(),rootView);
    }

    public TaskbarObserver(FragmentActivity fragment, Lifecycle lifecycle, View rootView) {
        isTaskbarFeatureSupport=AppFeatureProviderUtils.d(fragment.getContentResolver(),FEATURE_TASKBAR_ENABLE);
        // When the flag is off or there is no root view, nothing is registered, so onDestroy never
        // fires for this instance.
        if(!isTaskbarFeatureSupport || rootView==null) {
            UCLogUtil.i("Taskbar Not Supported");
            return;
        }
        mRootView = rootView;
        // getInsetsIgnoringVisibility and WindowInsets.Type exist only from API 30, which is why
        // the listener sits behind Version.hasR.
        if (Version.hasR()) {
            // add observer
            lifecycle.addObserver(this);
            // wms process insets
            mRootView.setOnApplyWindowInsetsListener((view, windowInsets) -> {
                // Ignoring visibility keeps the padding even while the navigation bar is hidden.
                // For example, if 30dp is 90px, a 63px inset gives padding 0 and a 144px inset
                // gives padding 144, while left, top and right padding stay as they were.
                Insets taskbarInset = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars());
                UCLogUtil.d(TAG, "set paddingBottom:" + taskbarInset.bottom);
                final int paddingLeft = view.getPaddingLeft();
                final int paddingTop = view.getPaddingTop();
                final int paddingRight = view.getPaddingRight();
                view.setPadding(paddingLeft, paddingTop, paddingRight, taskbarInset.bottom < NAVIGATION_GESTURE_TASKBAR_LIMIT ? 0 : taskbarInset.bottom);
                // The insets are returned unconsumed, so child views still receive them.
                return windowInsets;
            });
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (Version.hasR() && mRootView != null) {
            // 取消window insets 设置
            mRootView.setOnApplyWindowInsetsListener(null);
        }
    }
}
