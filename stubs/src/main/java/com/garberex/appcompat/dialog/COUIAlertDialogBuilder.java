// Stand-in for the vendor UI library's COUIAlertDialogBuilder (library not served): an AppCompat AlertDialog.Builder; a dialog style's own content layout (attribute couiDialogContentLayout) is its view.
package com.garberex.appcompat.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

public class COUIAlertDialogBuilder extends AlertDialog.Builder {

    private int windowGravity = -1;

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
        super.setMessage(message);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setMessage(int messageId) {
        super.setMessage(messageId);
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
