/*
 * Runs on the main thread after SafeRegInfoTask and decides how safe registration continues. On
 * failure it logs the code, message and JSON error and calls the callback's onError. On success it
 * hands the WebAuthn request text from the response data to the client's registerWithFido2 with
 * the same context, source info and callback.
 */
package account.task;

import android.content.Context;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.passkey.api.beans.AcPasskeyResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import account.nearlog.LogUtil2;
import json.JsonUtil;
import app.callback.Callback2;

public final class SafeRegistrationResultTask implements Runnable {
    public final PasskeyHelper client;
    public final boolean success;
    public final AcNetResponse response;
    public final Callback2 callback;
    public final Context context;
    public final AcSourceInfo sourceInfo;

    @Override
    public final void run() {
        if (!this.success) {
            LogUtil2.logWarningTagged("PasskeyHelper",
                    android.support.v4.media.StringBuilderOutlines.newBuilder("passkeyRegistrationSafe code:").append(this.response.getCode())
                    .append(" message:").append(this.response.getNetMessage()).append(" errorMsg = ").append(JsonUtil.toJson(this.response.getError()))
                    .toString());
            this.callback.onError("registrationResponse failed:" + this.response.getNetMessage());
        } else {
            // The continuation is the same as RegistrationResultTask, and only the failure log
            // prefix differs; the onError text is identical, so a callback cannot tell the two
            // paths apart by message.
            this.client.registerWithFido2(this.context, this.sourceInfo, ((AcPasskeyResponse) this.response.getData()).webAuthnRequest.toString(), this.callback);
        }
    }

    public SafeRegistrationResultTask(PasskeyHelper passkeyHelper, boolean success, AcNetResponse acNetResponse, Callback2 callback2, Context context, AcSourceInfo acSourceInfo) {
        this.client = passkeyHelper;
        this.success = success;
        this.response = acNetResponse;
        this.callback = callback2;
        this.context = context;
        this.sourceInfo = acSourceInfo;
    }
}
