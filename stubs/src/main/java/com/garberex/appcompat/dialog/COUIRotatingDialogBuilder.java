// Stand-in for the vendor UI library's COUIRotatingDialogBuilder (library not served): a message dialog with a spinner.
package com.garberex.appcompat.dialog;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class COUIRotatingDialogBuilder {

    private final Context context;
    private final String message;

    public COUIRotatingDialogBuilder(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public AlertDialog create() {
        LinearLayout layout = new LinearLayout(context);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);
        return new AlertDialog.Builder(context).setView(layout).create();
    }
}
