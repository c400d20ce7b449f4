/*
 * A logout step that shows the cloud tips dialog when the cloud version is supported and reports
 * at once when it is not. Before posting the dialog to the main thread, it picks the old or new
 * dialog style. The dialog's CloudChoiceListener and the CloudTipsStepCallback carry the user's
 * choice back to the step's callback. Each run resets this step's own flags and clears the view
 * model's isProcessing.
 */
package app.logout.flow;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.logout.api.bean.AcRemindInfoListResponse;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;

import account.logout.dialog.LogoutDialogHelper;
import account.logout.dialog.ShowLogoutDialogTask;
import account.logout.ui.AcLogoutViewModel;
import account.logout2.LogoutRemindCache;
import account.logout2.LogoutRepository;
import app.account.callback.CloudChoiceListener;
import app.account.callback.CloudTipsStepCallback;
import app.callback2.ValueCallback2;
import app.executor.AppExecutors;
import app.trace.AcTraceManager;
import app.util3.CommonUtils;

public class CloudTipsStep extends LogoutStep<AcLogoutStepResult, AcLogoutStepResult> {
    /**
     * Holds whether the cloud version check passed on the last run.
     */
    public boolean cloudShown;
    /**
     * Reset to -1 at the start of each run.
     */
    public int cloudTipsState;
    public boolean tipsShown;

    @Override
    public void executeStep(AcLogoutViewModel acLogoutViewModel, AcLogoutStepResult acLogoutStepResult, ValueCallback2<AcLogoutStepResult> valueCallback2) {
        CloudTipsStepCallback cloudTipsStepCallback = new CloudTipsStepCallback(this, acLogoutViewModel, valueCallback2);
        boolean useNewDialog = false;
        this.tipsShown = false;
        this.cloudTipsState = -1;
        // isProcessing starts false on each run; ApiLogoutStep later reads it for the logout type
        // and the clear-data trace.
        acLogoutViewModel.isProcessing = false;
        boolean isCloudVersionSupported = this.cloudShown = CommonUtils.isCloudVersionSupported(acLogoutViewModel.logoutActivity);
        // The new dialog stays selected whenever a password is required, because the remind info
        // lookup is skipped then.
        boolean showNewDialog = true;
        if (!isCloudVersionSupported) {
            // Unsupported cloud version: the step reports code -322013 and shows no dialog.
            cloudTipsStepCallback.onValue(new AcLogoutStepResult(true, false, -322013, "cloud not show"));
        } else {
            LogoutDialogHelper logoutDialogHelper = new LogoutDialogHelper();
            // the dialog style comes from the remind info, cached or requested
            if (!acLogoutViewModel.isPasswordRequired()) {
                AcSourceInfo sourceInfo = acLogoutViewModel.sourceInfo;
                if (!AcTokenManager.getInstance().isLogin()) {
                    // When no one is logged in, the cached remind info is cleared and the old
                    // dialog style is chosen.
                    LogoutRemindCache.remindInfoResponse = null;
                } else if (LogoutRemindCache.hasRemindInfo()) {
                    useNewDialog = LogoutRemindCache.getRemindInfo().isUseNewDialog();
                } else {
                    // This request runs on the thread that calls executeStep; only the dialog is
                    // posted to the main thread. A failed request or empty data leaves the old
                    // dialog style.
                    AcNetResponse<AcRemindInfoListResponse, Object> response = new LogoutRepository().requestRemindInfo(sourceInfo);
                    if (response.isSuccess() && response.getData() != null) {
                        useNewDialog = response.getData().isUseNewDialog();
                    }
                }
                showNewDialog = useNewDialog;
            }
            CloudChoiceListener cloudTipsDialogCallback = new CloudChoiceListener(this, acLogoutViewModel, cloudTipsStepCallback);
            AppExecutors.MainThreadExecutor mainThread = AppExecutors.Holder.instance.mainThread;
            mainThread.handler.post(new ShowLogoutDialogTask(logoutDialogHelper, acLogoutViewModel, cloudTipsDialogCallback, showNewDialog));
        }
    }

    @Override
    public AcLogoutStepResult skipStep(AcLogoutViewModel acLogoutViewModel, AcSourceInfo acSourceInfo, AcLogoutStepResult acLogoutStepResult) {
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, androidx.lifecycle.s_2.U("fail", String.valueOf(-322076), "skip", "", "", ""));
        return acLogoutStepResult;
    }

    @Override
    public String getStepName() {
        return "cloudTips";
    }
}
