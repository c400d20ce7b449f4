/*
 * Base RecyclerView holder that keeps the context, has subclasses look up their views once, and
 * then fills them from a params map and a data object on each bind.
 */
package com.platform.usercenter.vip.credits.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

public abstract class BaseVH<DTO> extends RecyclerView.ViewHolder {
    protected Context context;

    public BaseVH(Context context, View itemView) {
        super(itemView);
        this.context = context;
        // Runs inside the superclass constructor, before subclass field initializers, so view
        // fields assigned in initViews must not have initializers of their own.
        initViews();
    }

    protected abstract void initViews();

    public abstract void bind(HashMap<String, String> params, DTO data);
}
