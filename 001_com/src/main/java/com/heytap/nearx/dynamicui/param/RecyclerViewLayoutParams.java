package com.heytap.nearx.dynamicui.param;

import android.content.Context;

/**
 * Layout params of the children of this kind of dynamic view group.
 */
public class RecyclerViewLayoutParams extends ParamsObject {

    public RecyclerViewLayoutParams(Context context) {
        super(context);
    }
}
