/*
 * A RecyclerView adapter that shows each verify-type string as a jump-preference row, with a title
 * chosen by its SendValidCodeType and a click passed to the listener along with that string. The
 * fragment replaces verifyTypes directly and then calls notifyDataSetChanged. Each bind sets the
 * row's grouped-corner position from its index and the item count.
 */
package com.platform.account.sign.dialog.verifymethod;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlalor.account.R;
import com.platform.account.base.widget.AcJumpPreferenceView;
import com.platform.account.base.widget.AcPreferenceView;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType;

import java.util.ArrayList;
import java.util.List;

public class VerifyMethodAdapter extends RecyclerView.Adapter {
    /**
     * Public and replaced from outside. It may be set to null, which getItemCount treats as an
     * empty list.
     */
    public List<String> verifyTypes = new ArrayList<>();
    public Context context;
    public OnVerifyMethodClickListener listener;
    
    public VerifyMethodAdapter(Context context, OnVerifyMethodClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return verifyTypes == null ? 0 : verifyTypes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VerifyMethodViewHolder verifyMethodViewHolder = (VerifyMethodViewHolder) holder;
        final AcPreferenceView preferenceView = verifyMethodViewHolder.preferenceView;
        int itemCount = getItemCount();
        // A single row is both first and last. With three rows, position 0 gets (true, false), 1
        // gets (false, false) and 2 gets (false, true).
        if (itemCount == 1) {
            preferenceView.updatePositionInGroup(true, true);
        } else {
            if (position == 0) {
                preferenceView.updatePositionInGroup(true, false);
            } else if (position == itemCount - 1) {
                preferenceView.updatePositionInGroup(false, true);
            } else {
                preferenceView.updatePositionInGroup(false, false);
            }
        }

        verifyMethodViewHolder.preferenceView.setOnClickListener(
                view -> listener.onClick(view, verifyTypes.get(position)));

        // valueOf needs the string to match an enum constant name exactly, or it throws
        // IllegalArgumentException. Types without a case here leave the row's title unchanged.
        switch (SendValidCodeType.valueOf(verifyTypes.get(position))) {
            case VOICE:
                verifyMethodViewHolder.preferenceView.setTitle(
                        context.getString(R.string.ac_string_ui_voice_verify_label));
                break;
            case INBOUND_SMS:
                verifyMethodViewHolder.preferenceView.setTitle(
                        context.getString(R.string.ac_string_ui_upward_msg_verify_label));
                break;
            case WHATSAPP:
                verifyMethodViewHolder.preferenceView.setTitle(
                        context.getString(R.string.ac_string_ui_whatsapp_verify_label));
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row is an AcJumpPreferenceView, whatever the viewType, because
        // VerifyMethodViewHolder casts its itemView to that class.
        return new VerifyMethodViewHolder(new AcJumpPreferenceView(parent.getContext()));
    }

    public interface OnVerifyMethodClickListener {
        void onClick(View itemView, String verifyType);
    }

    public static class VerifyMethodViewHolder extends RecyclerView.ViewHolder {
        public AcJumpPreferenceView preferenceView;

        public VerifyMethodViewHolder(@NonNull View itemView) {
            super(itemView);
            this.preferenceView = (AcJumpPreferenceView) itemView;
        }
    }
}
