// Stand-in for the vendor UI library's COUIPanelContentLayout (library not served): a vertical LinearLayout with a drag handle view.
package com.garberex.appcompat.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class COUIPanelContentLayout extends LinearLayout {

    private final ImageView dragView;
    // The bar at the panel's foot that holds its buttons.
    private final LinearLayout btnBarLayout;

    public COUIPanelContentLayout(Context context) {
        this(context, null);
    }

    public COUIPanelContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        dragView = new ImageView(context);
        addView(dragView);
        btnBarLayout = new LinearLayout(context);
        addView(btnBarLayout);
    }

    public ImageView getDragView() {
        return dragView;
    }

    public LinearLayout getBtnBarLayout() {
        return btnBarLayout;
    }
}
