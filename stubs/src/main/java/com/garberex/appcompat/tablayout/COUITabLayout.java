// Stand-in for the vendor UI library's COUITabLayout (library not served): a scrollable row of text tabs with one selected tab.
package com.garberex.appcompat.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class COUITabLayout extends HorizontalScrollView {

    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    /** Tab selection listener. */
    public interface c {
        void onTabSelected(a_2 tab);

        void onTabUnselected(a_2 tab);

        void onTabReselected(a_2 tab);
    }

    private final LinearLayout tabStrip;
    private final List<a_2> tabs = new ArrayList<>();
    private final List<c> listeners = new ArrayList<>();
    private a_2 selectedTab;
    private int mRequestedTabMaxWidth = -1;
    private int tabMode = MODE_FIXED;

    public COUITabLayout(Context context) {
        this(context, null);
    }

    public COUITabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUITabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tabStrip = new LinearLayout(context);
        addView(tabStrip);
    }

    public a_2 newTab() {
        a_2 tab = new a_2();
        tab.parent = this;
        tab.view = new TextView(getContext());
        if (mRequestedTabMaxWidth > 0) {
            tab.view.setMaxWidth(mRequestedTabMaxWidth);
        }
        tab.view.setOnClickListener(v -> selectTab(tab));
        return tab;
    }

    public void addTab(a_2 tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        tabStrip.addView(tab.view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        if (selectedTab == null) {
            selectTab(tab);
        }
    }

    public void selectTab(a_2 tab) {
        a_2 previous = selectedTab;
        if (previous == tab) {
            for (c listener : new ArrayList<>(listeners)) {
                listener.onTabReselected(tab);
            }
            return;
        }
        if (previous != null) {
            previous.view.setSelected(false);
            for (c listener : new ArrayList<>(listeners)) {
                listener.onTabUnselected(previous);
            }
        }
        selectedTab = tab;
        if (tab != null) {
            tab.view.setSelected(true);
            for (c listener : new ArrayList<>(listeners)) {
                listener.onTabSelected(tab);
            }
        }
    }

    public int getSelectedTabPosition() {
        return selectedTab != null ? selectedTab.position : -1;
    }

    public void addOnTabSelectedListener(c listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public int getTabMode() {
        return tabMode;
    }

    public void setTabMode(int mode) {
        tabMode = mode;
    }
}
