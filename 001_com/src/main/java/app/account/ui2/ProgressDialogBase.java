/*
 * Builds the upgrade-running alert with the theme's alert icon, that title and
 * SauClient.dialogTheme, makes it non-cancelable, and stores it in the dialog field of the
 * ProgressDialog subclass; build is left to subclasses.
 */
package app.account.ui2;

import android.content.Context;
import android.util.TypedValue;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.ixlalor.account.R;
import com.oplusos.sau.common.client.SauClient;
import dialog.ProgressDialog;

public abstract class ProgressDialogBase {

    public Context context;

    public ProgressDialogBase(Context context) {
        this.context = context;
        String title = context.getResources().getString(R.string.sau_dialog_upgrade_running);
        int theme = SauClient.dialogTheme;
        // This cast means the base works only as a ProgressDialog; any other subclass fails here
        // with a ClassCastException.
        ProgressDialog progressDialog = (ProgressDialog) this;
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(progressDialog.context, theme, R.style.COUIAlertDialog_Rotating);
        TypedValue value = new TypedValue();
        builder.getContext().getTheme().resolveAttribute(android.R.attr.alertDialogIcon, value, true);
        builder.setIcon(value.resourceId);
        builder.setTitle(title);
        builder.setCancelable(false);
        progressDialog.dialog = builder.create();
    }

    public abstract void build();
}
