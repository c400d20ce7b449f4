/*
 * Shows a list of AccountBean entries as rows with an icon, a third-party name and, for bound
 * entries only, the authorized name. One of two buttons is visible in each row, depending on
 * whether the entry is bound. A click on either button goes to a single OnItemClickListener as the
 * row position plus the clicked button's view id. The adapter keeps the list it was given, not a
 * copy, so its owner must notify the adapter after changing that list.
 */
package com.platform.usercenter.tripartite.login.account.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.tripartite.login.R;
import com.platform.usercenter.tripartite.login.account.bean.entity.AccountBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 账户列表
 */
public class BindListAdapter extends RecyclerView.Adapter<BindListAdapter.AccountViewHolder> {

    List<AccountBean> items = new ArrayList<>();

    /**
     * Replaces the empty initial list with the caller's own list object, so later edits to that
     * list show only after a notify call.
     */
    public BindListAdapter(List<AccountBean> items) {
        this.items = items;
    }

    @Override
    public AccountViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, final int position) {
        // Passing the parent with attach false lets the row take the parent's layout params while
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_third_account_list, viewGroup, false);
        return new AccountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AccountViewHolder holder, final int position) {
        AccountBean bean = items.get(position);
        // Rows are recycled, so both branches set every button's visibility and text, plus the
        // authorized name, or a row could keep state from the entry it showed before. Unbound
        // shows the dark button with bind text; bound shows the light button with unbind text and
        // the name.
        if (!bean.bound) {//未绑定
            holder.darkButton.setVisibility(View.VISIBLE);//深色按钮
            holder.lightButton.setVisibility(View.GONE);//浅色按钮
            holder.darkButton.setText(R.string.activity_manage_password_bt_bind);
            holder.lightButton.setText(R.string.activity_manage_password_bt_bind);
            holder.authorizeName.setVisibility(View.GONE);
        } else {
            holder.darkButton.setVisibility(View.GONE);
            holder.lightButton.setVisibility(View.VISIBLE);
            holder.darkButton.setText(R.string.third_login_unbind);
            holder.lightButton.setText(R.string.third_login_unbind);
            holder.authorizeName.setVisibility(View.VISIBLE);
            holder.authorizeName.setText(bean.authorizeName);
        }

        // The icon is set as the view's background, not its image source.
        holder.icon.setBackgroundResource(bean.iconRes);
        holder.thirdName.setText(bean.thirdName);

        // The listener field is read at click time, so a listener set after binding still receives
        // clicks. For example, tapping the dark button in row 2 calls onItemClick(2,
        // R.id.btnAuthorize_dark).
        holder.darkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, R.id.btnAuthorize_dark);
                }
            }
        });

        holder.lightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, R.id.btnAuthorize_light);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up each row's views once, when the holder is created, so onBindViewHolder only fills
     * them in.
     */
    class AccountViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView thirdName;
        TextView authorizeName;
        Button darkButton;
        Button lightButton;

        AccountViewHolder(@NonNull final View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivAuthorizeIcon);
            thirdName = itemView.findViewById(R.id.tvThirdName);
            authorizeName = itemView.findViewById(R.id.tvAuthorizeName);
            darkButton = itemView.findViewById(R.id.btnAuthorize_dark);
            lightButton = itemView.findViewById(R.id.btnAuthorize_light);
        }
    }


    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the row index and the id of the clicked button, which tells the two buttons of a
     * row apart.
     */
    public interface OnItemClickListener {
        void onItemClick(int index, int id);
    }
}
