/*
 * Opens an in-app web page through ARouter and hands the JSFinishEvent that later arrives back to
 * the caller. The constructor adds this object to the given lifecycle, so its EventBus
 * registration lasts from onCreate to onDestroy. Events arrive on the main thread and are only
 * stored. onResume delivers the stored event once through the callback and clears it, so the
 * callback runs when this screen returns to the foreground.
 */
package com.platform.usercenter.observer;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.platform.usercenter.callback.Callback;
import com.platform.account.support.eventbus.JSFinishEvent;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * Description: js 观察者
 */
@IgnoreTrace
public class JsWebObserver implements DefaultLifecycleObserver {

    private static final String TAG = "VerifyWebObserver";

    private final Callback<JSFinishEvent> mCallback;
    private JSFinishEvent mJsFinishEvent;

    public JsWebObserver(Lifecycle lifecycle, @NonNull Callback<JSFinishEvent> callback) {
        this.mCallback = callback;
        lifecycle.addObserver(this);
    }

    public void launch(Context context, String link) {
        Postcard card = ARouter.getInstance().build("/webloading/innerbrowser");
        // The link is passed under "extra_url" to the "/webloading/innerbrowser" route.
        card.withString("extra_url", link).navigation(context);
        ARouterProviderInjector.injectNavigationInvoke(card,"Account", "Info", "JsWebObserver", false);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJsFinishEvent(JSFinishEvent jsFinishEvent) {
        // An undelivered earlier event is overwritten, so only the latest event before the next
        // resume reaches the callback.
        this.mJsFinishEvent = jsFinishEvent;
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // Resumes with no newly received event do nothing.
        if (mJsFinishEvent != null) {
            UCLogUtil.i(TAG, "mJSFinishEvent");
            mCallback.callback(mJsFinishEvent);
            //避免重复回调
            mJsFinishEvent = null;
        }
    }
}
