/*
 * Shows a centered alert dialog as soon as it is created, with an upgrade hint and "go upgrade"
 * and cancel buttons. Each button uses its own listener class, and a dismiss listener that is also
 * handed this activity. The activity declines the toolbar from its base class.
 */
package com.platform.account.deeplink.ui;

import android.os.Bundle;

import com.heytap.webview.extension.fragment.ConfirmDialogListener;
import com.ixlalor.account.R;
import com.platform.account.base.ui.AcBaseActivity;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import app.cta.CtaDialogClickListener;
import app.dialog3.DismissFinishListener;

public class MarketDialogActivity extends AcBaseActivity {

    public final static int DEFAULT_CODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is built in `onCreate`, so every new instance of this activity shows a fresh
        // dialog.
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(this, R.style.COUIAlertDialog_Center);
        builder.setMessage(R.string.ac_string_upgrade_hint);
        builder.setPositiveButton(R.string.ac_string_go_upgrade, new CtaDialogClickListener(this, 1));
        builder.setNegativeButton(R.string.ac_string_ui_cancel, new ConfirmDialogListener(this, 2));
        builder.setOnDismissListener(new DismissFinishListener(this));
        builder.create().show();
    }

    @Override
    public boolean isSupportToolbar() {
        // Returns false to the base class's toolbar query.
        return false;
    }
}
