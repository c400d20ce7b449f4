/*
 * Base adapter where subclasses supply only a layout id per view type and a holder factory. It
 * inflates that layout with the parent's context, without attaching it, and binds each DTO to its
 * holder.
 */
package com.platform.usercenter.vip.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.vip.ui.home.holder.BaseVH;

import java.util.List;

public abstract class ItemRecyclerAdapter<H extends BaseVH,DTO> extends RecyclerView.Adapter {

    /**
     * May be null, in which case getItemCount returns 0 and bindHolder skips binding. setItems
     * does not notify, so the caller must refresh.
     */
    protected List<DTO> items;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast to H is unchecked, so newHolder must return the holder type that the subclass
        // binds.
        bindHolder((H) holder,position);
    }

    public H createHolder(@NonNull ViewGroup parent, int viewType) {
        return newHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType),parent,false),viewType);
    }

    public void bindHolder(H holder,int position){
        if (items != null) {
            holder.bind(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    public void setItems(List<DTO> items) {
        this.items = items;
    }

    abstract public int getLayoutId(int viewType);

    abstract public H newHolder(View itemView,int viewType);
}
