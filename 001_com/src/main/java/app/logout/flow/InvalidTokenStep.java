/*
 * Traces the exit-entrance view with the account and find-phone state gathered so far. It then
 * picks a code for going on, based on whether a password is required and how the find-phone switch
 * reads. Every result built here has needNext true and needFinish false, so this step never stops
 * the flow; only the code and message differ.
 */
package app.logout.flow;

import account.logout.ui.AcLogoutViewModel;
import account.nearlog.AccountUtils;
import account.nearlog.LogUtil2;
import app.common.ui.MapUtils;
import app.trace.AcTraceManager;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class InvalidTokenStep extends SyncLogoutStep {
    @Override
    public AcLogoutStepResult t0(AcLogoutViewModel viewModel, AcLogoutStepResult nextStepCallResult) {
        AcLogoutStepResult result;
        FindPhoneSwitchStatusBean findPhoneStatus = viewModel.findPhoneStatus;
        String findPhoneStr = AccountUtils.switchStatusString(findPhoneStatus);
        String freePd = viewModel.isPasswordChecked + "";
        String acctValid = !viewModel.isPasswordRequired() + "";
        String clearData = viewModel.isProcessing + "";
        // phoneNumber holds the logout_from extra that InitStep read from the intent, and it is
        // traced as from_id.
        String fromId = viewModel.phoneNumber;
        HashMap map = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(8, "log_tag", "account_exist", "event_id", "exit_entrance");
        map.put("type", "view");
        map.put("free_pd", freePd);
        map.put("find_phone", findPhoneStr);
        map.put("acct_valid", acctValid);
        map.put("clear_data", clearData);
        map.put("from_id", fromId);
        // The map is made unmodifiable and then converted to a string map before tracing.
        Map<String, String> traceParams = MapUtils.toStringMap(Collections.unmodifiableMap(map));
        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        traceManager.recordEvent(viewModel.sourceInfo, null, traceParams);
        // The checks run in order: password not required, then switch really open, then really
        // closed, then anything else including a null status; for example, a required password
        // with a null status gives -322043.
        if (!viewModel.isPasswordRequired()) {
            result = new AcLogoutStepResult(true, false, -322017, "account valid,continue next step");
        } else if (findPhoneStatus != null && findPhoneStatus.isSwitchRealOpen()) {
            LogUtil2.logInfoTagged("n", "account is token invalid and open find phone");
            result = new AcLogoutStepResult(true, false, -322002, "account invalid  and find phone is open,continue next step");
        } else if (findPhoneStatus != null && findPhoneStatus.isSwitchRealClose()) {
            LogUtil2.logInfoTagged("n", "account is token invalid and close find phone");
            result = new AcLogoutStepResult(true, false, -322018, "account invalid and find phone is close,continue next step");
        } else {
            LogUtil2.logInfoTagged("n", "account is token invalid and unknow find phone");
            result = new AcLogoutStepResult(true, false, -322043, "account invalid  and find phone is unknow,continue next step");
        }
        traceManager.recordEvent(viewModel.sourceInfo, null,
                androidx.lifecycle.s_2.Z(result.isNeedNext() ? "success" : "fail",
                        String.valueOf(result.getCode()),
                        result.getMsg()));

        return result;
    }

    @Override
    public AcLogoutStepResult B1(AcLogoutViewModel viewModel, AcSourceInfo sourceInfo, AcLogoutStepResult nextStepCallResult) {
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null,
                androidx.lifecycle.s_2.Z("fail", String.valueOf(-322076),
                        "skip"));
        // Traces the skip and returns the incoming result unchanged.
        return nextStepCallResult;
    }

    @Override
    public String n1() {
        return "invalid";
    }
}
