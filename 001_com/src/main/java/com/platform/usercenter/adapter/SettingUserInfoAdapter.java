/*
 * Shows a one-row RecyclerView list whose row, when bound, fills the container view with a new
 * SettingUserInfoEntranceFragment. The FragmentManager passed to the constructor is kept and used
 * for that transaction, while onCreateViewHolder only inflates the row layout.
 */
package com.platform.usercenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.ui.SettingUserInfoEntranceFragment;

public class SettingUserInfoAdapter extends RecyclerView.Adapter<SettingUserInfoAdapter.ItemViewHolder> {

    private FragmentManager fragmentManager;

    public SettingUserInfoAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Each bind, including any rebind of the row, commits a fresh fragment instance that
        // replaces whatever the container held before.
        fragmentManager.beginTransaction().
                replace(R.id.container, new SettingUserInfoEntranceFragment()).commit();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_userinfo, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at one, so the list only ever binds position 0.
        return 1;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
