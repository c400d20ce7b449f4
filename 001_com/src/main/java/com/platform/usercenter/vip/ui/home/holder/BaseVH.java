/*
 * Base RecyclerView holder that keeps a context, finds its views once and binds one DTO per item.
 */
package com.platform.usercenter.vip.ui.home.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseVH<DTO> extends RecyclerView.ViewHolder {

    protected Context context;

    public BaseVH(Context context, @NonNull View itemView) {
        super(itemView);
        // Context is set before initViews, which runs inside this constructor, before subclass
        // fields are initialized.
        this.context = context;
        initViews();
    }

    protected abstract void initViews();

    public abstract void bind(DTO dto);
}
