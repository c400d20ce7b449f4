/*
 * A card-style single-line input set up as a password field. Each constructor ends in initView().
 * It adds a default hint when the layout gave none, enables fast delete, drops focus on any editor
 * action, widens the right margin on pads, turns on password mode and reshapes the card's padding.
 * The remaining methods are thin wrappers that read or change the inner COUIEditText.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.edittext.COUICardSingleInputView;
import com.garberex.appcompat.edittext.COUIEditText;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tools.device.UCDeviceTypeFactory;

public class AccountPassWordEditText extends COUICardSingleInputView {

    public AccountPassWordEditText(Context context) {
        this(context, null);
    }

    public AccountPassWordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountPassWordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        final COUIEditText passwordEdit = getEditText();
        // The fallback hint is set only when the layout supplied no hint, so a hint from XML
        // attributes is kept.
        if (getHint() == null || getHint().length() == 0) {
            passwordEdit.setHint(R.string.ac_com_password_empty);
        }
        passwordEdit.setFastDeletable(true);
        // Any IME action clears focus. Returning false still lets the framework run its default
        // action handling.
        passwordEdit.setOnEditorActionListener((v, actionId, event) -> {
            passwordEdit.clearFocus();
            return false;
        });
        // On pads the edit text gets a 36dp right margin. The cast requires its layout params to
        // be LinearLayout ones.
        if (UCDeviceTypeFactory.isPad(getContext())) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mEditText.getLayoutParams();
            layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.uc_36_dp);
            mEditText.setLayoutParams(layoutParams);
        }
        setEnablePassword(true);
        setPasswordType(1);

        // 修改卡片样式
        COUICardListSelectedItemLayout itemLayout = findViewById(R.id.single_card);
        // Horizontal padding becomes 16dp on both sides while the existing top and bottom padding
        // are kept, and the card's horizontal margin is zeroed.
        int paddingHorizontal = getResources().getDimensionPixelSize(R.dimen.uc_16_dp);
        itemLayout.setPadding(paddingHorizontal, itemLayout.getPaddingTop(), paddingHorizontal, itemLayout.getPaddingBottom());
        itemLayout.setMarginHorizontal(0);
    }

    public COUIEditText getPasswordEdit() {
        return getEditText();
    }

    public void setPdEdit(String text) {
        getEditText().setText(text);
    }

    /**
     * Replaces every existing input filter with a single length limit, so filters added earlier
     * are dropped.
     */
    public void setMaxLength(int length) {
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(length);
        getEditText().setFilters(filters);
    }

    public String getInputContent() {
        Editable passwordText = getEditText().getText();
        // Returns the trimmed text, or "" when the field is null or empty, so callers never get
        // null.
        return !TextUtils.isEmpty(passwordText) ? passwordText.toString().trim() : "";
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        getEditText().addTextChangedListener(textWatcher);
    }

    @Override
    public void setSelected(boolean selected) {
        // Forwards selection only to the inner edit text; super is not called, so this container's
        // own selected state is unchanged.
        getEditText().setSelected(selected);
    }
}
