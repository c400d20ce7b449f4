/*
 * Fills the view model from the launching intent, fetches the find-phone switch status with a 1000
 * ms argument, starts a background task, and always continues with a success result. Later steps
 * read the phoneNumber, isVerified and findPhoneStatus set here.
 */
package app.logout.flow;

import android.content.Intent;

import account.logout.ui.AcLogoutViewModel;
import account.nearlog.AccountUtils;
import app.executor.AppExecutors;
import app.findphone.FindPhoneManager;
import app.trace.AcTraceManager;
import tasks.LogoutTaskRunnable;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

public class InitStep extends SyncLogoutStep {
    @Override
    public AcLogoutStepResult t0(AcLogoutViewModel viewModel, AcLogoutStepResult nextStepCallResult) {
        // This default stays only when the activity has no intent; with an intent, a missing
        // logout_from extra becomes "".
        viewModel.phoneNumber = "unknown";
        Intent intent = viewModel.logoutActivity.getIntent();
        if (intent != null) {
            viewModel.isVerified = intent.getBooleanExtra("logoutIsOpenVerEngine", false);
            String phoneNumber = intent.getStringExtra("logout_from");
            viewModel.phoneNumber = (phoneNumber != null) ? phoneNumber : "";
        }
        // 查找phone开启状态
        viewModel.findPhoneStatus = FindPhoneManager.getInstance().getFindPhoneSwitchInfo("logout_init", viewModel.sourceInfo, 1000L);
        // Started only after findPhoneStatus has been assigned; this step does not wait for the
        // task to finish.
        AppExecutors.Holder.instance.backgroundExecutor.execute(new LogoutTaskRunnable(viewModel, 3));

        // The result is the same whatever the intent or the find-phone status contained.
        AcLogoutStepResult result = new AcLogoutStepResult(true, false,
                -322036, "init data success");
        String findPhoneStr = AccountUtils.switchStatusString(viewModel.findPhoneStatus);
        String phoneNumber = viewModel.phoneNumber;
        // The last traced value is the negation of isPasswordRequired.
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(viewModel.sourceInfo, null,
                androidx.lifecycle.s_2.Y(result.isNeedNext() ? "success" : "fail",
                        String.valueOf(result.getCode()),
                        result.getMsg(), phoneNumber == null ? "" : phoneNumber,
                        String.valueOf(viewModel.isVerified), findPhoneStr, String.valueOf(!viewModel.isPasswordRequired())));

        return result;
    }

    @Override
    public AcLogoutStepResult B1(AcLogoutViewModel viewModel, AcSourceInfo sourceInfo, AcLogoutStepResult nextStepCallResult) {
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null,
                androidx.lifecycle.s_2.Y("fail", String.valueOf(-322076),
                        "skip", "", "", "", ""));

        return nextStepCallResult;
    }

    @Override
    public String n1() {
        return "init";
    }
}
