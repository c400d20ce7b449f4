// Stand-in for the vendor UI library's COUIPanelFragment (library not served): a Fragment with a toolbar and a content container.
package com.garberex.appcompat.panel;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.garberex.appcompat.toolbar.COUIToolbar;

/**
 * Builds its panel in code on each onCreateView: the content layout's drag handle and button bar,
 * then the toolbar, then a content frame with a fresh id for getContentResId, before the empty
 * initView hook, with onShow following from onViewCreated.
 */
public class COUIPanelFragment extends Fragment {

    private COUIToolbar toolbar;
    private FrameLayout contentView;
    private COUIPanelContentLayout draggableLinearLayout;
    private DialogInterface.OnKeyListener dialogOnKeyListener;
    private View.OnTouchListener outSideViewOnTouchListener;
    private COUIPanelDragListener panelDragListener;
    private View titleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        draggableLinearLayout = new COUIPanelContentLayout(inflater.getContext());
        toolbar = new COUIToolbar(inflater.getContext());
        contentView = new FrameLayout(inflater.getContext());
        contentView.setId(View.generateViewId());
        draggableLinearLayout.addView(toolbar);
        draggableLinearLayout.addView(contentView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView(draggableLinearLayout);
        return draggableLinearLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onShow(savedInstanceState != null);
    }

    public void initView(View panelView) {
    }

    public void onShow(Boolean isShowOnFirstPanel) {
    }

    public COUIToolbar getToolbar() {
        return toolbar;
    }

    public View getContentView() {
        return contentView;
    }

    public int getContentResId() {
        return contentView == null ? View.NO_ID : contentView.getId();
    }

    public COUIPanelContentLayout getDraggableLinearLayout() {
        return draggableLinearLayout;
    }

    public View getDragView() {
        return draggableLinearLayout == null ? null : draggableLinearLayout.getDragView();
    }

    public void hideDragView() {
        View dragView = getDragView();
        if (dragView != null) {
            dragView.setVisibility(View.GONE);
        }
    }

    public void setDialogOnKeyListener(DialogInterface.OnKeyListener listener) {
        dialogOnKeyListener = listener;
    }

    public DialogInterface.OnKeyListener getDialogOnKeyListener() {
        return dialogOnKeyListener;
    }

    public void setOutSideViewOnTouchListener(View.OnTouchListener listener) {
        outSideViewOnTouchListener = listener;
    }

    /** Whether a drag may close the panel; the stand-in keeps it and never drags. */
    public void setPanelDragListener(COUIPanelDragListener listener) {
        panelDragListener = listener;
    }

    public View getTitleView() {
        return titleView != null ? titleView : toolbar;
    }

    /** Puts the view in the toolbar's place at the top of the panel. */
    public void setTitleView(View view) {
        View old = getTitleView();
        titleView = view;
        // The swap happens only once the view exists and the old title is a direct child;
        // otherwise the view is just stored.
        if (draggableLinearLayout != null && old != null && old.getParent() == draggableLinearLayout) {
            int index = draggableLinearLayout.indexOfChild(old);
            draggableLinearLayout.removeView(old);
            draggableLinearLayout.addView(view, index);
        }
    }

    public interface COUIPanelDragListener {
        boolean onDragWhileEditing();
    }
}
