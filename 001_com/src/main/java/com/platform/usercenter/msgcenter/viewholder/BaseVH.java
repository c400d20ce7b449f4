package com.platform.usercenter.msgcenter.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the message center lists: finds its views once when created, then binds an item.
 */
public abstract class BaseVH<T> extends RecyclerView.ViewHolder {

    public BaseVH(@NonNull View itemView) {
        super(itemView);
        initView();
    }

    protected abstract void initView();

    public abstract void bindData(T item);
}
