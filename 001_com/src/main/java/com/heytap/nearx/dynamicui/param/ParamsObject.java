package com.heytap.nearx.dynamicui.param;

import android.content.Context;

/**
 * The layout params that a dynamic view group gives its children.
 */
public class ParamsObject {

    protected final Context mContext;

    public ParamsObject(Context context) {
        mContext = context;
    }
}
