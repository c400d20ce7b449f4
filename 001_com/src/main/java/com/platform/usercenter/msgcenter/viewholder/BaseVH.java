package com.platform.usercenter.msgcenter.viewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the message center lists: finds its views once when created, then binds an item.
 */
public abstract class BaseVH<T> extends RecyclerView.ViewHolder {

    /** The context of the row's view, set before initView runs. */
    protected final Context mContext;

    public BaseVH(@NonNull View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        initView();
    }

    protected abstract void initView();

    public abstract void bindData(T item);
}
