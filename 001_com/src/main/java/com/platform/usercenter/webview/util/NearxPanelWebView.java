/*
 * A web view that can be pinned to a fixed pixel height, overriding whatever height its parent
 * offers during measurement. setFixHeight stores the height and also writes it into the layout
 * params. While that height is positive, onMeasure replaces the incoming height spec with an
 * EXACTLY spec of that size.
 */
package com.platform.usercenter.webview.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.platform.usercenter.uws.view.UwsCheckWebView;
public class NearxPanelWebView extends UwsCheckWebView {
    private int mFixHeight;

    public NearxPanelWebView(Context context) {
        super(context);
    }

    public NearxPanelWebView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public NearxPanelWebView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A value of 0 or less leaves the parent's height spec untouched.
        if (mFixHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mFixHeight, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setFixHeight(int height) {
        mFixHeight = height;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = height;
        setLayoutParams(layoutParams);
    }
}
