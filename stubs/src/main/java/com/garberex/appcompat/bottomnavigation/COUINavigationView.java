// Stand-in for the vendor UI library's COUINavigationView (library not served): Material's bottom navigation with its divider view.
package com.garberex.appcompat.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class COUINavigationView extends BottomNavigationView {

    private final View dividerView;

    public COUINavigationView(Context context) {
        this(context, null);
    }

    public COUINavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dividerView = new View(context);
    }

    public View getDividerView() {
        return dividerView;
    }
}
