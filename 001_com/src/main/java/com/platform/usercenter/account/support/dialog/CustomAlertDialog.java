package com.platform.usercenter.account.support.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The account screens' alert dialog; its builder is the platform dialog builder.
 */
public final class CustomAlertDialog {

    private CustomAlertDialog() {
    }

    public static class CustomBuilder extends AlertDialog.Builder {
        public CustomBuilder(Context context) {
            super(context);
        }
    }
}
