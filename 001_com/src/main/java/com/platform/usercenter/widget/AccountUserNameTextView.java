/*
 * A row that shows a username with an optional country code in front of it and a clear icon, built
 * from a fixed inflated layout. The country-code container is visible only while the username
 * looks like a mobile number. Both setters re-run that check against the username currently shown.
 * getText joins the region and the username into one string.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.platform.usercenter.account.R;
import com.platform.usercenter.account.util.PatternUtils;

public class AccountUserNameTextView extends RelativeLayout {
    /**
     * Minimum username length, in characters, before the country-code container may be shown.
     */
    private static final int LENGTH = 6;
    private TextView mUsernameText;
    private ImageView mClearUsernameIv;
    private TextView mCountryCodeTv;
    private ViewGroup mCountryCodeView;

    public AccountUserNameTextView(Context context) {
        super(context);
        init();
    }

    public AccountUserNameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void findView() {
        mUsernameText = findViewById(R.id.account_login_username_fix_tv);
        mCountryCodeView = findViewById(R.id.account_login_fix_username_region_fix_layout);
        mCountryCodeTv = findViewById(R.id.account_login__fix_username_region_fix_tv);
        mClearUsernameIv = findViewById(R.id.account_login_username_clear_fix_iv);
    }

    private void init() {
        // The layout must be inflated first, because findView looks up the children that this call
        // adds.
        inflate(getContext(), R.layout.layout_account_login_username_text, this);
        findView();
    }

    private void changeCountryCodeVisibility(String text) {
        // Short-circuit order matters: "12345" has length 5, so it hides the container without
        // reaching the pattern check. A username of 6 or more characters shows it only if
        // PatternUtils.matchMobileSimple accepts it.
        if (!TextUtils.isEmpty(text) && text.length() >= LENGTH && PatternUtils.matchMobileSimple(text)) {
            mCountryCodeView.setVisibility(VISIBLE);
        } else {
            mCountryCodeView.setVisibility(GONE);
        }
    }

    public void setCountryCodeText(String text) {
        mCountryCodeTv.setText(text);
        // The check uses the username already displayed, so the final visibility is the same
        // whichever setter is called first.
        changeCountryCodeVisibility(mUsernameText.getText().toString());
    }

    public void setUsernameText(String text) {
        mUsernameText.setText(text);
        changeCountryCodeVisibility(text);
    }

    public void setImgClearListener(OnClickListener listener) {
        // A null listener is ignored, so any earlier listener stays attached.
        if (listener != null) {
            mClearUsernameIv.setOnClickListener(listener);
        }
    }

    public String getUserName() {
        return mUsernameText.getText().toString();
    }

    public String getRegion() {
        return mCountryCodeTv.getText().toString();
    }

    public CharSequence getText() {
        CharSequence countryCode = mCountryCodeTv.getText();
        // A null label becomes "", so a region "+1" and username "5550100" give "+15550100", and
        // missing parts add nothing.
        String region = (countryCode != null ? countryCode.toString() : "");
        CharSequence userName = mUsernameText.getText();
        String username = (userName != null ? userName.toString() : "");
        return region + username;
    }
}
