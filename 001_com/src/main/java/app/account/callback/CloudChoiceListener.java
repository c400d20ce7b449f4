package app.account.callback;

import account.logout.dialog.LogoutDialogHelper;
import account.logout.ui.AcLogoutViewModel;
import app.callback2.ValueCallback2;
import app.logout.flow.CloudTipsStep;

/** The cloud-data dialog's host during logout: the step that showed it and where its choice goes. */
public final class CloudChoiceListener implements LogoutDialogHelper.LogoutDialogHost {
    public final CloudTipsStep cloudTipsStep;
    public final AcLogoutViewModel viewModel;
    public final ValueCallback2 valueCallback;

    public CloudChoiceListener(CloudTipsStep cloudTipsStep, AcLogoutViewModel viewModel, ValueCallback2 valueCallback) {
        this.cloudTipsStep = cloudTipsStep;
        this.viewModel = viewModel;
        this.valueCallback = valueCallback;
    }
}
