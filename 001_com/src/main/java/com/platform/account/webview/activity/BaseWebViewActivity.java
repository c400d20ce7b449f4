/*
 * Hosts a web view fragment, either as a panel over a transparent window or in a full-screen
 * layout. onCreate reads the panel flag and the ResultReceiver from the intent, styles the system
 * bars and lets the subclass apply theme overlays. In panel mode it passes the intent extras to
 * the subclass's showPanelFragment; otherwise it inflates the layout, adds the subclass's fragment
 * and makes the container follow the keyboard. finishWithResult sends RESULT_OK with the data and
 * clears the receiver, so the finish that follows sends no second result; any other finish sends
 * code 0.
 */
package com.platform.account.webview.activity;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.heytap.webview.extension.activity.WebExtActivity;
import com.ixlalor.account.R;
import com.oplus.coreapp.appfeature.AppFeatureProviderUtils;
import com.platform.account.webview.api.WebViewResultReceiver;
import com.platform.account.webview.fragment.BaseWebViewFragment;

import app.graphics.DarkModeChecker;
import app.graphics.Logger2;
import account.lifecycle.NavigationBarInsetsListener;
import app.graphics.WindowStatusBarHelper;

/**
 * 带有 WebViewFragment 容器
 */
@Keep
public abstract class BaseWebViewActivity<T extends BaseWebViewFragment> extends WebExtActivity {
    /**
     * Only the full-screen path uses this; if it returns null, no fragment is added and the
     * container stays empty.
     */
    public abstract T getWebViewFragment();
    private static final String TAG = "BaseWebViewActivity";
    /**
     * Defaults to false when the intent has no "is_panel" extra.
     */
    private boolean mIsPanel = false;
    /**
     * Null when the intent carries no receiver; once finishWithResult has used it, it is set back
     * to null.
     */
    private ResultReceiver mResultReceiver;
    /**
     * Stays null in panel mode, so onDestroy has no listener to remove.
     */
    private View mRootView;

    public abstract void applyThemeOverlays();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, because the isPanel() check below reads the flag this sets.
        parseParams();
        init();
        applyThemeOverlays();
        if (isPanel()) {
            getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.web_sdk_transparent));

            showPanelFragment(getSupportFragmentManager(), getIntent().getExtras());
        } else {
            setContentView(R.layout.activity_base_webview);
            View fragmentContainer = findViewById(R.id.fragment_container_view);

            // 为根视图添加 Insets 监听器
            mRootView = findViewById(R.id.root_view);
            // The listener is attached only when this call returns true and the layout contains
            // root_view; otherwise only a warning is logged.
            if (AppFeatureProviderUtils.a(this.getContentResolver(), "com.android.launcher.TASKBAR_ENABLE") && mRootView != null) {
                mRootView.setOnApplyWindowInsetsListener(new NavigationBarInsetsListener(this));
            } else {
                Logger2.warn("TaskbarUtils", "Taskbar Not Supported");
            }
            // After recreation the fragment manager restores the fragment it already holds, so
            // adding it again would stack a second copy.
            if (savedInstanceState == null) {
                showWebViewFragment(getSupportFragmentManager(), R.id.fragment_container_view,
                        getIntent().getExtras());
            }
            fixKeyboardOcclusion(fragmentContainer);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清理 Insets 监听器
        if (mRootView != null) {
            // Removes the listener attached in onCreate.
            mRootView.setOnApplyWindowInsetsListener(null);
        }
    }

    public abstract void showPanelFragment(FragmentManager fm, Bundle bundle);

    @Override
    public void finish() {
        if (getResultReceiver() != null) {
            // A finish without the page's result reports result code 0 with an empty bundle, in panel mode too.
            getResultReceiver().send(0, new Bundle());
        } else {
            Logger2.warn(TAG, "finish, getResultReceiver() is null");
        }
        super.finish();
    }

    /** The page's result goes to the opener as "result_data"; the page then closes without the cancel. */
    public void finishWithResult(String data) {
        if (mResultReceiver != null) {
            Bundle result = new Bundle();
            result.putString(WebViewResultReceiver.KEY_RESULT_DATA, data);
            // RESULT_OK is -1, which lets the opener tell it apart from the code 0 that a plain
            // finish sends.
            mResultReceiver.send(RESULT_OK, result);
            // Clearing the receiver here makes the finish() below log a warning instead of sending
            // the cancel.
            mResultReceiver = null;
        }
        finish();
    }

    public void showWebViewFragment(FragmentManager fm, int resId, Bundle params) {
        showWebViewFragment(fm, getWebViewFragment(), resId, params, true);
    }

    /**
     * 通过设置 Fragment setArguments 的方式为 webview fragment 传递参数
     */
    private void showWebViewFragment(FragmentManager fm, Fragment fragment, int resId, Bundle params,
            boolean useAnim) {
        // A null fragment is skipped silently, and null params leave any arguments the fragment
        // already has.
        if (fragment != null) {
            if (params != null) {
                fragment.setArguments(params);
            }
            FragmentTransaction ft = fm.beginTransaction();
            try {
                if (useAnim) {
                    // Enter and pop-enter get no animation; only the exit and pop-exit slides are
                    // set.
                    ft.setCustomAnimations(0, R.anim.webview_slide_in_left,
                            0, R.anim.webview_slide_out_right);
                }
                ft.add(resId, fragment);
                // Adding to the back stack lets Back pop this fragment.
                ft.addToBackStack(null);
                ft.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void parseParams() {
        mIsPanel = getIntent().getBooleanExtra("is_panel", false);
        mResultReceiver = getIntent().getParcelableExtra("key_result_receiver");
    }

    private void init() {
        // 状态栏与导航栏颜色
        getWindow().setStatusBarColor(0);
        // Without this flag the status and navigation bar colours set here have no effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.web_sdk_navigation_bar_color));
        WindowStatusBarHelper.setLightStatusBar(getWindow(), DarkModeChecker.isDarkMode(this));
    }

    public ResultReceiver getResultReceiver() {
        return mResultReceiver;
    }

    public boolean isPanel() {
        return mIsPanel;
    }

    /**
     * 创建并设置 WindowInsets 监听器，用于处理键盘状态变化
     */
    private void fixKeyboardOcclusion(View targetView) {
        if (targetView == null) {
            return;
        }

        // 创建一个WindowInsets监听器
        androidx.core.view.OnApplyWindowInsetsListener listener = (v, insets) -> {
            // 获取IME的大小信息
            Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
            // The bottom IME inset is 0 while the keyboard is hidden, so the margin resets once it
            // closes.
            int keyboardHeight = imeInsets.bottom;

            // 更新视图的底部边距，保持顶部不变
            ViewGroup.LayoutParams params = targetView.getLayoutParams();
            // Layout params that are not MarginLayoutParams are left unchanged, so the keyboard
            // can still cover the view.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).bottomMargin = keyboardHeight;
                targetView.setLayoutParams(params);
            }

            // The insets are returned unconsumed, so child views still receive them.
            return insets; // 继续传递Insets事件
        };

        // 设置监听器
        ViewCompat.setOnApplyWindowInsetsListener(targetView, listener);
    }
}
