/*
 * Runs the remind step of the logout flow by resetting the stored result and handing the work to
 * the main thread through an executor task; when skipped it records a trace event and passes the
 * incoming step result on unchanged.
 */
package app.logout.flow;

import com.platform.account.acwebview.executor.ExecutorTaskRunnable;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

import androidx.lifecycle.s_2;
import app.callback2.ValueCallback2;
import app.executor.AppExecutors;
import app.trace.AcTraceManager;
import account.logout.ui.AcLogoutViewModel;

public class RemindLogoutStep extends LogoutStep<AcLogoutStepResult, AcLogoutStepResult> {
    /**
     * Holds -1 until set, and executeStep resets it to -1 on every run so a value from an earlier
     * run is not kept.
     */
    public int result = -1;

    @Override
    public void executeStep(final AcLogoutViewModel viewModel, AcLogoutStepResult param, final ValueCallback2<AcLogoutStepResult> callback) {
        final LogoutStepCallback stepCallback = new LogoutStepCallback(this, viewModel, callback);
        result = -1;
        // The method returns at once; the outcome reaches callback later through stepCallback,
        // which wraps it together with this step and the view model.
        AppExecutors.Holder.instance.mainThread.handler.post(new ExecutorTaskRunnable(this, viewModel, stepCallback, 1));
    }

    @Override
    public AcLogoutStepResult skipStep(AcLogoutViewModel viewModel, AcSourceInfo sourceInfo, AcLogoutStepResult stepResult) {
        // A skip is traced as a failure with -322076 as its code and an empty detail.
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, s_2.b0("fail", String.valueOf(-322076), "skip", ""));
        return stepResult;
    }

    @Override
    public String getStepName() {
        return "remind";
    }
}
