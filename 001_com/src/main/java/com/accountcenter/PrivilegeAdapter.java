/*
 * Binds each privilege in the caller's list to a row that holds an icon and a name. Rows are
 * created in onCreateViewHolder and filled in onBindViewHolder. The holder looks up both views
 * once for each inflated row, so binding only sets the text and starts a Glide load.
 */
package com.accountcenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.platform.sdk.center.R;
import com.platform.sdk.center.sdk.mvvm.model.data.AcPrivilegeResult;

import java.util.List;

/**
 * Shows the member privileges of PrivilegeBottomView, each as its icon over its name. The list
 * is the caller's: it refills it and calls notifyDataSetChanged.
 */
public class PrivilegeAdapter extends RecyclerView.Adapter<PrivilegeAdapter.PrivilegeHolder> {

    private final Context mContext;
    private final List<AcPrivilegeResult.PrivilegeInfo> mList;

    public PrivilegeAdapter(Context context, List<AcPrivilegeResult.PrivilegeInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public PrivilegeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.account_center_item_vip_privilege, parent, false);
        return new PrivilegeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PrivilegeHolder holder, int position) {
        AcPrivilegeResult.PrivilegeInfo info = mList.get(position);
        holder.nameView.setText(info.getName());
        // Glide loads into the icon view and replaces any request left over from the row's earlier
        // position.
        Glide.with(mContext).load(info.getIcon()).into(holder.iconView);
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because the count is read straight from it.
        return mList.size();
    }

    static class PrivilegeHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final TextView nameView;

        PrivilegeHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_privilege_icon);
            nameView = itemView.findViewById(R.id.tv_privilege_name);
        }
    }
}
