/*
 * Builds a PopupWindow by chained calls. The constructor fixes its size, focus and outside-touch
 * closing. setContentView must come before setView, because setView looks its ids up in the
 * inflated content. showTopCenter measures that content to place it.
 */
package com.platform.usercenter.support.widget.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A small popup built from a layout, with click handlers set on its views by id; it closes on a
 * touch outside it.
 */
public class CommonPopupWindow extends PopupWindow {

    private final Context mContext;

    public CommonPopupWindow(Context context) {
        super(context);
        mContext = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // The background drawable lets outside touches close the popup on older platform versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public CommonPopupWindow setContentView(int layoutRes) {
        setContentView(LayoutInflater.from(mContext).inflate(layoutRes, null, false));
        return this;
    }

    public CommonPopupWindow setView(int viewId, View.OnClickListener listener) {
        // Throws when no content is set yet or the id is not in it.
        getContentView().findViewById(viewId).setOnClickListener(listener);
        return this;
    }

    public CommonPopupWindow setDismissListener(OnDismissListener listener) {
        setOnDismissListener(listener);
        return this;
    }

    /** Shows the popup centred horizontally just above the anchor. */
    public void showTopCenter(View anchor) {
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Example: an anchor 200 wide and a content 120 wide give xOffset 40. An anchor 50 high
        // and a content 80 high give yOffset -130, which lifts the popup from below the anchor to
        // just above it.
        int xOffset = (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        int yOffset = -(anchor.getHeight() + content.getMeasuredHeight());
        showAsDropDown(anchor, xOffset, yOffset);
    }
}
