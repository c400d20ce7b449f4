// Stand-in for the vendor UI library's COUISearchHistoryView (library not served): a LinearLayout that
// holds its history items in a flow container.
package com.garberex.appcompat.searchhistory;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class COUISearchHistoryView extends LinearLayout {

    /** The container of the history items, line by line. */
    public static class FlowContainer extends FrameLayout {
        public final List<View> itemList = new ArrayList<>();
        public final List<List<View>> lineList = new ArrayList<>();
        public View currentItem;

        public FlowContainer(Context context) {
            super(context);
        }
    }

    public final FlowContainer flowContainer;

    public COUISearchHistoryView(Context context) {
        this(context, null);
    }

    public COUISearchHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        flowContainer = new FlowContainer(context);
        addView(flowContainer);
    }
}
