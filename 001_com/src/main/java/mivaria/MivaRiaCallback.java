/*
 * Handles the reply to a third-party OAuth request started by MivaRiaPresenter and ends that chain
 * step through the stored ChainCallback. It first records an authorize_result trace event and then
 * finishes the step in one of three ways. A cancelled request gives mivaRiaCancel, and any other
 * failure, or a success without data, gives a LoginRegisterChainError. A success stores the
 * authorized code and access token on the start param as a ThirdBindCheckRequest. The updated
 * start param is then put back on the view model, so steps after this one read it from there.
 */
package mivaria;

import android.support.v4.media.StringBuilderOutlines;
import android.support.v4.media.MapStringOutlines;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterBizError;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.third.bean.ThirdBindCheckRequest;
import com.platform.account.sign.third.bean.ThirdBindStartParam;
import com.platform.account.third.api.ThirdOauthCallback;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;

import app.login.handler.ChainCallback;
import loginregister2.LoginRegisterErrors;
import account.nearlog.AccountUtils;
import app.login.state.LoginRegisterViewModel;
import app.trace.AcTraceManager;
import validcode.SendValidCodeViewModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

/**
 * Holds the state captured when the OAuth request was made, so that the reply can finish the same
 * chain step.
 */
public final class MivaRiaCallback implements ThirdOauthCallback {
    public final MivaRiaPresenter presenter;
    public final AcSourceInfo sourceInfo;
    public final ThirdBindStartParam startParam;
    public final SendValidCodeViewModel viewModel;
    public final ChainCallback chainCallback;

    public MivaRiaCallback(MivaRiaPresenter mivaRiaViewPresenter, AcSourceInfo acSourceInfo, ThirdBindStartParam thirdBindStartParam, SendValidCodeViewModel loginRegisterViewModel, ChainCallback chainCallback) {
        this.presenter = mivaRiaViewPresenter;
        this.sourceInfo = acSourceInfo;
        this.startParam = thirdBindStartParam;
        this.viewModel = loginRegisterViewModel;
        this.chainCallback = chainCallback;
    }

    @Override
    public final void onResponse(ThirdOauthResponse oauthResponse) {
        MivaRiaPresenter mivaRiaViewPresenter = this.presenter;
        AcSourceInfo acSourceInfo = this.sourceInfo;
        ThirdBindStartParam thirdBindStartParam = this.startParam;
        LoginRegisterViewModel loginRegisterViewModel = this.viewModel;
        ChainCallback chainCallback = this.chainCallback;
        // Throws NullPointerException at once if the callback was built without a presenter.
        Objects.requireNonNull(mivaRiaViewPresenter);
        boolean isSuccess = ThirdOauthResponse.isSuccess(oauthResponse.getCode());
        String typeId = thirdBindStartParam.getLoginRegisterTypeId();
        String resultId = isSuccess ? "success" : "fail";
        String message = oauthResponse.getMessage();
        // The event map starts with log_tag and event_id and gets four more keys below, six in
        // all.
        HashMap resultMap = MapStringOutlines.newMapWithTwoEntries(6, "log_tag", "account_login_register", "event_id", "authorize_result");
        resultMap.put("type", "background");
        resultMap.put("third_type", typeId);
        resultMap.put("result_id", resultId);
        resultMap.put("error_msg", message);
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(resultMap));
        // Both a failing code and a success code with null data end the step here, because the
        // cast below needs non-null AuthorizedBean data.
        if (!isSuccess || oauthResponse.getData() == null) {
            // Cancel ends the step with mivaRiaCancel instead of the generic failure error.
            if (ThirdOauthResponse.isCanceled(oauthResponse.getCode())) {
                AccountUtils.logDebugWithParam("MivaRiaViewPresenter", thirdBindStartParam, "auth cancel");
                chainCallback.onFinish(LoginRegisterErrors.mivaRiaCancel);
                return;
            }
            StringBuilder failLog = StringBuilderOutlines.newBuilder("auth fail ");
            failLog.append(oauthResponse.getMessage());
            AccountUtils.logDebugWithParam("MivaRiaViewPresenter", thirdBindStartParam, failLog.toString());
            // The chain error uses the FAIL biz code and a message built the same way as the log
            // line; for example, an OAuth message of "denied" gives "auth fail denied".
            chainCallback.onFinish(new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318072, "auth fail " + oauthResponse.getMessage()));
            return;
        }
        AccountUtils.logDebugWithParam("MivaRiaViewPresenter", thirdBindStartParam, "data success");
        AuthorizedBean authorizedBean = (AuthorizedBean) oauthResponse.getData();
        // The request takes the authorized code and the access token, an empty third value, and
        // the start param's third app id and login-register type id.
        thirdBindStartParam.setThirdBindCheckRequest(new ThirdBindCheckRequest(authorizedBean.getCode(), authorizedBean.getAccessToken(), "", thirdBindStartParam.getThirdAppId(), thirdBindStartParam.getLoginRegisterTypeId()));
        AccountUtils.logDebugWithParam("MivaRiaViewPresenter", thirdBindStartParam, "thirdBindCheckRequest is complete");
        String loginRegisterTypeId = thirdBindStartParam.getLoginRegisterTypeId();
        HashMap loginMap = MapStringOutlines.newMapWithTwoEntries(4, "log_tag", "account_login_register", "event_id", "third_auth_start_login");
        loginMap.put("type", "background");
        loginMap.put("third_type", loginRegisterTypeId);
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(loginMap));
        // The same start param object, now carrying the check request, is stored back on the view
        // model before the step reports success.
        loginRegisterViewModel.startParam = thirdBindStartParam;
        chainCallback.onFinish(LoginRegisterErrors.success);
    }
}
