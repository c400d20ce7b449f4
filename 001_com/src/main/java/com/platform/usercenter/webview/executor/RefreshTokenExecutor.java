/*
 * Handles the "refreshToken" web call by asking the routed diff provider to refresh all tokens
 * with the source tag "h5" and watching the returned LiveData. A success status replies success,
 * and an error status replies with the resource's own code and message. Other statuses send
 * nothing, so the page waits for a final state. A null request object, or any exception while
 * setting up the refresh, gets a bare failure.
 */
package com.platform.usercenter.webview.executor;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

@JsApi(method = "refreshToken", product = "account")
@SecurityExecutor(
        permissionType = 3,
        score = 60)
@IgnoreTrace
public class RefreshTokenExecutor extends BaseJsApiExecutor {
    private static final String TAG = "RefreshTokenExecutor";

    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callback) {
        UCLogUtil.i(TAG,"refreshToken");
        if (jsApiObject != null) {
            try {
                IDiffProvider diffProvider = ARouter.getInstance().navigation(IDiffProvider.class);
                // Only the activity and the "h5" tag are supplied; the three other arguments are
                // passed as null.
                LiveData<Resource<String>> liveData = diffProvider.refreshAllToken(fragment.getActivity(), null, null, null, "h5");
                // Hands the LiveData to the tracker injector with fixed labels before it is
                // observed.
                ARouterProviderInjector.injectApiInvoke(liveData, "Account", "Info", "RefreshTokenExecutor", "IDiffProvider", "refreshAllToken", false);
                // With the activity as owner, updates stop when the activity is destroyed; the
                // observer is never removed, so each later success or error status replies again.
                liveData.observe(fragment.getActivity(), new Observer<Resource<String>>() {
                    @Override
                    public void onChanged(Resource<String> resource) {
                        if (Resource.isSuccessed(resource.status)) {
                            UCLogUtil.e(TAG,"tokenRefresh success");
                            invokeSuccess(callback);
                        } else if (Resource.isError(resource.status)) {
                            UCLogUtil.e(TAG,"tokenRefresh error");
                            invokeFailed(callback, resource.code, resource.message);
                        }
                    }
                });
            } catch (Exception e) {
                // A missing provider or a failure to start the refresh ends here with no code or
                // message.
                UCLogUtil.e(TAG,"provider error");
                invokeFailed(callback);
            }

        } else {
            UCLogUtil.e(TAG,"jsApiObject null");
            invokeFailed(callback);
        }
    }
}
