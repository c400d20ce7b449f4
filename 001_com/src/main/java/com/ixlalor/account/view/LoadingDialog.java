package com.ixlalor.account.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The spinner with a message that the account screens show while a request runs.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
