/*
 * Static factory methods that build the upgrade flow's dialogs: a download progress dialog seeded
 * from an UpgradeManager, a rotating loading dialog, a retry-or-cancel error dialog, and an update
 * prompt filled from an UpgradeInfo. Each method only configures and returns a dialog. Showing it,
 * dismissing it and later progress updates are left to the caller, and every button action comes
 * from listeners passed in.
 */
package com.platform.usercenter.upgrade.ui.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearProgressSpinnerDialog;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.upgrade.UpgradeManager;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.util.Utilities;
import com.platform.usercenter.upgrade.R;

public class DialogHelper {
    /**
     * @param context              上下文
     * @param upgradeManager       UpgradeManager
     * @param cancelClickListener  点击"取消"后的处理逻辑
     * @return NearProgressSpinnerDialog
     * @Description 创建下载对话框
     */
    public static NearProgressSpinnerDialog createDownloadingDialog(Context context, UpgradeManager upgradeManager, DialogInterface.OnClickListener cancelClickListener) {
        NearProgressSpinnerDialog dialogDownloading = new NearProgressSpinnerDialog(context);
        // Progress is measured on a 0 to 100 scale, so a manager value of 45 fills 45 percent of
        // the bar.
        dialogDownloading.setMax(100);
        // Progress is read once here, so the bar starts where an ongoing download already is;
        // later changes must be pushed by the caller.
        dialogDownloading.setProgress(upgradeManager.getDownloadProgress());
        dialogDownloading.setTitle(R.string.upgrade_dialog_download_title);
        // The single button sits in the positive slot but is labelled as cancel, and it runs the
        // caller's cancel listener.
        dialogDownloading.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.dialog_tips_cancel), cancelClickListener);
        // Not cancelable, so the back key cannot close it and the cancel button is the only way
        // out.
        dialogDownloading.setCancelable(false);
        return dialogDownloading;
    }

    /**
     * @param context               上下文
     * @param message               文案
     * @param cancelClickListener   点击"取消"后的处理逻辑
     * @return NearRotatingSpinnerDialog
     * @Description 创建loading对话框
     */
    public static NearRotatingSpinnerDialog createLoadingDialog(Context context, String message, final DialogInterface.OnCancelListener cancelClickListener) {
        NearRotatingSpinnerDialog progressDialog = new NearRotatingSpinnerDialog(context);
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.setTitle(R.string.upgrade_update_checking);
        // Runs the caller's listener when the dialog is cancelled, for example with the back key,
        // since this dialog has no buttons.
        progressDialog.setOnCancelListener(cancelClickListener);
        return progressDialog;
    }

    public static AlertDialog createUpgradeErrorDialog(Context context, String title, String message,
                                                       DialogInterface.OnClickListener dialogClickListener,
                                                       DialogInterface.OnClickListener cancelClickListener) {
        // The positive button retries through dialogClickListener, the negative one runs
        // cancelClickListener, and title and message are the caller's text.
        return new AlertDialog.Builder(context)
                .setTitle(title).setMessage(message)
                .setNegativeButton(R.string.dialog_tips_cancel, cancelClickListener)
                .setPositiveButton(R.string.upgrade_try_again, dialogClickListener)
                .create();
    }

    public static AlertDialog createUpgradeInfoSAUDialog(Context context,
                                                         UpgradeInfo upgradeInfo, DialogInterface.OnClickListener onClickUpgradeListener,
                                                         DialogInterface.OnClickListener onClickCancelListener,
                                                         final DialogInterface.OnCancelListener cancelClickListener) {
        // Inflated with no parent, so the AlertDialog becomes its container through setView below.
        View view = LayoutInflater.from(context).inflate(R.layout.nx_color_sau_alertdialog_layout, null);

        TextView dialgoVer = view.findViewById(R.id.color_sau_dialog_vername);
        TextView sauInstallSize = view.findViewById(R.id.color_sau_dialog_size);
        TextView netPromption = view.findViewById(R.id.color_sau_dialog_network_prompt);
        TextView updateLog = view.findViewById(R.id.color_sau_dialog_descrpition);
        String updateLabel;
        String cancelText;
        // Flag value 2 switches to the force-upgrade label and replaces the negative button's text
        // with the dialog_logout_title string; any other value keeps the ordinary upgrade label
        // and cancel text.
        if (upgradeInfo.upgradeFlag == 2) {
            updateLabel = context.getString(R.string.upgrade_dialog_force_upgrade_label);
            cancelText = context.getString(R.string.dialog_logout_title);
        } else {
            updateLabel = context.getString(R.string.upgrade_dialog_upgrade_label);
            cancelText = context.getString(R.string.dialog_tips_cancel);
        }
        netPromption.setText(updateLabel);

        String versionText = context.getString(R.string.upgrade_app_version, upgradeInfo.versionName);
        // The download size is formatted by Utilities.formatSize before it fills the size
        // template.
        String sizeText = context.getString(R.string.upgrade_upgrade_size, Utilities.formatSize(upgradeInfo.getDownloadFileSize()));
        dialgoVer.setText(versionText);
        sauInstallSize.setText(sizeText);
        updateLog.setText(upgradeInfo.upgradeComment);

        // With flag 2 the dialog cannot be cancelled, so cancelClickListener only fires for other
        // flags and the user must pick a button.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.upgrade_check)
                .setView(view)
                .setPositiveButton(R.string.upgrade_update_now, onClickUpgradeListener)
                .setNegativeButton(cancelText, onClickCancelListener)
                .setCancelable(upgradeInfo.upgradeFlag != 2)
                .setOnCancelListener(cancelClickListener).create();
        return dialog;
    }

}
