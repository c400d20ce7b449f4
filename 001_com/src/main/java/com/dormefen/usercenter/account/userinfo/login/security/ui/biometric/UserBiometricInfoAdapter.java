/*
 * List adapter for biometric rows, each with a switch. convert binds the row's type, a card
 * background based on the row's position, and the switch state, then forwards switch clicks to an
 * optional OnJumpListener. The diff callbacks treat rows with the same biometricType as one item.
 * A row's content counts as unchanged while its biometricSupport flag matches, and a flag change
 * yields the new item as the change payload.
 */
package com.dormefen.usercenter.account.userinfo.login.security.ui.biometric;

import android.content.Context;
import android.view.View;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.lfp.lfp_base_recycleview_library.HytchAdapter;
import com.lfp.lfp_base_recycleview_library.base.LfpViewHolder;
import com.platform.usercenter.account.userinfo.R;

import java.util.List;

public class UserBiometricInfoAdapter extends HytchAdapter<UserBiometricListData> {

    private OnJumpListener onJumpListener;

    public UserBiometricInfoAdapter(Context context, int layoutId, List<UserBiometricListData> list) {
        super(context, layoutId, list);
    }

    @Override
    public boolean areContentsTheSame(UserBiometricListData item1, UserBiometricListData item2) {
        // Only the support flag counts as content; the type is already compared in
        // areItemsTheSame.
        return item1.biometricSupport == item2.biometricSupport;
    }

    @Override
    public boolean areItemsTheSame(UserBiometricListData item1, UserBiometricListData item2) {
        // Matches rows by type string alone, so a row whose flag flips is treated as an update,
        // not as a removal and insert.
        return item1.biometricType.equals(item2.biometricType);
    }

    @Override
    protected void convert(LfpViewHolder holder, UserBiometricListData item, int position) {
        holder.h(R.id.biometric_name, item.biometricType);
        // The background depends on getItemCount() and this position, so it is computed again on
        // every bind.
        com.garberex.appcompat.cardlist.COUICardListHelper.setItemCardBackground(holder.itemView, com.garberex.appcompat.cardlist.COUICardListHelper.getPositionInGroup(getItemCount(), position));
        COUISwitch switchWidget = (COUISwitch) holder.d(R.id.switcher_btn);
        switchWidget.setChecked(item.biometricSupport);
        // The lambda captures the bind-time position and reads the switch's checked state only
        // when the click happens.
        switchWidget.setOnClickListener(v -> onSwitchClicked(switchWidget, position, v));
    }

    @Override
    public UserBiometricListData getChangePayload(List<UserBiometricListData> oldList, int oldItemPosition, List<UserBiometricListData> newList, int newItemPosition) {
        UserBiometricListData oldItem = oldList.get(oldItemPosition);
        UserBiometricListData newItem = newList.get(newItemPosition);
        if (oldItem == null || newItem == null) {
            return super.getChangePayload(oldList, oldItemPosition, newList, newItemPosition);
        }
        // Example: old {type A, false} and new {type A, true} return the new item; identical flags
        // fall back to the superclass payload.
        if (oldItem.biometricSupport != newItem.biometricSupport) {
            return newItem;
        }
        return super.getChangePayload(oldList, oldItemPosition, newList, newItemPosition);
    }

    public void setOnJumpListener(OnJumpListener onJumpListener) {
        this.onJumpListener = onJumpListener;
    }

    private void onSwitchClicked(COUISwitch switchWidget, int position, View v) {
        // With no listener set, clicks are not reported anywhere.
        if (onJumpListener != null) {
            onJumpListener.onSwitchChanged(switchWidget.isChecked(), position);
        }
    }

    public interface OnJumpListener {

        void onSwitchChanged(boolean checked, int position);
    }
}
