/*
 * Placeholder holder that has no views to find and nothing to bind.
 */
package com.platform.usercenter.vip.ui.home.holder;

import android.content.Context;
import android.view.View;

public class EmptyVH extends BaseVH {

    public EmptyVH(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void bind(Object data) {
    }
}
