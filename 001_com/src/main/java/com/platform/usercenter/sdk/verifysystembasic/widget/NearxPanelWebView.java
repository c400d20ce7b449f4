/*
 * A checking web view that can be pinned to a fixed pixel height. setFixHeight stores the height
 * and writes it into the layout params, and while the stored value is positive onMeasure replaces
 * the parent's height spec with an EXACTLY spec of that size.
 */
package com.platform.usercenter.sdk.verifysystembasic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.platform.usercenter.uws.view.UwsCheckWebView;
public class NearxPanelWebView extends UwsCheckWebView {

    private int mFixHeight;

    public NearxPanelWebView(Context context) {
        super(context);
    }

    public NearxPanelWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearxPanelWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Zero or negative heights fall back to the parent's spec, so setFixHeight(0) undoes the
        // pinning at measure time.
        if (mFixHeight > 0) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mFixHeight, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 设置固定高度
     */
    public void setFixHeight(int fixHeight) {
        mFixHeight = fixHeight;
        // The view must already have layout params, for example from being added to a parent,
        // before this is called.
        final ViewGroup.LayoutParams lp = this.getLayoutParams();
        lp.height = fixHeight;
        this.setLayoutParams(lp);
    }

}
