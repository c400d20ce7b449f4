/*
 * A preference row holding a save button and a password-format tip, bound from
 * layout_preference_modify_pwd. Its state lives in fields and is applied in onBindViewHolder; the
 * setters that call notifyChanged make the row rebind, so the button picks up its new enabled
 * state.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.preference.COUIPreference;
import com.platform.account.base.widget.SuitableFontButton;
import com.platform.usercenter.account.userinfo.R;

public class ModifyPwdButtonPreference extends COUIPreference {

    public interface OnItemClickListener {
        void onClick();
    }

    /**
     * Called from the button's click handler on every tap, so set it before the row can be
     * clicked.
     */
    private OnItemClickListener onItemClickListener;
    private boolean mEnable = false;
    /**
     * Read only during binding, and its setter does not call notifyChanged, so set it before the
     * row is bound.
     */
    private boolean isOverseaOp = false;

    public ModifyPwdButtonPreference(Context context) {
        super(context);
        init();
    }

    public ModifyPwdButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ModifyPwdButtonPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setLayoutResource(R.layout.layout_preference_modify_pwd);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        Button button = (SuitableFontButton) holder.findViewById(R.id.save_btn);
        TextView tvPasswordTips = (TextView) holder.findViewById(R.id.label_password_tip);
        button.setEnabled(mEnable);
        button.setOnClickListener(v -> {
            onItemClickListener.onClick();
        });
        // Only true replaces the tip text; false leaves whatever the bound label already shows.
        if (isOverseaOp) {
            tvPasswordTips.setText(R.string.ac_ui_quick_register_set_psw_format_op);
        }
    }

    public void setIsOverseaOp(boolean isOverseaOp) {
        this.isOverseaOp = isOverseaOp;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Has the same effect as setbuttonEnable: it sets the button's enabled state, not a title.
     */
    public void setTitle(boolean b) {
        mEnable = b;
        notifyChanged();
    }

    public void setbuttonEnable(boolean b) {
        mEnable = b;
        notifyChanged();
    }
}
