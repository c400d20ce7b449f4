/*
 * Recognises ExpandableListView. For a view inside one, it reports the group and child positions,
 * plus the child's adapter item when that item is TrackSerializable.
 */
package com.heytap.nearx.track.internal.visualize.event.finder;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.view.ViewParent;
import android.widget.ExpandableListView;

import com.heytap.nearx.visulization_assist.TrackItemInfo;
import com.heytap.nearx.visulization_assist.TrackListViewRadar;
import com.heytap.nearx.visulization_assist.TrackSerializable;

/**
 * 列表上报的interface实现类， 匹配expandableListView
 */
public final class ExpandableListViewRadar implements TrackListViewRadar {
    @Override
    public TrackItemInfo getItemInfoOf(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Walks up the parents as AdapterViewRadar does. It stops at the nearest
        // ExpandableListView, or at a parent that is not a View, which yields null.
        for (ViewParent parent = view.getParent(); parent != null && parent instanceof View;
                parent = parent.getParent()) {
            if (parent instanceof ExpandableListView) {
                return find((ExpandableListView) parent, view);
            }

            view = (View) parent;
        }

        return null;
    }

    @Override
    public boolean canDiscern(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        return view instanceof ExpandableListView;
    }

    private final TrackItemInfo find(ExpandableListView listView, View view) {
        int position = listView.getPositionForView(view);
        // The flat position counts group and child rows together, and the packed value separates
        // them. For example, the first child of group 1 unpacks to group 1, child 0.
        long expandableListPosition = listView.getExpandableListPosition(position);

        int group = ExpandableListView.getPackedPositionGroup(expandableListPosition);
        int child = ExpandableListView.getPackedPositionChild(expandableListPosition);
        TrackItemInfo trackItemInfo = new TrackItemInfo()

                .add("$groupPosition", group)


                .add("$childPosition", child);

        // A group row unpacks to child -1, so no item is fetched and no data is attached. Group
        // items are never looked up.
        Object expandableListItem = child < 0 ? null : listView.getExpandableListAdapter().getChild
                (group, child);

        if (expandableListItem instanceof TrackSerializable) {
            trackItemInfo.setItemData((TrackSerializable) expandableListItem);
        }
        return trackItemInfo;
    }
}
