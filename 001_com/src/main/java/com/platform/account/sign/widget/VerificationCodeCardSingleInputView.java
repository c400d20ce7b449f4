/*
 * Card input field for a verification code, with a request button and a countdown label in a row
 * beside the text box. Every constructor funnels into the three-argument one, which inflates that
 * row and binds requestView and timingView, so the setters can be used once construction ends.
 * setTiming shows exactly one of the two views at a time.
 */
package com.platform.account.sign.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlalor.account.R;
import com.platform.account.base.widget.NoMarginCOUICardSingleInputView;

import app.view.ViewUtils2;

public class VerificationCodeCardSingleInputView extends NoMarginCOUICardSingleInputView {
    public TextView requestView;
    public TextView timingView;

    public VerificationCodeCardSingleInputView(Context context) {
        this(context, null);
    }

    @Override
    public void setFocusable(boolean focusable) {
        getEditText().setFocusable(focusable);
        getEditText().setFocusableInTouchMode(focusable);
    }

    public void setRequestClickListener(OnClickListener onClickListener){
        requestView.setOnClickListener(onClickListener);
    }

    public void setRequestText(String token){
        requestView.setText(token);
    }

    /**
     * The argument is a boxed Boolean, so passing null throws on unboxing.
     */
    public void setRequestTextEnabled(Boolean enable){
        requestView.setEnabled(enable);
    }

    public void setTiming(boolean isTiming){
        if(isTiming) {
            timingView.setVisibility(View.VISIBLE);
            requestView.setVisibility(View.GONE);
        } else {
            timingView.setVisibility(View.GONE);
            requestView.setVisibility(View.VISIBLE);
        }
    }

    public void setTimingText(String token){
        timingView.setText(token);
    }

    public VerificationCodeCardSingleInputView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VerificationCodeCardSingleInputView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        applyCardPadding(getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_16_dp),
                getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_4_dp));
        // The parent's button row is made visible, and the request and countdown layout is
        // inflated into it, after which both views can be found by ID.
        LinearLayout linearLayout = findViewById(R.id.button_layout);
        linearLayout.setVisibility(VISIBLE);
        inflate(context, R.layout.ac_layout_widget_signin_verification_code_card_input_button_layout, linearLayout);
        timingView = findViewById(R.id.tv_timing);
        requestView = findViewById(R.id.tv_request);
        ViewUtils2.applyTextStyle(requestView,false);

        // The character counter is hidden when the parent provides one.
        final TextView countTextView = getCountTextView();
        if (countTextView != null) {
           countTextView.setVisibility(GONE);
        }

        // 键盘enter键设置
        EditText editText = getEditText();
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }
}
