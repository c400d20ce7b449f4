/*
 * Resolves a target package, shows that package's app name on a consent screen, and sends an
 * authorize request once the agreement box is ticked. initData picks the package from the
 * launching intent or the configured default. initView fills the title, the content and the
 * agreement text, and ties the next button's look to the checkbox. A tap on next either shows a
 * hint toast or calls requestAuth, whose callback closes every tracked activity, opens
 * HeyTapPasswordActivity or shows an error. onResume and onBackPressed report the not-logged-in
 * and cancel results to the package.
 */
package com.ixlalor.account.heytap;

import android.animation.StateListAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlalor.account.R;
import com.ixlalor.account.AccountApiClient;
import com.ixlalor.account.AccountCallback;
import com.ixlalor.account.data.local.config.AccountConfigManager;
import com.ixlalor.account.data.entity.HeyTapAccountResult;
import com.nearme.aidl.UserEntity;
import com.ixlalor.account.ui.BaseActivity;
import com.ixlalor.account.ui.WebContentActivity;
import com.ixlalor.account.util.PhoneUtils;
import com.ixlalor.account.util.ActivityStack;
import com.ixlalor.account.util.LoginLogUtils;
import com.ixlalor.account.util.AccountUtils;
import com.ixlalor.account.util.DialogUtils;
import com.ixlalor.account.util.ToastUtils;
import com.ixlalor.account.view.LoadingDialog;
import com.ixlalor.widget.button.OPButton;
import com.ixlalor.widget.button.OPCheckBox;
import com.ixlalor.widget.button.OPCompoundButton;

import java.util.Locale;

/**
 * Consent screen shown before authorizing the calling package. Outcomes reach that package through
 * LoginLogUtils.sendResult.
 */
public class HeyTapNewUserAuthActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "HeyTapNewUserAuthActivity";
    private Context context;

    private TextView contentText;

    private OPButton nextStepButton;
    private OPCheckBox agreementCheckBox;
    private TextView agreementText;
    private LoadingDialog loadingDialog;

    /**
     * Holds the app label for packageName, not an account; it is used in the title and the content
     * text.
     */
    private String accountName;
    private AccountApiClient accountManager;
    /**
     * Target of authorize and of each sendResult; it is set to the configured default when the
     * intent gives none.
     */
    private String packageName;
    /**
     * Kept only in this instance and never saved, so a recreated activity can send the
     * not-logged-in result again.
     */
    private boolean notLoginResultSent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        context = this;
        Log.d(TAG, "initData: ");
        accountManager = AccountApiClient.getInstance(getApplicationContext());
        // A null intent skips the extra, and the fallback below applies.
        Intent intent = getIntent();
        if (intent != null) {
            packageName = intent.getStringExtra("extra_package_name");
        }
        // isEmpty treats both a missing and an empty extra as absent and falls back to the
        // configured package.
        if (TextUtils.isEmpty(packageName)) {
            packageName = AccountConfigManager.getInstance().getPackageName();
        }
        // Runs after packageName is settled, so the label matches the package used for requests.
        accountName = AccountUtils.getAppName(this, packageName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first. The first time the user is not logged in, result
        // 30001006 is sent to the package once, and the screen stays open.
        if (!notLoginResultSent && !AccountUtils.isLoggedIn(this)) {
            notLoginResultSent = true;
            LoginLogUtils.sendResult(this, UserEntity.createUserEntity(30001006, "account is not login", "", ""), packageName);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_heytap_auth_new_user;
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this);
        DialogUtils.initActionBar(this);
        // The title embeds the app label through a format placeholder.
        DialogUtils.setActionBarTitle(this, String.format(getString(R.string.account_auth_cloud_title), accountName));

        nextStepButton = findViewById(R.id.account_next_step_bt);
        agreementCheckBox = findViewById(R.id.heytap_auth_service_agreement_cb);
        contentText = findViewById(R.id.heytap_auth_content_tv);
        agreementText = findViewById(R.id.heytap_auth_service_agreement_tv);
        // The region check picks one of two content strings; both are formatted with the same
        // arguments below.
        String content = PhoneUtils.isIndiaRegion(getApplicationContext()) ? getString(R.string.account_auth_cloud_content_in) :
                getString(R.string.account_auth_cloud_content);
        // The app label is passed twice to fill up to two placeholders; String.format ignores
        // extra arguments that go unused.
        contentText.setText(String.format(content, accountName, accountName));
        nextStepButton.setText(R.string.account_next_step);
        nextStepButton.setOnClickListener(this);

        // Privacy policy and user agreement
        String browseAgreementLabel = getString(R.string.account_auth_agreement);
        String browsePrivacyLabel = getString(R.string.account_privacy_statement);
        String agreementLabelSource = getString(R.string.account_heytap_agreement_content);
        // The labels are inserted first, and indexOf then finds the first occurrence of each to
        // place its span. Example: the template "Read %s and %s" with the labels "Terms" and
        // "Privacy" gives "Read Terms and Privacy", with spans from 5 to 10 and from 15 to 22.
        agreementLabelSource = String.format(agreementLabelSource, browseAgreementLabel, browsePrivacyLabel);
        SpannableString agreementSpannable = new SpannableString(agreementLabelSource);
        int indexOfBrowseAgreementLabel = agreementLabelSource.indexOf(browseAgreementLabel);
        agreementSpannable.setSpan(new UserAgreementSpan(), indexOfBrowseAgreementLabel,
                indexOfBrowseAgreementLabel + browseAgreementLabel.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int indexOfBrowsePrivacyLabel = agreementLabelSource.indexOf(browsePrivacyLabel);
        agreementSpannable.setSpan(new PrivacyPolicySpan(), indexOfBrowsePrivacyLabel,
                indexOfBrowsePrivacyLabel + browsePrivacyLabel.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(agreementSpannable);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpans.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // Captured once before it may be cleared, so checking the box later can restore the
        // pressed-state animation.
        StateListAnimator stateListAnimator = nextStepButton.getStateListAnimator();
        // The button stays enabled while the box is unchecked, so a tap still reaches onClick and
        // shows the agreement hint; only its look changes.
        nextStepButton.setEnabled(true);
        // The first look follows the box's current state; the listener below applies the same two
        // styles on each change.
        if (agreementCheckBox.isChecked()) {
            nextStepButton.setStateListAnimator(stateListAnimator);
            nextStepButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.account_red_color)));
            nextStepButton.setTextColor(getResources().getColor(R.color.oneplus_contorl_text_color_primary_dark));
        } else {
            // The unchecked style drops the elevation and the animator and uses the disabled
            // colors.
            nextStepButton.setElevation(0);
            nextStepButton.setStateListAnimator(null);
            nextStepButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.button_disabled_bg_color)));
            nextStepButton.setTextColor(getResources().getColor(R.color.oneplus_contorl_text_color_disable_default));
        }
        agreementCheckBox.setOnCheckedChangeListener(new OPCompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(OPCompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    nextStepButton.setStateListAnimator(stateListAnimator);
                    nextStepButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.account_red_color)));
                    nextStepButton.setTextColor(getResources().getColor(R.color.oneplus_contorl_text_color_primary_dark));
                } else {
                    nextStepButton.setElevation(0);
                    nextStepButton.setStateListAnimator(null);
                    nextStepButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.button_disabled_bg_color)));
                    nextStepButton.setTextColor(getResources().getColor(R.color.oneplus_contorl_text_color_disable_default));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_next_step_bt:
                if (!agreementCheckBox.isChecked()) {
                    // Unchecked: no request is sent, and a hint toast appears near the button
                    // instead.
                    Toast agreementToast = Toast.makeText(this, R.string.account_agreement_tint, Toast.LENGTH_SHORT);
                    int[] location = new int[2];

                    // The toast's y offset starts from the button's top on screen. Example: a top
                    // of 1800, a height of 120 and a converted margin of 48 give 1800 - 120 - 48 =
                    // 1632 from the top.
                    nextStepButton.getLocationOnScreen(location);

                    agreementToast.setGravity(Gravity.TOP, 0,
                            location[1] - nextStepButton.getHeight() - DialogUtils.convertDimension(context,
                                    getResources().getDimension(R.dimen.oneplus_contorl_layout_margin_top2)));
                    agreementToast.show();
                } else {
                    // Loading is shown before sending, and the callback dismisses it.
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                    requestAuth();
                }
                break;
        }
    }

    private void requestAuth() {
        // Uses the package resolved in initData, with an anonymous callback instead of the
        // activity.
        accountManager.authorize(packageName, true, new AccountCallback() {
            @Override
            public void onResult(int responseCode, String responseMsg) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                switch (responseCode) {
                    // Closes this screen and every tracked activity; no sendResult is made here.
                    case 61:
                        HeyTapNewUserAuthActivity.this.finish();
                        ActivityStack.getInstance().finishAll();
                        break;
                    // Opens the password screen on top and leaves this one open. The name comes
                    // from the client's last stored result and is left out when that result or its
                    // data is absent.
                    case 101:
                        Intent intent = new Intent();
                        intent.setClass(context, HeyTapPasswordActivity.class);
                        HeyTapAccountResult result = AccountApiClient.getInstance(getApplicationContext()).getHeyTapAccountResult();
                        if (result != null && result.data != null) {
                            intent.putExtra("extra_heytap_account_name", result.data.getAccountName());
                        }
                        startActivity(intent);
                        break;
                    case 57:
                        // Dialogs appear only while the activity is not finishing.
                        if (!isFinishing()) {
                            DialogUtils.createErrorDialog(HeyTapNewUserAuthActivity.this, false).show();
                        }
                        break;
                    case 58:
                        if (!isFinishing()) {
                            DialogUtils.createRetryDialog(HeyTapNewUserAuthActivity.this, false, null).show();
                        }
                        break;
                    // Any other code shows a generic connection toast.
                    default:
                        Toast.makeText(HeyTapNewUserAuthActivity.this, R.string.account_connect_exception, Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onError(int reasonCode, String message) {
                // When finishing, the loading dialog is left as it is and nothing is shown; reason
                // 98 gets a message dialog, and other reasons show the message as a toast.
                if (!isFinishing()) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (98 == reasonCode) {
                        DialogUtils.showMessageDialog(context, getString(R.string.certificate_verification_timestamp_fail));
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The toolbar home button routes through onBackPressed, so it also sends the
                // cancel result.
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super runs first, and then the cancel result 30001004 goes to packageName on every back
        // press.
        super.onBackPressed();
        LoginLogUtils.sendResult(this, UserEntity.createUserEntity(30001004, "oneplus user cancel login", "", ""), packageName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Red link text without underline that opens the authorization agreement page in
     * WebContentActivity.
     */
    private class UserAgreementSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.oneplus_red_color));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            String url;
            // With ToastUtils.DEBUG set, only the country decides: "CN" gets the Chinese page, and
            // any other country gets the English one.
            if (ToastUtils.DEBUG) {
                url = Locale.getDefault().getCountry().equals("CN") ?
                        "file:///android_asset/heytap_authorization_agreement_cn.html" :
                        "file:///android_asset/heytap_authorization_agreement_en.html";
            } else {
                // Otherwise Locale.toString decides. Example: a zh_CN locale with the Hans script
                // gives "zh_CN_#Hans", and plain zh_CN gives "zh_CN", so both get the Chinese
                // page; "zh_TW" and "en_US" get the English one.
                String language = Locale.getDefault().toString();
                url = language.endsWith("Hans")
                        || language.equals("zh_CN") ? "file:///android_asset/heytap_authorization_agreement_cn.html" :
                        "file:///android_asset/heytap_authorization_agreement_en.html";
            }
            Intent intent = new Intent(context, WebContentActivity.class);
            intent.putExtra("extra_web_url", url);
            startActivity(intent);
        }
    }

    /**
     * Red link text without underline that opens a privacy page chosen by the default locale.
     */
    private class PrivacyPolicySpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.oneplus_red_color));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, WebContentActivity.class);
            Locale locale = Locale.getDefault();
            // The page name ends in the locale's language tag, such as "en-US" or "zh-Hans-CN".
            intent.putExtra("extra_web_url", "https://muc.heytap.com/document/heytap/privacyPolicy/privacyPolicy_" + locale.toLanguageTag() + ".html");
            startActivity(intent);
        }
    }
}
