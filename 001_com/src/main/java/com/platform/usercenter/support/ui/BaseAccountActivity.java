/*
 * Base activity for account screens that sets up the window, sends sign-in token events to a
 * provider screen and forwards results to fragments. onCreate registers the activity with
 * AccountActivityManager, fixes the orientation by device type, makes the status bar transparent
 * and tints the navigation bar. onDestroy unregisters it. Between onResume and onPause the two
 * observers listen on the "token_expired" and "convert_token" keys of LiveEventBus; onPause
 * removes both keys and the next onResume subscribes again. getResources pins the font scale to
 * 1.0, and onActivityResult passes results down to added fragments, including those held inside a
 * NavHostFragment.
 */
package com.platform.usercenter.support.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import com.platform.usercenter.tools.device.UCDeviceTypeFactory;
import com.jalrovik.lifecycle.ActivityHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.base.R;
import com.platform.account.base.permission.AcPermissionsManager;
import com.platform.usercenter.account.support.TranslucentBarUtil;
import com.platform.usercenter.account.support.webview.CommonJumpHelper;
import com.platform.usercenter.account.util.UcNavigationUtils;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.api.IHeytapProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.provider.LiveEventBus;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.utils.AcLogUtil;
import com.platform.usercenter.utils.AccountActivityManager;

import java.util.List;

import javax.inject.Inject;

/**
 * activity基类
 */
@IgnoreTrace
public class BaseAccountActivity extends AppCompatActivity {
    /**
     * Uses the base class's name rather than getClass(), so every subclass logs under the same
     * tag.
     */
    private final String TAG = BaseAccountActivity.class.getCanonicalName();

    @Inject
    boolean mIsPad;
    /**
     * Runs for "token_expired" events and ignores the Boolean payload. It zeroes the stored
     * refresh date before launching the provider screen with the fixed request type. If the
     * provider lookup or the launch throws, it falls back to the re-sign-in page with an empty
     * argument.
     */
    private final Observer<Boolean> mTokenObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean o) {
            try {
                // 设置二次校验token 过期
                SPreferenceCommonHelper.setLong(BaseAccountActivity.this, "key_last_refresh_secondarytoken_date", 0);
                Bundle params = new Bundle();
                params.putInt("extra_request_type_key", 48059);
                HtClient.get().getComponentService().getProvider(IDiffProvider.class)
                        .startActivity(BaseAccountActivity.this, params);
            } catch (Exception e) {
                CommonJumpHelper.jumpToReSignin(BaseAccountActivity.this, "");
            }
        }
    };
    /**
     * Works like mTokenObserver for "convert_token" events, except that it leaves the stored
     * refresh date untouched.
     */
    private final Observer<Boolean> mTokenConvertObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean o) {
            try {
                Bundle params = new Bundle();
                params.putInt("extra_request_type_key", 48059);
                HtClient.get().getComponentService().getProvider(IDiffProvider.class)
                        .startActivity(BaseAccountActivity.this, params);
            } catch (Exception e) {
                CommonJumpHelper.jumpToReSignin(BaseAccountActivity.this, "");
            }
        }
    };

    /**
     * The Configuration is changed in place and only when it differs. For example, a system font
     * scale of 1.3 is rewritten to 1.0 before the resources are returned, so text sizes ignore the
     * user's font setting.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res != null) {
            Configuration config = res.getConfiguration();
            if (config != null && config.fontScale != 1.0f) {
                config.fontScale = 1.0f; // 设置正常字体大小的倍数
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        }
        return res;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        // Skips fragments that are not added; fragments after them still get the result.
        for (Fragment fragment : fragments) {
            if (!fragment.isAdded()) {
                UCLogUtil.e(TAG, "not is Add");
                continue;
            }
            // Jetpack Navigation 组件的 Fragment 容器，它是一个特殊的 Fragment，用于承载导航图中的所有目标 Fragment
            if (fragment instanceof NavHostFragment) {
                // 在使用 Jetpack Navigation 组件时，activity 需要在一个 NavHostFragment 中加载导航图中的目标 Fragment
                // 并不会直接将目标 Fragment 加载到 activity 中
                // 所以在需要回调 onActivityResult 的情况下需要做特殊处理拿到加载在 NavHostFragment.getChildFragmentManager() 里的 fragments 来做回调
                Fragment navHostInnerFragment = fragment;
                // Only the direct children of the NavHostFragment get the result; the
                // NavHostFragment itself is not called.
                List<Fragment> childFragments = navHostInnerFragment.getChildFragmentManager().getFragments();
                for (Fragment childFragment : childFragments) {
                    childFragment.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountActivityManager.addActivity(this);
        HtClient.get().assertEngine();
        // Pads take the orientation of the activity behind them; other devices get a fixed
        // orientation that ignores the sensor.
        setScreenRotate(this, UCDeviceTypeFactory.isPad(BaseApp.mContext));

        Window window = getWindow();
        if (Version.hasL()) {
            //设置为透明的方法放在setStatusBar前，否者颜色会为默认的黑色
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (Version.hasL_MR1()) {
            // The navigation bar colour set below only takes effect while this flag is set.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //5.0以下的系统导航栏不透明
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.navigation_bar_color));
            }
        }
        TranslucentBarUtil.toStatusbarLight(window, this);
        ActivityHelper.getInstance().attach(this);

        // 移除token_expired cache的item
        if (LiveEventBus.get().remove("token_expired") != null) {
            UCLogUtil.i(TAG, "remove token_expired success");
        }

        UcNavigationUtils.unScrollPage(this, getResources().getColor(R.color.ac_color_global_bg));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate, so the manager only holds activities that
        // are alive.
        AccountActivityManager.removeActivity(this);
    }

    @Override
    protected void onPause() {
        // Removing the keys here pairs with onResume, which looks them up again and subscribes
        // fresh observers.
        LiveEventBus.get().remove("token_expired");
        LiveEventBus.get().remove("convert_token");

        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The super call never sees an empty array; a cancelled request is passed up as one entry
        // of PERMISSION_DENIED. AcPermissionsManager still gets the original array.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults.length > 0 ? grantResults : new int[]{PackageManager.PERMISSION_DENIED});
        AcPermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    protected void onResume() {
        // Both observers are bound to this activity's lifecycle and are subscribed before
        // super.onResume.
        LiveEventBus.get().with("token_expired", Boolean.class).observe(this, mTokenObserver);
        LiveEventBus.get().with("convert_token", Boolean.class).observe(this, mTokenConvertObserver);

        super.onResume();
        try {
            // The key is the task id joined to the local class name; for example, task 12 and
            // "ui.LoginActivity" give "12ui.LoginActivity". A ComponentException is only logged.
            IHeytapProvider provider = HtClient.get().getComponentService().getProvider(IHeytapProvider.class);
            // 清除个人中心子页面的跳转栈
            provider.clearTaskSameStart(getTaskId() + getLocalClassName());
        } catch (ComponentException e) {
            AcLogUtil.s(TAG, "error =" + e.getMessage());
        }
    }

    /**
     * Protected so that subclasses can override the orientation rule.
     */
    protected void setScreenRotate(Activity activity, boolean isPad) {
        if (isPad) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }
    }

    /**
     * The cast is unchecked. It returns null when no fragment has the tag, and a wrong type T
     * fails with ClassCastException where the caller uses the result.
     */
    protected final <T extends Fragment> T supportFragment(String tag) {
        return (T) getSupportFragmentManager().findFragmentByTag(tag);
    }


}
