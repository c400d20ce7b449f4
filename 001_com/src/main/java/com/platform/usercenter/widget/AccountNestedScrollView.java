/*
 * A NestedScrollView with no behaviour of its own; each constructor passes straight to the
 * matching super constructor, so it can be built in code or inflated from XML.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/** The scroll view that holds the sign-in form. */
public class AccountNestedScrollView extends NestedScrollView {
    public AccountNestedScrollView(Context context) {
        super(context);
    }

    public AccountNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
