/*
 * Opens a web extension page through the account core provider found by ARouter, and listens on
 * LiveEventBus for DefaultResultData sent back by the page. onCreate subscribes, bound to the
 * fragment's lifecycle. Each posted result passes a chain of checks and, if it describes a
 * successful operation that needs a result, becomes a UserLoginVerityEvent handed to the callback.
 * The session overload of launch also uploads an H5 verify-start trace and passes the session JSON
 * to the page.
 */
package com.platform.usercenter.observer;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.account.base.CommonSessionLoginTrace;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.DefaultResultData;
import com.platform.usercenter.liveeventbus.LiveEventBus;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.account.support.eventbus.JSFinishEvent;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.utils.AcUrlUtils;

@IgnoreTrace
public class VerifyWebExtObserver implements DefaultLifecycleObserver {

    private static final String TAG = "VerifyWebExtObserver";

    private static final String TRACE_TAG = "Account_Login_" + TAG;

    private UserLoginVerityEvent mVerityEvent;

    /**
     * May be null; results are then parsed but dropped after a log line.
     */
    private final Callback<UserLoginVerityEvent> mCallback;

    /**
     * Used as the LifecycleOwner for the LiveEventBus subscription instead of the owner passed to
     * onCreate.
     */
    private Fragment fragment;

    public VerifyWebExtObserver(Fragment fragment, Callback<UserLoginVerityEvent> callback) {
        this.fragment = fragment;
        mCallback = callback;
    }

    /**
     * navigation() on the route yields the provider instance; if it is null nothing is opened, and
     * any exception thrown on the way ends the call without a result.
     */
    public void launch(Context context, String url) {
        try {
            Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
            Object navigation = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", TAG, false);
            IAccountCoreProvider provider = (IAccountCoreProvider) navigation;
            if (provider != null) {
                provider.startWebExtActivity(context, url, true);
                ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", TAG, "IAccountCoreProvider", "startWebExtActivity", false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Adds isVelneVex=true to the URL before launching.
     */
    public void launchFromVelneVex(Context context, String url) {
        url = AcUrlUtils.addUrlParam(url, "isVelneVex", true);
        // Delegates to the two-argument launch, so no session trace is uploaded.
        launch(context, url);
    }


    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        LiveEventBus.get(DefaultResultData.class).observe(fragment, defaultResultData -> {
            if (defaultResultData == null) {
                UCLogUtil.i(TAG, "defaultResultData is null");
                return;
            }
            // Only a code of exactly -1 continues; any other code, e.g. 0, is logged and ignored.
            if (-1 != defaultResultData.getCode()) {
                UCLogUtil.i(TAG, "defaultResultData is not ok");
                return;
            }
            if (defaultResultData.getResultData() == null) {
                UCLogUtil.i(TAG, "defaultResultData.getResultData() is null");
                return;
            }
            // The result string is JSON whose data object maps to JSFinishEvent; a null parse
            // result stops here.
            JsEventData jsEventData = JsonUtil.stringToClass(defaultResultData.getResultData(), JsEventData.class);
            if (jsEventData == null) {
                UCLogUtil.i(TAG, "jsEventData is null");
                return;
            }
            JSFinishEvent jsFinishEvent = jsEventData.data;
            if (jsFinishEvent == null) {
                UCLogUtil.i(TAG, "jsFinishEvent is null");
                return;
            }
            // The page must ask for a result and report operateSuccess true, otherwise the
            // callback is never called.
            if (!jsFinishEvent.needResult) {
                UCLogUtil.i(TAG, "jsFinishEvent needResult false");
                return;
            }
            JSFinishEvent.JSFinishOperate operate = jsFinishEvent.operate;
            if (operate == null || !operate.operateSuccess) {
                UCLogUtil.i(TAG, "operate operateSuccess false");
                return;
            }
            if (mCallback == null) {
                UCLogUtil.i(TAG, "mCallback is null");
                return;
            }
            // If operateResult does not yield an event, an empty one is used so the callback still
            // learns the operate type; e.g. an unparsable result with type X gives a fresh event
            // whose verifyOperateType is X.
            UserLoginVerityEvent event = UserLoginVerityEvent.fromGson(operate.operateResult);
            if (event == null) {
                event = new UserLoginVerityEvent();
            }
            event.verifyOperateType = operate.operateType;
            mCallback.callback(event);
        });
    }


    /**
     * The session context is optional: with null, sessionJsonStr stays null and the trace upload
     * still runs, receiving null as its context.
     */
    public void launch(Context context, String url, ReportSessionContext reportSessionContext) {
        try {
            String sessionJsonStr = null;
            if (null != reportSessionContext) {
                sessionJsonStr = reportSessionContext.toJson();
            }
            AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.h5VerifyStart(TRACE_TAG, ""), reportSessionContext);
            Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
            Object navigation = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", TAG, false);
            IAccountCoreProvider provider = (IAccountCoreProvider) navigation;
            if (provider != null) {
                provider.startWebExtActivity(context, url, true, sessionJsonStr);
                ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", TAG, "IAccountCoreProvider", "startWebExtActivity", false);
            }
        } catch (Exception e) {
        }
    }

    @Keep
    class JsEventData {
        /**
         * Only this field is read by the LiveEventBus handler in onCreate.
         */
        public JSFinishEvent data;
    }
}
