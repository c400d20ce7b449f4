package com.heytap.nearx.uikit.widget.dialog;

import android.content.Context;

import com.heytap.nearx.uikit.internal.widget.dialog.SecurityAlertDialog;

/**
 * The kit's security alert dialog under its public name.
 */
public class NearSecurityAlertDialog {

    public static class Builder extends SecurityAlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
