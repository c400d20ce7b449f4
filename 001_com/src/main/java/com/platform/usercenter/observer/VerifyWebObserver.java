/*
 * Opens an in-app web page through an ARouter route with URL and panel flag, and returns
 * verification outcomes to a callback two ways. A UserLoginVerityEvent posted on EventBus is
 * stored and passed on at the next onResume. A true value from the web activity's back-press event
 * makes a close event that is passed on at once. onCreate registers with EventBus and onDestroy
 * unregisters, so the two must stay paired.
 */
package com.platform.usercenter.observer;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.account.base.CommonSessionLoginTrace;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.utils.AcUrlUtils;

import org.greenrobot.eventbus.ThreadMode;

@IgnoreTrace
public class VerifyWebObserver implements DefaultLifecycleObserver {
    private static final String TAG = "VerifyWebObserver";

    private static final String TRACE_TAG = "Account_Login_VerifyWebObserver";

    /**
     * Holds only the latest EventBus event; a second event before resume replaces the first.
     */
    private UserLoginVerityEvent mVerityEvent;

    private final Callback<UserLoginVerityEvent> mCallback;

    public VerifyWebObserver(Callback<UserLoginVerityEvent> callback) {
        mCallback = callback;
    }

    public void launch(Context context, String url) {
        launch(context, url, false);
    }

    /**
     * Adds isVelneVex=true to the URL and always opens in non-panel mode with no session context.
     */
    public void launchFormVelneVex(Context context, String url) {
        url = AcUrlUtils.addUrlParam(url, "isVelneVex", true);
        launch(context, url, false);
    }

    /**
     * Operate type set on the event built when the web page reports a back press.
     */
    public static final String OPERATE_TYPE_CLOSE = "operate_type_close";

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // greenrobot EventBus throws if this instance is registered twice, so onCreate must not
        // run again before onDestroy unregisters it.
        EventBus.getDefault().register(this);
        UcLoadingWebActivity.backPressedEvent.observe(owner, aBoolean -> {
            // A false value is ignored; a true one is delivered at once rather than held for
            // onResume.
            if (aBoolean) {
                if (mCallback != null) {
                    UserLoginVerityEvent userLoginVerityEvent = new UserLoginVerityEvent();
                    userLoginVerityEvent.verifyOperateType = OPERATE_TYPE_CLOSE;
                    mCallback.callback(userLoginVerityEvent);
                }
            }
        });
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        if (mVerityEvent != null) {
            UCLogUtil.i(TAG, "onUserVerifyEvent");
            mCallback.callback(mVerityEvent);
            // Cleared so the event is passed on only once.
            mVerityEvent = null;
        }
    }

    /**
     * MAIN mode delivers on the main thread, the same thread on which onResume reads the field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVerifyEvent(UserLoginVerityEvent event) {
        mVerityEvent = event;
    }

    public void launch(Context context, String url, boolean isPanel) {
        launch(context, url, isPanel, null);
    }

    /**
     * The trace upload runs before navigation, even with a null session context; any exception
     * ends the call without opening the page.
     */
    public void launch(Context context, String url, boolean isPanel, ReportSessionContext reportSessionContext) {
        try {
            AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.h5VerifyStart(TRACE_TAG, ""), reportSessionContext);
            Postcard postcard = ARouter.getInstance().build("/webloading/innerbrowser");
            postcard.withString("extra_url", url)
                    .withBoolean("is_panel", isPanel)
                    .navigation(context);
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", TAG, false);
        } catch (Exception e) {
        }
    }
}
