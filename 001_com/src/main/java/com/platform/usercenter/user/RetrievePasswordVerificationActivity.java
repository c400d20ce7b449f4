/*
 * Screen that asks the signed-in user for the account password and verifies it with the server
 * before launching a follow-up action chosen by the caller. Intent extras are read in onCreate and
 * again in onNewIntent. The default account and secondary token come from the database, and if
 * either is missing the screen finishes with RESULT_CANCELED. On submit the input is validated
 * locally, then accountName, password and token are sent through the verification protocol behind
 * a loading dialog. Result 1001 forwards the caller's credential flags to nextLaunchAction; other
 * results show a toast.
 */
package com.platform.usercenter.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.platform.usercenter.R;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.constant.ActionConstants;
import com.platform.usercenter.newcommon.cache.CircleNetworkImageView;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.network.NetErrorMapper;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.account.base.widget.PasswordInputViewV3;
import com.platform.usercenter.user.parser.RetrievePasswordVerificationProtocol;
import com.platform.usercenter.account.util.SendBroadCastHelper;

public class RetrievePasswordVerificationActivity extends BaseCommonActivity implements View.OnClickListener {

    /**
     * Prefix for error log lines.
     */
    private final String tag = "RetrievePasswordVerificationActivity";

    /**
     * When the caller passes this package name, the window is shown over the lock screen.
     */
    private final String keyguardPackage = "com.android.keyguard";

    private PasswordInputViewV3 passwordInput;
    private CircleNetworkImageView avatarView;
    private TextView accountNameView;

    private String accountName;
    private String secondaryToken;
    private String nextLaunchAction;
    private String inputPassword;
    /**
     * Taken from the lockscreen.password_type extra, -1 when absent, and passed on unchanged to
     * the next action.
     */
    private int passwordType;
    private String currentPackageName;
    private Bitmap avatarBitmap;

    /**
     * Values of the lowercase confirm_credentials and uppercase CONFIRM_CREDENTIALS extras, false
     * when absent, both forwarded to the next action.
     */
    private boolean confirmCredentialsLegacy;
    private boolean confirmCredentials;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // show over the lock screen and turn the screen on
        if (getIntent() != null &&
                keyguardPackage.equalsIgnoreCase(getIntent().getStringExtra("current_package_name"))) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        setContentView(R.layout.activity_retrieve_password_verification_layout);
        // initViews must run before handleIntent because loading the account writes into
        // accountNameView and avatarView.
        initViews();
        handleIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that handleIntent rereads the new extras instead of the ones
        // from the first launch.
        setIntent(intent);
        handleIntent();
    }

    private void initViews() {
        passwordInput = (PasswordInputViewV3) Views.findViewById(this, R.id.login_password_input_view);
        avatarView = (CircleNetworkImageView) Views.findViewById(this, R.id.user_portrait);
        avatarView.setImageResource(R.drawable.ic_vip_head_default);
        accountNameView = (TextView) Views.findViewById(this, R.id.user_account);
    }

    /**
     * get and store the incoming action and account name
     */
    private void handleIntent() {
        Intent intent = getIntent();
        nextLaunchAction = intent.getStringExtra("next_launch_action");
        currentPackageName = intent.getStringExtra("current_package_name");
        confirmCredentials = intent.getBooleanExtra("CONFIRM_CREDENTIALS", false);
        confirmCredentialsLegacy = intent.getBooleanExtra("confirm_credentials", false);
        passwordType = intent.getIntExtra("lockscreen.password_type", -1);
        loadDefaultAccount(this);
    }

    /**
     * find default account and secondary token, and if they are no available, return cancelled
     */
    private void loadDefaultAccount(Context context) {
        DBAccountEntity entity = NewDBHandlerHelper.getDefaultAccount();
        String token = NewDBHandlerHelper.getSecondaryToken(context);
        // An empty accountName or empty token counts as missing, the same as a null entity.
        if (entity == null || TextUtils.isEmpty(entity.accountName) || TextUtils.isEmpty(token)) {
            UCLogUtil.e(tag + ": entity == null");
            setResult(RESULT_CANCELED);
            // This goes through the overridden finish, which also recycles the bitmap and plays
            // the slide-out transition.
            finish();
        } else {
            if (entity != null) {
                accountName = entity.accountName;
                secondaryToken = token;
                showUserName(entity.showUserName);
                loadAvatar(entity.avatar);
                // The home key listener is registered only once an account has loaded; onStop
                // unregisters it.
                registerHomeKeyPress();
            }
        }
    }

    /**
     * show the user name with its prefix
     */
    private void showUserName(String showUserName) {
        accountNameView.setText(formatUserPrefix(showUserName));
    }

    private String formatUserPrefix(String showUserName) {
        // The display name is substituted into the localized prefix string.
        return getString(R.string.persional_detail_et_user_prefix, showUserName);
    }

    /**
     * load avatar from its url
     */
    private void loadAvatar(String avatarUrl) {
        // The default head image set in initViews is shown before this URL is applied.
        avatarView.setImageUrl(avatarUrl);
    }

    /**
     * release the loaded bitmap
     */
    private void recycleBitmap() {
        // Skips the call when there is no bitmap or it is already recycled, so repeated finish
        // calls are harmless.
        if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
            avatarBitmap.recycle();
        }
    }

    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden for any clicked view, not only the submit button.
        Utilities.hideSoftInput(this);
        switch (v.getId()) {
            case R.id.btn_submit: {
                // The password is captured at click time into the field that validateInput and the
                // request both read.
                inputPassword = passwordInput.getInputContent();
                submitVerification();
                break;
            }
            default: {
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Unregisters before super.onStop, pairing with the registration in loadDefaultAccount.
        unRegisterHomeKeyPress();
        super.onStop();
    }

    @Override
    public void onHomeKeyPress() {
        super.onHomeKeyPress();
        // Pressing home closes the screen without setting a result.
        finish();
    }

    /**
     * do server verification for password input
     */
    private void submitVerification() {
        if (!validateInput()) {
            return;
        }

        RetrievePasswordVerificationProtocol.RetrievePswVerificationParam param = new RetrievePasswordVerificationProtocol.RetrievePswVerificationParam(accountName, inputPassword, secondaryToken);

        NetworkCallback callback = new NetworkCallback<RetrievePasswordVerificationProtocol.VerifyPswResult>() {
            @Override
            public void onSuccess(RetrievePasswordVerificationProtocol.VerifyPswResult response) {
                onVerifyResult(response);
            }

            // A plain helper rather than an override: success hides the dialog first and then
            // dispatches on the result code.
            public void onVerifyResult(RetrievePasswordVerificationProtocol.VerifyPswResult result) {
                hideLoadingDialog();
                handleVerifyResult(result);
            }

            @Override
            public void onFail(int errorCode) {
                hideLoadingDialog();
                clientFailStatus(errorCode);
            }
        };

        RetrievePasswordVerificationProtocol protocol = new RetrievePasswordVerificationProtocol();
        protocol.verifyPassword(mHandler.hashCode(), param, callback);
        // The dialog is shown after the request is issued; the success and failure callbacks both
        // hide it.
        showLoadingDialog(true, R.string.progress_title_validate);
    }

    /**
     * check user input
     */
    public boolean validateInput() {
        // This branch fires only when both the account name and the password are empty.
        if (TextUtils.isEmpty(accountName)
                && TextUtils.isEmpty(inputPassword)
                ) {
            CustomToast.showToast(this, R.string.activity_login_all_empty);
            passwordInput.focusInput();
            return false;
        } else if (TextUtils.isEmpty(inputPassword)) {
            CustomToast.showToast(this, R.string.activity_register_password_empty);
            passwordInput.focusInput();
            return false;
        } else if (inputPassword.length() < 6 || inputPassword.length() > 16) {
            CustomToast.showToast(this, R.string.activity_login_accountpwd_format_error);
            passwordInput.focusInput();
            return false;
        } else if (!NetInfoHelper.isConnectNet(this)) {
            CustomToast.showToast(RetrievePasswordVerificationActivity.this, R.string.network_status_tips_no_connect);
            return false;
        }
        return true;
    }

    public void handleVerifyResult(RetrievePasswordVerificationProtocol.VerifyPswResult result) {
        // 1001 is the only code that moves on. 3040 and 3008 clear the input for a retry, 1400 and
        // 5001 show the same toast, and 3009 falls back to the server's own message when the
        // mapped one is empty.
        switch (result.getResult()) {
            case 1001:
                proceedToNext();
                break;

            case 3040:
            case 3008:
                CustomToast.showToast(this, R.string.activity_validate_password_pwd_error);
                passwordInput.clearInput();
                passwordInput.focusInput();
                break;

            case 1400:
                CustomToast.showToast(this, R.string.dialog_net_error_title);
                break;

            case 5001:
                CustomToast.showToast(this, R.string.dialog_net_error_title);
                break;

            case 3009:
                String content = NetErrorMapper.getErrorMessage(this, result.getResult(), result.getResultMsg());
                if (!TextUtils.isEmpty(content)) {
                    CustomToast.showToast(this, content);
                } else {
                    CustomToast.showToast(this, result.getResultMsg());
                }
                break;
            default:
                CustomToast.showToast(this, NetErrorMapper.getErrorMessage(this, result.getResult(), result.getResultMsg()));
                break;
        }
    }

    /**
     * forward to the next launch action, or return cancelled if there is none
     */
    public void proceedToNext() {
        // A null or empty action ends with RESULT_CANCELED even though the password was verified.
        if (!TextUtils.isEmpty(nextLaunchAction)) {
            broadcastPasswordSet(nextLaunchAction);
            final Intent intent = new Intent(nextLaunchAction);
            intent.putExtra("CONFIRM_CREDENTIALS",
                    confirmCredentials);
            // pass confirm_credentials as well
            intent.putExtra("confirm_credentials",
                    confirmCredentialsLegacy);
            intent.putExtra("lockscreen.password_type", passwordType);
            // The next action is launched in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The launch is delayed by 500 ms. RESULT_OK is set and the screen finishes whether or
            // not startActivity throws; a thrown exception is only logged.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        UCLogUtil.e(getClass().toString() + ": startActivity failed. error = " + e.getMessage());
                    }
                    setResult(RESULT_OK);
                    finish();
                }
            }, 500);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }

    }

    /**
     * send a broadcast when the next action sets a new password
     */
    private void broadcastPasswordSet(String nextLaunchAction) {
        // The match ignores case, and the broadcast goes out before the delayed launch.
        if ("android.app.action.SET_NEW_PASSWORD".equalsIgnoreCase(nextLaunchAction)) {
            Intent intent = new Intent(ActionConstants.getPasswordSetAction());
            intent.putExtra("doNotRestartKeyguard", true);
            SendBroadCastHelper.sendComponentSafeBroadcast(this, intent);
        }
    }

    @Override
    public void finish() {
        // Recycling runs after the activity is marked finishing, and overridePendingTransition
        // placed after finish sets the exit animation.
        super.finish();
        recycleBitmap();
        overridePendingTransition(R.anim.nx_close_slide_enter, R.anim.nx_close_slide_exit);
    }

    @Override
    protected void handlerServerMessage(Message msg) {

    }

}
