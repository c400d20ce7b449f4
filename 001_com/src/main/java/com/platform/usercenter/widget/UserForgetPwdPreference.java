/*
 * A preference row with one text view that shows a title and passes taps to a listener set by the
 * caller. The title defaults to the forgot-password string.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.preference.COUIPreference;
import com.platform.usercenter.account.userinfo.R;

public class UserForgetPwdPreference extends COUIPreference {

    /**
     * Field initializers run after the superclass constructor, so getContext already works here.
     */
    private String mTitle = getContext().getResources().getString(R.string.ac_ui_regs_forget_pw);

    public UserForgetPwdPreference(Context context) {
        super(context);
        init();
    }

    public UserForgetPwdPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserForgetPwdPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setLayoutResource(R.layout.layout_preference_forget_pwd);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView orgetPwd = (TextView) holder.findViewById(R.id.tv_orget_pwd);
        orgetPwd.setText(mTitle);
        // The listener field is read when the tap happens, so it must be set before the row is
        // tapped, though it may be set after binding.
        orgetPwd.setOnClickListener(v -> onItemClickListener.onClick());
    }

    /**
     * Rebinds the row so the new title reaches the text view.
     */
    public void setTitle(String title) {
        mTitle = title;
        notifyChanged();
    }

    public interface OnItemClickListener {
        void onClick();
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
