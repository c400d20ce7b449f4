/*
 * Shows the verified real name and ID number passed in the navigation arguments, with a toolbar
 * menu for removing them. Picking the setting item opens a bottom dialog. Its removal button
 * dismisses the dialog and navigates to the verification screen with the authType "auth_clear",
 * while cancel only dismisses the dialog. The toolbar back arrow navigates up.
 */
package com.platform.usercenter.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tools.DensityUtil2;
import com.platform.usercenter.viewmodel.AccountViewModelFactory;

public class SettingVerifyRealNameSuccessFragment extends BaseInjectFragment {

    AccountViewModelFactory viewModelFactory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_verify_real_name_success, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.auth_realname_title);
        toolbar.setNavigationIcon(R.drawable.color_actionbar_back_white);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        toolbar.inflateMenu(R.menu.menu_verify_realname);
        toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);

        // fromBundle throws if certificateStatus, realName or idNumber is missing or null, so all
        // three must be supplied.
        SettingVerifyRealNameSuccessFragmentArgs args = SettingVerifyRealNameSuccessFragmentArgs.fromBundle(requireArguments());
        TextView nameText = view.findViewById(R.id.fus_et_name);
        TextView idCardText = view.findViewById(R.id.fus_et_idcard);
        nameText.setText(args.getRealName());
        idCardText.setText(args.getIdNumber());
    }

    private void onNavigationClick(View v) {
        findNavController().navigateUp();
    }

    /**
     * Returning true marks the setting item as handled; any other item returns false and falls
     * through to default menu handling.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.setting) {
            showRemoveDialog();
            return true;
        }
        return false;
    }

    private void showRemoveDialog() {
        // The dialog is shown at the bottom of the window, with the neutral button carrying the
        // removal action and the negative button cancelling.
        new NearAlertDialog.Builder(requireActivity())
                .setDeleteDialogOption(2).setWindowGravity(Gravity.BOTTOM)
                .setNeutralButton(R.string.auth_remove_realname_info, this::onRemoveConfirmed)
                .setNegativeButton(DensityUtil2.getText(requireActivity(), R.string.cancel), SettingVerifyRealNameSuccessFragment::onRemoveCancelled)
                .create().show();
    }

    private void onRemoveConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        SettingVerifyRealNameSuccessFragmentDirections.ActionFragmentVerifyRealNameSuccessToFragmentVerifyRealName action
                = SettingVerifyRealNameSuccessFragmentDirections.toVerifyRealName("auth_clear");
        findNavController().navigate(action);
    }

    private static void onRemoveCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
