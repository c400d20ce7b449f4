// Stand-in for the vendor UI library's COUICardListHelper (library not served): positions 0 none, 1 top, 2 middle, 3 bottom, 4 single; the card background is left out.
package com.garberex.appcompat.cardlist;

import android.view.View;

public final class COUICardListHelper {

    private COUICardListHelper() {
    }

    public static int getPositionInGroup(int count, int position) {
        if (count == 1) {
            return 4;
        }
        if (position == 0) {
            return 1;
        }
        return position == count - 1 ? 3 : 2;
    }

    public static void setItemCardBackground(View view, int positionInGroup) {
    }
}
