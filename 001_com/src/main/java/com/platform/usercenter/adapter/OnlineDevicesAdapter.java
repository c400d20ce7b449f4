/*
 * Lists the account's online devices as grouped cards. Each row shows the device name (formatted
 * specially for the local device), the model or a fallback string, and trust and passkey badges,
 * plus an icon chosen by night mode. Taps hand the row's bound item to an optional listener. The
 * divider is left off only for the last row. updateList copies new data in and refreshes the whole
 * list.
 */
package com.platform.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garberex.appcompat.cardlist.COUICardListHelper;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.data.OnlineBean;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class OnlineDevicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Never reassigned; updateList clears and refills this same list.
     */
    private List<OnlineBean.OnlineDevicesResult> mList = new ArrayList<>();
    private Context context;
    /**
     * Optional; while it is null, row taps are ignored.
     */
    private OnItemClickListener onItemClickListener;


    public OnlineDevicesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnItemClickListener {
        void onClick(OnlineBean.OnlineDevicesResult item);
    }

    /**
     * An inner class, so it can reach getItemCount and the adapter's click listener.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements COUIRecyclerView.ICOUIDividerDecorationInterface {
        private TextView tvDeviceName;
        private TextView tvModelName;
        private ImageView ivIcon;
        private TextView txDeviceTrustStatus;
        private TextView txShowPasskey;
        private ImageView icArrow;
        /**
         * Set on every bind, so the click listener set once in the constructor always reports the
         * row currently shown.
         */
        private OnlineBean.OnlineDevicesResult item;

        @Override
        public boolean drawDivider() {
            // Only the last row has no divider: with 3 items, position 2 gives false. An unbound
            // holder (position -1) still draws one.
            return getItemCount() - 1 != getBindingAdapterPosition();
        }

        @Override
        public View getDividerEndAlignView() {
            return icArrow;
        }

        @Override
        public View getDividerStartAlignView() {
            return tvDeviceName;
        }

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDeviceName = itemView.findViewById(R.id.tv_item_vip_fragment_mine_online_device_name);
            tvModelName = itemView.findViewById(R.id.tv_item_vip_fragment_mine_online_model_name);
            ivIcon = itemView.findViewById(R.id.iv_item_vip_fragment_mine_online_icon);
            txDeviceTrustStatus = itemView.findViewById(R.id.btn_item_vip_fragment_mine_online_trust_dev_status);
            txShowPasskey = itemView.findViewById(R.id.btn_item_vip_fragment_mine_online_show_passkey);
            icArrow = itemView.findViewById(R.id.tv_item_vip_fragment_mine_online_device_right);
            itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(item);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        // The card shape (top, middle, bottom or single) comes from the row's position among all
        // items.
        int itemPos = COUICardListHelper.getPositionInGroup(getItemCount(), position);
        COUICardListHelper.setItemCardBackground(holder.itemView, itemPos);
        OnlineBean.OnlineDevicesResult item = mList.get(position);
        viewHolder.item = item;
        // A null or empty model name shows the localized unknown text.
        if (StringUtil.isEmptyOrNull(item.getModelName())) {
            viewHolder.tvModelName.setText(context.getString(R.string.ac_userinfo_preference_online_device_detail_unknow));
        } else {
            viewHolder.tvModelName.setText(item.getModelName());
        }

        // The local device's name goes through a format string instead of being shown as is.
        if (item.isLocalDevice()) {
            viewHolder.tvDeviceName
                    .setText(context.getString(R.string.ac_userinfo_preference_online_device_title_format, item.getDeviceName()));
        } else {
            viewHolder.tvDeviceName.setText(item.getDeviceName());
        }
        if (item.isUserTrustedDevice()) {
            viewHolder.txDeviceTrustStatus.setVisibility(View.VISIBLE);
        } else {
            viewHolder.txDeviceTrustStatus.setVisibility(View.GONE);
        }
        if (item.isEnablePasskey()) {
            viewHolder.txShowPasskey.setVisibility(View.VISIBLE);
        } else {
            viewHolder.txShowPasskey.setVisibility(View.GONE);
        }
        // Night mode uses the dark icon. When the chosen icon is null, the ImageView is cleared so
        // a recycled holder does not keep the previous row's image.
        if (com.jalrovik.theme.NightModeUtil.isNightMode(context)) {
            if (item.getDarkDeviceIcon() != null) {
                GlideManager.getInstance().loadView(context, item.getDarkDeviceIcon(), viewHolder.ivIcon);
            } else {
                Glide.with(context).clear(viewHolder.ivIcon);
            }
        } else {
            if (item.getDeviceIcon() != null) {
                GlideManager.getInstance().loadView(context, item.getDeviceIcon(), viewHolder.ivIcon);
            } else {
                Glide.with(context).clear(viewHolder.ivIcon);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_account_online_trust_device, parent, false);
        return new OnlineDevicesAdapter.MyViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * The list must not be null; its entries are copied in, replacing the old ones.
     */
    public void updateList(List<OnlineBean.OnlineDevicesResult> list) {
        this.mList.clear();
        this.mList.addAll(list);
        notifyDataSetChanged();
    }
}
