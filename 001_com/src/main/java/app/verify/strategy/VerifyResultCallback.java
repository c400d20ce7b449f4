/*
 * Handler callback for the old strategy that receives the verification result message. It copies
 * the message's bundle into a fresh reply and reports the outcome. For a supported business id
 * with a success code, it skips the immediate reply. Instead it submits the ticket for logout when
 * find-phone is really closed, or queues OldFindPhoneCloseTask. Those paths send the reply and
 * finish later. Every other case sends the reply now and then finishes the activity.
 */
package app.verify.strategy;

import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.ui.BaseCommonActivity;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import account.nearlog.LogUtil2;
import app.executor.AppExecutors;
import app.findphone.FindPhoneManager;
import app.util4.JsonUtils;

import java.util.HashMap;

public final class VerifyResultCallback implements Handler.Callback {
    public final OldVerifyStrategy strategy;
    public final Messenger replyMessenger;
    public final AcSourceInfo sourceInfo;
    public final VerifyBusinessParamConfig config;
    public final BaseCommonActivity activity;

    public VerifyResultCallback(OldVerifyStrategy strategy2, Messenger messenger, AcSourceInfo acSourceInfo, VerifyBusinessParamConfig verifyBusinessParamConfig, BaseCommonActivity baseCommonActivity) {
        this.strategy = strategy2;
        this.replyMessenger = messenger;
        this.sourceInfo = acSourceInfo;
        this.config = verifyBusinessParamConfig;
        this.activity = baseCommonActivity;
    }

    @Override
    public final boolean handleMessage(Message message) {
        LogUtil2.logInfoTagged("VerifyAvailableOldStrategy", "mWeakHandler  call  back");
        // With no reply messenger nothing is sent, but the activity is still finished at the end.
        if (replyMessenger != null) {
            try {
                Message reply = Message.obtain();
                reply.setData(message.getData());
                // A missing result key falls back to an empty JSON object, which has no code, so
                // success is false.
                HashMap map = JsonUtils.stringToClass(
                        message.getData().getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT", "{}"), HashMap.class);
                boolean success = "VERIFY_RESULT_CODE_SUCCESS".equals(map.get("code"));
                strategy.V(sourceInfo, success ? "success" : "fail", (String) map.get("originalCode"), (String) map.get("code"));
                if (OldVerifyStrategy.SUPPORTED_BUSINESS_IDS.contains(config.getBusinessId()) && success) {
                    // Concatenating with an empty string keeps ticket non-null for the empty check
                    // in the reply task.
                    String ticket = "" + (String) map.get("ticket");
                    // This switch query runs on the thread handling the message. Only the close
                    // step moves to the background executor.
                    if (FindPhoneManager.getInstance().getFindPhoneSwitchInfo("old_verify_sys", sourceInfo, 1000L).isSwitchRealClose()) {
                        strategy.submitOldTicket(activity, ticket, config, reply, replyMessenger);
                        return true;
                    }
                    AppExecutors.Holder.instance.backgroundExecutor.execute(
                            new OldFindPhoneCloseTask(strategy, sourceInfo, ticket, activity, config, replyMessenger, reply));
                    return true;
                }
                replyMessenger.send(reply);
            } catch (Exception e) {
                LogUtil2.logExceptionTagged("VerifyAvailableOldStrategy", e);
            }
        }
        strategy.finishActivity(activity);
        return true;
    }
}
