// Stand-in for the vendor UI library's COUIUserFollowView (library not served): a layout that keeps its following state.
package com.garberex.appcompat.toolbar.userfollow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class COUIUserFollowView extends LinearLayout {

    // Whether the view shows the following state.
    public boolean y1;

    public COUIUserFollowView(Context context) {
        this(context, null);
    }

    public COUIUserFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFollowing(boolean following) {
        y1 = following;
    }
}
