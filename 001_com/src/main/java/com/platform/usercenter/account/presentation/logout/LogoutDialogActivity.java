/*
 * Shows a logout confirmation dialog for a logged-in account and sends the logout request to the
 * server. initData reads the username and flags from the Intent and binds a LogoutHelperImpl
 * presenter. The presenter's LogoutCallback reports whether a phone password is bound, and that
 * flag chooses what confirm does. Without it, startLogout sends LogoutProtocolV5 at once. With it,
 * verifyPassword obtains a ticket, checkFindPhoneAndLogout asks the presenter, and then
 * startLogoutAfterPwd sends LogoutAfterVerifyPwdProtocol. Both response paths end in
 * onLogoutSuccess or in an error toast that reloads the dialog. The forgot-password link leads to
 * verifyIdentity, which checks screen-pass binding or launches a web find-password flow;
 * processToken and passKey carry the screen-pass result into onActivityResult.
 */
package com.platform.usercenter.account.presentation.logout;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.platform.usercenter.account.R;
import com.platform.usercenter.account.domain.interactor.logout.LogoutAfterVerifyPwdProtocol;
import com.platform.usercenter.account.domain.interactor.logout.LogoutProtocolV5;
import com.platform.usercenter.account.domain.interactor.logout.LogoutVerifyPwdProtocol;
import com.platform.usercenter.account.ultro.logout.LogoutHelper;
import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.tools.algorithm.HmacHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.components.ComponentManager;
import com.platform.usercenter.components.provider.IOldVipProvider;
import com.platform.usercenter.components.provider.ProviderException;
import com.platform.usercenter.domain.interactor.screenpass.CheckBindScreenPassProtocol;
import com.platform.usercenter.domain.interactor.screenpass.ScreenPassCallback;
import com.platform.usercenter.logout.LogoutHelperImpl;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.eventbus.UserLoginOutEvent;
import com.platform.usercenter.support.launcher.WebLauncher;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.account.support.network.proto.ErrorStringProvider;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.support.network.proto.BaseProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;
import com.platform.usercenter.support.permission.PermissionCallback;
import com.platform.usercenter.support.permission.PermissionCancelCallback;
import com.platform.usercenter.support.permission.PermissionDialogHelper;
import com.platform.usercenter.support.permission.PermissionManager;
import com.platform.usercenter.account.support.ui.BaseCommonActivity;
import com.platform.usercenter.support.ui.ResultCallback;
import com.platform.usercenter.support.webview.AppPackageList;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.support.webview.WebViewLauncher;
import com.platform.usercenter.ultro.UltroConstants;
import com.platform.usercenter.ultro.account.UltroAccountManager;
import com.platform.usercenter.ui.modifypwd.ModifyPwdActivity;
import com.platform.usercenter.utils.KeyguardUtils;
import com.platform.usercenter.utils.RedDotUtil;
import com.platform.usercenter.utils.NetErrorUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the host for the logout dialog and owns all network callbacks for it; the dialog object
 * only collects input and reports confirm or cancel through the presenter interface built in
 * createDialogListener.
 */
public class LogoutDialogActivity extends BaseCommonActivity {

    /**
     * Stays null until LogoutCallback.onResult posts its Runnable, so handlerServerMessage,
     * onDestroy and onTaskCancel check for null; the confirm and network paths use it directly
     * because they can only start from the dialog itself.
     */
    private AuthenticationContract logoutDialog;
    /**
     * Created and bound in initData; onDestroy releases it and sets it to null so the release
     * happens only once.
     */
    private LogoutHelper presenter;
    /**
     * Read from the Intent; it is sent as userToken in both logout protocols and reloaded into the
     * dialog after every failed attempt so the user can retry.
     */
    private String username;
    /**
     * Filled only by a successful screen-pass binding check; onActivityResult falls back to
     * verifyFindPassword when this or passKey is empty.
     */
    private String processToken;
    private String passKey;

    /**
     * Sent as isForced in both logout protocols and passed to the logout handler when the
     * find-password flow reports an invalid token.
     */
    private boolean cleanData;
    /**
     * When true, a successful logout skips the red-dot update, and error codes 3031 and 3040 log
     * out through the SDK logout handler instead of opening the web re-login page.
     */
    private boolean fromSdk;

    @Override
    protected String currentPageId() {
        return StatHelper.PAGE_ID;
    }

    @Override
    protected void handlerServerMessage(Message msg) {
        // 30001004 is also the result code that cancelLogout sets; 30001001 only refreshes the
        // username in a dialog that already exists.
        switch (msg.what) {
            case 30001001:
                if (logoutDialog != null) {
                    logoutDialog.loadUsername(username);
                }
                break;
            case 30001004:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        String packageTag = getIntent().getStringExtra("packageTag");
        // Runs on every resume, not only at creation. The activity closes unless the caller put a
        // "packageTag" extra equal to the HMAC of the fixed string under ULTRO. A missing extra
        // gives equals(null), which is false, so the activity also closes.
        if (!HmacHelper.hmacSign("hyriAFoQRxaWCF19tyH9OD6XRni2ljbDZZD9ux3LoDchN5NN3LVv6W3g1JaOqKIIfdrOhTEtHdkOJTWSuSYqsCQQDwkSF2W2aqgnQBTqm1UmQoomh7kOCpCVQBLx5W4NngW6+JTxyZbWRcCEAH+clCy8rMEkcwYv9XbhDAF3paRwMEgWAOXKjlmCwa/gXFgIVLxoYqxuSTcqVoMQsUV/NBF6wQo",
                UltroConstants.ULTRO).equals(packageTag)) {
            // 拦截外部APP调用
            finish();
        }
    }

    /**
     * finish() only schedules the close, so the presenter below is still created and bound even
     * when the username check fails.
     */
    private void initData() {
        username = getIntent().getStringExtra("activity_extra_key_username");
        cleanData = getIntent().getBooleanExtra("activity_extra_key_flag_clean_data", false);
        fromSdk = getIntent().getBooleanExtra("extra_activity_from_sdk_key", false);
        // 用户登录的情况才显示该界面
        if (TextUtils.isEmpty(username) || !NewDBHandlerHelper.isUserLogin(username)) {
            this.finish();
        }

        LogoutHelper.LogoutCallback callback = new LogoutHelper.LogoutCallback() {

            @Override
            public void onStart() {
                // The loading dialog appears only when AppPackageList.isAppInstalled() returns
                // false; onResult hides it in either case.
                if (!AppPackageList.isAppInstalled()) {
                    showLoadingDialog(false);
                }
            }

            @Override
            public void onResult(final boolean hasBindPwd) {
                // The dialog is built inside a Runnable posted to mHandler, and each onResult call
                // replaces logoutDialog with a new instance.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        // The same hasBindPwd value goes to the dialog and to
                        // createDialogListener, where it decides which logout path confirm takes.
                        logoutDialog = new AuthenticationContract(LogoutDialogActivity.this,
                                createDialogListener(hasBindPwd), hasBindPwd);
                        logoutDialog.setFgtPswClickLsn(fgtPswClickListener);
                        logoutDialog.loadUsername(username);
                    }
                });
            }
        };
        presenter = new LogoutHelperImpl(BaseApp.mContext, callback);
        presenter.bind(this);
    }

    /**
     * Both a granted permission and a cancelled denial dialog lead to verifyIdentity, so
     * RECEIVE_SMS is requested but the flow never needs it to continue.
     */
    private final View.OnClickListener fgtPswClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            logoutDialog.dismissKeyboard();
            PermissionManager.getInstance().requestPermissions(LogoutDialogActivity.this, new String[]{Manifest.permission.RECEIVE_SMS}, new PermissionCallback() {
                @Override
                public void onGranted() {
                    verifyIdentity();
                }

                @Override
                public void onDenied(String showTip) {
                    PermissionDialogHelper.getInstance().showDeniedDialog(LogoutDialogActivity.this, new PermissionCancelCallback() {
                        @Override
                        public void onCancle() {
                            verifyIdentity();
                        }
                    }, showTip);
                }
            });
        }
    };

    /**
     * onConfirm stops early when showNetErrorToast reports no network or checkInput rejects the
     * input; otherwise true starts the two-step password path and false the single request.
     */
    private AuthenticationContract.AuthenticationPresenter createDialogListener(final boolean hasBindPwd) {
        return new AuthenticationContract.AuthenticationPresenter() {

            @Override
            public void onConfirm() {
                Utilities.hideSoftInput(getSelfContext());
                if (showNetErrorToast()) {
                    return;
                }
                // 检查是否合法
                if (logoutDialog.checkInput()) {
                    if (hasBindPwd) {
                        // 请求校验手机密码有效性
                        verifyPassword();
                    } else {
                        startLogout();
                    }
                }
            }

            @Override
            public void onCancel() {
                cancelLogout();
            }
        };
    }

    /**
     * Sends the stored secondary token together with the token taken from the dialog's input.
     */
    private void startLogout() {
        LogoutProtocolV5.LogoutParam param = new LogoutProtocolV5.LogoutParam(
                NewDBHandlerHelper.getSecondaryToken(this), logoutDialog.getToken());
        LogoutProtocolV5 protocol = new LogoutProtocolV5();
        protocol.userToken = username;
        protocol.isForced = cleanData;
        sendLogoutRequest(protocol, param);
    }

    /**
     * ticketNo comes from the verifyPassword response and has already passed
     * checkFindPhoneAndLogout before this runs.
     */
    private void startLogoutAfterPwd(String ticketNo) {
        LogoutAfterVerifyPwdProtocol protocol = new LogoutAfterVerifyPwdProtocol();
        protocol.userToken = username;
        protocol.isForced = cleanData;
        sendLogoutAfterPwdRequest(protocol,
                new LogoutAfterVerifyPwdProtocol.LogoutAfterVerifyPwdParam(ticketNo));
    }

    /**
     * Each outcome records event 90000002. A valid ticket keeps the loading dialog shown while
     * checkFindPhoneAndLogout continues. Codes 3040 and 3031 open web re-login, other server
     * errors show their message, and every failure except a null response reloads the dialog.
     */
    private void verifyPassword() {
        logoutDialog.hideInputPanel();
        showLoadingDialog(true, R.string.progress_title_validate);
        NetworkCallback callback = new NetworkCallback() {

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object object) {
                handleVerifyResponse((CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult>) object);
            }

            public void handleVerifyResponse(CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult> response) {
                String result = null;
                // A null response closes the whole activity, unlike server failures, which leave
                // the dialog open for a retry.
                if (response == null) {
                    hideLoadingDialog();
                    CustomToast.showToast(BaseApp.mContext, R.string.dialog_net_error_title);
                    finish();
                    result = StatHelper.ERROR_NET;
                } else {
                    // This is the only branch where the loading dialog stays visible, because
                    // checkFindPhoneAndLogout and then sendLogoutAfterPwdRequest keep the same
                    // progress going.
                    if (response.isSuccess() && response.data != null && response.data.checkTicketAvail()) {
                        final String ticketNo = response.data.ticketNo;
                        checkFindPhoneAndLogout(ticketNo);
                        result = StatHelper.SUCCESS;
                    } else {
                        hideLoadingDialog();
                        if (response.error != null) {
                            int errorCode = response.error.code;
                            if (3040 == errorCode || 3031 == errorCode) {
                                logoutDialog.hideInputPanel();
                                WebViewLauncher.startReLogin(LogoutDialogActivity.this, username, mHandler);
                            } else {
                                CustomToast.showToast(BaseApp.mContext, response.error.message);
                            }
                            // String concatenation, so for example error 3031 is logged as
                            // StatHelper.FAIL followed by "3031".
                            result = StatHelper.FAIL + errorCode;
                        } else {
                            CustomToast.showToast(BaseApp.mContext, R.string.dialog_net_error_title);
                            result = StatHelper.ERROR_NET;
                        }
                        logoutDialog.loadUsername(username);
                    }
                }
                new StatHelper.Builder().logTag("106")
                        .eventId("90000002")
                        .putInfo(StatHelper.KEY_RESULT, result)
                        .statistics();
            }

            @Override
            public void onFail(int failType) {
                clientFailStatus(failType);
                logoutDialog.loadUsername(username);
                new StatHelper.Builder().logTag("106")
                        .eventId("90000002")
                        .putInfo(StatHelper.KEY_RESULT, StatHelper.FAIL + failType)
                        .statistics();
            }
        };
        // The activity's hashCode is used as the request tag here and in both sendRequestByJson
        // calls, so all three requests share one tag.
        presenter.verifyPassword(this.hashCode(), NewDBHandlerHelper.getSecondaryToken(this), logoutDialog.getToken(), callback);
    }

    /**
     * The result is posted to mHandler before acting on it. On success the same ticket is reused
     * for the final logout request; on failure the loader is hidden and the dialog reloaded.
     */
    private void checkFindPhoneAndLogout(final String ticketNo) {
        presenter.checkFindPhone(mContext, ticketNo, new LogoutHelper.FindPhoneCallback() {
            @Override
            public void isLogoutSuccess(final boolean success) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            startLogoutAfterPwd(ticketNo);
                        } else {
                            CustomToast.showToast(BaseApp.mContext, R.string.dialog_logout_fail_of_findphone_error);
                            hideLoadingDialog();
                            logoutDialog.loadUsername(username);
                        }
                    }
                });
            }
        });
    }

    /**
     * Event 90000001 records SUCCESS whenever any response object arrives, even if the server
     * reports an error; the real outcome is logged separately in onLogoutResponse under tags 102
     * and quit_account.
     */
    private void sendLogoutRequest(BaseProtocol logoutProtocol, ProtoParam logoutParam) {
        logoutDialog.hideInputPanel();
        showLoadingDialog(true, R.string.progress_title_logout);
        NetworkCallback callback = new NetworkCallback() {

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object object) {
                handleLogoutResponse((CommonResponse<LogoutProtocolV5.LogoutResult>) object);
            }

            public void handleLogoutResponse(CommonResponse<LogoutProtocolV5.LogoutResult> response) {
                hideLoadingDialog();
                if (response != null) {
                    onLogoutResponse(response);
                } else {
                    CustomToast.showToast(BaseApp.mContext, R.string.dialog_net_error_title);
                    logoutDialog.loadUsername(username);
                }
                new StatHelper.Builder().logTag("106")
                        .eventId("90000001")
                        .putInfo(StatHelper.KEY_RESULT, (null != response) ? StatHelper.SUCCESS : StatHelper.FAIL)
                        .statistics();
            }

            @Override
            public void onFail(int failType) {
                // A transport failure logs a quit_account event with the session ID and fail type
                // before the generic 106 event, matching the event onLogoutResponse logs for
                // server replies.
                StatHelper.Builder builder = new StatHelper.Builder().logTag("quit_account").eventId("quit_dialog_btn");
                builder.putInfo(StatHelper.KEY_SESSION, StatHelper.getSessionId());
                builder.putInfo(StatHelper.KEY_STATUS, StatHelper.FAIL);
                builder.putInfo(StatHelper.KEY_MESSAGE, String.valueOf(failType));
                builder.statistics();
                clientFailStatus(failType);
                logoutDialog.loadUsername(username);
                new StatHelper.Builder().logTag("106")
                        .eventId("90000001")
                        .putInfo(StatHelper.KEY_RESULT, StatHelper.FAIL + failType)
                        .statistics();
            }
        };
        logoutProtocol.sendRequestByJson(this.hashCode(), logoutParam, callback);
    }

    /**
     * Same flow as sendLogoutRequest, but the 106 event stores its outcome under the key
     * "afterPwd" instead of KEY_RESULT, and onFail does not log the quit_account event.
     */
    private void sendLogoutAfterPwdRequest(BaseProtocol logoutAfterPwdProtocol, ProtoParam logoutAfterPwdParam) {
        logoutDialog.hideInputPanel();
        showLoadingDialog(true, R.string.progress_title_logout);
        NetworkCallback callback = new NetworkCallback() {

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object object) {
                handleLogoutAfterPwdResponse((CommonResponse<LogoutAfterVerifyPwdProtocol.LogoutResult>) object);
            }

            public void handleLogoutAfterPwdResponse(CommonResponse<LogoutAfterVerifyPwdProtocol.LogoutResult> response) {
                hideLoadingDialog();
                if (response != null) {
                    onLogoutAfterPwdResponse(response);
                } else {
                    CustomToast.showToast(BaseApp.mContext, R.string.dialog_net_error_title);
                    logoutDialog.loadUsername(username);
                }
                new StatHelper.Builder().logTag("106")
                        .eventId("90000001")
                        .putInfo("afterPwd", (null != response) ? StatHelper.SUCCESS : StatHelper.FAIL)
                        .statistics();
            }

            @Override
            public void onFail(int failType) {
                clientFailStatus(failType);
                logoutDialog.loadUsername(username);
                new StatHelper.Builder().logTag("106")
                        .eventId("90000001")
                        .putInfo("afterPwd", StatHelper.FAIL + failType)
                        .statistics();
            }
        };
        logoutAfterPwdProtocol.sendRequestByJson(this.hashCode(), logoutAfterPwdParam, callback);
    }

    /**
     * Result code 30001004 tells the caller the user dismissed the dialog without logging out.
     */
    private void cancelLogout() {
        setResult(30001004);
        finish();
    }

    /**
     * Has three outcomes: success goes to onLogoutSuccess; an error object gives a code-specific
     * toast through handleLogoutError; a response with neither shows the generic server-error
     * toast. Both failure branches reload the dialog.
     */
    public void onLogoutAfterPwdResponse(CommonResponse<LogoutAfterVerifyPwdProtocol.LogoutResult> response) {
        hideLoadingDialog();
        StatHelper.Builder optLogUtil = new StatHelper.Builder().logTag("102").eventId("102205");
        if (response.isSuccess()) {
            optLogUtil.putInfo(StatHelper.KEY_STATUS, StatHelper.SUCCESS).statistics();
            onLogoutSuccess();
        } else if (response.error != null) {
            optLogUtil.putInfo(StatHelper.KEY_STATUS, StatHelper.FAIL)
                    .putInfo(StatHelper.KEY_CODE, "" + response.getCode())
                    .statistics();
            handleLogoutError(response.getCode(), response.getMessage());
            logoutDialog.loadUsername(username);
        } else {
            CustomToast.showToast(BaseApp.mContext, getString(R.string.dialog_server_error, getString(R.string.dialog_default_tip)));
            logoutDialog.loadUsername(username);
        }
    }

    /**
     * Works like onLogoutAfterPwdResponse but also logs a quit_account event with the session ID,
     * adding the server's error message on failure.
     */
    public void onLogoutResponse(CommonResponse<LogoutProtocolV5.LogoutResult> response) {
        hideLoadingDialog();
        StatHelper.Builder optLogUtil = new StatHelper.Builder().logTag("102").eventId("102205");
        StatHelper.Builder acLogUtil = new StatHelper.Builder().logTag("quit_account").eventId("quit_dialog_btn");
        acLogUtil.putInfo(StatHelper.KEY_SESSION, StatHelper.getSessionId());
        if (response.isSuccess()) {
            optLogUtil.putInfo(StatHelper.KEY_STATUS, StatHelper.SUCCESS).statistics();
            acLogUtil.putInfo(StatHelper.KEY_STATUS, StatHelper.SUCCESS).statistics();
            onLogoutSuccess();
        } else if (response.error != null) {
            optLogUtil.putInfo(StatHelper.KEY_STATUS, StatHelper.FAIL)
                    .putInfo(StatHelper.KEY_CODE, "" + response.getCode()).statistics();
            acLogUtil.putInfo(StatHelper.KEY_STATUS, StatHelper.FAIL).putInfo(StatHelper.KEY_MESSAGE, response.error.message).statistics();
            handleLogoutError(response.getCode(), response.getMessage());
            logoutDialog.loadUsername(username);
        } else {
            CustomToast.showToast(BaseApp.mContext, getString(R.string.dialog_server_error, getString(R.string.dialog_default_tip)));
            logoutDialog.loadUsername(username);
        }
    }

    /**
     * The toast, red-dot update and old-VIP provider call all run before the logout event is
     * posted and RESULT_OK is set. A ProviderException is only logged, so a missing provider does
     * not stop the event, the result or finish.
     */
    private void onLogoutSuccess() {
        logoutDialog.hideInputPanel();
        CustomToast.showToast(BaseApp.mContext, R.string.dialog_logout_success);
        if (!fromSdk) {
            // 数据变动
            RedDotUtil.update(this, 0);
        }
        try {
            ComponentManager.getInstance().getProviders().getProvider(IOldVipProvider.class).openOldVip(mContext);
        } catch (ProviderException e) {
            UCLogUtil.e(e);
        }
        EventBus.getDefault().post(new UserLoginOutEvent());
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Known codes get fixed toasts. For any other code, the server message is shown if present;
     * otherwise ErrorStringProvider builds one from the code.
     */
    private void handleLogoutError(int error, String message) {
        // For example, 3008 gives the password-error toast, 1504 the format-error toast, and 5001
        // the same generic server-error text used when a response has no error object.
        switch (error) {
            case 3008:
                CustomToast.showToast(BaseApp.mContext, 17, R.string.dialog_check_password_pwd_error);
                break;
            case 3031:
            case 3040:
                logoutDialog.hideInputPanel();
                // From the SDK, the account is logged out through the SDK handler; otherwise web
                // re-login is opened with mHandler so its messages come back to
                // handlerServerMessage.
                if (fromSdk) {
                    UltroAccountManager.getInstance().getLogoutHandler().logout(this);
                } else {
                    WebViewLauncher.startReLogin(this, username, mHandler);
                }
                break;
            case 5001:
                CustomToast.showToast(BaseApp.mContext, getString(R.string.dialog_server_error, getString(R.string.dialog_default_tip)));
                break;
            case 1504:
                // 密码格式错误
                CustomToast.showToast(BaseApp.mContext, R.string.dialog_check_password_pwd_format_error);
                break;
            default:
                if (!TextUtils.isEmpty(message)) {
                    CustomToast.showToast(BaseApp.mContext, message);
                } else {
                    CustomToast.showToast(BaseApp.mContext, ErrorStringProvider.getErrorMsg(this, error, message));
                }
                break;
        }
    }

    /**
     * cancelLogout already sets the cancel result and finishes, so super.onBackPressed only
     * repeats the close.
     */
    @Override
    public void onBackPressed() {
        cancelLogout();
        super.onBackPressed();
    }

    /**
     * Every close path goes through here (cancel, success, null verify response, invalid token,
     * failed intent check), so the current dialog and the loader are always removed first.
     */
    @Override
    public void finish() {
        removeMyCurrentdialog();
        hideLoadingDialog();
        super.finish();
    }

    /**
     * The presenter is released before super.onDestroy. Clearing mHandler afterward drops any
     * Runnables still queued, such as building the dialog from onResult or handling the find-phone
     * result, so they cannot touch a destroyed activity.
     */
    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.release(getSelfContext());
            presenter = null;
        }
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (logoutDialog != null) {
            logoutDialog.hideInputPanel();
        }
    }

    @Override
    protected void onTaskCancel(int taskType) {
        super.onTaskCancel(taskType);
        // Only task type 1 refreshes the dialog; other cancelled tasks just get the base class
        // handling.
        if (taskType == 1) {
            if (logoutDialog != null) {
                logoutDialog.loadUsername(username);
            }
        }
    }

    /**
     * Uses the web find-password flow only when sdkVersion is below 10 and the device is not Q or
     * later; otherwise it tries screen-pass first, which itself falls back to the web flow on
     * every failure branch.
     */
    private void verifyIdentity() {
        if (AppConfig.sdkVersion < 10 && !Version.hasQ()) {
            verifyFindPassword();
        } else {
            checkScreenPassBinding();
        }
    }

    /**
     * Without a stored secondary token the binding check cannot be sent, so it goes straight to
     * the web flow.
     */
    private void checkScreenPassBinding() {
        DBSecondaryTokenEntity dbSecondaryTokenEntity = NewDBHandlerHelper.getSecondaryTokenEntity(this);
        if (dbSecondaryTokenEntity == null || TextUtils.isEmpty(dbSecondaryTokenEntity.secondaryToken)) {
            verifyFindPassword();
            return;
        }
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onResult(Object result) {
                handleScreenPassResponse((CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult>) result);
            }

            public void handleScreenPassResponse(CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult> response) {
                if (response != null) {
                    if (response.isSuccess() && response.data != null) {
                        // Stored on any successful response, whether or not the account is bound;
                        // onActivityResult later needs both values to open ModifyPwdActivity.
                        processToken = response.data.processToken;
                        passKey = response.data.passkey;
                        if ("binded".equals(response.data.binded)) {
                            String string = getString(R.string.uc_verify_screen_pass_tips2);
                            // When KeyguardUtils.verifyScreenPass returns true, nothing more
                            // happens here; the flow continues in onActivityResult, which reads
                            // the tokens stored above.
                            if (!KeyguardUtils.verifyScreenPass(LogoutDialogActivity.this, string)) {
                                verifyFindPassword();
                            }
                        } else {
                            verifyFindPassword();
                        }
                    } else {
                        if (response.error != null) {
                            // The failure is logged only when an error object exists, but the web
                            // fallback runs whether or not it does.
                            new StatHelper.Builder()
                                    .logTag("102").eventId("102107")
                                    .putInfo(StatHelper.KEY_SOURCE, "RESET_PASSWORD_LOGIN")
                                    .putInfo(StatHelper.KEY_CODE, response.error.code + "")
                                    .statistics();
                        }
                        verifyFindPassword();
                    }
                } else {
                    verifyFindPassword();
                }
            }
        };
        ScreenPassCallback.checkBindScreenPass(dbSecondaryTokenEntity.secondaryToken, "RESET_PASSWD", resultCallback);
    }

    /**
     * Opens the web find-password page with the secondary token. Client failures go to
     * clientFailStatus. Server failures first check for an invalid token, which logs the account
     * out with cleanData and closes the activity. Otherwise the server message is shown, or
     * clientFailStatus(6) is used when the message is empty.
     */
    private void verifyFindPassword() {
        WebLauncher.launch(getSelfContext(), false, new WebLauncher.LaunchCallback() {
            @Override
            public void onClientFail(int type) {
                clientFailStatus(type);
            }

            @Override
            public void onServerFail(String code, String message) {
                hideLoadingDialog();
                if (NetErrorUtil.isTokenInvalidate(Integer.parseInt(code))) {
                    // 直接登出
                    UltroAccountManager.getInstance().getLogoutHandler().logout(getApplicationContext(), cleanData);
                    LogoutDialogActivity.this.finish();
                    return;
                }
                if (!TextUtils.isEmpty(message)) {
                    CustomToast.showToast(BaseApp.mContext, message);
                } else {
                    clientFailStatus(6);
                }
            }

            @Override
            public void onStart() {
                showLoadingDialog(false);
            }

            @Override
            public void onFinish() {
                hideLoadingDialog();
            }
        }, NewDBHandlerHelper.getSecondaryToken(this), "findPassword", false, 652, false);
    }

    /**
     * Logs two page statistics and then opens ModifyPwdActivity with the processToken and passKey
     * from the screen-pass check.
     */
    private void navigateToModifyPassword() {
        StatHelper.log("42202");

        StatHelper.log("43101");
        ModifyPwdActivity.launch(this, processToken, passKey);
    }

    /**
     * Handles request 6000 only. RESULT_OK with both tokens present opens password modification,
     * and RESULT_OK with either token empty falls back to the web flow. Any other result only logs
     * a failure and leaves the dialog as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        StatHelper.Builder optLogUtil = new StatHelper.Builder().logTag("102").eventId("102107");
        if (requestCode == 6000) {
            if (resultCode == RESULT_OK) {
                optLogUtil.putInfo(StatHelper.KEY_SOURCE, "RESET_PASSWORD_LOGIN").putInfo(StatHelper.KEY_STATUS, StatHelper.SUCCESS).statistics();
                if (TextUtils.isEmpty(processToken) || TextUtils.isEmpty(passKey)) {
                    verifyFindPassword();
                } else {
                    navigateToModifyPassword();
                }
            } else {
                optLogUtil.putInfo(StatHelper.KEY_SOURCE, "RESET_PASSWORD_LOGIN").putInfo(StatHelper.KEY_STATUS, StatHelper.FAIL).statistics();
            }
        }
    }
}
