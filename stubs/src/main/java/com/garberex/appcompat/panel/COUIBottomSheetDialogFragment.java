// Stand-in for the vendor UI library's COUIBottomSheetDialogFragment (library not served): a Material bottom sheet that shows one panel fragment.
package com.garberex.appcompat.panel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class COUIBottomSheetDialogFragment extends BottomSheetDialogFragment {

    private COUIPanelFragment mainPanelFragment;
    private boolean draggable = true;
    private int containerId;
    private int height;
    private boolean showInMaxHeight;
    private OnDismissListener onDismissListener;

    public interface OnDismissListener {
        void onDismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        COUIBottomSheetDialog dialog = new COUIBottomSheetDialog(requireContext(), getTheme());
        dialog.getBehavior().setDraggable(draggable);
        dialog.setHeight(height);
        dialog.setShowInMaxHeight(showInMaxHeight);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        containerId = View.generateViewId();
        root.setId(containerId);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mainPanelFragment != null && savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(containerId, mainPanelFragment).commit();
        }
    }

    public void setMainPanelFragment(COUIPanelFragment fragment) {
        mainPanelFragment = fragment;
    }

    /** Shows another panel in the sheet in place of the current one; back returns to it. */
    public void replacePanelFragment(COUIPanelFragment fragment) {
        getChildFragmentManager().beginTransaction().replace(containerId, fragment).addToBackStack(null).commit();
    }

    public COUIPanelFragment getMainPanelFragment() {
        return mainPanelFragment;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isDraggable() {
        return draggable;
    }

    /** Goes back to the first panel, dropping the panels shown over it. */
    public void backToFirstPanel() {
        getChildFragmentManager().popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void setIsShowInMaxHeight(boolean showInMaxHeight) {
        setShowInMaxHeight(showInMaxHeight);
    }

    public boolean isShowInMaxHeight() {
        return showInMaxHeight;
    }

    public void setShowInMaxHeight(boolean showInMaxHeight) {
        this.showInMaxHeight = showInMaxHeight;
        if (getBottomSheetDialog() != null) {
            getBottomSheetDialog().setShowInMaxHeight(showInMaxHeight);
        }
    }

    public int getHeight() {
        return height;
    }

    /** A fixed height for the panel in px; 0 leaves the height to the content. */
    public void setHeight(int height) {
        this.height = height;
        if (getBottomSheetDialog() != null) {
            getBottomSheetDialog().setHeight(height);
        }
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    /**
     * Closes the sheet; once the host has stopped (its screens call this from onDestroyView) the vendor's sheet closes
     * without the state check that Material's commit makes.
     */
    @Override
    public void dismiss() {
        if (isStateSaved()) {
            dismissAllowingStateLoss();
        } else {
            super.dismiss();
        }
    }

    public COUIBottomSheetDialog getBottomSheetDialog() {
        return (COUIBottomSheetDialog) getDialog();
    }
}
