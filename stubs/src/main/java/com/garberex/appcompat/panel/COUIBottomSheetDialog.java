// Stand-in for the vendor UI library's COUIBottomSheetDialog (library not served): a Material BottomSheetDialog.
package com.garberex.appcompat.panel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class COUIBottomSheetDialog extends BottomSheetDialog {

    public interface BottomSheetDialogAnimatorListener {
        void onBottomSheetDialogCollapsed();

        void onBottomSheetDialogExpanded();
    }

    private COUIPanelContentLayout dragableLinearLayout;

    public COUIBottomSheetDialog(Context context) {
        super(context);
    }

    public COUIBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    public COUIPanelContentLayout getDragableLinearLayout() {
        if (dragableLinearLayout == null) {
            dragableLinearLayout = new COUIPanelContentLayout(getContext());
        }
        return dragableLinearLayout;
    }

    public void hideDragView() {
        getDragableLinearLayout().getDragView().setVisibility(View.GONE);
    }

    public void setPanelBackgroundTintColor(int color) {
        getDragableLinearLayout().setBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void updateLayoutWhileConfigChange(Configuration configuration) {
    }

    public void setPreferWidth(int width) {
    }

    public void delPreferWidth() {
    }

    public void setOutSideViewTouchListener(View.OnTouchListener listener) {
    }

    public void setBottomSheetDialogAnimatorListener(BottomSheetDialogAnimatorListener listener) {
    }
}
