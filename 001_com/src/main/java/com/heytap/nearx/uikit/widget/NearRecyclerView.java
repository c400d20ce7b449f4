/*
 * A RecyclerView under the kit's name whose only addition maps a boolean onto the view's
 * over-scroll mode.
 */
package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The kit's list: a RecyclerView whose over-scroll glow can be switched off.
 */
public class NearRecyclerView extends RecyclerView {

    public NearRecyclerView(Context context) {
        super(context);
    }

    public NearRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * true gives OVER_SCROLL_ALWAYS, so the edge effect shows even when the content does not fill
     * the view. false removes it entirely.
     */
    public void setOverScrollEnable(boolean enable) {
        setOverScrollMode(enable ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }
}
