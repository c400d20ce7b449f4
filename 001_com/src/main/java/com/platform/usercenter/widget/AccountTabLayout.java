/*
 * Subclasses the COUI tab layout and reworks each measure pass after the parent's own measure has
 * run. It uses reflection to force the parent's private requested maximum tab width to 1700. It
 * then measures the first child again according to the tab mode. Only that child is measured
 * again; this view keeps the measured size that super set.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.garberex.appcompat.tablayout.COUITabLayout;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.lang.reflect.Field;

public class AccountTabLayout extends COUITabLayout {

    public static final String TAG = "AccountTabLayout";

    public AccountTabLayout(Context context) {
        super(context);
    }

    public AccountTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        try {
            Class<?> cls = getClass();
            Class<?> superCls = cls.getSuperclass();
            Field field = null;
            // The field is looked up on the direct superclass of the runtime class. That is
            // COUITabLayout only when this object is exactly an AccountTabLayout.
            field = superCls.getDeclaredField("mRequestedTabMaxWidth");
            field.setAccessible(true);

            // Override the parent's maximum tab width
            field.set(this, 1700);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // Failure is only logged, so measuring goes on with the width limit the parent already
            // holds.
            UCLogUtil.e(TAG, "setTitleText failed! " + e.getMessage());
        }

        int deviceWidth = MeasureSpec.getSize(widthMeasureSpec);
        int tabMode = getTabMode();
        // Modes are matched by number; any other mode leaves the child as super measured it.
        switch (tabMode) {
            case 1: // fixed
                getChildAt(0).measure(
                        MeasureSpec.makeMeasureSpec(deviceWidth,
                                MeasureSpec.EXACTLY),
                        heightMeasureSpec);
                break;
            case 0: // scrollable
                getChildAt(0).measure(
                        MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                                MeasureSpec.AT_MOST),
                        heightMeasureSpec);
                break;
            default:
                break;
        }
    }

}
