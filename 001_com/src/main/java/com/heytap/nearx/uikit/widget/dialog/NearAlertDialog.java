package com.heytap.nearx.uikit.widget.dialog;

import android.content.Context;

/**
 * The kit's alert dialog under its newer name; it builds the same dialog as AlertDialog.
 */
public class NearAlertDialog extends AlertDialog {

    protected NearAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }
    }
}
