package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.StyleRes;

/** Builds a dialog of one type around a layout or a view, and gives back the dialog and its view. */
public interface IDialog {
    Dialog getDialog(Context context, int layoutId);

    Dialog getDialog(Context context, View view);

    Dialog getDialog();

    DialogType getType();

    View getView();

    void setStyle(@StyleRes int styleResId, int themeId);

    void showLine(boolean showDragLine);
}
