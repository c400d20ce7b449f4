/*
 * Shows the screen used when a third-party account is already bound elsewhere and the user may
 * switch the binding. onCreate reads the error data from the intent, shows both accounts' avatars
 * and names, and builds a summary in which the phone number with its country code, or the email,
 * is set in a larger text style. Right-to-left layouts get the number and code wrapped and
 * swapped. The continue button goes to ActivityClickListener with code 7. ButtonStateHelper
 * follows configuration changes and is released in onDestroy. Trace events are sent when the
 * screen is shown and on back press, the latter tagged with a login type derived from the
 * third-party type.
 */
package com.platform.account.userinfo.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.ixlalor.account.R;
import com.platform.account.glide.ImageLoader;
import com.platform.account.support.ui.AcBaseBizActivity;
import com.platform.account.userinfo.api.bean.AcBindResponse;

import app.account.ui.ButtonStateHelper;

import click.ActivityClickListener;

import app.install.Keys;


import account.nearlog.LogUtil2;

import account.usercenter.MivaRiaBindViewModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

/**
 * 绑定账号已经被占用,引导用户替换第三方绑定
 */
public class AcThirdAccountChangeActivity extends AcBaseBizActivity {

    /**
     * 三方用户信息
     */
    public AcBindResponse.AcBindErrorData mErrorData;
    /**
     * viewModel
     */
    public MivaRiaBindViewModel viewModel;

    /**
     * 用户头像
     */
    public COUIRoundImageView userAvatarView;
    /**
     * 用户名称
     */
    public TextView usernameView;
    /**
     * 三方头像
     */
    public COUIRoundImageView thirdAvatarView;
    /**
     * 三方名称
     */
    public TextView thirdNameView;
    /**
     * 页面提示语
     */
    public TextView summaryView;

    /**
     * Wraps the continue button; it must get configuration changes and be released on destroy.
     */
    public ButtonStateHelper buttonHelper;

    /**
     * 根据第三方类型判断登录类型
     *
     * @return loginType
     */
    public final String getLoginType() {
        // Falls back to google_login for any type not matched below. Matching ignores case, so a
        // type differing from Keys.TYPE_FACEBOOK only in case still gives facebook_login.
        // mErrorData must be non-null here.
        String loginType = "google_login";
        if (Keys.TYPE_FACEBOOK.equalsIgnoreCase(mErrorData.thirdPartyType)) {
            loginType = "facebook_login";
        } else if (Keys.TYPE_GOOGLE.equalsIgnoreCase(mErrorData.thirdPartyType)) {
            loginType = "google_login";
        } else if (Keys.TYPE_WX.equalsIgnoreCase(mErrorData.thirdPartyType)) {
            loginType = "wechat_login";
        } else if (Keys.TYPE_QQ.equalsIgnoreCase(mErrorData.thirdPartyType)) {
            loginType = "qq_login";
        } else if (Keys.TYPE_LINE.equalsIgnoreCase(mErrorData.thirdPartyType)) {
            loginType = "line_login";
        }
        return loginType;
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; both trace events are still sent afterward.
        super.onBackPressed();
        String loginType = getLoginType();
        HashMap<String, String> box = new HashMap<>(4);
        box.put("event_id", "keep_bind");
        box.put("type", "click");
        box.put("action", loginType);
        box.put("log_tag", "login_safe");
        // Each map is wrapped as unmodifiable before it is passed to the tracker.
        androidx.core.content.d_2.o0(Collections.unmodifiableMap(box));

        HashMap<String, String> map = new HashMap<>(5);
        map.put("event_id", "change_bind_cancel_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        map.put("result_id", "loading");
        map.put("log_tag", "login_safe");
        androidx.core.content.d_2.o0(Collections.unmodifiableMap(map));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the change so the button state helper can adjust to the new configuration.
        buttonHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ac_string_third_login_replace_binding);
        setContentView(R.layout.ac_layout_activity_userinfo_third_account_change);
        summaryView = findViewById(android.R.id.summary);
        userAvatarView = findViewById(R.id.user_avatar);
        usernameView = findViewById(R.id.username);
        thirdAvatarView = findViewById(R.id.third_avatar);
        thirdNameView = findViewById(R.id.third_name);

        // 继续按钮
        COUIButton btnContinue = findViewById(R.id.btn_continue);
        // Continue taps are handled by the listener with code 7.
        btnContinue.setOnClickListener(new ActivityClickListener(this, 7));
        buttonHelper = new ButtonStateHelper(btnContinue, 0);
        Intent intent = getIntent();
        // Serialized under key_third_account; absent or null data leads to finish below.
        mErrorData = (AcBindResponse.AcBindErrorData)
            intent.getSerializableExtra("key_third_account");
        if (mErrorData == null) {
            LogUtil2.logWarningTagged("AcThirdAccountChangeActivity", "mErrorData is null");
            // finish does not return from onCreate: the view trace event at the end is still sent,
            // and viewModel stays null.
            finish();
        } else {
            usernameView.setText(mErrorData.userName);
            ImageLoader.getInstance(this).loadView(this, mErrorData.avatarUrl, userAvatarView);
            thirdNameView.setText(mErrorData.thirdPartyName);
            ImageLoader.getInstance(this).loadView(this, mErrorData.thirdPartyPicUrl, thirdAvatarView);

            String countryCallingCode = mErrorData.countryCallingCode;
            String phoneNum = mErrorData.getAccount();
            boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                == View.LAYOUT_DIRECTION_RTL;
            // Normalized to an empty string so the contains and length calls below cannot fail on
            // null.
            if (TextUtils.isEmpty(phoneNum)) {
                phoneNum = "";
            }
            boolean isPhoneEmail = false;
            // Any "@" marks the account as an email; in RTL only the email itself is wrapped, to
            // keep its direction.
            if (phoneNum.contains("@")) {
                isPhoneEmail = true;
                if (isRtl) {
                    phoneNum = BidiFormatter.getInstance().unicodeWrap(phoneNum);
                }
            } else {
                // In RTL both values are wrapped and swapped. With code "+1" and number "5550100",
                // phoneNum ends up holding the wrapped code and countryCallingCode the wrapped
                // number, so the format below, which takes the code first, receives the number
                // first.
                if (isRtl && !TextUtils.isEmpty(countryCallingCode)
                    && !TextUtils.isEmpty(phoneNum)) {
                    // RTL 下号码与区号对调位置
                    String wrappedPhoneNum = BidiFormatter.getInstance().unicodeWrap(phoneNum);
                    phoneNum = BidiFormatter.getInstance().unicodeWrap(countryCallingCode);
                    countryCallingCode = wrappedPhoneNum;
                }
            }
            // Done after the swap, so a missing code becomes an empty string for formatting and
            // span lookup.
            if (TextUtils.isEmpty(countryCallingCode)) {
                countryCallingCode = "";
            }
            String phoneNumberSummary;
            if (isPhoneEmail) {
                phoneNumberSummary =
                    getString(R.string.ac_string_third_login_replace_binding_email_title);
            } else {
                phoneNumberSummary =
                    getString(R.string.ac_string_third_login_replace_binding_phone_title);
            }
            // The email template takes two arguments (account, platform name); the phone template
            // takes three (code, number, platform name).
            String summary = isPhoneEmail ?
                String.format(phoneNumberSummary, phoneNum, mErrorData.thirdPartyName) :
                String.format(phoneNumberSummary, countryCallingCode, phoneNum,
                    mErrorData.thirdPartyName);
            SpannableString spannableString;
            TextAppearanceSpan textAppearanceLargeSpan;
            if (isPhoneEmail) {
                // lastIndexOf finds the last occurrence of the inserted account in the finished
                // summary; the span covers exactly its length.
                int startPhoneOrEmailIndex = summary.lastIndexOf(phoneNum);
                int lengthEmail = phoneNum.length();
                spannableString = new SpannableString(summary);
                textAppearanceLargeSpan = new TextAppearanceSpan(this,
                    R.style.couiTextAppearanceButton);
                spannableString.setSpan(
                    textAppearanceLargeSpan,
                    startPhoneOrEmailIndex,
                    startPhoneOrEmailIndex + lengthEmail,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                summaryView.setText(spannableString);
            } else {
                // Code and number are located separately, each by its last occurrence, and get
                // their own span.
                int startCodeIndex = summary.lastIndexOf(countryCallingCode);
                int lengthCode = countryCallingCode.length();
                int startPhoneOrEmailIndex = summary.lastIndexOf(phoneNum);
                int lengthEmail = phoneNum.length();
                spannableString = new SpannableString(summary);
                textAppearanceLargeSpan = new TextAppearanceSpan(this,
                    R.style.couiTextAppearanceButton);
                spannableString.setSpan(
                    textAppearanceLargeSpan,
                    startCodeIndex,
                    startCodeIndex + lengthCode,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                // A fresh span object is needed because setting an already attached span again
                // only moves it, which would drop the highlight on the country code.
                spannableString.setSpan(
                    new TextAppearanceSpan(this, R.style.couiTextAppearanceButton),
                    startPhoneOrEmailIndex,
                    startPhoneOrEmailIndex + lengthEmail,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                summaryView.setText(spannableString);
            }
            // Created only when error data exists.
            viewModel = new ViewModelProvider(this).get(MivaRiaBindViewModel.class);
        }

        // The view event is sent whether or not error data was found.
        HashMap<String, String> map = new HashMap<>(4);
        map.put("event_id", "change_bind");
        map.put("event_result", "empty");
        map.put("type", "view");
        map.put("log_tag", "login_safe");
        androidx.core.content.d_2.o0(Collections.unmodifiableMap(map));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the helper created in onCreate.
        buttonHelper.release();
    }
}
