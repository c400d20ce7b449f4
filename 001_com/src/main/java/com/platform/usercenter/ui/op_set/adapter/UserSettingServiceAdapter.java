/*
 * Adapter for the service list in user settings. Every row inflates the same layout; the view type
 * only chooses the holder class. Type 0, a ServiceViewHolder, is used only for position 0 and only
 * when result.quadrangle is set; every other row is a ManageViewHolder. All rows bind entries of
 * result.userServiceList by position, and clicks go to the shared ItemClickListener.
 */
package com.platform.usercenter.ui.op_set.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.account.R;
import com.platform.usercenter.data.request.UserGuideServiceListBean;
import com.platform.usercenter.ui.op_set.listener.ItemClickListener;
import com.platform.usercenter.ui.op_set.viewholder.BaseViewHolder;
import com.platform.usercenter.ui.op_set.viewholder.ManageViewHolder;
import com.platform.usercenter.ui.op_set.viewholder.ServiceViewHolder;

public class UserSettingServiceAdapter extends RecyclerView.Adapter {

    public UserSettingServiceAdapter(Context context, UserGuideServiceListBean.Result result, ItemClickListener listener){
        this.context = context;
        this.result = result;
        this.listener = listener;
    }

    private Context context;

    private UserGuideServiceListBean.Result result;

    private ItemClickListener listener;

    /**
     * Inflates with the adapter's stored context rather than the parent's. Both holder types get
     * the same view, context and listener.
     */
    public BaseViewHolder createServiceHolder(ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_user_setting_body, parent, false);
        BaseViewHolder holder;
        if (viewType == 0) {
            holder = new ServiceViewHolder(context, view, listener);
        } else {
            holder = new ManageViewHolder(context, view, listener);
        }
        return holder;
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        // The position indexes userServiceList directly, with no offset for the first row.
        holder.bind(result.userServiceList.get(position));
    }

    @Override
    public int getItemCount() {
       // A null result gives an empty list; otherwise the row count equals the size of
       // userServiceList.
       if(result == null){
           return 0;
       } else {
          return result.userServiceList.size();
       }
    }

    @Override
    public int getItemViewType(int position) {
        // With quadrangle set, position 0 returns 0 and positions 1, 2 and so on return 1. With
        // quadrangle null, every position returns 1.
        if (result.quadrangle == null || position != 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createServiceHolder(parent, viewType);
    }
}
