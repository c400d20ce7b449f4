/*
 * Shows a re-login guide screen and reports view and click events through StatHelper. When
 * AppPackageList says re-login should be offered, a dialog gives a re-login or cancel choice.
 * Re-login registers a callback on OPContainerActivity that yields a fixed result key. It then
 * starts login either through the settings path or through the package named in the intent extra,
 * and finishes. onDestroy resets that callback to null.
 */
package com.platform.usercenter.op.ui;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.op.R;
import com.platform.account.op.sdk.OPContainerActivity;
import com.platform.usercenter.op.sdk.OPLoginLauncher;
import com.platform.usercenter.support.webview.AppPackageList;
import com.platform.usercenter.support.webview.StatHelper;

/**
 *提示用户重新登陆
 */
public class OpLoginGuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_op_login_guide);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.heytap_id_space);
        toolbar.setNavigationIcon(R.drawable.color_actionbar_back_white);

        // The view event is reported on every creation, whether or not the dialog is shown below.
        new StatHelper.Builder()
                .setEventId("oplus_login_guide")
                .setPageId("page")
                .addParam("type", "view")
                .report();

        // When shouldShowRelogin is false, no dialog appears and the screen shows only its layout.
        if (AppPackageList.shouldShowRelogin()) {
            // setCancelable(false) stops back presses and outside touches from closing the dialog,
            // so only its two buttons close it.
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(R.string.text_account_upgrade_relogin)
                    .setNeutralButton(R.string.text_relogin, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new StatHelper.Builder()
                                    .setEventId("oplus_login_guide")
                                    .setPageId("login")
                                    .addParam("type", "click")
                                    .report();
                            dialog.dismiss();
                            // The dialog is dismissed before the login launch, which then finishes
                            // this activity.
                            onReloginClicked();
                        }
                    }).setNegativeButton(R.string.cancel, (dialog, which) -> onCancelClicked(dialog, which))
                    .create().show();
        }

    }

    private void onCancelClicked(DialogInterface dialog, int which) {
        new StatHelper.Builder()
                .setEventId("oplus_login_guide")
                .setPageId("cancel")
                .addParam("type", "click")
                .report();
        // Cancel dismisses the dialog and closes the activity without starting any login.
        dialog.dismiss();
        finish();
    }

    private void onReloginClicked() {
        // The callback only returns the constant key below; it stays registered until onDestroy
        // clears it.
        OPContainerActivity.setCallback(() -> getLoginGuideResultKey());
        String pkg = getIntent().getStringExtra("extra_package_name");
        // Only the exact settings package name takes the settings path. Any other value, including
        // a missing extra, goes to launchFromPackage.
        if ("com.android.settings".equals(pkg)) {
            OPLoginLauncher.launchFromSettings(this, pkg);
        } else {
            OPLoginLauncher.launchFromPackage(this, pkg);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OPContainerActivity.setCallback(null);
    }

    private static String getLoginGuideResultKey() {
        return "RESULT_FROM_LOGIN_GUIDE";
    }
}
