// Stand-in for the vendor UI library's COUIAlertDialogBuilder (library not served): an AppCompat AlertDialog.Builder; a dialog style's own content layout (attribute couiDialogContentLayout) is its view; a message set with a list shows above the list.
package com.garberex.appcompat.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class COUIAlertDialogBuilder extends AlertDialog.Builder {

    private int windowGravity = -1;
    private CharSequence message;
    private boolean listed;

    /** The list items and their listener, as the code sets them before setItems. */
    public CharSequence[] items;
    public DialogInterface.OnClickListener itemClickListener;

    public COUIAlertDialogBuilder(Context context) {
        super(context);
    }

    public COUIAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
        setStyleContent();
    }

    public COUIAlertDialogBuilder(Context context, int themeResId, int styleResId) {
        super(context, themeResId);
        setStyleContent();
    }

    /** The vendor dialog styles bring their own content (edit fields, gender rows, date picker box): the style's layout. */
    private void setStyleContent() {
        TypedArray a = getContext().obtainStyledAttributes(new int[]{com.ixlalor.account.R.attr.couiDialogContentLayout});
        int layout = a.getResourceId(0, 0);
        a.recycle();
        if (layout != 0) {
            super.setView(layout);
        }
    }

    public COUIAlertDialogBuilder setWindowGravity(int gravity) {
        windowGravity = gravity;
        return this;
    }

    /** Shows the dialog at the bottom of the screen (true) or where the theme puts it. */
    public COUIAlertDialogBuilder setBottomShow(boolean bottom) {
        windowGravity = bottom ? Gravity.BOTTOM : -1;
        return this;
    }

    public COUIAlertDialogBuilder setDeleteDialogOption(int option) {
        return this;
    }

    public void prepareView() {
    }

    public void applyStyle() {
    }

    public void refreshAfterShown() {
    }

    @Override
    public AlertDialog create() {
        // the vendor dialog shows a list under its message; AppCompat drops the list when a message is set, so the
        // message goes above the list as the dialog's view
        if (message != null && listed) {
            TextView text = new TextView(getContext());
            int pad = Math.round(24 * getContext().getResources().getDisplayMetrics().density);
            text.setPadding(pad, 0, pad, 0);
            text.setText(message);
            super.setMessage(null);
            super.setView(text);
        }
        AlertDialog dialog = super.create();
        Window window = dialog.getWindow();
        if (windowGravity != -1 && window != null) {
            window.setGravity(windowGravity);
        }
        return dialog;
    }

    @Override
    public COUIAlertDialogBuilder setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setTitle(int titleId) {
        super.setTitle(titleId);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        super.setMessage(message);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setMessage(int messageId) {
        return setMessage(getContext().getText(messageId));
    }

    @Override
    public AlertDialog.Builder setItems(int itemsId, DialogInterface.OnClickListener listener) {
        listed = true;
        super.setItems(itemsId, listener);
        return this;
    }

    @Override
    public AlertDialog.Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        listed = true;
        super.setItems(items, listener);
        return this;
    }

    @Override
    public AlertDialog.Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        listed = true;
        super.setAdapter(adapter, listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(textId, listener);
        return this;
    }

    /** The vendor's variant with a flag for the button's emphasis; the stand-in shows a plain button. */
    public COUIAlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener, boolean emphasized) {
        return setPositiveButton(textId, listener);
    }

    @Override
    public COUIAlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(textId, listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setNeutralButton(text, listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        super.setNeutralButton(textId, listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setView(View view) {
        super.setView(view);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        super.setOnCancelListener(listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener listener) {
        super.setOnKeyListener(listener);
        return this;
    }
}
