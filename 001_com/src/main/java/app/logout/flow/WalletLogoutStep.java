/*
 * Removes wallet cards during logout through the view model's WalletCardHelper. executeStep resets
 * the helper's counters and error state, then removes cards on the main thread from the
 * pre-queried result if the helper already holds one, and otherwise schedules a DispatchRunnable
 * on the helper's delay handler 500 ms later. Removal outcomes go through FindPhoneCallbacks into
 * a forwarder wrapping the step callback. The step is also skipped when isPasswordRequired is
 * true, on top of the parent's skip condition.
 */
package app.logout.flow;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.logout.AcLogoutMainActivity;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

import androidx.lifecycle.s_2;
import app.callback2.ValueCallback2;
import app.account.ui.DispatchRunnable;
import app.executor.AppExecutors;
import app.findphone.FindPhoneCallbacks;
import account.nearlog.LogUtil2;
import account.logout2.LogoutRemindCache;
import app.trace.AcTraceManager;
import account.logout.ui.AcLogoutViewModel;
import wallet.WalletCardHelper;

public class WalletLogoutStep extends LogoutStep<AcLogoutStepResult, AcLogoutStepResult> {
    /**
     * Set on each run from LogoutRemindCache.shouldQueryWallet for the view model's source info.
     */
    public boolean walletEnabled;

    @Override
    public void executeStep(final AcLogoutViewModel viewModel, AcLogoutStepResult param, ValueCallback2<AcLogoutStepResult> callback) {
        CompleteStepForwarder stepCallback = new CompleteStepForwarder(this, viewModel, callback, 3);
        walletEnabled = LogoutRemindCache.shouldQueryWallet(viewModel.sourceInfo);
        WalletCardHelper walletCardHelper = viewModel.callback;
        AcLogoutMainActivity activity = viewModel.logoutActivity;
        FindPhoneCallbacks removeCallback = new FindPhoneCallbacks(viewModel, stepCallback);
        LogUtil2.logInfoTagged("AcWalletCardHelper", "Start remove task");
        // reset the state of the previous remove task
        walletCardHelper.totalCount = 0;
        walletCardHelper.successCount = 0;
        walletCardHelper.failCount = 0;
        walletCardHelper.errorMessage = "";
        walletCardHelper.hasError = false;
        // completed is cleared as well, so a finished state from an earlier run does not carry
        // into this one.
        walletCardHelper.completed.set(false);
        if (walletCardHelper.preQueryResult != null) {
            LogUtil2.logInfoTagged("AcWalletCardHelper", "query wallet card from cache");
            // The cached result is read when the posted lambda runs on the main thread, not when
            // it is posted.
            AppExecutors.Holder.instance.mainThread.handler.post(() -> walletCardHelper.removeCard(activity, walletCardHelper.preQueryResult, removeCallback));
        } else {
            LogUtil2.logInfoTagged("AcWalletCardHelper", "waiting pre query result");
            // Without a cached result, the work is deferred 500 ms through the helper's
            // delayHandler instead of starting on the main thread now.
            walletCardHelper.delayHandler.postDelayed(new DispatchRunnable(walletCardHelper, activity, removeCallback, 3), 500L);
        }
    }

    @Override
    public AcLogoutStepResult skipStep(AcLogoutViewModel viewModel, AcSourceInfo sourceInfo, AcLogoutStepResult stepResult) {
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, s_2.e0("fail", String.valueOf(-322076), "skip", ""));
        return stepResult;
    }

    @Override
    public boolean shouldSkip(AcLogoutViewModel viewModel, AcLogoutStepResult param) {
        // A true isPasswordRequired skips the wallet step even when the parent's condition does
        // not.
        return super.shouldSkip(viewModel, param) || viewModel.isPasswordRequired();
    }

    @Override
    public String getStepName() {
        return "wallet";
    }
}
