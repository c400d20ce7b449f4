/*
 * Recognises AdapterView lists such as GridView. For a view inside one, it reports the row's
 * adapter position, and also the adapter item itself when that item is TrackSerializable.
 */
package com.heytap.nearx.track.internal.visualize.event.finder;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;

import com.heytap.nearx.visulization_assist.TrackItemInfo;
import com.heytap.nearx.visulization_assist.TrackListViewRadar;
import com.heytap.nearx.visulization_assist.TrackSerializable;

/**
 * 列表上报的interface实现类， 匹配AdapterView（如GridView）
 */
public final class AdapterViewRadar implements TrackListViewRadar {

    @Override
    public TrackItemInfo getItemInfoOf(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Climbs the parents while each one is a View, keeping view as the child directly under
        // the current parent, so find receives the row itself. Returns null if no AdapterView lies
        // above.
        for (ViewParent parent = view.getParent(); parent != null && parent instanceof View;
                parent = parent.getParent()) {

            if (parent instanceof AdapterView) {
                return find((AdapterView<?>) parent, view);
            }
            view = (View) parent;
        }

        return null;
    }

    @Override
    public boolean canDiscern(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");

        return view instanceof AdapterView;
    }

    private final TrackItemInfo find(AdapterView<?> adapterView, View view) {
        TrackItemInfo trackItemInfo;
        // The position is AdapterView.INVALID_POSITION (-1) when the view is not a displayed item.
        int selectItemPosition = adapterView.getPositionForView(view);
        trackItemInfo = new TrackItemInfo()
                .add("$itemPosition", selectItemPosition);

        Object itemAtPosition = adapterView.getItemAtPosition(selectItemPosition);

        if (itemAtPosition instanceof TrackSerializable) {
            trackItemInfo.setItemData((TrackSerializable) itemAtPosition);
        }
        return trackItemInfo;
    }

}
