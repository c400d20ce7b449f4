package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The kit's bottom navigation: Material's bottom navigation whose items can show a tip (a red dot
 * or a number, BottomNavigationItemView.TIPS_*) at their top end.
 */
public class NearBottomNavigationView extends BottomNavigationView {

    private static final String TAG_TIPS = "near_navigation_tips";

    public NearBottomNavigationView(Context context) {
        super(context);
    }

    public NearBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the tip of the given type on the item at the menu index; number is what a number
     * tip shows.
     */
    public void setTipsView(int index, int number, int type) {
        ViewGroup menuView = (ViewGroup) getChildAt(0);
        ViewGroup itemView = (ViewGroup) menuView.getChildAt(index);
        NearHintRedDot tips = itemView.findViewWithTag(TAG_TIPS);
        if (tips == null) {
            tips = new NearHintRedDot(getContext());
            tips.setTag(TAG_TIPS);
            itemView.addView(tips, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        tips.setPointNumber(number);
        tips.setPointMode(type);
    }
}
