/*
 * Decides, from the find-phone status that the view model already holds, whether find-phone must
 * be closed before logout, and closes it when needed. The incoming result must be an
 * AcLogoutVerifyStepResult, and its ticket, verification id and url are copied into every result
 * built here. If the switch is really closed, or open under an ssoid other than the stored user's,
 * the flow continues without a close request. Otherwise closeFindPhone is called on the calling
 * thread with a prefixed ticket. findPhoneOpen and findPhoneReason are reset on each run and feed
 * the final trace.
 */
package app.logout.flow;

import account.logout.ui.AcLogoutViewModel;
import account.logout2.LogoutRepository;
import account.nearlog.LogUtil2;
import app.executor.AppExecutors;
import app.findphone.FindPhoneManager;
import app.trace.AcTraceManager;
import tasks.ViewTaskRunnable;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.external.business.findphone.data.AcCloseFindPhoneBean;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.data.AcLogoutVerifyStepResult;

import java.util.Collections;
import java.util.HashMap;

/**
 * 检查查找手机状态，必要时关闭查找手机
 */
public class FindPhoneStep extends SyncLogoutStep {
    public static final int FLAG_DEFAULT;
    /**
     * Written by each t0 run and read back at its end for the trace, so an instance holds only the
     * latest run's values.
     */
    public boolean findPhoneOpen;
    public String findPhoneReason;
    public final LogoutRepository repository = new LogoutRepository();

    static {
        FLAG_DEFAULT = 0;
    }

    @Override
    public AcLogoutStepResult t0(AcLogoutViewModel context, AcLogoutStepResult nextStepCallResult) {
        // The cast throws ClassCastException if the previous step passed a plain
        // AcLogoutStepResult.
        AcLogoutVerifyStepResult acLogoutVerifyStepResult = (AcLogoutVerifyStepResult) nextStepCallResult;
        LogUtil2.logInfoTagged("l", "checkFindPhoneNeedClose");
        AcLogoutStepResult logoutVerifyStepResult = null;
        // Reset first so that values from an earlier run never reach this run's trace.
        findPhoneOpen = false;
        findPhoneReason = "";
        // A null status does not enter this branch; it goes on to the close attempt below.
        if (context.findPhoneStatus != null && context.findPhoneStatus.isSwitchRealClose()) {
            findPhoneOpen = false;
            findPhoneReason = "查找未开启";
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(context.sourceInfo, null,
                    androidx.lifecycle.s_2.u("false", "查找未开启", ""));
            logoutVerifyStepResult = new AcLogoutVerifyStepResult(true, false,
                    -322023, "find phone is closed", acLogoutVerifyStepResult.getTicket(), acLogoutVerifyStepResult.getVerificationId(), acLogoutVerifyStepResult.getUrl());
        } else {
            boolean quitAccountDirectly = false;
            // Only a successful status read can set quitAccountDirectly; a failed or null status
            // always leads to the close attempt.
            if (context.findPhoneStatus != null && context.findPhoneStatus.isSuccess()) {
                String ssoId = context.findPhoneStatus.getSsoid();
                // The ssoid comparison ignores case; for example, status "AB12" against stored
                // "ab12" counts as equal, so the close is attempted. A null status ssoid also
                // leads to closing.
                quitAccountDirectly = context.findPhoneStatus.isSwitchRealOpen() && ssoId != null
                        && !ssoId.equalsIgnoreCase(repository.coreProvider.getDbUserInfo().ssoid);
                android.support.v4.media.session.BundleLogOutlines.logInfoWithBoolean("checkFindPhoneNeedClose quitAccountDirectly=", quitAccountDirectly, "l");
            }
            if (quitAccountDirectly) {
                findPhoneOpen = false;
                findPhoneReason = "ssoid不一致";
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(context.sourceInfo, null,
                        androidx.lifecycle.s_2.u("false", "ssoid不一致", ""));
                logoutVerifyStepResult = new AcLogoutVerifyStepResult(true, false,
                        -322023,
                        "find phone is open and ssoid not equals", acLogoutVerifyStepResult.getTicket(), acLogoutVerifyStepResult.getVerificationId(), acLogoutVerifyStepResult.getUrl());
            } else {
                findPhoneOpen = true;
                findPhoneReason = "查找开启";
                LogUtil2.logInfoTagged("l", "closeFindPhone");
                // The prefix goes only into the ticket sent to closeFindPhone; the results keep
                // the unprefixed ticket.
                String ticket = "\u3010accountValidateType=1\u3011" + acLogoutVerifyStepResult.getTicket();
                AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
                traceManager.recordEvent(context.sourceInfo, null,
                        androidx.lifecycle.s_2.u("true", "查找开启", "type1"));
                //验证ticket
                AcCloseFindPhoneBean response = FindPhoneManager.getInstance().closeFindPhone(ticket, "", context.sourceInfo);
                String msg = response.getMsg();
                // Capacity 6 holds the two initial entries plus the four added below, before the
                // map is wrapped as unmodifiable and traced.
                HashMap map = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(6, "log_tag", "account_exist", "event_id",
                        "find_phone_result");
                map.put("type", "background");
                map.put("result_id", response.isSuccess() ? "success" : "fail");
                map.put("error_code", "" + response.getCode());
                map.put("error_msg", msg == null ? "" : msg);
                traceManager.recordEvent(context.sourceInfo, null, Collections.unmodifiableMap(map));

                // A success and code -3 both continue with needNext true; for code -3 the server
                // message is kept with a suffix added.
                if (response.isSuccess()) {
                    // 关闭查找成功
                    logoutVerifyStepResult = new AcLogoutVerifyStepResult(true, false,
                            -322024, "close find phone success",
                            acLogoutVerifyStepResult.getTicket(), acLogoutVerifyStepResult.getVerificationId(), acLogoutVerifyStepResult.getUrl());
                } else if (response.getCode() == -3) {
                    // ssoid 不匹配
                    logoutVerifyStepResult = new AcLogoutVerifyStepResult(true, false,
                            -3,
                            response.getMsg() + "_find phone is open and ssoid not equals", acLogoutVerifyStepResult.getTicket(), acLogoutVerifyStepResult.getVerificationId(), acLogoutVerifyStepResult.getUrl());
                } else {
                    AppExecutors.MainThreadExecutor mainThreadExecutor = AppExecutors.Holder.instance.mainThreadExecutor;
                    // Any other failure posts a ViewTaskRunnable to the main thread and stops the
                    // flow with needNext false and the server's code and message.
                    mainThreadExecutor.handler.post(new ViewTaskRunnable(context, 2));
                    logoutVerifyStepResult = new AcLogoutVerifyStepResult(false, false, response.getCode(), response.getMsg(),
                            acLogoutVerifyStepResult.getTicket(), acLogoutVerifyStepResult.getVerificationId(), acLogoutVerifyStepResult.getUrl());
                }
            }
        }
        // Every branch above assigns logoutVerifyStepResult, so it is non-null here.
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(context.sourceInfo, null,
                androidx.lifecycle.s_2.X(logoutVerifyStepResult.isNeedNext() ? "success" : "fail",
                        String.valueOf(logoutVerifyStepResult.getCode()),
                        logoutVerifyStepResult.getMsg(), String.valueOf(findPhoneOpen),
                        findPhoneReason == null ? "" : findPhoneReason, "\u3010accountValidateType=1\u3011"));
        return logoutVerifyStepResult;
    }

    @Override
    public AcLogoutStepResult B1(AcLogoutViewModel context, AcSourceInfo sourceInfo, AcLogoutStepResult nextStepCallResult) {
        AcLogoutVerifyStepResult acLogoutVerifyStepResult = (AcLogoutVerifyStepResult) nextStepCallResult;
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, androidx.lifecycle.s_2.X("fail", String.valueOf(-322076), "skip", "", "", ""));
        // The cast above means a skip also requires an AcLogoutVerifyStepResult; the object is
        // returned unchanged.
        return acLogoutVerifyStepResult;
    }

    @Override
    public String n1() {
        return "findphone";
    }
}
