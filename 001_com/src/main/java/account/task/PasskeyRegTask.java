/*
 * Sends the passkey registration request on a background thread and posts its outcome to the main
 * thread. It traces a request event and submits the challenge and origin through the client's api
 * with a blocking executeSync. It then traces a response event and posts a b_2 runnable built from
 * the response and callback.
 */
package account.task;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.passkey.api.beans.AcPasskeyRegRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;

import app.executor.AppExecutors;
import account.net.RetrofitCallHelper;
import app.callback.Callback2;
import app.trace.AcTraceManager;

public final class PasskeyRegTask implements Runnable {
    public final PasskeyHelper client;
    public final AcSourceInfo sourceInfo;
    public final String challenge;
    public final String origin;
    public final Callback2 callback;

    @Override
    public final void run() {
        AcTraceManager tracer = AcTraceManager.InstanceHolder.INSTANCE;
        HashMap map = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_guide", "event_id",
                "pk_register_request");
        map.put("type", "network");
        tracer.recordEvent(this.sourceInfo, null, Collections.unmodifiableMap(map));
        AcNetResponse response = RetrofitCallHelper.InstanceHolder.INSTANCE.executeSync(this.client.api.register(new AcPasskeyRegRequest(this.challenge, this.origin)));
        // Unlike the other request tasks, result here depends only on isSuccess, so a successful
        // response with null data is still traced as success.
        String result = response.isSuccess() ? "success" : "fail";
        String errorCode = android.support.v4.media.ResponseLogOutlines.appendResponseCode(response, new StringBuilder(), "");
        String netMessage = response.getNetMessage();
        HashMap resultMap = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(6, "log_tag", "account_login_guide", "event_id",
                "pk_register_response");
        resultMap.put("type", "network");
        resultMap.put("result_id", result);
        resultMap.put("error_code", errorCode);
        resultMap.put("error_msg", netMessage);
        tracer.recordEvent(this.sourceInfo, null, Collections.unmodifiableMap(resultMap));
        AppExecutors.MainThreadExecutor mainThread = AppExecutors.Holder.instance.mainThread;
        // The callback is reached only through this posted runnable, which receives the raw
        // response rather than a computed success flag.
        androidx.window.embedding.b_2 task = new androidx.window.embedding.b_2(response, this.callback, 5);
        mainThread.handler.post(task);
    }

    public PasskeyRegTask(PasskeyHelper passkeyHelper, AcSourceInfo acSourceInfo, String challenge, String origin, Callback2 callback2) {
        this.client = passkeyHelper;
        this.sourceInfo = acSourceInfo;
        this.challenge = challenge;
        this.origin = origin;
        this.callback = callback2;
    }
}
