/*
 * Asks the signed-in user to re-enter their password, checks it with the server, and on success
 * starts a follow-up action taken from the launching intent or simply closes. initData reads the
 * intent extras and loads the user name, access token, display name and avatar from the account
 * provider; initView must run first because that load writes into its views. Submit copies the
 * typed password, validates it locally and sends a RetrievePasswordVerificationProtocol request
 * under a loading dialog. The callback hides the dialog and clientGetCheckResult routes on the
 * server result code. Screenshots are toggled with resume and pause, and the home key finishes the
 * screen.
 */
package com.platform.usercenter.ui.modifypwd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.storage.table.AccountToken;
import com.platform.usercenter.account.support.heytap.UCHeyTapConstantProvider;
import com.platform.usercenter.account.support.network.INetResult;
import com.platform.usercenter.account.support.ui.BaseCommonActivity;
import com.platform.usercenter.newcommon.cache.CircleNetworkImageView;
import com.platform.usercenter.account.utils.BroadcastHelper;
import com.platform.usercenter.old.RetrievePasswordVerificationProtocol;
import com.platform.usercenter.old.RetrievePasswordVerificationProtocol.RetrievePswVerificationParam;
import com.platform.usercenter.old.RetrievePasswordVerificationProtocol.VerifyPswResult;
import com.platform.account.base.widget.PasswordInputViewV3;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.ScreenUtils;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;

@IgnoreTrace
public class RetrievePasswordVerificationActivity extends BaseCommonActivity implements View.OnClickListener {
    private final String TAG = "RetrievePasswordVerificationActivity";
    private static final String NEXT_LAUNCH_ACTION = "next_launch_action";
    private static final String CURRENT_PACKAGE_NAME = "current_package_name";
    /**
     * Both spellings are read as separate extras and forwarded unchanged, under the same keys, to
     * the next action.
     */
    private static final String CONFIRM_CREDENTIALS_UPPER = "CONFIRM_CREDENTIALS";
    private static final String CONFIRM_CREDENTIALS_LOWER = "confirm_credentials";
    /**
     * Read as -1 when absent and passed on to the next action as is.
     */
    private static final String PD_TYPE_KEY = "lockscreen.password_type";

    private CircleNetworkImageView mAvatarImageView;
    private TextView mAccountTextView;
    private String mCurUserName;
    private String mNextAction;
    /**
     * Access token from the account provider, sent with the user name and password in the
     * verification request.
     */
    private String mCurToken;
    /**
     * Set from the input view only when submit is pressed, so it stays null until the first
     * submit.
     */
    private String mPassword;
    private PasswordInputViewV3 mPassWordInputView;
    private Bitmap mAvatarBmp;

    private boolean mConfirmCredentialsUpper;
    private boolean mConfirmCredentialsLower;
    private int mLockPswType;
    /**
     * 当前输入校验密码的应用包名
     */
    private String mCurrentPackageName;
    private final String PKGNAME_LOCK_SCREEN = "com.android.keyguard";

    /**
     * With a non-empty server message, formats that message together with the result code;
     * otherwise uses the generic unknown-error string, still passing the code as text.
     */
    private static String getErrorMsg(Context context, int result, String resultMsg) {
        if (!TextUtils.isEmpty(resultMsg)) {
            return context.getString(R.string.error_tips_from_server, resultMsg, String.valueOf(result));
        } else {
            return context.getString(R.string.ac_cord_error_tips_unknow, resultMsg, String.valueOf(result));
        }
    }

    private String getShowAccount(String username) {
        return getString(R.string.ac_diff_persional_detail_et_user_prefix, username);
    }

    /**
     * Runs from onCreate after initView and again from onNewIntent, so each new intent replaces
     * all extra-derived fields; a missing extra becomes null, false or -1.
     */
    private void initData() {
        Intent intent = this.getIntent();
        mNextAction = intent.getStringExtra(NEXT_LAUNCH_ACTION);
        mCurrentPackageName = intent.getStringExtra(CURRENT_PACKAGE_NAME);
        mConfirmCredentialsUpper = intent.getBooleanExtra(CONFIRM_CREDENTIALS_UPPER, false);
        mConfirmCredentialsLower = intent.getBooleanExtra(CONFIRM_CREDENTIALS_LOWER, false);
        mLockPswType = intent.getIntExtra(PD_TYPE_KEY, -1);

        queryAccountNameFromDB(this);
    }

    private void initView() {
        mPassWordInputView = Views.findViewById(this, R.id.login_password_input_view);
        mAvatarImageView = Views.findViewById(this, R.id.user_portrait);
        mAvatarImageView.setImageResource(R.drawable.ic_vip_head_default);
        mAccountTextView = Views.findViewById(this, R.id.user_account);
    }

    /**
     * 登录请求,  对于输入合法性,密码合法性有进行验证, 包含网络请求的验证
     * void
     */
    private void login() {
        // Validation failure returns before any request is sent or dialog shown; checkLoginElement
        // has already shown its toast.
        if (!checkLoginElement()) {
            return;
        }

        RetrievePswVerificationParam requestParam = new RetrievePswVerificationParam(mCurUserName, mPassword, mCurToken);
        INetResult<VerifyPswResult> netResultCallBack = new INetResult<VerifyPswResult>() {

            @Override
            public void onSuccess(VerifyPswResult checkResult) {
                hideLoadingDialog();
                clientGetCheckResult(checkResult);
            }

            @Override
            public void onFail(int errCode) {
                hideLoadingDialog();
                clientFailStatus(errCode);
            }

        };
        RetrievePasswordVerificationProtocol protocol = new RetrievePasswordVerificationProtocol();
        // Both callbacks hide the loading dialog shown on the next line before handling the
        // result.
        protocol.sendRequestByJson(mHandler.hashCode(), requestParam, netResultCallBack);

        showLoadingDialog(true, R.string.ac_diff_progress_title_validate);
    }

    /**
     * Reads the account and its token synchronously through ARouter, reporting each result to
     * ARouterProviderInjector. With no account the screen finishes with RESULT_CANCELED. Otherwise
     * it keeps the user name and access token for the request, shows the display name and avatar
     * URL, and starts listening for the home key.
     */
    private void queryAccountNameFromDB(final Context context) {
        IAccountCoreProvider iAccountCoreProvider = ARouter.getInstance().navigation(IAccountCoreProvider.class);
        AccountAndSecondaryToken entity = iAccountCoreProvider.account();
        ARouterProviderInjector.injectApiInvoke(entity, "Account", "Diff_Ui", "RetrievePasswordVerificationActivity", "IAccountCoreProvider", "account", false);
        AccountToken accountToken = iAccountCoreProvider.getAccountTokenSync();
        ARouterProviderInjector.injectApiInvoke(accountToken, "Account", "Diff_Ui", "RetrievePasswordVerificationActivity", "IAccountCoreProvider", "getAccountTokenSync", false);

        if (entity == null) {
            UCLogUtil.e("RetrievePasswordVerificationActivity: entity == null");
            setResult(RESULT_CANCELED);
            finish();
            return;
        } else {
            mCurUserName = entity.getAccountInfo().getUserName();
            mCurToken = accountToken.getAccessToken();
            refreshUserName(entity.getAccountInfo().getAccountName());
            refreshAvatar(entity.getAccountInfo().getAvatar());
            // Registered only after an account is found; onStop unregisters it, and onNewIntent
            // can reach it again through initData.
            registerHomeKeyPress();
        }

    }

    private void recycleAvatar() {
        if (mAvatarBmp != null && !mAvatarBmp.isRecycled()) {
            mAvatarBmp.recycle();
        }

    }

    private void refreshAvatar(String avatar) {
        mAvatarImageView.setImageUrl(avatar);
    }

    private void refreshUserName(String userName) {
        mAccountTextView.setText(getShowAccount(userName));
    }


    @SuppressLint("WrongConstant")
    private void sendBroadcastComefromLock(String action) {
        if ("android.app.action.SET_NEW_PASSWORD".equalsIgnoreCase(action)) {
            Intent intent = new Intent(UCHeyTapConstantProvider.getClearalllock());
            intent.putExtra("doNotRestartKeyguard", true);
            BroadcastHelper.sendBroadcast(this, intent);
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: name and
     * password both empty, password empty, length outside 6 to 16, then no network. For example, a
     * 5-character password fails the third check and refocuses the input, while a 16-character one
     * passes it. An empty name with a non-empty password is not rejected here, and the network
     * check does not move focus.
     */
    public boolean checkLoginElement() {
        if (TextUtils.isEmpty(mCurUserName) && TextUtils.isEmpty(mPassword)) {
            CustomToast.showToast(this, R.string.ac_diff_activity_login_all_empty);
            mPassWordInputView.inputFocus();
            return false;
        }
        if (TextUtils.isEmpty(mPassword)) {
            CustomToast.showToast(this, R.string.ac_com_password_empty);
            mPassWordInputView.inputFocus();
            return false;
        }
        if (mPassword.length() < 6 || mPassword.length() > 16) {
            CustomToast.showToast(this, R.string.ac_diff_activity_login_accountpwd_format_error);
            mPassWordInputView.inputFocus();
            return false;
        }
        if (!NetInfoHelper.isConnectNet(this)) {
            CustomToast.showToast(this, R.string.ac_network_status_tips_no_connect);
            return false;
        }
        return true;
    }

    /*
     * 校验成功后：有下一步动作时延迟启动该动作并返回成功，否则直接返回取消并关闭
     */
    public void clientDidRetrievePsw() {
        if (!TextUtils.isEmpty(mNextAction)) {
            sendBroadcastComefromLock(mNextAction);

            // The intent names only an action, so the system resolves which component handles it;
            // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
            final Intent i = new Intent(mNextAction);
            // 设置intent传值
            i.putExtra(CONFIRM_CREDENTIALS_UPPER, mConfirmCredentialsUpper);
            i.putExtra(CONFIRM_CREDENTIALS_LOWER, mConfirmCredentialsLower);
            i.putExtra(PD_TYPE_KEY, mLockPswType);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // After 500 ms the action is started; a failed start is only logged, and RESULT_OK is
            // set and the screen finished either way.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    try {
                        IPCInjector.injectStartActivity(RetrievePasswordVerificationActivity.this, i, "Account", "Diff_Ui", "RetrievePasswordVerificationActivity$2", "startActivity", false);
                    } catch (Exception e) {
                        // Inside the Runnable, this.getClass() names the anonymous Runnable class,
                        // not the activity.
                        UCLogUtil.e(this.getClass().toString() + ": startActivity failed. error = " + e.getMessage());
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
     * 服务器返回结果处理
     *
     * @param checkResult 校验结果
     */
    public void clientGetCheckResult(VerifyPswResult checkResult) {
        // Only code 1001 goes on to clientDidRetrievePsw. Codes 3008 and 3040 clear and refocus
        // the password field, and 1400 and 5001 show a network-error toast. Code 3009 and every
        // other code show the text built by getErrorMsg.
        int clicode = checkResult.getResult();
        switch (clicode) {
            case 1001:
                clientDidRetrievePsw();
                break;
            case 3008:
            case 3040:
                CustomToast.showToast(this, R.string.ac_diff_activity_validate_password_pwd_error);
                mPassWordInputView.clearContent();
                mPassWordInputView.inputFocus();
                break;
            case 1400:
            case 5001:
                CustomToast.showToast(this, R.string.ac_ui_dialog_net_error_title);
                break;
            case 3009: {
                String errorMsg = getErrorMsg(this, checkResult.getResult(), checkResult.getResultMsg());
                if (!TextUtils.isEmpty(errorMsg)) {
                    CustomToast.showToast(this, errorMsg);
                } else {
                    CustomToast.showToast(this, checkResult.getResultMsg());
                }
                break;
            }
            default:
                CustomToast.showToast(this, getErrorMsg(this, checkResult.getResult(), checkResult.getResultMsg()));
                break;
        }
    }

    @Override
    public void finish() {
        // super.finish() runs first; then the bitmap is recycled only if present and not already
        // recycled, and the close slide animation replaces the default transition.
        super.finish();
        recycleAvatar();
        overridePendingTransition(R.anim.coui_close_slide_enter, R.anim.coui_close_slide_exit);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for any click, but only btn_submit reads the password and starts
        // login.
        KeyboardUtils.hideSoftInput(this);
        switch (v.getId()) {
            case R.id.btn_submit:
                mPassword = mPassWordInputView.getInputContent();
                login();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceStat) {
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "RetrievePasswordVerificationActivity",
                getIntent().getExtras());
        super.onCreate(savedInstanceStat);
        // Only when the launching intent names this package as the caller, compared ignoring case,
        // does the window turn the screen on and show over the lock screen; a missing extra adds
        // no flags.
        if (getIntent() != null && "com.android.keyguard".equalsIgnoreCase(getIntent().getStringExtra(CURRENT_PACKAGE_NAME))) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        setContentView(R.layout.activity_retrieve_pd_verification_layout);

        // initView has to come before initData, because the account load in initData writes into
        // the views found here.
        initView();
        initData();
    }

    @Override
    public void onHomeKeyPress() {
        super.onHomeKeyPress();
        // No result is set on this path, so the caller gets the default cancelled result unless
        // one was set earlier.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent runs first so initData reads the new intent's extras rather than the original
        // ones.
        setIntent(intent);
        initData();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "RetrievePasswordVerificationActivity");
        super.onPause();
        // Reverses the setDisableScreenShot call in onResume, so the screenshot setting applies
        // only while this screen is in the foreground.
        ScreenUtils.setAllowScreenShot(this);
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "RetrievePasswordVerificationActivity");
        super.onResume();
        ScreenUtils.setDisableScreenShot(this);
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "RetrievePasswordVerificationActivity");
        // Undoes the registerHomeKeyPress call made when the account was loaded, and runs before
        // super.onStop().
        unRegisterHomeKeyPress();
        super.onStop();
    }

    private void verification() {

    }

    @Override
    public void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "RetrievePasswordVerificationActivity");
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "RetrievePasswordVerificationActivity");
        super.onStart();
    }
}
