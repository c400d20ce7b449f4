/*
 * Performs the passkey authentication request off the main thread and hands the result back to the
 * main thread. It traces a request event, then sends the challenge and origin through the client's
 * api with a blocking executeSync call. It traces a response event carrying the result, error code
 * and message, then posts an AuthResultTask. Because executeSync blocks, run must execute on a
 * background thread. The callback is reached only through the posted task.
 */
package account.task;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.passkey.api.beans.AcPasskeyAuthRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;

import app.executor.AppExecutors;
import account.net.RetrofitCallHelper;
import app.callback.PasskeyCallback;
import app.trace.AcTraceManager;

public final class PasskeyAuthTask implements Runnable {
    public final PasskeyHelper client;
    public final AcSourceInfo sourceInfo;
    public final String challenge;
    public final String origin;
    public final PasskeyCallback callback;

    @Override
    public final void run() {
        AcTraceManager tracer = AcTraceManager.InstanceHolder.INSTANCE;
        // The helper seeds the map with log_tag and event_id, and type is added next, so each
        // request trace carries all three keys.
        HashMap map = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_register", "event_id",
                "pk_auth_request");
        map.put("type", "network");
        tracer.recordEvent(this.sourceInfo, null, Collections.unmodifiableMap(map));
        AcNetResponse response = RetrofitCallHelper.InstanceHolder.INSTANCE.executeSync(this.client.api.authenticate(new AcPasskeyAuthRequest(this.challenge, this.origin)));
        boolean success;
        // A successful response with null data counts as failure here, so AuthResultTask can read
        // getData() on the success path without a null check.
        if (response.isSuccess() && response.getData() != null) {
            success = true;
        } else {
            success = false;
        }
        String result = success ? "success" : "fail";
        String errorCode = android.support.v4.media.ResponseLogOutlines.appendResponseCode(response, new StringBuilder(), "");
        String netMessage = response.getNetMessage();
        HashMap resultMap = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(6, "log_tag", "account_login_register", "event_id",
                "pk_auth_response");
        resultMap.put("type", "network");
        resultMap.put("result_id", result);
        resultMap.put("error_code", errorCode);
        resultMap.put("error_msg", netMessage);
        // The map is wrapped unmodifiable before recording, so the tracer receives a read-only
        // view of the six entries.
        tracer.recordEvent(this.sourceInfo, null, Collections.unmodifiableMap(resultMap));
        AppExecutors.MainThreadExecutor mainThread = AppExecutors.Holder.instance.mainThread;
        AuthResultTask task = new AuthResultTask(success, response, this.callback);
        // Posting hands delivery to the main thread's queue, and run returns without waiting for
        // AuthResultTask to execute.
        mainThread.handler.post(task);
    }

    public PasskeyAuthTask(PasskeyHelper passkeyHelper, AcSourceInfo acSourceInfo, String challenge, String origin, PasskeyCallback passkeyCallback) {
        this.client = passkeyHelper;
        this.sourceInfo = acSourceInfo;
        this.challenge = challenge;
        this.origin = origin;
        this.callback = passkeyCallback;
    }
}
