// Stand-in for the outside recycler-adapter library's one-layout adapter (library not served).
package com.lfp.lfp_base_recycleview_library;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.List;

public abstract class HytchAdapter<T> extends MultiItemTypeAdapter<T> {

    protected int layoutId;
    protected LayoutInflater inflater;

    public HytchAdapter(Context context, int layoutId, List<T> dataList) {
        super(context, dataList);
        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected int getLayoutId(int position) {
        return layoutId;
    }
}
