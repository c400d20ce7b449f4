/*
 * A Runnable that shows the logout cloud-data dialog for a LogoutDialogHelper. When run, it first
 * copies its view model, host and cloud-data flag into the helper, which the helper's view builder
 * and listeners read later. It then records a view event and builds one of two bottom warning
 * dialogs around the module grid from createCloudDataView. With cloud data, the dialog has a
 * confirm and a cancel button. Without it, there are keep, delete and cancel buttons plus a
 * recolored neutral button.
 */
package account.logout.dialog;

import android.app.Dialog;
import android.widget.Button;

import com.heytap.webview.extension.fragment.LoginCancelListener;
import com.ixlalor.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.logout.data.ThirdModuleBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import account.logout2.LogoutRemindCache;
import account.logout.ui.AcLogoutViewModel;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import app.trace.AcTraceManager;
import color.ColorResolver;

public final class ShowLogoutDialogTask implements Runnable {

    public final LogoutDialogHelper owner;
    public final AcLogoutViewModel dialogState;
    public final LogoutDialogHelper.LogoutDialogHost callback;
    /**
     * Captured at construction and copied into the helper only when run, so the helper reflects
     * the last task that ran.
     */
    public final boolean hasCloudData;

    public ShowLogoutDialogTask(LogoutDialogHelper owner, AcLogoutViewModel dialogState, LogoutDialogHelper.LogoutDialogHost callback, boolean hasCloudData) {
        this.owner = owner;
        this.dialogState = dialogState;
        this.callback = callback;
        this.hasCloudData = hasCloudData;
    }

    @Override
    public final void run() {
        LogoutDialogHelper helper = owner;
        AcLogoutViewModel viewModel = dialogState;
        LogoutDialogHelper.LogoutDialogHost host = callback;
        boolean hasCloudData = this.hasCloudData;

        // These assignments must come first. createCloudDataView reads dialogState, the cancel
        // listeners read hasCloudData and dialogState, and handleCloudChoice reads listener.
        helper.dialogState = viewModel;
        helper.listener = host;
        helper.hasCloudData = hasCloudData;

        // "1" marks the cloud-data variant and "0" the other; CancelListener derives the same
        // value from the helper.
        String dialogType = hasCloudData ? "1" : "0";
        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        AcSourceInfo sourceInfo = viewModel.sourceInfo;
        String fromId = viewModel.phoneNumber;

        Map<String, String> params = new HashMap<>(5);
        params.put("log_tag", "account_exist");
        params.put("event_id", "exit_account_cloud_data");
        params.put("type", "view");
        params.put("dialog_type", dialogType);
        params.put("from_id", fromId);
        traceManager.recordEvent(
                sourceInfo, null, Collections.unmodifiableMap(params)
        );

        if (helper.hasCloudData) {
            // A null cache becomes an empty list, so the dialog still shows, with an empty grid.
            List<ThirdModuleBean> thirdModules = LogoutRemindCache.thirdModules;
            if (thirdModules == null) {
                thirdModules = new ArrayList<>();
            }

            COUIAlertDialogBuilder dialogBuilder = new COUIAlertDialogBuilder(helper.dialogState.logoutActivity, R.style.COUIAlertDialog_BottomWarning);
            dialogBuilder.setTitle(R.string.ac_string_exit_remind_title);
            // In this variant the only confirm button keeps the data through reserveClickListener;
            // there is no remove button.
            dialogBuilder.setPositiveButton(R.string.ac_string_exit_confirm, helper.reserveClickListener, true);
            dialogBuilder.setNegativeButton(R.string.ac_string_ui_cancel, helper.cancelClickListener);
            dialogBuilder.setView(helper.createCloudDataView(thirdModules));

            // Cancelling this variant goes to LoginCancelListener rather than CancelListener.
            LoginCancelListener cancelListener = new LoginCancelListener(helper, 1);
            dialogBuilder.setOnCancelListener(cancelListener);
            dialogBuilder.show();

        } else {
            List<ThirdModuleBean> thirdModules = LogoutRemindCache.thirdModules;
            if (thirdModules == null) {
                thirdModules = new ArrayList<>();
            }
            COUIAlertDialogBuilder dialogBuilder = new COUIAlertDialogBuilder(helper.dialogState.logoutActivity, R.style.COUIAlertDialog_BottomWarning);
            dialogBuilder.setTitle(R.string.ac_string_exit_data_confirm_title);
            // Here the neutral button keeps the data on the device and the positive button deletes
            // it.
            dialogBuilder.setNeutralButton(R.string.ac_string_exit_keep_in_device, helper.reserveClickListener);
            dialogBuilder.setPositiveButton(R.string.ac_string_exit_delete_from_device, helper.removeClickListener);
            dialogBuilder.setNegativeButton(R.string.ac_string_ui_cancel, helper.cancelClickListener);
            CancelListener cancelListener = new CancelListener(helper);
            dialogBuilder.setOnCancelListener(cancelListener);

            dialogBuilder.setView(helper.createCloudDataView(thirdModules));
            Dialog build = dialogBuilder.show();
            // android.R.id.button3 is the neutral button. It only exists after show has built the
            // dialog, and then its text is recolored from the theme attribute.
            Button view = (Button) build.findViewById(android.R.id.button3);
            int color = ColorResolver.getAttrColor(helper.dialogState.logoutActivity, R.attr.couiColorPrimaryTextOnPopup);
            view.setTextColor(color);
        }
    }
}
