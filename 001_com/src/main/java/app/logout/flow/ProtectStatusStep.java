/*
 * Asks the server whether guardian protection freezes the account, waits for the reply on the
 * calling thread, and continues logout only when the account is not frozen. For a frozen account
 * it posts a task with the response to the main thread and stops the flow. A failed or empty
 * response posts an ErrorToastRunnable and stops with the server's code and error message.
 * protectFrozen is reset on each run and recorded in the final trace.
 */
package app.logout.flow;

import account.logout.FamilyGuardianApi;
import account.logout.ui.AcLogoutViewModel;
import account.nearlog.LogUtil2;
import account.net.RetrofitCallHelper;
import app.executor.AppExecutors;
import app.trace.AcTraceManager;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.logout.api.bean.AcProtectStatusResponse;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;

import retrofit2.Call;

/**
 * 检查账号是否处于保护状态
 */
public class ProtectStatusStep extends SyncLogoutStep {
    public static final int FLAG_DEFAULT;
    /**
     * Reset at the start of each t0 and left true only when the server's data reports freeze.
     */
    public boolean protectFrozen;
    /**
     * The argument 4 is passed to the repository constructor as it stands; the repository's
     * guardianApi builds the status call.
     */
    public androidx.room.FamilyGuardianRepository protectRepo = new androidx.room.FamilyGuardianRepository(4);

    static {
        FLAG_DEFAULT = 0;
    }

    @Override
    public AcLogoutStepResult t0(AcLogoutViewModel viewModel, AcLogoutStepResult nextStepCallResult) {
        protectFrozen = false;
        LogUtil2.logInfoTagged("o", "requestProtectStatus");
        AcLogoutStepResult logoutStepResult;
        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        // Capacity 3 holds the two initial entries plus type.
        HashMap map = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_exist", "event_id", "protect_check_start");
        map.put("type", "network");
        traceManager.recordEvent(viewModel.sourceInfo, null, Collections.unmodifiableMap(map));
        // executeWithInfo returns the response directly,
        // so this step waits on the network request.
        Call<AcNetResponse<AcProtectStatusResponse, Object>> call = protectRepo.guardianApi.queryDeviceGuardianStatus();
        // The response is raw-typed here, so getData is cast to AcProtectStatusResponse where it
        // is read below.
        AcNetResponse response = RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(call, viewModel.sourceInfo);
        LogUtil2.logInfoTagged("AcProtectRepository", "requestProtectStatus isSuccess= " + response.isSuccess());
        // A successful response with null data is handled like a failure and stops the flow.
        if (response.isSuccess() && response.getData() != null) {
            protectFrozen = ((AcProtectStatusResponse) response.getData()).freeze;
            if (!protectFrozen) {
                LogUtil2.logInfoTagged("o", "not protect account");
                traceManager.recordEvent(viewModel.sourceInfo, null,
                        androidx.lifecycle.s_2.O("0",
                                "success", android.support.v4.media.ResponseLogOutlines.appendResponseCode(response, new StringBuilder(), ""), ""));

                logoutStepResult = new AcLogoutStepResult(true, false, -322012,
                        "Account not Protect status");
            } else {
                LogUtil2.logInfoTagged("o", "openProtectFragment");
                // The first traced value is "2" when a guardian quit application is in progress
                // and "1" otherwise; the unfrozen case traces "0" and failures trace "".
                traceManager.recordEvent(viewModel.sourceInfo, null,
                        androidx.lifecycle.s_2.O(((AcProtectStatusResponse) response.getData()).inApplyQuitGuardianProcess ? "2" : "1",
                                "success", android.support.v4.media.ResponseLogOutlines.appendResponseCode(response, new StringBuilder(), ""), ""));

                AppExecutors.MainThreadExecutor mainThreadExecutor = AppExecutors.Holder.instance.mainThreadExecutor;
                mainThreadExecutor.handler.post(new androidx.window.embedding.b_2(viewModel, response, 9));
                // needNext false stops the flow here; what the user sees next comes from the
                // posted task.
                logoutStepResult = new AcLogoutStepResult(false, false,
                        -322001, "Account is Protect status");
            }
        } else {
            traceManager.recordEvent(viewModel.sourceInfo, null,
                    androidx.lifecycle.s_2.O("",
                            "fail", android.support.v4.media.ResponseLogOutlines.appendResponseCode(response, new StringBuilder(), ""), response.getErrorMessage()));
            AppExecutors.MainThreadExecutor mainThreadExecutor = AppExecutors.Holder.instance.mainThreadExecutor;
            mainThreadExecutor.handler.post(new ErrorToastRunnable(viewModel, response, 1));
            // The server's own code and error message become the step result.
            logoutStepResult = new AcLogoutStepResult(false, false,
                    response.getCode(), response.getErrorMessage());
        }
        traceManager.recordEvent(viewModel.sourceInfo, null,
                androidx.lifecycle.s_2.a0(logoutStepResult.isNeedNext() ? "success" : "fail",
                        String.valueOf(logoutStepResult.getCode()),
                        logoutStepResult.getMsg(), String.valueOf(protectFrozen)));

        return logoutStepResult;
    }

    @Override
    public AcLogoutStepResult B1(AcLogoutViewModel viewModel, AcSourceInfo sourceInfo, AcLogoutStepResult nextStepCallResult) {
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null,
                androidx.lifecycle.s_2.a0("fail", String.valueOf(-322076),
                        "skip", ""));
        // Traces the skip and returns the incoming result unchanged.
        return nextStepCallResult;
    }

    @Override
    public String n1() {
        return "protect";
    }
}
