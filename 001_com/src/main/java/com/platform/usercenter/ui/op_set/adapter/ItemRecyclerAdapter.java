/*
 * Generic RecyclerView adapter base: subclasses name a layout per view type and build the typed
 * holder. onCreateViewHolder inflates that layout and hands the view to newViewHolder.
 * onBindViewHolder casts back to H and binds the DTO at that position from items.
 */
package com.platform.usercenter.ui.op_set.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.ui.op_set.viewholder.BaseViewHolder;

import java.util.List;

public abstract class ItemRecyclerAdapter<H extends BaseViewHolder, DTO>
        extends RecyclerView.Adapter {

    protected List<DTO> items;

    public abstract int getItemLayoutId(int viewType);

    public abstract H newViewHolder(View itemView, int type);

    public H inflateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(getItemLayoutId(viewType), parent, false);
        return newViewHolder(view, viewType);
    }

    public void bindItem(H holder, int position) {
        // With no list set, binding is skipped; since getItemCount then returns 0, this branch is
        // not normally reached.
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

    /**
     * Stores the list reference as given and does not notify the adapter; callers must trigger the
     * refresh themselves.
     */
    public void setItems(List<DTO> items) {
        this.items = items;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The unchecked cast holds as long as every holder comes from newViewHolder through
        // onCreateViewHolder.
        bindItem((H) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

}
