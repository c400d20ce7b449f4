package com.heytap.nearx.dynamicui.uikit.recycleview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list view that a dynamic layout's recycler view tag builds: a vertical list.
 */
public class RapidNearRecyclerViewLocation extends RecyclerView {

    public RapidNearRecyclerViewLocation(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
    }
}
