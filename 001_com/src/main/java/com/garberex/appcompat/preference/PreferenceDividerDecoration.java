/*
 * Computes per-row values for a COUIRecyclerView.a_2 decoration from the preference bound at each
 * visible child: k returns a boolean, and j and h return horizontal start and end offsets in
 * pixels. Each method turns the child index into an adapter position and asks the adapter, when it
 * is an androidx.preference.h_2, for the Preference there. It acts only when that Preference
 * implements COUIRecyclerView.c_2. A null preferenceScreen makes all three return false or 0. j
 * and h overwrite the two shared location arrays on every call.
 */
package com.garberex.appcompat.preference;

import android.content.Context;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 这个类主要是用来作为自定义分割线功能的实现 <br>
 */
public class PreferenceDividerDecoration extends COUIRecyclerView.a_2 {
    /**
     * 复用的坐标数组，用于计算itemView与对齐view之间的横向差值
     */
    public final int[] childLocation = new int[2];
    /**
     * Index 0 receives the window x coordinate from getLocationInWindow and is the only slot read;
     * index 1 is filled but unused.
     */
    public final int[] alignViewLocation = new int[2];

    /**
     * 为null时不绘制分割线
     */
    public PreferenceScreen preferenceScreen;

    /**
     * The screen is only null-checked and never read for content, so it acts as an on/off switch
     * for the three queries.
     */
    public PreferenceDividerDecoration(Context context,
                                       PreferenceScreen preferenceScreen) {
        super(context);
        this.preferenceScreen = preferenceScreen;
    }

    //判断preference之间是否需要绘制分割线
    @Override
    public boolean k(RecyclerView recyclerView, int index) {
        // The fragment clears this field in onDestroyView, which turns every query off until a new
        // decoration is built.
        if (preferenceScreen == null) {
            return false;
        }
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof androidx.preference.h_2) {
            final View itemView = recyclerView.getChildAt(index);
            // The index is a visible-child index, not an adapter position, so it must be converted
            // before the adapter lookup. A child being removed can report RecyclerView.NO_POSITION
            // (-1), which is passed on to c unchanged.
            final int position = recyclerView.getChildAdapterPosition(itemView);

            final Preference preference = ((androidx.preference.h_2) adapter).c(position);
            // A null preference, or one that does not implement c_2, falls through to false.
            if (preference != null) {
                if (preference instanceof COUIRecyclerView.c_2) {
                    return ((COUIRecyclerView.c_2) preference).b();
                }
            }

        }
        return false;
    }

    /**
     * 处理分割线的绘制起始位置<br>
     */
    @Override
    public int j(RecyclerView recyclerView, int index) {
        if (preferenceScreen == null) {
            return 0;
        }
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof androidx.preference.h_2) {
            final View itemView = recyclerView.getChildAt(index);
            final int position = recyclerView.getChildAdapterPosition(itemView);

            final Preference preference = ((androidx.preference.h_2) adapter).c(position);
            if (preference != null) {
                if (preference instanceof COUIRecyclerView.c_2) {
                    // The layout direction is read from this row's own view, so each row decides
                    // its own mirroring.
                    boolean isRtl = itemView.getLayoutDirection() ==
                        View.LAYOUT_DIRECTION_RTL;
                    final View alignView = ((COUIRecyclerView.c_2) preference).
                        getDividerStartAlignView();
                    // With an align view, the offset is measured from the row's window x to the
                    // align view's content start; without one, the preference's fixed start inset
                    // is returned.
                    if (alignView != null) {
                        // 获取item view的窗口坐标位置
                        itemView.getLocationInWindow(childLocation);
                        // 获取alignView的坐标位置，提前算出横向差值，用来修改条目线的边距值
                        alignView.getLocationInWindow(alignViewLocation);
                        // In RTL the start edge is on the right. Example: row at x=0 with width
                        // 1000, align view at x=700 with width 200 and paddingStart 20 gives 1000
                        // - 700 - 180 = 120, the gap from the row's right edge to the align view's
                        // padded right side.
                        if (isRtl) {
                            return
                                itemView.getWidth() - (alignViewLocation[0] -
                                    childLocation[0])
                                    - (alignView.getWidth() -
                                    alignView.getPaddingStart());
                        } else {
                            // Example: row at x=0, align view at x=72 with paddingStart 16 gives
                            // an offset of 88.
                            return (alignViewLocation[0] + alignView.getPaddingStart() -
                                childLocation[0]);
                        }
                    } else {
                        // The preference's own inset is returned as is, with no RTL adjustment.
                        return ((COUIRecyclerView.c_2) preference).
                            getDividerStartInset();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * 处理分割线的绘制结束位置 <br>
     */
    @Override
    public int h(RecyclerView recyclerView, int index) {
        if (preferenceScreen == null) {
            return 0;
        }
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof androidx.preference.h_2) {
            final View itemView = recyclerView.getChildAt(index);
            final int position = recyclerView.getChildAdapterPosition(itemView);

            final Preference preference = ((androidx.preference.h_2) adapter).c(position);
            if (preference != null) {
                if (preference instanceof COUIRecyclerView.c_2) {

                    boolean isRtl = itemView.getLayoutDirection() ==
                        View.LAYOUT_DIRECTION_RTL;
                    final View alignView = ((COUIRecyclerView.c_2) preference).
                        getDividerEndAlignView();
                    // Mirrors j, but works from the end align view and its end padding.
                    if (alignView != null) {

                        // 获取item view的窗口坐标位置
                        itemView.getLocationInWindow(childLocation);
                        // 获取alignView的坐标位置，提前算出横向差值，用来修改条目线的边距值
                        alignView.getLocationInWindow(alignViewLocation);
                        // In RTL the end edge is on the left. Example: row at x=0, align view at
                        // x=40 with paddingEnd 8 gives 48.
                        if (isRtl) {
                            return (alignViewLocation[0] + alignView.getPaddingEnd() -
                                childLocation[0]);
                        } else {
                            // Example: row at x=0 with width 1000, align view at x=800 with width
                            // 160 and paddingEnd 12 gives 1000 - 948 = 52, the gap from the align
                            // view's padded right side to the row's right edge.
                            return itemView.getWidth() + childLocation[0] -
                                (alignViewLocation[0] + alignView.getWidth() - alignView.getPaddingEnd());
                        }
                    } else {
                        // The fixed end inset is used when no end align view is supplied.
                        return ((COUIRecyclerView.c_2) preference).
                            getDividerEndInset();
                    }
                }
            }
        }
        return 0;
    }
}
