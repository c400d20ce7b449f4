/*
 * Handles the result of a web business-process step that either binds or unbinds a third-party
 * account, depending on isBind. On success it reads ticket and processToken from the result JSON
 * and hands both on. For a bind, it looks up the bind auth data for the response's type, gets the
 * OAuth API for that data's OAuth type, and starts an OAuth request with a
 * ThirdOauthLoginCallback. For an unbind, it starts an UnbindThirdAccountTask and observes its
 * LiveData against the fragment's view lifecycle. Completion errors are only logged.
 */
package com.platform.account.userinfo.ui;

import android.support.v4.media.ResponseLogOutlines;

import androidx.lifecycle.LiveData;

import bind.BindAuthDataManager;

import com.platform.account.acwebview.callback.BizProcessWebCallback;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.userinfo.api.bean.AcBindResponse;
import com.platform.account.userinfo.data.AcBindAuthData;
import com.platform.account.userinfo.widget.AcMivaRiaBindButtonPreference;

import account.nearlog.LogUtil2;

import oauth.ThirdOauthApi;

import org.json.JSONObject;

import app.userinfo.callback.ThirdOauthLoginCallback;
import app.userinfo.callback.ThirdUnbindCallback;

import account.usercenter.MivaRiaBindViewModel;
import account.usercenter.UnbindThirdAccountTask;

public class AcMivaRiaBindCallback extends BizProcessWebCallback {
    /**
     * Set once in the constructor. isBind selects the branch in onSuccess2, and bindResponse
     * supplies the third-party type, plus the user id when unbinding.
     */
    public final AcMivaRiaBindActivity.AuthBindFragment bindActivity;
    public final AcBindResponse bindResponse;
    public final boolean isBind;
    public final AcMivaRiaBindButtonPreference preference;

    public AcMivaRiaBindCallback(AcMivaRiaBindActivity.AuthBindFragment authBindFragment, boolean isBind, AcBindResponse acBindResponse, AcMivaRiaBindButtonPreference acMivaRiaBindButtonPreference) {
        this.bindActivity = authBindFragment;
        this.isBind = isBind;
        this.bindResponse = acBindResponse;
        this.preference = acMivaRiaBindButtonPreference;
    }

    @Override
    public void onSuccess2(JSONObject jSONObject) {
        LogUtil2.logInfoTagged("AcMivaRiaBindActivity", "onBizProcessSuccess");
        // optString returns an empty string for a missing key, so neither token is null. Empty
        // values are passed on unchanged.
        String optString = jSONObject.optString("ticket");
        String optString2 = jSONObject.optString("processToken");
        if (this.isBind) {
            AcMivaRiaBindActivity.AuthBindFragment fragment = this.bindActivity;
            LogUtil2.logInfoTagged("AcMivaRiaBindActivity", "bindThirdAccount");
            String type = this.bindResponse.type;
            // Auth data is keyed by the response type, and the fragment's activity is the context
            // for the lookup.
            AcBindAuthData authData = BindAuthDataManager.getInstance(fragment.getActivity()).getBindAuthData(this.bindResponse.type);
            ThirdOauthType thirdOauthType = authData.thirdOauthType;
            // Without an OAuth type the bind stops here after logging, and no request is started.
            if (thirdOauthType == null) {
                ResponseLogOutlines.logErrorOfTwoValues("ThirdOauthType is null ,thirdPartyType=", type, "AcMivaRiaBindActivity");
            } else {
                LogUtil2.logInfoTagged("AcMivaRiaBindActivity", "start third oauth type = " + thirdOauthType);
                ThirdOauthApi oauthApi = ThirdOauthManager.getInstance(fragment.requireActivity()).getThirdOauthApi(thirdOauthType);
                // A missing OAuth API likewise ends the bind with only a warning.
                if (oauthApi == null) {
                    LogUtil2.logWarningTagged("AcMivaRiaBindActivity", "IThirdOauthApi is null");
                } else {
                    ThirdOauthLoginCallback oauthCallback = new ThirdOauthLoginCallback(fragment, type, authData, optString, optString2, this.preference);
                    oauthApi.reqOauth(fragment.requireActivity(), oauthCallback);
                }
            }
            // Returning here keeps the unbind path below from also running after a bind.
            return;
        }
        LogUtil2.logInfoTagged("AcMivaRiaBindActivity", "unbindThirdAccount");
        MivaRiaBindViewModel viewModel = this.bindActivity.viewModel;
        String type = this.bindResponse.type;
        String thirdPartyUserId = this.bindResponse.thirdPartyUserId;
        AcSourceInfo sourceInfo = this.bindActivity.getSourceInfo();
        LogUtil2.logInfoTagged("AcMivaRiaBindViewModel", "unbindThirdAccount");
        LiveData liveData = new UnbindThirdAccountTask(viewModel, type, thirdPartyUserId, optString, optString2, sourceInfo).getLiveData();
        // Observing with the view lifecycle owner delivers results only while the fragment's view
        // is active.
        liveData.observe(this.bindActivity.getViewLifecycleOwner(), new ThirdUnbindCallback(this, this.preference));
    }

    @Override
    public void onComplete(int errorCode, int innerErrorCode, String errorMsg) {
        // Only innerErrorCode and errorMsg go into the log, not errorCode.
        ResponseLogOutlines.logErrorWithTwoValues("onBizProcessFail innerErrorCode:", innerErrorCode, ",errorMsg", errorMsg, "AcMivaRiaBindActivity");
    }

    @Override
    public void onFailure(String str, String str2) {
    }
}
