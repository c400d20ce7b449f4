package com.heytap.nearx.dynamicui.param;

import android.content.Context;

/**
 * Layout params of the children of this kind of dynamic view group.
 */
public class ViewGroupParams extends ParamsObject {

    public ViewGroupParams(Context context) {
        super(context);
    }
}
