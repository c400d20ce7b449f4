/*
 * Starts the logout that follows system verification and exposes its result as LiveData. The
 * request trace is recorded on the caller's thread. A LogoutAfterVerifyTask then carries the
 * inputs and a new LiveData to the network executor. The LiveData is returned at once and stays
 * empty until the task posts its Boolean.
 */
package verify;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.base.data.AcSourceInfo;

import account.nearlog.LogUtil2;
import account.verify.error.LogoutVerifyCallback;
import app.executor.AppExecutors;
import app.trace.AcTraceManager;

import java.util.Collections;
import java.util.HashMap;

public class LogoutViewModel extends ViewModel {

    public final LogoutVerifyCallback repository = new LogoutVerifyCallback();

    public LiveData<Boolean> requestLogoutAfterSystemVerify(
            AcSourceInfo sourceInfo, String scene,
            String loginName, String sessionToken,
            String verifyToken, String deviceSecret,
            int verifyType, String verifyCode,String signKey
    ) {
        LogUtil2.logInfoTagged("AcVerifyLogoutViewModel", "requestLogoutAfterSystemVerify");
        HashMap<String, String> traceParams = new HashMap<>(5);
        traceParams.put("log_tag", "sdk_verify");
        traceParams.put("event_id", "clear_data_logout_req");
        traceParams.put("type", "network");
        traceParams.put("verify_scen", scene);
        // Only whether a device secret is present is traced: a non-empty secret becomes the mask
        // text, and null or empty becomes an empty string.
        traceParams.put("tik_no", deviceSecret == null || deviceSecret.isEmpty() ? "" : "***");
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, Collections.unmodifiableMap(traceParams));

        MutableLiveData<Boolean> resultLiveData = new MutableLiveData<>();
        Runnable command = new LogoutAfterVerifyTask(this, loginName, sessionToken,
                verifyToken, deviceSecret,
                verifyType,
                verifyCode,signKey, sourceInfo,
                scene, resultLiveData);
        AppExecutors.Holder.instance.networkExecutor.execute(command);
        return resultLiveData;
    }
}
