/*
 * Preference row with its own layout that shows a forget-password text. The text comes from a
 * string resource at construction and is written into the row on each bind, and clicks on it go to
 * the listener set through setOnItemClickListener.
 */
package com.platform.account.userinfo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.preference.COUIPreference;
import com.ixlalor.account.R;

public class UserForgetPwdPreference extends COUIPreference {

    /**
     * Read once in the constructor; if it is changed later, the change shows on the next bind.
     */
    public String forgetPwdText;
    public OnForgetPwdClickListener listener;

    public UserForgetPwdPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        forgetPwdText = getContext().getResources().getString(R.string.ac_string_ui_regs_forget_pw);
        setLayoutResource(R.layout.ac_layout_preference_userinfo_forget_pwd);
    }

    public UserForgetPwdPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        forgetPwdText = getContext().getResources().getString(R.string.ac_string_ui_regs_forget_pw);
        setLayoutResource(R.layout.ac_layout_preference_userinfo_forget_pwd);
    }

    /**
     * The listener is looked up at click time, so a listener set after binding is still used;
     * while it is null, clicks do nothing.
     */
    public void setOnItemClickListener(OnForgetPwdClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView tvLoginType = (TextView) holder.findViewById(R.id.tv_orget_pwd);
        tvLoginType.setText(forgetPwdText);
        // forward the text click to the registered listener
        tvLoginType.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick();
            }
        });
    }

    public interface OnForgetPwdClickListener {
        void onClick();
    }

}
