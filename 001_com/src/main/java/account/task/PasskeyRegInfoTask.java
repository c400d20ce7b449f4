/*
 * Fetches passkey registration info on a background thread and continues the registration on the
 * main thread. It traces request and response events under the login guide log tag and calls
 * getRegisterInfo through a blocking executeSync. It then posts a RegistrationResultTask carrying
 * the client, context, source info and callback. That task either reports an error or starts FIDO2
 * registration with the returned WebAuthn request.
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

public final class PasskeyRegInfoTask implements Runnable {
    public final PasskeyHelper client;
    public final AcSourceInfo sourceInfo;
    public final Callback2 callback;
    public final Context context;

    @Override
    public final void run() {
        AcTraceManager tracer = AcTraceManager.InstanceHolder.INSTANCE;
        HashMap map = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_guide", "event_id",
                "pk_register_info_request");
        map.put("type", "network");
        tracer.recordEvent(this.sourceInfo, null, Collections.unmodifiableMap(map));
        // The request carries three empty strings, whereas SafeRegInfoTask fills the same three
        // fields with the challenge, origin and key parameter.
        AcNetResponse response = RetrofitCallHelper.InstanceHolder.INSTANCE.executeSync(this.client.api.getRegisterInfo(new AcPasskeyRegInfoRequest("", "", "")));
        boolean success;
        // Null data counts as failure, so RegistrationResultTask can read webAuthnRequest from the
        // data on the success path without a null check.
        if (response.isSuccess() && response.getData() != null) {
            success = true;
        } else {
            success = false;
        }
        String result = success ? "success" : "fail";
        String errorCode = android.support.v4.media.ResponseLogOutlines.appendResponseCode(response, new StringBuilder(), "");
        String netMessage = response.getNetMessage();
        HashMap resultMap = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(6, "log_tag", "account_login_guide", "event_id",
                "pk_register_info_response");
        resultMap.put("type", "network");
        resultMap.put("result_id", result);
        resultMap.put("error_code", errorCode);
        resultMap.put("error_msg", netMessage);
        tracer.recordEvent(this.sourceInfo, null, Collections.unmodifiableMap(resultMap));
        AppExecutors.MainThreadExecutor mainThread = AppExecutors.Holder.instance.mainThread;
        // Passing client, context and sourceInfo along lets the result task call registerWithFido2
        // on the main thread with the same source info used for tracing here.
        RegistrationResultTask task = new RegistrationResultTask(this.client, success, response, this.callback, this.context, this.sourceInfo);
        mainThread.handler.post(task);
    }

    public PasskeyRegInfoTask(PasskeyHelper passkeyHelper, AcSourceInfo acSourceInfo, Callback2 callback2, Context context) {
        this.client = passkeyHelper;
        this.sourceInfo = acSourceInfo;
        this.callback = callback2;
        this.context = context;
    }
}
