package com.heytap.nearx.uikit.widget.panel;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;

/**
 * The kit's bottom sheet that shows one panel fragment, under its older name; it also takes the
 * panel's height and whether a touch outside closes it.
 */
public class NearBottomSheetDialogFragment extends COUIBottomSheetDialogFragment {

    private boolean canceledOnTouchOutside = true;
    private int height;

    public void setIsCanceledOnTouchOutSide(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (height > 0) {
            view.setMinimumHeight(height);
        }
    }
}
