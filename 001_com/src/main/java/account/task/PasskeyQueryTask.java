/*
 * Handles the result of a passkey lookup for a scanned QR code and drives the capture screen from
 * it. It first traces a response event, then branches. A failed lookup with code 101403 opens a
 * verify dialog, 101404 shows a server error toast and closes the capture activity, and any other
 * failure reports onFailure with the message and JSON error. A found passkey leads to an attempt
 * to open the QR code in an external client.
 */
package account.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.heytap.webview.extension.fragment.ConfirmDialogListener;
import com.heytap.webview.extension.fragment.CancelDialogListener;
import com.ixlalor.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.passkey.api.beans.AcPasskeyInfoResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.observer.CaptureObserver;

import java.util.Collections;
import java.util.HashMap;

import account.nearlog.LogUtil2;
import app.common.ui.ToastUtils;
import app.passkey.PasskeyQrParseCallback;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import json.JsonUtil;
import passkey.callback.PasskeyQueryCallback;
import app.trace.AcTraceManager;

/**
 * Handles a finished passkey query for a scanned QR code. callback must be a
 * PasskeyHelper.QrQueryCallback whose listener is a PasskeyQrParseCallback, or the casts throw.
 */
public final class PasskeyQueryTask implements Runnable {
    public final PasskeyHelper client;
    /**
     * The query response; its success flag, data, code and message decide every branch of run.
     */
    public final AcNetResponse response;
    public final AcSourceInfo sourceInfo;
    public final PasskeyQueryCallback callback;

    @Override
    public final void run() {
        boolean success = this.response.isSuccess();
        // jumped starts at 1 and is cleared when the QR code lacks a FIDO prefix or the activity
        // start throws.
        int jumped = 1;
        int found;
        // found needs both a successful response and non-null data, so a success status with empty
        // data falls into the failure branches and is sorted by its code.
        if (success && this.response.getData() != null) {
            found = 1;
        } else {
            found = 0;
        }
        AcTraceManager tracer = AcTraceManager.InstanceHolder.INSTANCE;
        // The trace result follows found, not isSuccess alone, so an empty success response is
        // traced as fail.
        String result = found != 0 ? "success" : "fail";
        String errorCode = android.support.v4.media.ResponseLogOutlines.appendResponseCode(this.response, new StringBuilder(), "");
        String netMessage = this.response.getNetMessage();
        HashMap map = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(6, "log_tag", "account_login_register", "event_id",
                "pk_query_pk_response");
        map.put("type", "network");
        map.put("result_id", result);
        map.put("error_code", errorCode);
        map.put("error_msg", netMessage);
        tracer.recordEvent(this.sourceInfo, null, Collections.unmodifiableMap(map));
        if (found == 0) {
            // These codes are tested only on the failure path; for example a response with code
            // 101403 and no data opens the dialog instead of calling onFailure.
            if (this.response.getCode() == 101403) {
                LogUtil2.logWarningTagged("PasskeyHelper", "Server NO_PASSKEY_RECORD");
                String message = this.response.getNetMessage();
                // Each failure branch reaches the observer through the same two casts described
                // above the class.
                PasskeyQrParseCallback listener = (PasskeyQrParseCallback) ((PasskeyHelper.QrQueryCallback) this.callback).listener;
                LogUtil2.logWarningTagged("CaptureObserver", "onPasskeyNotFound:" + message);
                CaptureObserver observer = listener.observer;
                AcSourceInfo observerSourceInfo = observer.sourceInfo;
                HashMap dialogMap = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_register", "event_id",
                        "pk_verify_dialog");
                dialogMap.put("type", "view");
                // This event is recorded with the observer's source info, not this task's
                // sourceInfo.
                tracer.recordEvent(observerSourceInfo, null, Collections.unmodifiableMap(dialogMap));
                COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(observer.activity, R.style.COUIAlertDialog_BottomWarning);
                builder.setTitle(R.string.ac_string_dialog_passkey_jump_verify);
                builder.setPositiveButton(R.string.ac_string_userinfo_user_verify_id, new ConfirmDialogListener(observer, 5));
                builder.setNegativeButton(R.string.ac_string_ui_cancel, new CancelDialogListener(observer, 3));
                // With cancelable false, back presses and outside taps do not dismiss the dialog;
                // only the two buttons can close it.
                builder.setCancelable(false);
                builder.show();
            } else if (this.response.getCode() == 101404) {
                LogUtil2.logWarningTagged("PasskeyHelper", "Server PASSKEY_SERVICE_NOT_SUPPORT");
                PasskeyQrParseCallback listener = (PasskeyQrParseCallback) ((PasskeyHelper.QrQueryCallback) this.callback).listener;
                LogUtil2.logInfoTagged("CaptureObserver", "passkeyQrParse not support");
                // The not-supported case reuses the generic server-error string, then finishes the
                // activity so the scan screen does not stay open.
                ToastUtils.show(listener.observer.activity, R.string.ac_string_ui_network_status_tips_server_error);
                listener.observer.activity.finish();
            } else {
                LogUtil2.logWarningTagged("PasskeyHelper",
                        android.support.v4.media.StringBuilderOutlines.newBuilder("passkeyQuery code:").append(this.response.getCode()).append(" message:")
                        .append(this.response.getNetMessage()).append(" msgObject = ").append(JsonUtil.toJson(this.response.getError())).toString());
                // The message and the JSON error are concatenated with no separator between them.
                String error = "passkeyQuery failed:" + this.response.getNetMessage() + JsonUtil.toJson(this.response.getError());
                ((PasskeyQrParseCallback) ((PasskeyHelper.QrQueryCallback) this.callback).listener).onFailure(error);
            }
        } else {
            ((AcPasskeyInfoResponse) this.response.getData()).getKeyId();
            ((AcPasskeyInfoResponse) this.response.getData()).getRpId();
            // Both qrCode and context come from the QrQueryCallback, not from this task's fields.
            PasskeyHelper.QrQueryCallback queryCallback = (PasskeyHelper.QrQueryCallback) this.callback;
            Context context = queryCallback.context;
            String qrCode = queryCallback.qrCode;
            // Only these two exact prefixes are accepted; a mixed-case prefix such as Fido: clears
            // jumped and ends in onFailure.
            if (qrCode.startsWith("fido:") || qrCode.startsWith("FIDO:")) {
                Uri uri = Uri.parse(qrCode);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Restricting the intent to one package means a device without it throws. The
                // catch turns that into onFailure.
                intent.setPackage("com.fido.fido2client");
                try {
                    // Any exception from the start is caught here, not just a missing activity.
                    context.startActivity(intent);
                } catch (Exception e) {
                    jumped = 0;
                }
            } else {
                // A QR code without a FIDO prefix is never launched and goes straight to
                // onFailure.
                jumped = 0;
            }
            // The capture activity finishes only after a successful start. Otherwise it stays open
            // and the listener gets onFailure.
            if (jumped != 0) {
                PasskeyQrParseCallback listener = (PasskeyQrParseCallback) queryCallback.listener;
                LogUtil2.logInfoTagged("CaptureObserver", "passkeyQrParse onSuccess");
                listener.observer.activity.finish();
            } else {
                ((PasskeyQrParseCallback) queryCallback.listener).onFailure("Jump to fidoApp failed!");
            }
        }
    }

    public PasskeyQueryTask(PasskeyHelper passkeyHelper, AcNetResponse acNetResponse, AcSourceInfo acSourceInfo, PasskeyQueryCallback queryCallback, Context context) {
        this.client = passkeyHelper;
        this.response = acNetResponse;
        this.sourceInfo = acSourceInfo;
        this.callback = queryCallback;
    }
}
