package com.heytap.nearx.dynamicui.param;

import android.content.Context;

/**
 * Layout params of the children of this kind of dynamic view group.
 */
public class FrameLayoutParams extends ParamsObject {

    public FrameLayoutParams(Context context) {
        super(context);
    }
}
