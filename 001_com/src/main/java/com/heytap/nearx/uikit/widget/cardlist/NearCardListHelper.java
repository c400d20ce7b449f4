package com.heytap.nearx.uikit.widget.cardlist;

import android.view.View;

import com.garberex.appcompat.cardlist.COUICardListHelper;

/**
 * The kit's card-list helper under its older name: where an item sits in its group and the
 * matching card background.
 */
public final class NearCardListHelper {

    private NearCardListHelper() {
    }

    public static int getPositionInGroup(int count, int position) {
        return COUICardListHelper.getPositionInGroup(count, position);
    }

    public static void setItemCardBackground(View view, int positionInGroup) {
        COUICardListHelper.setItemCardBackground(view, positionInGroup);
    }
}
