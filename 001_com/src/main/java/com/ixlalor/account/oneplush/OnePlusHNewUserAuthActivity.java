/*
 * Shows a consent screen before authorizing a calling package. initData resolves the package name
 * and its app label, and initView, which reads that label, builds the title, the body and a
 * clickable agreement line. The next-step button only goes on to startLogin while the agreement
 * box is ticked, and the result is then handled by a NewUserLoginCallback that holds this
 * activity. Back, Up and resuming while logged out each report a result code for packageName
 * through LoginLogUtils.
 */
package com.ixlalor.account.oneplush;

import android.animation.StateListAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlalor.account.AccountApiClient;
import com.ixlalor.account.R;
import com.ixlalor.account.data.local.config.AccountConfigManager;
import com.nearme.aidl.UserEntity;
import com.ixlalor.account.ui.BaseActivity;
import com.ixlalor.account.ui.WebContentActivity;
import com.ixlalor.account.util.AccountUtils;
import com.ixlalor.account.util.DialogUtils;
import com.ixlalor.account.util.LoginLogUtils;
import com.ixlalor.account.util.PhoneUtils;
import com.ixlalor.account.util.ToastUtils;
import com.ixlalor.account.view.LoadingDialog;

import java.util.Locale;

public class OnePlusHNewUserAuthActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "OnePlusHNewUserAuthActivity";
    Button nextButton;

    private CheckBox agreementCheckBox;
    private TextView contentTextView;
    private TextView agreementTextView;
    /**
     * Package being authorized; used for the app label, the authorization request and every result
     * report.
     */
    String packageName;
    private String appName;
    /**
     * Same object as this, kept so the inner spans and the toast offset code can use it as a
     * Context.
     */
    Context context;
    LoadingDialog loadingDialog;
    private AccountApiClient accountManager;

    /**
     * The callback is handed this activity, so the authorization outcome is processed there and
     * not in this class.
     */
    private void startLogin() {
        accountManager.requestAuthorization(packageName, true, new NewUserLoginCallback(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_oneplush_auth_new_user;
    }

    @Override
    public void initData() {
        context = this;
        Log.d(TAG, "initData: ");
        accountManager = AccountApiClient.getInstance(getApplicationContext());
        Intent intent = getIntent();
        if (intent != null) {
            packageName = intent.getStringExtra("extra_package_name");
        }
        // A null intent, a missing extra or an empty string all fall back to the package name held
        // by AccountConfigManager.
        if (TextUtils.isEmpty(packageName)) {
            packageName = AccountConfigManager.getInstance().getPackageName();
        }
        // Label looked up from packageName; both the title and the body text are formatted with
        // it.
        appName = ToastUtils.getAppName(OnePlusHNewUserAuthActivity.this, packageName);
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this);
        DialogUtils.setupActionBar(this);
        DialogUtils.setActionBarTitle(this, String.format(getString(R.string.account_auth_cloud_title), appName));
        nextButton = findViewById(R.id.account_next_step_bt);
        agreementCheckBox = findViewById(R.id.oneplush_auth_service_agreement_cb);
        contentTextView = findViewById(R.id.oneplush_auth_content_tv);
        agreementTextView = findViewById(R.id.oneplush_auth_service_agreement_tv);
        String contentString;
        // The region picks the body template, and each template is given appName twice, so each
        // needs two string arguments.
        if (PhoneUtils.isIndiaRegion(getApplicationContext())) {
            contentString = getString(R.string.account_auth_cloud_content_in);
        } else {
            contentString = getString(R.string.account_auth_cloud_content);
        }
        contentTextView.setText(String.format(contentString, appName, appName));
        nextButton.setText(R.string.account_next_step);
        nextButton.setOnClickListener(this);
        String agreementS = getString(R.string.account_auth_agreement);
        String privacyS = getString(R.string.account_privacy_statement);
        String content = String.format(getString(R.string.account_oneplush_agreement_content), agreementS, privacyS);
        SpannableString spannableString = new SpannableString(content);
        int start = content.indexOf(agreementS);
        ClickableSpan agreementSpan = new AgreementSpan();
        spannableString.setSpan(agreementSpan, start, start + agreementS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int privacyStart = content.indexOf(privacyS);
        ClickableSpan privacySpan = new PrivacyPolicySpan();
        spannableString.setSpan(privacySpan, privacyStart, privacyStart + privacyS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementTextView.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans.
        agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Saves the button's own animator before it may be cleared, so the checkbox listener can
        // put it back when the box is ticked.
        StateListAnimator stateListAnimator = nextButton.getStateListAnimator();
        // The button stays enabled even when the box is unticked, so a tap still reaches onClick
        // and shows the reminder toast; only the styling looks disabled.
        nextButton.setEnabled(true);
        if (agreementCheckBox.isChecked()) {
            nextButton.setStateListAnimator(stateListAnimator);
            nextButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.account_red_color)));
            nextButton.setTextColor(getResources().getColor(R.color.op_account_text_color_primary_dark));
        } else {
            // Unticked look: flat, with no press animation and with the disabled colours.
            nextButton.setElevation(0);
            nextButton.setStateListAnimator(null);
            nextButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.button_disabled_bg_color)));
            nextButton.setTextColor(getResources().getColor(R.color.op_account_text_color_disable_default));
        }
        agreementCheckBox.setOnCheckedChangeListener(new AgreementCheckedListener(this, stateListAnimator));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reports the cancel code for packageName after the default back handling. Up presses also
        // come through here.
        LoginLogUtils.sendResult(this, UserEntity.createUserEntity(30001004,
                "vendor user cancel login", "", ""), packageName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the not-logged-in code can be reported more than once in one
        // session.
        if (!AccountUtils.isLoggedIn(this)) {
            LoginLogUtils.sendResult(this, UserEntity.createUserEntity(30001006,
                    "account is not login", "", ""), packageName);
        }
    }

    //Check action bar button click events
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //Respond to a click on the "Up" button
        if (id == android.R.id.home) {
            // Routing Up through onBackPressed makes it report the same cancel result as the back
            // key.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.account_next_step_bt) {
            // The toast is placed above the button. For example, with the button top at y=800, a
            // height of 120 and a converted margin of 40, the offset from the top is
            // 800-120-40=640.
            if (!agreementCheckBox.isChecked()) {
                Toast toast = Toast.makeText(this, R.string.account_agreement_tint, Toast.LENGTH_SHORT);
                int[] location = new int[2];
                nextButton.getLocationOnScreen(location);
                toast.setGravity(Gravity.TOP, 0, (location[1] - nextButton.getHeight() -
                        DialogUtils.convertDimension(context, getResources().getDimension(R.dimen.op_account_layout_margin_top2))));
                toast.show();
            } else {
                // The loading dialog is shown before the request and is not dismissed anywhere in
                // this class.
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                startLogin();
            }
        }
    }

    /**
     * Opens a bundled HTML agreement chosen by locale. In DEBUG builds only the country code CN
     * picks the Chinese page. Otherwise the locale string must end in "Hans" or equal "zh_CN":
     * "zh_CN_#Hans" gets the Chinese page, and "zh_TW" gets the English one.
     */
    private class AgreementSpan extends ClickableSpan {

        @Override
        public void onClick(View view) {
            String policyUrl;
            if (ToastUtils.DEBUG) {
                if (Locale.getDefault().getCountry().equals("CN")) {
                    policyUrl = "file:///android_asset/oneplush_authorization_agreement_cn.html";
                } else {
                    policyUrl = "file:///android_asset/oneplush_authorization_agreement_en.html";
                }
            } else {
                String locale = Locale.getDefault().toString();
                if (locale.endsWith("Hans") || locale.equals("zh_CN")) {
                    policyUrl = "file:///android_asset/oneplush_authorization_agreement_cn.html";
                } else {
                    policyUrl = "file:///android_asset/oneplush_authorization_agreement_en.html";
                }
            }

            Intent intent = new Intent(context, WebContentActivity.class);
            intent.putExtra("extra_web_url", policyUrl);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Calls super first to keep the default link paint, then recolours the text and
            // removes the underline.
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.oneplus_red_color));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Builds the privacy URL by appending the language tag directly; "en-US" gives
     * ".../privacy-policyen-US.html".
     */
    private class PrivacyPolicySpan extends ClickableSpan {
        @Override
        public void onClick(View view) {
            String policyUrl;
            String locale = Locale.getDefault().toLanguageTag();
            policyUrl = "https://www.vendor.example/global/legal/privacy-policy"  + locale + ".html";

            Intent intent = new Intent(context, WebContentActivity.class);
            intent.putExtra("extra_web_url", policyUrl);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.oneplus_red_color));
            ds.setUnderlineText(false);
        }
    }
}
