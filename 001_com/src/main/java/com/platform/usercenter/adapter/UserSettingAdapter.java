/*
 * Shows a settings list with a header view at position 0 followed by one row per
 * UserSettingItemBean, so adapter position p maps to data index p - 1. A data entry whose dlName
 * is "logout" and whose isShowItem is true becomes the caller-supplied logout view; all other
 * entries inflate item_user_setting and are bound in onBindViewHolder. Card background and divider
 * drawing follow UserSettingAdapterHelper's head, middle, tail and full grouping of each row's
 * dlName, and hidden items are collapsed to zero height rather than removed. onCreateViewHolder
 * wraps the stored header and logout views directly, so those must be set before such rows are
 * created.
 */
package com.platform.usercenter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.cardlist.COUICardListHelper;
import com.jalrovik.t2.j;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.data.UserSettingItemBean;
import com.platform.usercenter.mbaforceenabled.OutsideApk;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.utils.AcRedDotUtil;
import com.platform.usercenter.utils.PackageNameUtil;
import com.platform.usercenter.utils.UserSettingAdapterHelper;
import com.platform.usercenter.widget.ThreeLineItemView;

import java.util.List;

@SuppressLint("NotifyDataSetChanged")
public class UserSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Distinct view-type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int HEADER_VIEW = 0x111;//header layout
    private static final int ITEM_VIEW = 0x222;//content layout
    private static final int LOGOUT_VIEW = 0x333;//logout layout

    private final Context mContext;
    /**
     * Data index i sits at adapter position i + 1 because of the header; setData replaces this
     * reference without notifying.
     */
    private List<UserSettingItemBean> mUserSettingList;
    private OnItemClickListener onItemClickListener;
    /**
     * Single views supplied by the caller and wrapped as they are when those view types are
     * created.
     */
    private View mHeaderLayout, mLogoutLayout;
    /**
     * Decides each row's place in its group from its dlName, both for the background in
     * onBindViewHolder and for drawDivider; setUserSettingAdapterHelper can replace it.
     */
    private UserSettingAdapterHelper mUserSettingAdapterHelper = new UserSettingAdapterHelper();
    public static final String TAG = "UserSettingAdapter";

    public UserSettingAdapter(Context context, List<UserSettingItemBean> dataList) {
        mContext = context;
        mUserSettingList = dataList;
    }

    /**
     * Stores the view and notifies position 0, where the header always sits.
     */
    public void addHeaderView(View headerView) {
        this.mHeaderLayout = headerView;
        myNotifyItemChanged(0);
    }

    /**
     * Notifies position size, which is the row of the last data entry: with 5 entries that is
     * position 5, data index 4.
     */
    public void addLogoutView(View logoutView) {
        this.mLogoutLayout = logoutView;
        myNotifyItemChanged(mUserSettingList.size());
    }


    /**
     * content view hold
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements COUIRecyclerView.ICOUIDividerDecorationInterface {
        private final ThreeLineItemView mUserSettingItem;
        private final TextView mSummery;
        private final TextView mSubSummery;
        private final View mUserSettingLine;
        private ImageView mArrowIcon;
        /**
         * Set on each bind so the click listener reports the bean now shown by this holder.
         */
        private UserSettingItemBean item;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mUserSettingLine = itemView.findViewById(R.id.user_setting_line);
            mUserSettingItem = (ThreeLineItemView) itemView.findViewById(R.id.user_setting_item);
            mSummery = (TextView) itemView.findViewById(R.id.summary);
            mSubSummery = (TextView) itemView.findViewById(R.id.sub_summary);
            mArrowIcon = (ImageView) itemView.findViewById(R.id.is_show_arrow);
            // Taps go through NoDoubleClickListener and reach onItemClickListener only when one is
            // set.
            itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(item);
                    }
                }
            });
        }


        @Override
        public boolean drawDivider() {
            // Position 0 is the header row, which gets no divider here. For any other row,
            // position - 1 is this row's own data index.
            if (getBindingAdapterPosition() == 0) {
                return false;
            } else {
                final UserSettingItemBean data = mUserSettingList.get(getBindingAdapterPosition() - 1);
                String dlName = data.dlName;
                // "sevices" entries are grouped by their title instead, the same substitution
                // onBindViewHolder makes, so divider and background agree.
                if ("sevices".equals(dlName)) {
                    dlName = data.title;
                }
                // Only head and middle rows draw a divider; tail, full and unmatched rows do not.
                if (mUserSettingAdapterHelper.isHead(dlName) || mUserSettingAdapterHelper.isMiddle(dlName)) {
                    return true;
                } else if (mUserSettingAdapterHelper.isTail(dlName)) {
                    return false;
                } else {
                    if (mUserSettingAdapterHelper.isFull(dlName)) {
                        return false;
                    }
                    return false;
                }
            }
        }


        /**
         * The divider is aligned between the summary text at its start and the arrow icon at its
         * end.
         */
        @NonNull
        @Override
        public View getDividerEndAlignView() {
            return mArrowIcon;
        }

        @NonNull
        @Override
        public View getDividerStartAlignView() {
            return mSummery;
        }
    }

    /**
     * header layout hold
     */
    private static class HeadViewHolder extends RecyclerView.ViewHolder implements COUIRecyclerView.ICOUIDividerDecorationInterface {

        public HeadViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public boolean drawDivider() {
            return false;
        }
    }


    /**
     * logout layout hold
     */
    private static class LogoutViewHolder extends RecyclerView.ViewHolder implements COUIRecyclerView.ICOUIDividerDecorationInterface {
        public LogoutViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public boolean drawDivider() {
            return false;
        }
    }


    @Override
    public int getItemCount() {
        // One extra row for the header; a logout entry is part of the data list, so it adds no
        // row.
        return mUserSettingList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER_VIEW;
        }
        final int realDataPos = position - 1;
        // A logout entry with isShowItem false falls back to ITEM_VIEW, and onBindViewHolder then
        // collapses it to zero height.
        if ("logout".equals(mUserSettingList.get(realDataPos).dlName) && mUserSettingList.get(realDataPos).isShowItem) {
            return LOGOUT_VIEW;
        } else {
            return ITEM_VIEW;
        }
    }

    public void myNotifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    /**
     * Plain pass-throughs to the RecyclerView notify methods; the positions they take are adapter
     * positions, which include the header.
     */
    public void myNotifyItemChanged(int position) {
        super.notifyItemChanged(position);
    }

    public void myNotifyItemRangeChanged() {
        // This starts after the header and covers size rows. For example, with size 5 it
        // covers positions 1 to 5.
        super.notifyItemRangeChanged(1, mUserSettingList.size());
    }


    @SuppressLint("NotifyDataSetChanged")
    public void myNotifyItemChanged(int position, @Nullable Object payload) {
        super.notifyItemChanged(position, payload);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header and logout rows are not bound here; their views keep whatever the caller put in
        // them.
        int itemType = holder.getItemViewType();

        if (itemType == ITEM_VIEW) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            // Adapter position minus one gives the data index because of the header.
            UserSettingItemBean userSettingItemBean = mUserSettingList.get(position - 1);
            viewHolder.item = userSettingItemBean;
            viewHolder.mUserSettingItem.setVisibility(userSettingItemBean.isShowItem ? View.VISIBLE : View.GONE);
            // A non-empty iconUrl is loaded through GlideManager; otherwise the local iconRes is
            // set.
            if (!TextUtils.isEmpty(userSettingItemBean.iconUrl)) {
                GlideManager.getInstance().setCircularImage(viewHolder.mUserSettingItem.getIcon(),
                        userSettingItemBean.iconUrl, true, 30,
                        R.drawable.transparent, false);
            } else {
                viewHolder.mUserSettingItem.getIcon().setImageResource(userSettingItemBean.iconRes);
            }
            viewHolder.mUserSettingItem.setTitle(userSettingItemBean.title);
            viewHolder.mUserSettingItem.setSummary(userSettingItemBean.summary);
            viewHolder.mUserSettingItem.setSubSummary(userSettingItemBean.subSummary);
            viewHolder.mUserSettingItem.setRightSubscript(userSettingItemBean.subscript);
            viewHolder.mUserSettingItem.showOrHideReddot(AcRedDotUtil.hasRedDot(userSettingItemBean.nodeId));

            // The logout entry never shows an arrow; every other row has it made visible on each
            // bind, which resets recycled views.
            if ("logout".equals(userSettingItemBean.dlName)) {
                viewHolder.mUserSettingItem.setArrowIconGone();
            } else {
                viewHolder.mUserSettingItem.setArrowIconVisibility();
            }

            // For ocloud and find_phone rows, summary and sub-summary are hidden when the cloud
            // service package is not enabled on the device.
            if ((TextUtils.equals("ocloud", userSettingItemBean.dlName) || TextUtils.equals("find_phone", userSettingItemBean.dlName))
                    && !OutsideApk.isEnabled(mContext, PackageNameUtil.getCloudServicePackageName())) {
                viewHolder.mSummery.setVisibility(View.GONE);
                viewHolder.mSubSummery.setVisibility(View.GONE);
            }

            // The height goes back to WRAP_CONTENT on every shown row because a recycled holder
            // may still carry the zero height set for hidden rows below.
            if (userSettingItemBean.isShowItem) {
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();

                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.itemView.setLayoutParams(layoutParams);

                String dlName = userSettingItemBean.dlName;
                if ("sevices".equals(dlName)) {
                    dlName = userSettingItemBean.title;
                }

                // The background value follows the helper: head 1, middle 2, tail 3, full and
                // unmatched 4. Head and middle pass 0 to j.b; the others pass the 16dp offset.
                if (mUserSettingAdapterHelper.isHead(dlName)) {
                    COUICardListHelper.setItemCardBackground(holder.itemView, 1);
                    j.b(holder.itemView, 3, 0);
                } else if (mUserSettingAdapterHelper.isFull(dlName)) {
                    COUICardListHelper.setItemCardBackground(holder.itemView, 4);
                    j.b(holder.itemView, 3, mContext.getResources().getDimensionPixelOffset(R.dimen.uc_16_dp));
                } else if (mUserSettingAdapterHelper.isMiddle(dlName)) {
                    COUICardListHelper.setItemCardBackground(holder.itemView, 2);
                    j.b(holder.itemView, 3, 0);
                } else if (mUserSettingAdapterHelper.isTail(dlName)) {
                    COUICardListHelper.setItemCardBackground(holder.itemView, 3);
                    j.b(holder.itemView, 3, mContext.getResources().getDimensionPixelOffset(R.dimen.uc_16_dp));
                } else {
                    COUICardListHelper.setItemCardBackground(holder.itemView, 4);
                    j.b(holder.itemView, 3, mContext.getResources().getDimensionPixelOffset(R.dimen.uc_16_dp));
                }
            } else {
                // Hidden items stay in the list but take no space: zero height, background value
                // 0, and all four values given to j.c set to 0.
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                layoutParams.height = 0;
                holder.itemView.setLayoutParams(layoutParams);
                COUICardListHelper.setItemCardBackground(holder.itemView, 0);
                j.c(holder.itemView, new int[]{0, 0, 0, 0});
            }
        }
    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Header and logout holders wrap the stored views instead of inflating a layout, so
        // addHeaderView and addLogoutView must have run before these types are created.
        if (viewType == HEADER_VIEW) {
            return viewHolder = new HeadViewHolder(mHeaderLayout);
        }
        if (viewType == LOGOUT_VIEW) {
            return viewHolder = new LogoutViewHolder(mLogoutLayout);

        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_user_setting, parent, false);
            viewHolder = new MyViewHolder(view);
        }
        return viewHolder;
    }


    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever rows shift.
        return position;
    }

    /**
     * Only swaps the list reference; the rows redraw after one of the myNotify methods is called.
     */
    public void setData(List<UserSettingItemBean> dataList) {
        mUserSettingList = dataList;
    }

    public void setUserSettingAdapterHelper(UserSettingAdapterHelper userSettingAdapterHelper) {
        this.mUserSettingAdapterHelper = userSettingAdapterHelper;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.onItemClickListener = l;
    }


    public interface OnItemClickListener {
        /**
         * 处理item点击
         *
         * @param userSettingItemBean 数据源
         */
        void onClick(UserSettingItemBean userSettingItemBean);
    }
}
