package com.heytap.nearx.visulization_assist;

import android.view.View;

/**
 * Finds the list item info of a clicked view inside one kind of list view.
 */
public interface TrackListViewRadar {

    TrackItemInfo getItemInfoOf(View view);

    boolean canDiscern(View view);
}
