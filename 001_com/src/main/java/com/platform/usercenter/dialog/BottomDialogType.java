/*
 * Implements IDialog for bottom sheets: both building getDialog overloads create an
 * AccountBottomSheetDialog with the current style, set its panel height through AcScreenUtils, and
 * store the dialog and its content view. The remaining methods act on that stored dialog, so one
 * of the building calls must come first; getView and getDialog() throw with a hint otherwise.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.DimenRes;
import androidx.annotation.StyleRes;

import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.platform.usercenter.account.R;
import com.platform.usercenter.utils.AcScreenUtils;

import java.util.Objects;

public class BottomDialogType implements IDialog {
    private COUIBottomSheetDialog mDialog;
    private View mView;
    /**
     * Read at build time, so setStyle takes effect only for dialogs built after it is called; a
     * style id of 0 keeps the current one.
     */
    private int mStyle = R.style.DefaultBottomSheetDialog;
    private int mTheme;

    @Override
    public Dialog getDialog(Context context, int layoutId) {
        // Inflated without a parent, so the root's layout parameters from the XML are not applied.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        COUIBottomSheetDialog dialog = new AccountBottomSheetDialog(context, mStyle);
        dialog.setContentView(view);
        AcScreenUtils.setPanelHeightByDialog(context, dialog);
        mView = view;
        mDialog = dialog;
        return mDialog;
    }

    @Override
    public DialogType getType() {
        return DialogType.BOTTOM;
    }

    @Override
    public View getView() {
        return Objects.requireNonNull(mView, "please init DialogWrapper.create()");
    }

    /**
     * Recomputes the panel height for the dialog already built; it fails if no dialog has been
     * built.
     */
    public void reSetPanelHeight() {
        AcScreenUtils.setPanelHeightByDialog(mDialog.getContext(), mDialog);
    }

    /**
     * Sizes the built dialog's window: the width from a dimension resource, the height in pixels;
     * 0 keeps either as it is.
     */
    public void setWindow(@DimenRes int widthRes, int height) {
        // getDialog() throws if no dialog has been built yet.
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        if (widthRes != 0) {
            params.width = mDialog.getContext().getResources().getDimensionPixelSize(widthRes);
        }
        if (height != 0) {
            params.height = height;
        }
        window.setAttributes(params);
    }

    @Override
    public void setStyle(@StyleRes int styleResId, int themeId) {
        mStyle = styleResId == 0 ? mStyle : styleResId;
    }

    @Override
    public void showLine(boolean showDragLine) {
        // Only toggles whether the sheet can be dragged; AccountBottomSheetDialog hides its drag
        // view on show either way.
        mDialog.getBehavior().setDraggable(showDragLine);
    }

    @Override
    public Dialog getDialog(Context context, View view) {
        COUIBottomSheetDialog dialog = new AccountBottomSheetDialog(context, mStyle);
        dialog.setContentView(view);
        AcScreenUtils.setPanelHeightByDialog(context, dialog);
        mView = view;
        mDialog = dialog;
        return mDialog;
    }

    @Override
    public Dialog getDialog() {
        return Objects.requireNonNull(mDialog, "please init DialogWrapper.create()");
    }
}
