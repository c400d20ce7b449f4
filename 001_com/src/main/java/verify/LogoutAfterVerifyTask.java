/*
 * Runnable that sends the logout request that follows system verification and reports the outcome.
 * run builds the request from the verification fields and sends it with a device id header and the
 * sign key. It converts the response and error through the owning view model's callback and
 * records a result trace event. Last, it posts success or failure to the caller's LiveData.
 * LogoutViewModel submits it to the network executor, so this code runs off the main thread.
 */
package verify;

import androidx.lifecycle.MutableLiveData;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.net.bean.AcApiResponseAndError;
import com.platform.usercenter.data.LogoutAfterSystemVerifyBean;

import account.nearlog.LogUtil2;
import account.verify.error.LogoutErrorConverter;
import account.verify.error.LogoutVerifyCallback;
import app.common.io.AccountStdIdUtil;
import app.component.ProviderRouter;
import app.trace.AcTraceManager;
import network.client.NetworkManager;
import verify.network.LogoutVerifyApi;

import java.util.Collections;
import java.util.HashMap;

public final class LogoutAfterVerifyTask implements Runnable {

    public final String deviceSecret;
    public final String loginName;
    public final LogoutViewModel repository;
    public final MutableLiveData resultLiveData;
    public final String scene;
    public final String sessionToken;
    public final AcSourceInfo sourceInfo;
    public final String verifyCode;
    public final String verifyToken;
    public final int verifyType;
    public final String signKey;

    public LogoutAfterVerifyTask(LogoutViewModel repository, String loginName, String sessionToken, String verifyToken, String deviceSecret, int verifyType, String verifyCode,String signKey,
            AcSourceInfo sourceInfo, String scene, MutableLiveData resultLiveData) {
        this.repository = repository;
        this.loginName = loginName;
        this.sessionToken = sessionToken;
        this.verifyToken = verifyToken;
        this.deviceSecret = deviceSecret;
        this.verifyType = verifyType;
        this.verifyCode = verifyCode;
        this.signKey = signKey;
        this.sourceInfo = sourceInfo;
        this.scene = scene;
        this.resultLiveData = resultLiveData;
    }

    @Override
    public final void run() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Sys-DUID", AccountStdIdUtil.getDuid(ProviderRouter.InstanceHolder.instance.context));
        LogoutVerifyCallback verifyRepository = repository.repository;
        LogoutAfterSystemVerifyBean.Request request = new LogoutAfterSystemVerifyBean.Request(loginName, sessionToken,
                verifyToken, deviceSecret, verifyType, verifyCode);
        NetworkManager networkManager = NetworkManager.SingletonHolder.instance;
        // The returned response-and-error object is used right away, so this thread waits for the
        // network call to finish.
        AcApiResponseAndError responseAndError = networkManager.executeAndErrorSync(
                networkManager.createClient().create(LogoutVerifyApi.class).logout(headers, request),
                signKey);
        LogUtil2.logInfoTagged("AcVerifyRouterRepo",
                "requestLogoutAfterSystemVerify isSuccess=" + responseAndError.isSuccess());
        // The converter uses the callback held by the owning view model. The converted response,
        // not the raw one, decides success, code and message.
        AcApiResponse response = new LogoutErrorConverter(verifyRepository).parseErrorResponse(responseAndError);
        String result = response.isSuccess() ? "success" : "fail";
        // The code becomes text through string concatenation; a null message would be stored as
        // null, which HashMap accepts.
        String errorCode = response.code + "";
        String errorMessage = response.message;
        HashMap<String, String> traceParams = new HashMap<>(7);
        traceParams.put("log_tag", "sdk_verify");
        traceParams.put("event_id", "clear_data_logout_result");
        traceParams.put("type", "network");
        traceParams.put("verify_scen", scene);
        traceParams.put("result_id", result);
        traceParams.put("err_code", errorCode);
        traceParams.put("err_msg", errorMessage);
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, Collections.unmodifiableMap(traceParams));
        // postValue is used because run executes on a background thread. Observers get true or
        // false only after the result trace has been recorded.
        resultLiveData.postValue(response.isSuccess());
    }
}
