// Stand-in for the vendor UI library's COUIBottomSheetDialog (library not served): a Material BottomSheetDialog.
package com.garberex.appcompat.panel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Keeps a requested height and a max-height flag and writes them into Material's sheet view
 * through applyHeight, which each setter and onStart call; a positive height wins over max height,
 * and max height also expands the sheet.
 */
public class COUIBottomSheetDialog extends BottomSheetDialog {

    public interface BottomSheetDialogAnimatorListener {
        void onBottomSheetDialogCollapsed();

        void onBottomSheetDialogExpanded();
    }

    private COUIPanelContentLayout dragableLinearLayout;
    private int height;
    private boolean showInMaxHeight;

    public COUIBottomSheetDialog(Context context) {
        super(context);
    }

    // Set once the sheet's fragment has resumed (the vendor library's shrunk name).
    public Boolean h1;

    public COUIBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    public int getHeight() {
        return height;
    }

    /** A fixed height for the sheet in px; 0 leaves the height to the content. */
    public void setHeight(int height) {
        this.height = height;
        applyHeight();
    }

    public boolean isShowInMaxHeight() {
        return showInMaxHeight;
    }

    public void setShowInMaxHeight(boolean showInMaxHeight) {
        this.showInMaxHeight = showInMaxHeight;
        applyHeight();
    }

    @Override
    protected void onStart() {
        super.onStart();
        applyHeight();
    }

    private void applyHeight() {
        View sheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // While the sheet view isn't found, the values are only stored, and onStart applies them
        // again.
        if (sheet == null) {
            return;
        }
        ViewGroup.LayoutParams params = sheet.getLayoutParams();
        if (height > 0) {
            params.height = height;
        } else if (showInMaxHeight) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        sheet.setLayoutParams(params);
        if (showInMaxHeight) {
            getBehavior().setState(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED);
        }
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

    public boolean isDraggable() {
        return getBehavior().isDraggable();
    }

    public void setDraggable(boolean draggable) {
        getBehavior().setDraggable(draggable);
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
