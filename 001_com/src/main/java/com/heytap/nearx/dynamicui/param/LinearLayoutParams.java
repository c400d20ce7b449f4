package com.heytap.nearx.dynamicui.param;

import android.content.Context;

/**
 * Layout params of the children of this kind of dynamic view group.
 */
public class LinearLayoutParams extends ParamsObject {

    public LinearLayoutParams(Context context) {
        super(context);
    }
}
