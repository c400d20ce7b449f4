/*
 * Shows app icons with their names in a RecyclerView. updateList replaces the adapter's own list
 * and triggers a full rebind. onCreateViewHolder inflates each row, and onBindViewHolder copies
 * one entry's drawable and app name into that row's two views.
 */
package com.platform.usercenter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.data.AppIconData;

import java.util.ArrayList;
import java.util.List;

public class AcLogoutAppIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<AppIconData> mList;

    public AcLogoutAppIconAdapter(Context context) {
        mContext = context;
        // The field has no initializer, so this branch always runs and the adapter starts with an
        // empty list, making getItemCount zero until updateList is called.
        if (mList == null) {
            mList = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return mList == null? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns MyViewHolder.
        MyViewHolder viewHolder = (MyViewHolder) holder;
        AppIconData data = mList.get(position);
        viewHolder.mAppIcon.setImageDrawable(data.mIcon);
        viewHolder.mAppIconTitle.setText(data.mAppName);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids can't tell rows apart; RecyclerView reads them only when
        // stable ids are turned on.
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_logout_app_icon, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Copies the entries into the adapter's own list instead of keeping the caller's reference, so
     * later edits to the caller's list stay hidden until the next call; a null argument throws in
     * addAll.
     */
    public void updateList(List<AppIconData> appIconDataList) {
        mList.clear();
        mList.addAll(appIconDataList);
        notifyDataSetChanged();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView mAppIcon;
        private TextView mAppIconTitle;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mAppIcon = itemView.findViewById(R.id.app_icon);
            mAppIconTitle = itemView.findViewById(R.id.app_icon_title);
        }
    }
}
