/*
 * Runs a third-party login for a JavaScript API call and reports the outcome through an
 * IJsApiCallback. It must be registered as a lifecycle observer, so that onCreate can resolve the
 * login provider through ARouter before any launch. launch then calls the provider and observes
 * the returned LiveData, with the activity as owner. The shared thirdLogin observer turns each
 * success, error or cancel into one JS response and does nothing for other states.
 */
package com.platform.usercenter.sdk.verifysystembasic.observer;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.platform.usercenter.account.third.ThirdType;
import com.platform.usercenter.account.third.api.IThirdPartyLoginProvider;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.usercenter.account.third.data.ThirdPartyBean;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.third.stragety.AuthorizeConstants;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;

import org.json.JSONException;
import org.json.JSONObject;

@IgnoreTrace
public class ThirdPartyAuthObserver implements DefaultLifecycleObserver {
    private final String TAG = "ThirdPartyAuthObserver";

    private IJsApiCallback mCallback;

    private FragmentActivity mTargetFragment;

    private IThirdPartyLoginProvider mThirdPartyLoginProvider;

    /**
     * Sent back as thirdPartyType. launch overwrites it and onChanged reads it when a result
     * arrives, so a response reports whatever value the most recent launch set.
     */
    private String AUTHORIZE_CURRENT = AuthorizeConstants.AUTHORIZE_GG;

    public ThirdPartyAuthObserver(FragmentActivity activity, IJsApiCallback callback) {
        mTargetFragment = activity;
        mCallback = callback;
    }

    /**
     * onCreate must have run first; without a provider the callback fails at once and no login
     * starts. The activity is both the login context and the lifecycle owner, so results stop
     * arriving once it is destroyed.
     */
    public void launch(ThirdType thirdType, String current_AUTHORIZE) {
        if (mThirdPartyLoginProvider != null) {
            AUTHORIZE_CURRENT = current_AUTHORIZE;
            mThirdPartyLoginProvider.login(mTargetFragment, thirdType).observe(mTargetFragment, thirdLogin);
        } else {
            JsApiResponse.invokeFailed(mCallback, "mThirdPartyLoginProvider is null");
        }
    }

    /**
     * Success with token and id answers with code 0. Cancel is sent as a successful response
     * carrying code 6001, and error fails with 6002.
     */
    private Observer<Resource<ThirdPartyBean>> thirdLogin = new Observer<Resource<ThirdPartyBean>>() {
        @Override
        public void onChanged(Resource<ThirdPartyBean> resource) {
            if (Resource.isSuccessed(resource.status)) {
                ThirdPartyBean bean = resource.data;
                // A success with no data, or with no authorized bean, is reported as a plain
                // failure rather than a success.
                if (bean == null) {
                    JsApiResponse.invokeFailed(mCallback);
                    UCLogUtil.e(TAG, "data is null");
                    return;
                }
                AuthorizedBean authorizedBean = bean.getAuthorizedBean();
                if (authorizedBean == null) {
                    JsApiResponse.invokeFailed(mCallback);
                    UCLogUtil.e(TAG, "authorizedBean is null");
                    return;
                }
                try {
                    JSONObject result = new JSONObject();
                    result.put("thirdPartyToken", authorizedBean.getAccessToken());
                    result.put("thirdPartyType", AUTHORIZE_CURRENT);
                    result.put("thirdPartyId", authorizedBean.getId());
                    result.put("code", 0);
                    JsApiResponse.invokeSuccess(mCallback, result);
                } catch (JSONException e) {
                    JsApiResponse.invokeFailed(mCallback);
                    UCLogUtil.e(TAG, e);
                }
            } else if (Resource.isError(resource.status)) {
                JsApiResponse.invokeFailed(mCallback, 6002, "error");
            } else if (Resource.isCanceled(resource.status)) {
                try {
                    JSONObject result = new JSONObject();
                    result.put("code", 6001);
                    JsApiResponse.invokeSuccess(mCallback, result);
                } catch (JSONException e) {
                    JsApiResponse.invokeFailed(mCallback);
                    UCLogUtil.e(TAG, e);
                }
            }
        }
    };

    /**
     * If ARouter throws, the callback fails and mThirdPartyLoginProvider stays null, so every
     * later launch fails as well.
     */
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        try {
            mThirdPartyLoginProvider = ARouter.getInstance().navigation(IThirdPartyLoginProvider.class);
        } catch (Exception exception) {
            JsApiResponse.invokeFailed(mCallback, "ARouter error");
        }
    }

    /**
     * Because mCallback is read when a result is delivered, this also redirects responses from a
     * login already in progress.
     */
    public void setCallback(IJsApiCallback mCallback) {
        this.mCallback = mCallback;
    }
}
