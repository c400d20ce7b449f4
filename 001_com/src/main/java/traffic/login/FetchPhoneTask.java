/*
 * Runs one phone-number fetch for traffic login. It builds an AcFetchPhoneRequest from the
 * captured values, reports a request event, calls fetchUserPhoneNumber through RetrofitCallHelper,
 * reports a result event, then posts a success or error result to the view model's phoneResult.
 * Results go out through postValue, so run may execute on any thread.
 */
package traffic.login;

import android.support.v4.media.ResponseLogOutlines;
import android.support.v4.media.StringBuilderOutlines;
import android.support.v4.media.MapStringOutlines;

import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.traffic.bean.AcFetchPhoneRequest;
import com.platform.account.sign.login.traffic.bean.AcFetchPhoneResponse;
import com.platform.account.sign.login.traffic.bean.AcTrafficPreTokenAndFetchResult;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.HashMap;
import java.util.Objects;

import account.net.RetrofitCallHelper;
import account.nearlog.AccountUtils;
import app.util4.JsonUtils;
import loginregister2.LoginRegisterErrors;

public final class FetchPhoneTask implements Runnable {
    public final TrafficLoginViewModel viewModel;
    public final String appId;
    public final String accessToken;
    public final String sourceId;
    public final String sign;
    public final ILoginRegisterStartParam loginParam;
    public final LoginRegisterSourceInfo sourceInfo;
    public final String operator;

    /**
     * All inputs are captured here. The task keeps no other state, and run reads each value once.
     */
    public FetchPhoneTask(TrafficLoginViewModel viewModel, String appId, String accessToken, String sourceId, String sign, ILoginRegisterStartParam loginParam, LoginRegisterSourceInfo sourceInfo, String operator) {
        this.viewModel = viewModel;
        this.appId = appId;
        this.accessToken = accessToken;
        this.sourceId = sourceId;
        this.sign = sign;
        this.loginParam = loginParam;
        this.sourceInfo = sourceInfo;
        this.operator = operator;
    }

    @Override
    public void run() {
        Objects.requireNonNull(this.viewModel);
        AcFetchPhoneRequest request = new AcFetchPhoneRequest(this.appId, this.accessToken, this.sourceId, this.sign);
        // Report the outgoing request before calling the server
        HashMap requestEvent = MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_register", "event_id", "traffic_fetch_phone_request");
        requestEvent.put("type", "network");
        // Each event is passed to traceChainEvent as an unmodifiable view, with log_tag, event_id
        // and type "network".
        app.login.report.LoginRegisterTrace.traceChainEvent(this.loginParam, java.util.Collections.unmodifiableMap(requestEvent));
        Objects.requireNonNull(this.viewModel.statsCollector);
        RetrofitCallHelper helper = RetrofitCallHelper.InstanceHolder.INSTANCE;
        // sourceInfo must be non-null, since getSourceInfo is called on it directly.
        AcNetResponse response = helper.executeWithInfo(helper.createService(LoginRegisterNetService.class).fetchUserPhoneNumber(request), this.sourceInfo.getSourceInfo());
        boolean areEqual = true;
        // A response counts as success only when it reports success and carries data. For example,
        // success with null data is still treated as a failure and posts the error result.
        if (!response.isSuccess() || response.getData() == null) {
            areEqual = false;
        }
        String result = areEqual ? "success" : "fail";
        String errorCode = ResponseLogOutlines.appendResponseCode(response, new StringBuilder(), "");
        String netMessage = response.getNetMessage();
        // The result event keeps the request event's tag and type, and adds result_id ("success"
        // or "fail"), error_code, error_msg and the operator.
        HashMap resultEvent = MapStringOutlines.newMapWithTwoEntries(7, "log_tag", "account_login_register", "event_id", "traffic_fetch_phone_result");
        resultEvent.put("type", "network");
        resultEvent.put("result_id", result);
        resultEvent.put("error_code", errorCode);
        resultEvent.put("error_msg", netMessage);
        resultEvent.put("operator", this.operator);
        app.login.report.LoginRegisterTrace.traceChainEvent(this.loginParam, java.util.Collections.unmodifiableMap(resultEvent));
        if (areEqual) {
            // On success, the posted result carries the code field of the returned
            // AcFetchPhoneResponse.
            this.viewModel.phoneResult.postValue(AcTrafficPreTokenAndFetchResult.getSuccessResult(((AcFetchPhoneResponse) response.getData()).code));
            return;
        }
        // The failure details (code, message and the error payload as JSON) go only to the log.
        // Observers always get the fixed trafficFetchPhoneFail error.
        AccountUtils.logInfoWithParam("TrafficLoginViewModel", this.loginParam, StringBuilderOutlines.newBuilder("fetchUserPhoneNumber error, code =").append(response.getCode()).append(" msg = ").append(response.getNetMessage()).append(" ErrorData = ").append(JsonUtils.toJson(response.getError())).toString());
        this.viewModel.phoneResult.postValue(AcTrafficPreTokenAndFetchResult.getErrorResult(LoginRegisterErrors.trafficFetchPhoneFail));
    }
}
