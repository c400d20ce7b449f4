/*
 * Preference row that uses its own layout with one save button; on each bind the button is enabled
 * again and its clicks are passed to the listener set through setOnItemClickListener.
 */
package com.platform.account.userinfo.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.preference.COUIPreference;
import com.ixlalor.account.R;
import com.platform.account.base.widget.SuitableFontButton;

public class ModifyPwdButtonPreference extends COUIPreference {

    /**
     * Optional; while it is null, button clicks are ignored.
     */
    public OnModifyClickListener listener;

    public ModifyPwdButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors set the same layout, which must contain save_btn for onBindViewHolder
        // to find.
        setLayoutResource(R.layout.ac_layout_preference_userinfo_modify_pwd);
    }

    public ModifyPwdButtonPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(R.layout.ac_layout_preference_userinfo_modify_pwd);
    }

    /**
     * The listener is read when the button is clicked, not when the row is bound, so setting it
     * after binding still takes effect.
     */
    public void setOnItemClickListener(OnModifyClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        SuitableFontButton saveBtn = (SuitableFontButton) holder.findViewById(R.id.save_btn);
        // The button is enabled on every bind, so the click below can fire.
        saveBtn.setEnabled(true);
        // forward the button click to the registered listener
        saveBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick();
            }
        });
    }

    public interface OnModifyClickListener {
        void onClick();
    }

}
