/*
 * RecyclerView adapter that shows login and registration entries, each with an icon and a title
 * taken from LoginRegisterTypeConfig. The caller passes the list through setDataList, which
 * redraws every row, and may set a click listener. On binding, each row gets its item's second
 * icon and text and a NoDoubleClickListener that reports the holder's current adapter position.
 * Each ViewHolder sets the content width once, based on whether the device is a pad, a fold phone
 * in fold mode "1", or neither.
 */
package com.platform.account.sign.login.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.account.sign.R;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;

import java.util.List;

public class AccountLoginComponentAdapter extends RecyclerView.Adapter<AccountLoginComponentAdapter.ViewHolder> {

    /**
     * Held by reference, so changes made to the list outside setDataList are not shown until a
     * notify call; null counts as zero items.
     */
    private List<LoginRegisterTypeConfig> mDataList;
    private OnItemClickListener mOnItemClickListener;

    public AccountLoginComponentAdapter() {

    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Nullable
    public LoginRegisterTypeConfig getItemData(int position) {
        // Returns null for a null list or an out-of-range index, including -1, which
        // getBindingAdapterPosition can pass to the click listener after a row is removed.
        if (mDataList != null && mDataList.size() > position && position >= 0) {
            return mDataList.get(position);
        }
        return null;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setDataList(List<LoginRegisterTypeConfig> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // This relies on a non-null list, which holds because RecyclerView binds only when
        // getItemCount is above zero.
        final LoginRegisterTypeConfig item = mDataList.get(position);
        holder.bindData(item.getSecondLoginIcon(), item.getSecondTextString());
        // The listener is set again on every bind because holders are recycled, and the position
        // is read at click time so that it stays correct after items move.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.itemView, holder.getBindingAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ac_layout_item_signin_login_component, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIvComponentIcon;

        private final TextView mTvComponentTitle;

        private LinearLayoutCompat mLlComponentContent;

        public ViewHolder(@NonNull View view) {
            super(view);
            mIvComponentIcon = view.findViewById(R.id.iv_component_icon);
            mTvComponentTitle = view.findViewById(R.id.tv_component_title);
            mLlComponentContent = view.findViewById(R.id.llc_content);
            // The width is fixed when the holder is created, not on bind, so a later change of
            // device mode affects only newly created holders.
            mLlComponentContent.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            getItemWidth(mLlComponentContent.getContext()),
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            mLlComponentContent.setOrientation(LinearLayout.VERTICAL);
        }

        private int getItemWidth(Context context) {
            if (DeviceUtil.isPad()) {
                return context.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_128_4_dp);
            } else if (DeviceUtil.isFoldPhone() && TextUtils.equals(DeviceUtil.getFoldMode(context), "1")) {
                return context.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_93_dp);
            }
            return context.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_64_4_dp);
        }

        public void bindData(@DrawableRes int icon, @StringRes int strId) {
            // A resource id of 0 means no icon or text, and the view is cleared so that a recycled
            // holder does not show the previous item's content.
            if (icon != 0) {
                mIvComponentIcon.setImageResource(icon);
            } else {
                mIvComponentIcon.setImageDrawable(null);
            }
            if (strId != 0) {
                mTvComponentTitle.setText(strId);
            } else {
                mTvComponentTitle.setText("");
            }
        }
    }

    public interface OnItemClickListener {
        /**
         * 监听索引
         *
         * @param view     监听view
         * @param position index
         */
        void onItemClick(View view, int position);
    }

}
