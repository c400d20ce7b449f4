/*
 * Bottom sheet dialog that, each time it is shown, tints its panel with the account panel
 * background color and hides the drag handle view.
 */
package com.platform.usercenter.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.garberex.appcompat.panel.COUIPanelContentLayout;
import com.platform.usercenter.account.R;

public class AccountBottomSheetDialog extends COUIBottomSheetDialog {
    public AccountBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        // Styling runs after super.show() so it applies to the sheet being shown; when
        // getDragableLinearLayout() returns null, only the tint is applied.
        super.show();
        setPanelBackgroundTintColor(getContext().getResources().getColor(R.color.ac_panel_global_bg));
        COUIPanelContentLayout dragableLinearLayout = getDragableLinearLayout();
        if (dragableLinearLayout != null) {
            dragableLinearLayout.getDragView().setVisibility(View.GONE);
        }
    }
}
