/*
 * RecyclerView holder base that keeps the creating Context and calls the subclass init hook from
 * its constructor, before subclass field initializers and constructor bodies run.
 */
package com.platform.usercenter.ui.op_set.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected Context context;

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        init();
    }

    protected abstract void init();

    public abstract void bind(T serviceBean);
}
