/*
 * COUIPreference row with refuse and accept text buttons for a pending invite. The accept label
 * and the listener are stored on the preference. Each bind looks up both TextViews, applies the
 * label and wires their clicks: refuse reports false and accept reports true. The listener is read
 * when a click happens, so a listener set after binding still takes effect without a rebind.
 */
package com.platform.usercenter.family.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.preference.COUIPreference;
import com.platform.usercenter.family.R;

public class UCDealInvitePreference extends COUIPreference {

    /**
     * Starts empty, so the accept button shows no text until setAcceptText is called.
     */
    private String mAcceptText = "";
    /**
     * These two views come from the most recent bind and are replaced on every onBindViewHolder.
     */
    private TextView mRefuseTv;
    private TextView mAcceptTv;
    private OnItemClickListener onItemClickListener;

    public UCDealInvitePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public UCDealInvitePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public UCDealInvitePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UCDealInvitePreference(Context context) {
        super(context);
        init();
    }

    private void init() {
        setLayoutResource(R.layout.deal_invite_preference);
    }

    /**
     * isAccept is true for the accept button and false for refuse.
     */
    public interface OnItemClickListener {
        void onClick(boolean isAccept);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        mRefuseTv = holder.itemView.findViewById(R.id.tv_refuse);
        mAcceptTv = holder.itemView.findViewById(R.id.tv_accept);
        mAcceptTv.setText(mAcceptText);
        mRefuseTv.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(false);
            }
        });
        mAcceptTv.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(true);
            }
        });
    }

    /**
     * notifyChanged triggers a rebind, and the new label reaches mAcceptTv then.
     */
    public void setAcceptText(String acceptText) {
        this.mAcceptText = acceptText;
        notifyChanged();
    }

    /**
     * No notifyChanged is needed, because the click lambdas read this field at click time.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
