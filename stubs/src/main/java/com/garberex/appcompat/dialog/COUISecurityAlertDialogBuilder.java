// Stand-in for the vendor UI library's COUISecurityAlertDialogBuilder (library not served): an alert dialog with a check box whose state goes to the listener with the button.
package com.garberex.appcompat.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

public class COUISecurityAlertDialogBuilder extends COUIAlertDialogBuilder {

    public interface OnSelectedListener {
        void onSelected(int whichButton, boolean isChecked);
    }

    private final CheckBox checkBox;
    private boolean showStatementText = true;
    private OnSelectedListener listener;

    public COUISecurityAlertDialogBuilder(Context context) {
        super(context);
        checkBox = new CheckBox(context);
    }

    public COUISecurityAlertDialogBuilder setChecked(boolean checked) {
        checkBox.setChecked(checked);
        return this;
    }

    public COUISecurityAlertDialogBuilder setShowStatementText(boolean show) {
        showStatementText = show;
        return this;
    }

    public COUISecurityAlertDialogBuilder setPositiveString(int resId) {
        setPositiveButton(resId, this::onClick);
        return this;
    }

    public COUISecurityAlertDialogBuilder setNegativeString(int resId) {
        setNegativeButton(resId, this::onClick);
        return this;
    }

    public COUISecurityAlertDialogBuilder setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    private void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onSelected(which, checkBox.isChecked());
        }
    }

    @Override
    public AlertDialog create() {
        if (showStatementText) {
            setView(checkBox);
        }
        return super.create();
    }
}
