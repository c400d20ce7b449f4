/*
 * Shows one row per third-party account, letting the user bind an unlinked account or unbind a
 * linked one. onBindViewHolder picks which of two buttons to show from the bind flag and styles
 * each row as a single, top, middle or bottom card based on its position. A click on either button
 * goes to the registered OnItemClickListener with the row position and that button's id. The inner
 * ViewHolder also tells the list where to draw dividers, reading the adapter's list to skip the
 * last row.
 */
package com.platform.usercenter.third.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.cardlist.COUICardListHelper;
import com.jalrovik.ui.ViewMarginUtil;
import com.platform.usercenter.account.R;
import com.platform.usercenter.third.bean.entity.ThirdAccountBindInfo;

import java.util.ArrayList;
import java.util.List;

public class BindListAdapter extends RecyclerView.Adapter<BindListAdapter.ViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list, which may be null;
     * getItemCount treats null as zero rows.
     */
    List<ThirdAccountBindInfo> bindInfoList = new ArrayList<>();
    Context mContext;
    private OnItemClickListener listener;

    public BindListAdapter(Context context, List<ThirdAccountBindInfo> bindInfoList) {
        this.mContext = context;
        this.bindInfoList = bindInfoList;
    }

    @Override
    public int getItemCount() {
        return bindInfoList == null ? 0 : bindInfoList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        ThirdAccountBindInfo info = bindInfoList.get(position);
        // An unbound account shows the dark button with the bind label and hides the nickname. A
        // bound one shows the light button with the unbind label and the nickname. Both buttons
        // get the text so that whichever one is visible reads correctly.
        if (!info.bind) {
            holder.btnAuthorizeDark.setVisibility(View.VISIBLE);
            holder.btnAuthorizeLight.setVisibility(View.GONE);
            holder.btnAuthorizeDark.setText(R.string.ac_ui_activity_user_profile_bind);
            holder.btnAuthorizeLight.setText(R.string.ac_ui_activity_user_profile_bind);
            holder.tvAuthorizeName.setVisibility(View.GONE);
        } else {
            holder.btnAuthorizeDark.setVisibility(View.GONE);
            holder.btnAuthorizeLight.setVisibility(View.VISIBLE);
            holder.btnAuthorizeDark.setText(R.string.third_login_unbind);
            holder.btnAuthorizeLight.setText(R.string.third_login_unbind);
            holder.tvAuthorizeName.setVisibility(View.VISIBLE);
            holder.tvAuthorizeName.setText(info.nickname);
        }
        // info.icon is used as a drawable resource id and set as the background, not as the image
        // source.
        holder.ivAuthorizeIcon.setBackgroundResource(info.icon);
        holder.tvThirdName.setText(info.thirdPlatformName);
        // card position: 4 single, 1 top, 3 bottom, 2 middle
        if (bindInfoList.size() == 1) {
            // The size-1 check comes first, so a lone row gets the single-card style rather than
            // the top style. Single and bottom rows get the 16dp margin, while top and middle rows
            // get 0. For example, with 3 rows, positions 0, 1 and 2 get styles 1, 2 and 3.
            COUICardListHelper.setItemCardBackground(holder.itemView, 4);
            ViewMarginUtil.setMargin(holder.itemView, 3, mContext.getResources().getDimensionPixelOffset(R.dimen.uc_16_dp));
        } else if (position == 0) {
            COUICardListHelper.setItemCardBackground(holder.itemView, 1);
            ViewMarginUtil.setMargin(holder.itemView, 3, 0);
        } else if (position == bindInfoList.size() - 1) {
            COUICardListHelper.setItemCardBackground(holder.itemView, 3);
            ViewMarginUtil.setMargin(holder.itemView, 3, mContext.getResources().getDimensionPixelOffset(R.dimen.uc_16_dp));
        } else {
            COUICardListHelper.setItemCardBackground(holder.itemView, 2);
            ViewMarginUtil.setMargin(holder.itemView, 3, 0);
        }
        // The listener is looked up when the click happens, not at bind time, so one set after
        // binding still receives clicks. The position reported is the one captured when the row
        // was bound.
        holder.btnAuthorizeDark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(position, R.id.btnAuthorize_dark);
                }
            }

        });
        holder.btnAuthorizeLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(position, R.id.btnAuthorize_light);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // passed only so the layout params are applied.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_third_account_list, parent, false);
        return new ViewHolder(itemView);
    }

    public interface OnItemClickListener {
        void onClick(int position, int id);
    }

    /**
     * Declared as a non-static inner class so that drawDivider can read the adapter's
     * bindInfoList.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements COUIRecyclerView.ICOUIDividerDecorationInterface {
        ImageView ivAuthorizeIcon;
        TextView tvThirdName;
        TextView tvAuthorizeName;
        Button btnAuthorizeDark;
        Button btnAuthorizeLight;
        FrameLayout containerEndButton;

        ViewHolder(final View itemView) {
            super(itemView);
            ivAuthorizeIcon = itemView.findViewById(R.id.ivAuthorizeIcon);
            tvThirdName = itemView.findViewById(R.id.tvThirdName);
            tvAuthorizeName = itemView.findViewById(R.id.tvAuthorizeName);
            btnAuthorizeDark = itemView.findViewById(R.id.btnAuthorize_dark);
            btnAuthorizeLight = itemView.findViewById(R.id.btnAuthorize_light);
            containerEndButton = itemView.findViewById(R.id.container_end_button);
        }

        @Override
        public boolean drawDivider() {
            // Every row draws a divider except the last. For example, with 3 rows, rows 0 and 1
            // draw one and row 2 does not.
            return getLayoutPosition() != bindInfoList.size() - 1;
        }

        @Override
        public View getDividerEndAlignView() {
            return itemView;
        }

        @Override
        public View getDividerStartAlignView() {
            // The divider starts at the platform name text rather than at the row's edge, so it is
            // inset past the icon, while the end aligns with the whole row.
            return tvThirdName;
        }
    }
}
