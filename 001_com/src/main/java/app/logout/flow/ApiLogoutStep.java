/*
 * Sends the logout request to the server as one step of the logout flow and turns the response
 * into the next step result. t0 chooses ticket or token validation. It records trace events for
 * the request, the response and the step outcome, and on failure posts an error toast to the main
 * thread. The previous result must be an AcLogoutVerifyStepResult, because A1, B1 and t0 all cast
 * it; its ticket and verification id go into the request.
 */
package app.logout.flow;

import android.content.Context;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;
import com.platform.account.sign.logout.api.bean.AcLogoutRequest;
import com.platform.usercenter.data.LogoutForTicketNoBean;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.data.AcLogoutVerifyStepResult;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;

import account.logout.ui.AcLogoutViewModel;
import account.logout2.LogoutRepository;
import account.net.RetrofitCallHelper;
import account.nearlog.LogUtil2;
import app.executor.AppExecutors;
import app.trace.AcTraceManager;
import retrofit2.Call;
import router.core.Router;

public class ApiLogoutStep extends SyncLogoutStep {
    public final LogoutRepository repository = new LogoutRepository();
    /**
     * Set on each t0 call and reused in that call's later log and trace entries; true selects the
     * ticket request type, false the token type.
     */
    public boolean needValidateTicket;

    @Override
    public boolean A1(AcLogoutViewModel acLogoutViewModel, AcLogoutStepResult acLogoutStepResult) {
        // True when the inherited check is true or the view model requires a password.
        return super.A1(acLogoutViewModel, (AcLogoutVerifyStepResult) acLogoutStepResult) || acLogoutViewModel.isPasswordRequired();
    }

    @Override
    public AcLogoutStepResult B1(AcLogoutViewModel acLogoutViewModel, AcSourceInfo acSourceInfo, AcLogoutStepResult acLogoutStepResult) {
        AcLogoutVerifyStepResult acLogoutVerifyStepResult = (AcLogoutVerifyStepResult) acLogoutStepResult;
        // Records a trace with code -322076 and the text skip, then returns the previous result
        // unchanged.
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, androidx.lifecycle.s_2.R("fail", String.valueOf(-322076), "skip", "", ""));
        return acLogoutVerifyStepResult;
    }

    @Override
    public AcLogoutStepResult t0(AcLogoutViewModel acLogoutViewModel, AcLogoutStepResult acLogoutStepResult) {
        AcLogoutVerifyStepResult acLogoutVerifyStepResult = (AcLogoutVerifyStepResult) acLogoutStepResult;
        FindPhoneSwitchStatusBean findPhoneSwitchStatusBean = acLogoutViewModel.findPhoneStatus;
        // A missing find-phone status counts as on; only a switch reported as really closed counts
        // as off.
        boolean findPhoneOn = findPhoneSwitchStatusBean == null || !findPhoneSwitchStatusBean.isSwitchRealClose();
        // Example: switch really closed, not verified and not processing gives false and the token
        // type; any one of the three being true gives the ticket type.
        this.needValidateTicket = findPhoneOn || acLogoutViewModel.isVerified || acLogoutViewModel.isProcessing;
        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        String clearData = android.support.v4.media.StringBuilderOutlines.appendBooleanAndText(new StringBuilder(), acLogoutViewModel.isProcessing, "");
        String reqType = this.needValidateTicket ? "ticket" : "token";
        HashMap requestParams = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(5, "log_tag", "account_exist", "event_id", "api_request");
        requestParams.put("type", "network");
        requestParams.put("clear_data", clearData);
        requestParams.put("req_type", reqType);
        traceManager.recordEvent(acLogoutViewModel.sourceInfo, null, Collections.unmodifiableMap(requestParams));
        android.support.v4.media.ViewLogOutlines.appendBooleanAndLogInfo(new StringBuilder().append("requestLogout  isClearData:").append(acLogoutViewModel.isProcessing).append(",needValidateTicket:"), this.needValidateTicket, "d");
        String ticket = acLogoutVerifyStepResult.getTicket();
        String verifyCode = acLogoutViewModel.verifyCode;
        String verificationId = acLogoutVerifyStepResult.getVerificationId();
        Context context = acLogoutViewModel.logoutActivity;
        ICoreProvider coreProvider = Router.getInstance().getService(ICoreProvider.class);
        // Without a core provider the old secondary token is sent as an empty string; with one,
        // the logout activity must be non-null for getApplicationContext.
        String oldSecondaryToken = coreProvider != null ? coreProvider.getOldSecondaryToken(context.getApplicationContext()) : "";
        boolean validateTicket = this.needValidateTicket;
        // Logout type 2 when isProcessing is set (the value traced as clear_data), otherwise 1.
        int logoutType = acLogoutViewModel.isProcessing ? 2 : 1;
        AcSourceInfo requestSourceInfo = acLogoutViewModel.sourceInfo;
        AcLogoutRequest request = new AcLogoutRequest(ticket, verifyCode, verificationId, oldSecondaryToken, validateTicket, logoutType);
        Call<AcNetResponse<LogoutForTicketNoBean.Response, Object>> call = this.repository.api.logoutForTicket(request);
        AcNetResponse response = RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(call, requestSourceInfo);
        LogUtil2.logInfoTagged("AcLogoutRepository", "requestLogout isSuccess = " + response.isSuccess());
        String errorMessage;
        // The message stays empty unless the response carries an error, so a failure without one
        // is traced and returned with an empty message.
        if (response.getError() != null) {
            errorMessage = response.getErrorMessage();
        } else {
            errorMessage = "";
        }
        AcSourceInfo responseSourceInfo = acLogoutViewModel.sourceInfo;
        String resultId = response.isSuccess() ? "success" : "fail";
        String errorCode = android.support.v4.media.ResponseLogOutlines.appendResponseCode(response, new StringBuilder(), "");
        HashMap responseParams = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(6, "log_tag", "account_exist", "event_id", "api_response");
        responseParams.put("type", "network");
        responseParams.put("result_id", resultId);
        responseParams.put("error_code", errorCode);
        responseParams.put("error_msg", errorMessage);
        AcLogoutStepResult acLogoutStepResult2;
        // false means the logout request failed
        traceManager.recordEvent(responseSourceInfo, null, Collections.unmodifiableMap(responseParams));
        if (!response.isSuccess()) {
            AppExecutors.MainThreadExecutor mainThread = AppExecutors.Holder.instance.mainThread;
            // The toast has to run on the main thread, so it is posted there while this method
            // goes on to build the result.
            mainThread.handler.post(new ErrorToastRunnable(acLogoutViewModel, response, 0));
            // The failure result keeps the server's code and error message.
            acLogoutStepResult2 = new AcLogoutStepResult(false, false, response.getCode(), errorMessage);
        } else {
            // A successful request reports code -322025.
            acLogoutStepResult2 = new AcLogoutStepResult(true, false, -322025, "logout api request success");
        }
        // This outcome trace decides success or fail from isNeedNext of the result just built and
        // repeats the clear-data flag and request type.
        traceManager.recordEvent(acLogoutViewModel.sourceInfo, null, androidx.lifecycle.s_2.R(acLogoutStepResult2.isNeedNext() ? "success" : "fail", String.valueOf(acLogoutStepResult2.getCode()), acLogoutStepResult2.getMsg(), String.valueOf(acLogoutViewModel.isProcessing), this.needValidateTicket ? "ticket" : "token"));
        return acLogoutStepResult2;
    }

    @Override
    public String n1() {
        return "api";
    }
}
