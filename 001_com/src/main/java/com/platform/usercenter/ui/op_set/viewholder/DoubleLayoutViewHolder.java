/*
 * Row holder for one service group: a title plus a nested list. init finds the views, asks the
 * subclass for an adapter and builds a layout manager, a vertical linear list unless overridden.
 * It then lets afterInit adjust the inner list and only after that attaches the adapter. bind
 * fills the title and hands the group's items to the adapter.
 */
package com.platform.usercenter.ui.op_set.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.platform.usercenter.account.R;
import com.platform.usercenter.data.request.UserGuideServiceListBean;
import com.platform.usercenter.ui.op_set.adapter.ItemRecyclerAdapter;

public abstract class DoubleLayoutViewHolder extends BaseViewHolder<UserGuideServiceListBean.ServiceBean> {

    private ItemRecyclerAdapter adapter;
    protected TextView titleView;
    protected NearRecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    public DoubleLayoutViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void init() {
        titleView = (TextView) itemView.findViewById(R.id.tv_type_title);
        recyclerView = (NearRecyclerView) itemView.findViewById(R.id.rv_view_hodler_item);
        // This runs inside the base constructor, so subclass fields such as a listener are still
        // unassigned. Adapters must read them later, when child holders are created.
        adapter = createAdapter();
        initLayoutManager(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        afterInit();
        recyclerView.setAdapter(adapter);
    }

    protected void initLayoutManager(int orientation) {
        layoutManager = new LinearLayoutManager(itemView.getContext(), orientation, false);
    }

    @Override
    public void bind(UserGuideServiceListBean.ServiceBean serviceBean) {
        // A null bean leaves the previously bound title and items in place.
        if (serviceBean != null) {
            titleView.setText(serviceBean.groupName);
            adapter.setItems(serviceBean.serviceList);
        }
    }

    protected abstract ItemRecyclerAdapter createAdapter();

    /**
     * Default hook does nothing. Subclasses use it to add decorations or margins before the
     * adapter is attached.
     */
    protected void afterInit() {

    }
}
