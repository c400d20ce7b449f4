/*
 * Fetches registration info for the safe registration path on a background thread, sending the
 * caller's challenge, origin and key parameter. It traces request and result events under the
 * login-register log tag, blocks on executeSync for getRegisterInfo, and posts a
 * SafeRegistrationResultTask to the main thread. The flow matches PasskeyRegInfoTask except for
 * the request fields, the log tag, the event names and the result task posted.
 */
package account.task;

import android.content.Context;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.passkey.api.beans.AcPasskeyRegInfoRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;

import app.executor.AppExecutors;
import account.net.RetrofitCallHelper;
import app.callback.Callback2;
import app.trace.AcTraceManager;

public final class SafeRegInfoTask implements Runnable {
    public final PasskeyHelper client;
    public final AcSourceInfo sourceInfo;
    public final String challenge;
    public final String origin;
    public final String keyParam;
    public final Callback2 callback;
    public final Context context;

    @Override
    public final void run() {
        AcTraceManager tracer = AcTraceManager.InstanceHolder.INSTANCE;
        HashMap map = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_register", "event_id",
                "pk_safe_register_info_request");
        map.put("type", "network");
        tracer.recordEvent(this.sourceInfo, null, Collections.unmodifiableMap(map));
        // This calls the same getRegisterInfo endpoint as PasskeyRegInfoTask, but all three
        // request fields come from the constructor instead of being empty.
        AcNetResponse response = RetrofitCallHelper.InstanceHolder.INSTANCE.executeSync(this.client.api.getRegisterInfo(new AcPasskeyRegInfoRequest(this.challenge, this.origin, this.keyParam)));
        boolean success;
        // Null data counts as failure, so SafeRegistrationResultTask can read webAuthnRequest from
        // the data on the success path without a null check.
        if (response.isSuccess() && response.getData() != null) {
            success = true;
        } else {
            success = false;
        }
        String result = success ? "success" : "fail";
        String errorCode = android.support.v4.media.ResponseLogOutlines.appendResponseCode(response, new StringBuilder(), "");
        String netMessage = response.getNetMessage();
        HashMap resultMap = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(6, "log_tag", "account_login_register", "event_id",
                "pk_safe_register_info_result");
        resultMap.put("type", "network");
        resultMap.put("result_id", result);
        resultMap.put("error_code", errorCode);
        resultMap.put("error_msg", netMessage);
        tracer.recordEvent(this.sourceInfo, null, Collections.unmodifiableMap(resultMap));
        AppExecutors.MainThreadExecutor mainThread = AppExecutors.Holder.instance.mainThread;
        // The result task gets the same client, context, source info and callback, so the
        // registration continues on the main thread with unchanged state.
        SafeRegistrationResultTask task = new SafeRegistrationResultTask(this.client, success, response, this.callback, this.context, this.sourceInfo);
        mainThread.handler.post(task);
    }

    public SafeRegInfoTask(PasskeyHelper passkeyHelper, AcSourceInfo acSourceInfo, String challenge, String origin, String keyParam, Callback2 callback2, Context context) {
        this.client = passkeyHelper;
        this.sourceInfo = acSourceInfo;
        this.challenge = challenge;
        this.origin = origin;
        this.keyParam = keyParam;
        this.callback = callback2;
        this.context = context;
    }
}
