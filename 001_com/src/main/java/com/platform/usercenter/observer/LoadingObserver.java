/*
 * Shows a loading indicator for two seconds and then opens the login page. showLoading posts
 * SHOW_LOADING at once and HIDE_LOADING 2000 ms later through a WeakHandler that calls back into
 * handleMessage. These two messages switch the view model's progress LiveData on and off. On
 * HIDE_LOADING, the observer routes to "/account/login" with the stored JSON and request type
 * 43690. It then may finish the activity with a custom transition, depending on
 * setHasUserNoSmallToken and the window mode. onDestroy removes both pending messages so neither
 * fires after destroy.
 */
package com.platform.usercenter.observer;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.utils.FoldScreenUtils;
import com.platform.usercenter.utils.WeakHandler;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;

@IgnoreTrace
public class LoadingObserver implements DefaultLifecycleObserver, Handler.Callback {

    private static final String TAG = LoadingObserver.class.getSimpleName();
    /**
     * These two values serve only as Message.what codes for the handler.
     */
    private static final int HIDE_LOADING = -1;
    private static final int SHOW_LOADING = 0;

    private static final long DELAY_TIME = 2000;
    private final WeakHandler mHandler = new WeakHandler(this);
    private final Activity mActivity;
    private final SettingGuildViewModel mSettingGuildViewModel;
    private final String mDataJson;
    /**
     * Defaults to false; it has to be set through setHasUserNoSmallToken before HIDE_LOADING fires
     * to affect the finish decision.
     */
    private boolean mHasUserDataNoSmallToken;

    public LoadingObserver(Activity activity, SettingGuildViewModel settingGuildViewModel, String dataJson) {
        mActivity = activity;
        mSettingGuildViewModel = settingGuildViewModel;
        mDataJson = dataJson;
    }

    /**
     * Message.obtain takes a Message from the global pool instead of allocating one.
     */
    private Message getMessage(int what) {
        Message message = Message.obtain();
        message.what = what;
        return message;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case SHOW_LOADING:
                mSettingGuildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_loading, true));
                break;
            case HIDE_LOADING:
                mSettingGuildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_loading, false));
                //login
                Postcard loginPostcard = ARouter.getInstance().build("/account/login");
                Postcard postcard = loginPostcard.withString("extra_action_appinfo_key", mDataJson)
                        .withInt("extra_request_type_key", 43690);
                // The new-task flag is added when either magic-window check is true.
                if (FoldScreenUtils.isMagicWindows(mActivity) || FoldScreenUtils.isMagicWindowsOS13(mActivity)) {
                    postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                postcard.navigation(mActivity);
                ARouterProviderInjector.injectNavigationInvoke(loginPostcard,"Account", "Info", "LoadingObserver", false);
                //如果有账户态,说明是在app内跳转进来的setting_guide,退出的时候不要执行动画
                if (!mHasUserDataNoSmallToken
                        && (!FoldScreenUtils.isMagicWindows(mActivity) || FoldScreenUtils.isMagicWindowsOS13(mActivity))) {
                    // Reached only when the flag is false and either no magic window is detected
                    // or the OS13 check holds. For example, flag false with isMagicWindows true
                    // and isMagicWindowsOS13 false leaves the activity open after navigating.
                    mActivity.overridePendingTransition(R.anim.coui_bottom_dialog_enter, R.anim.ac_ui_heytap_zoom_fade_exit);
                    mActivity.finish();
                }
                break;
            default:
                break;
        }
        // Returning false lets the Handler also run its own handleMessage.
        return false;
    }

    public void showLoading() {
        mHandler.sendMessage(getMessage(SHOW_LOADING));
        // The hide message runs DELAY_TIME (2000 ms) after the show message, which is what keeps
        // the indicator visible for that long.
        mHandler.sendMessageDelayed(getMessage(HIDE_LOADING), DELAY_TIME);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Both message kinds are removed, so a destroy inside the two-second window stops the
        // navigation and the finish.
        mHandler.removeMessages(SHOW_LOADING);
        mHandler.removeMessages(HIDE_LOADING);
    }

    public void setHasUserNoSmallToken(boolean hasUserDataNoSmallToken) {
        mHasUserDataNoSmallToken = hasUserDataNoSmallToken;
    }
}
