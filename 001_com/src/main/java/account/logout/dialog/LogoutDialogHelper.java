/*
 * Holds the shared state for the logout cloud-data dialogs and turns the user's choice into a
 * logout step result. ShowLogoutDialogTask fills dialogState, listener and hasCloudData before it
 * builds a dialog. The dialog content comes from createCloudDataView. Button and cancel listeners
 * eventually call handleCloudChoice with "1" to "4". That method updates the CloudTipsStep and the
 * view model held by the listener and sends the result through its callback.
 */
package account.logout.dialog;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.webview.extension.fragment.UpgradeDialogListener;
import com.heytap.webview.extension.fragment.CaptureVerifyDialogListener;
import com.ixlalor.account.R;
import com.platform.account.sign.logout.data.ThirdModuleBean;

import app.account.callback.CloudChoiceListener;
import app.callback2.ValueCallback2;
import app.family.ui.FamilyQuitDialogListener;
import app.logout.flow.CloudTipsStep;
import account.logout.ui.AcLogoutViewModel;
import sign.ui.adapter.LogoutConfirmAdapter;

import java.util.List;
import java.util.Objects;

/**
 * Handles cloud-tip dialog creation and user interaction for logout flow.
 */
public class LogoutDialogHelper {

    /**
     * Both fields are set by ShowLogoutDialogTask.run before any view is built.
     * createCloudDataView reads dialogState.logoutActivity, so calling it earlier throws.
     */
    public boolean hasCloudData;
    public AcLogoutViewModel dialogState;

    /**
     * The three listeners are created once per helper and shared by both dialog variants. Each
     * variant wires reserve and cancel; only the no-cloud-data variant wires remove.
     */
    public final DialogInterface.OnClickListener removeClickListener =
            new CaptureVerifyDialogListener(this, 1);
    public final DialogInterface.OnClickListener reserveClickListener =
            new UpgradeDialogListener(this, 1);
    public final DialogInterface.OnClickListener cancelClickListener =
            new FamilyQuitDialogListener(this, 2);
    /**
     * Cast to CloudChoiceListener in handleCloudChoice, so any other implementation fails there
     * with ClassCastException. A null value makes handleCloudChoice do nothing.
     */
    public LogoutDialogHost listener;

    // ================= Dialog Creation =================

    public final View createCloudDataView(List<ThirdModuleBean> bean) {
        View inflate = LayoutInflater.from(dialogState.logoutActivity).inflate(R.layout.ac_layout_dialog_logout_confirm, null);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.list_view);
        // Module entries are shown in a four-column grid, and the adapter also receives
        // hasCloudData.
        recyclerView.setLayoutManager(new GridLayoutManager(dialogState.logoutActivity, 4));
        recyclerView.setAdapter(new LogoutConfirmAdapter(inflate.getContext(), bean, hasCloudData));
        return inflate;
    }

    public final void handleCloudChoice(String choice) {
        if (listener != null) {
            CloudChoiceListener holder = (CloudChoiceListener) listener;
            CloudTipsStep cloudTipsStep = holder.cloudTipsStep;
            AcLogoutViewModel viewModel = holder.viewModel;
            ValueCallback2 valueCallback = holder.valueCallback;

            Objects.requireNonNull(cloudTipsStep);
            int index;
            // The strings "1" to "4" map to indexes 0 to 3. Any other string gives -1 and falls
            // into the same branch as "4".
            switch (choice) {
                case "1":
                    index = 0;
                    break;
                case "2":
                    index = 1;
                    break;
                case "3":
                    index = 2;
                    break;
                case "4":
                    index = 3;
                    break;
                default:
                    index = -1;
                    break;
            }

            // "1" keeps the data: state 1, tips not shown, processing cleared, reported as a
            // successful step with -322014.
            if (index == 0) {
                cloudTipsStep.cloudTipsState = 1;
                cloudTipsStep.tipsShown = false;
                viewModel.isProcessing = false;
                android.support.v4.media.StringBuilderOutlines.sendLogoutStepResult(
                        true, false, -322014, "cloud data select reserve", valueCallback
                );
            } else if (index != 1) {
                // "3" (cancel button) and "4" or unknown (back) both report an unsuccessful step
                // with -322015. They differ only in state, 3 or 4, and in the message, and leave
                // tipsShown and isProcessing as they were.
                if (index != 2) {
                    cloudTipsStep.cloudTipsState = 4;
                    android.support.v4.media.StringBuilderOutlines.sendLogoutStepResult(
                            false, false, -322015, "cloud data select back cancel", valueCallback
                    );
                } else {
                    cloudTipsStep.cloudTipsState = 3;
                    android.support.v4.media.StringBuilderOutlines.sendLogoutStepResult(
                            false, false, -322015, "cloud data select btn cancel", valueCallback
                    );
                }
            } else {
                // "2" removes the data: state 2, tipsShown and isProcessing set, reported as a
                // successful step with -322016.
                cloudTipsStep.cloudTipsState = 2;
                cloudTipsStep.tipsShown = true;
                viewModel.isProcessing = true;
                android.support.v4.media.StringBuilderOutlines.sendLogoutStepResult(
                        true, false, -322016, "cloud data select remove", valueCallback
                );
            }
        }
    }

    /**
     * Host interface for dialog communication.
     */
    public interface LogoutDialogHost {
    }
}
