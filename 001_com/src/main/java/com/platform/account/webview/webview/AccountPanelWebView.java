/*
 * A WebView that can be pinned to a fixed pixel height. When fixHeight is positive, onMeasure
 * replaces the parent's height spec with an EXACTLY spec of that size. setFixHeight stores the
 * value and requests layout, so the next measure pass uses the new height.
 */
package com.platform.account.webview.webview;

import android.content.Context;
import android.util.AttributeSet;

public class AccountPanelWebView extends AccountWebView {

    public int fixHeight;

    public AccountPanelWebView(Context context) {
        super(context);
    }

    public AccountPanelWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountPanelWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpec = heightMeasureSpec;
        // Zero or a negative value means no override, and the parent's spec passes through
        // unchanged.
        if (fixHeight > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(fixHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    public void setFixHeight(int fixHeight) {
        this.fixHeight = fixHeight;
        requestLayout();
        invalidate();
    }
}
