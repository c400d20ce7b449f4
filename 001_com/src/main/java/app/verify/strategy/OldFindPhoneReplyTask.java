/*
 * Main-thread continuation of the old find-phone close. When the ticket is non-empty and the close
 * succeeded, it submits the ticket for logout through OldVerifyStrategy. OldLogoutCallback then
 * sends the reply and finishes the activity. In every other case it tags the pending reply with
 * CLOSE_FINDPHONE_CODE_ERR, sends it to the caller's Messenger and finishes the activity itself.
 */
package app.verify.strategy;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.ui.BaseCommonActivity;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import account.nearlog.LogUtil2;
import app.trace.AcTraceManager;

import java.util.Collections;
import java.util.HashMap;

public final class OldFindPhoneReplyTask implements Runnable {
    public final OldVerifyStrategy strategy;
    public final BaseCommonActivity activity;
    public final VerifyBusinessParamConfig config;
    public final Messenger messenger;
    public final Message message;
    public final String ticket;
    public final boolean success;

    public OldFindPhoneReplyTask(OldVerifyStrategy strategy2, BaseCommonActivity baseCommonActivity, VerifyBusinessParamConfig verifyBusinessParamConfig, Messenger messenger2, Message message2, String ticket, boolean success) {
        this.strategy = strategy2;
        this.activity = baseCommonActivity;
        this.config = verifyBusinessParamConfig;
        this.messenger = messenger2;
        this.message = message2;
        this.ticket = ticket;
        this.success = success;
    }

    @Override
    public final void run() {
        // Both conditions must hold. For example, success true with an empty ticket still takes
        // the error branch, and so does a ticket with success false.
        if (!TextUtils.isEmpty(ticket) && success) {
            strategy.submitOldTicket(activity, ticket, config, message, messenger);
        } else {
            try {
                if (message.getData() != null) {
                    message.getData().putString("secCode", "CLOSE_FINDPHONE_CODE_ERR");
                }
                // A RemoteException means delivery to the caller failed. It is logged and recorded
                // as a close_fd_exp trace event, not rethrown.
                messenger.send(message);
            } catch (RemoteException e) {
                LogUtil2.logExceptionTagged("VerifyAvailableOldStrategy", e);
                AcTraceManager manager = AcTraceManager.InstanceHolder.INSTANCE;
                AcSourceInfo sourceInfo = activity.getSourceInfo();
                String errMsg = "error =" + e.getMessage();
                HashMap hashMap = new HashMap();
                hashMap.put("log_tag", "sdk_verify");
                hashMap.put("event_id", "close_fd_exp");
                hashMap.put("type", "error");
                hashMap.put("verify_scen", "verify_sys");
                hashMap.put("err_msg", errMsg);
                manager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(hashMap));
            }
            // This runs whether or not the send succeeded, so the activity never stays open on the
            // error branch.
            strategy.finishActivity(activity);
        }
    }
}
