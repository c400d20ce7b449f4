/*
 * Shows a password dialog for a safe-verification flow, checks the typed password with the server,
 * and reports each outcome by posting DialogValidateOperateEvent or DialogValidateResultEvent on
 * the default EventBus instead of returning values. showPasswordValidateDialog stores the status
 * result and builds the dialog once. Its positive button runs startValidatePsw, which waits for a
 * secondary token from LiveData and then calls SafeVerificationModel.reqValidatePsw. The response
 * finishes verification, asks for the dialog to be shown again, or opens a captcha, whose answer
 * comes back through mHandlder and re-enters startValidatePsw. mNextCaptchaHtml carries a pending
 * captcha from one attempt to the next button press.
 */
package com.platform.usercenter.safe.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import org.greenrobot.eventbus.EventBus;
import com.platform.usercenter.account.apk.AcDiffTechnologyTrace;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.storage.table.AccountToken;
import com.platform.usercenter.account.support.dialog.DialogCreator;
import com.platform.usercenter.ac.support.net.CommonResponse;
import com.platform.usercenter.account.support.ui.BaseCommonActivity;
import com.platform.usercenter.utils.NetErrorUtil;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.old.net.IRequestTaskCallback;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.safe.SafeVerificationModel;
import com.platform.usercenter.safe.event.DialogValidateOperateEvent;
import com.platform.usercenter.safe.event.DialogValidateResultEvent;
import com.platform.usercenter.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.safe.parser.SafeValidatePswProtocol;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.account.captcha.UCVerifyCaptcha;
import com.platform.account.base.widget.PasswordInputViewV3;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.ScreenUtils;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.utils.SafeSecurityJumpHelper;

@IgnoreTrace
public class PasswordValidateDialogControl {

    /**
     * Set at construction and kept. It is the LiveData lifecycle owner, the host of the captcha
     * dialog and the source of error strings, and it is finished when forget-password finds no
     * token. It can differ from the activity passed to showPasswordValidateDialog.
     */
    private final AppCompatActivity mAtivity;
    /**
     * Replaced on every showPasswordValidateDialog call. Its processToken goes with each
     * validation request, and it is the tag carried by re-show events.
     */
    private SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult mResult;
    private PasswordInputViewV3 mPasswordInputView;
    /**
     * Assigned only in the dialog's show listener, because the positive button exists only once
     * the dialog is shown.
     */
    private Button mValidateBtn;
    /**
     * Built once and reused. It stays null while no account is present, so each show call tries to
     * build it again.
     */
    private AlertDialog mValidatePwdDialog;

    public PasswordValidateDialogControl(AppCompatActivity Ativity) {
        mAtivity = Ativity;
    }

    private AlertDialog createDialog(BaseCommonActivity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        final View passwordInputLayout = inflater.inflate(R.layout.fragment_dialog_safe_validate_pwd, null, false);
        mPasswordInputView =
                Views.findViewById(passwordInputLayout, R.id.fragment_validate_psw_input_password_layout);
        mPasswordInputView.requestFocus();
        mPasswordInputView.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                mValidateBtn.setEnabled(hasEditable(editable));
            }
        });
        Object account = ARouter.getInstance().navigation(IAccountCoreProvider.class).account();
        ARouterProviderInjector.injectApiInvoke(account, "Account", "Diff_Ui",
                "PasswordValidateDialogControl", "IAccountCoreProvider", "account", false);
        // A null account means not logged in. In that case a fail event with the unlogin message
        // is posted and null is returned, so no dialog is kept.
        AccountAndSecondaryToken acToken = (AccountAndSecondaryToken) account;
        if (acToken == null) {
            sendFailEvent(activity.getString(R.string.ac_error_of_unlogin));
            return null;
        } else {
            // 帐号信息
            String dialogTitle = activity.getString(R.string.ac_diff_tips_validate_password_message, acToken.getAccountInfo().getAccountName());
            forgetPdListener(activity, passwordInputLayout);
            // The positive button dismisses the dialog and then either reopens a captcha required
            // by the previous response or validates without a captcha. Both the negative button
            // and cancel post the cancel fail code.
            AlertDialog dialog = DialogCreator.createColorAlerDialog(activity, R.string.ac_userinfo_input_pwd, passwordInputLayout, 0, false, true,
                    R.string.ac_diff_safe_verification_validate, Gravity.CENTER,
                    (di, which) -> {
                        di.dismiss();
                        // A non-null value means the last response required a captcha before the
                        // next password attempt.
                        if (mNextCaptchaHtml != null) {
                            showVerifyCodePage(mNextCaptchaHtml);
                        } else {
                            startValidatePsw(null);
                        }
                    },
                    R.string.ac_ui_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            sendFailEvent("VERIFY_RESULT_CODE_CANCEL");
                        }
                    });
            // Covers back-press or outside-touch cancels, which do not pass through the negative
            // button.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    sendFailEvent("VERIFY_RESULT_CODE_CANCEL");
                }
            });
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    mValidateBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    // The button starts enabled only if input is already present, for example when
                    // the dialog is shown again after a failed attempt.
                    mValidateBtn.setEnabled(!TextUtils.isEmpty(mPasswordInputView.getInputContent()));
                }
            });
            dialog.setTitle(dialogTitle);
            dialog.getWindow().setSoftInputMode(245);
            return dialog;
        }
    }

    private void forgetPdListener(BaseCommonActivity activity, View passwordInputLayout) {
        // The forget-password link starts the password-recovery flow and needs a current access
        // token.
        passwordInputLayout.findViewById(R.id.fragment_safe_select_verificaiton_forget_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object accountTokenSync = ARouter.getInstance().navigation(IAccountCoreProvider.class).getAccountTokenSync();
                ARouterProviderInjector.injectApiInvoke(accountTokenSync, "Account", "Diff_Ui",
                        "PasswordValidateDialogControl$6", "IAccountCoreProvider", "getAccountTokenSync", false);
                AccountToken acToken = (AccountToken) accountTokenSync;
                // Without a token, a fail event with the unlogin message is posted and mAtivity is
                // finished.
                if (acToken == null) {
                    sendFailEvent(activity.getString(R.string.ac_error_of_unlogin));
                    mAtivity.finish();
                } else {
                    // 启动找回流程页面
                    SafeSecurityJumpHelper.requestSecurityUrl(activity, new SafeSecurityJumpHelper.SecurityJumpCallback() {

                        @Override
                        public void onStartReq() {
                            startRequest();
                        }

                        @Override
                        public void onFinishReq() {
                            endRequest();
                        }

                        @Override
                        public void onNetFail(int retCode) {
                            activity.clientFailStatus(retCode);
                        }

                        @Override
                        public void onDealOthers(String errorCode, String errorMsg) {
                            // errorCode must be numeric text here, because Integer.parseInt throws
                            // otherwise.
                            int retCode = Integer.parseInt(errorCode);
                            // Token-invalid codes and 4010000 post the token-invalid fail code.
                            // Otherwise a non-empty server message is shown as a toast, else
                            // clientFailStatus(6) is called.
                            if (NetErrorUtil.isTokenInvalidate(retCode)
                                    || 4010000 == retCode) {
                                sendFailEvent("VERIFY_RESULT_CODE_TOKEN_INVALID");
                            } else if (!TextUtils.isEmpty(errorMsg)) {
                                CustomToast.showToast(HtClient.get().getContext(), errorMsg);
                            } else {
                                activity.clientFailStatus(6);
                            }
                        }
                    }, acToken.getAccessToken(), "findPassword");
                }
            }
        });
    }

    public void onDestory() {
        // Re-allows the screenshots blocked when the dialog was shown. Clearing the handler drops
        // queued captcha results so they cannot restart validation after teardown.
        ScreenUtils.setAllowScreenShot(mAtivity);
        if (mHandlder != null) {
            mHandlder.removeCallbacksAndMessages(null);
        }
    }

    public void showPasswordValidateDialog(BaseCommonActivity activity,
                                           SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult result) {
        // Stored before the dialog is built or checked, so re-show events and requests use the
        // latest result even when this call returns early.
        mResult = result;
        if (mValidatePwdDialog == null) {
            mValidatePwdDialog = createDialog(activity);
        }
        // 未登录时没有创建弹窗
        if (mValidatePwdDialog == null) {
            return;
        }

        // The activity check runs after creation, so a dialog may be built for a finishing
        // activity but is not shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A dialog that is already showing is not shown a second time.
        if (mValidatePwdDialog.isShowing()) {
            return;
        }

        //禁止截屏
        ScreenUtils.setDisableScreenShot(activity);
        mValidatePwdDialog.show();
    }

    /**
     * Captcha page saved from a response that needs a captcha on the next button press. It is
     * cleared on every response.
     */
    private CaptchaPageResponse mNextCaptchaHtml;

    private void startValidatePsw(String captchaHtml) {
        // The input is checked before any request. Empty input shows a toast, refocuses the field
        // and posts a fail event. Length outside 6 to 16 gets the format error, so 5 or 17
        // characters fail and 8 passes.
        String inputPsw = mPasswordInputView.getInputContent();
        if (TextUtils.isEmpty(inputPsw)) {
            CustomToast.showToast(HtClient.get().getContext(), R.string.ac_com_password_empty);
            mPasswordInputView.inputFocus();
            sendFailEvent(mAtivity.getString(R.string.ac_com_password_empty));
        } else if (inputPsw.length() < 6 || inputPsw.length() > 16) {
            CustomToast.showToast(HtClient.get().getContext(), R.string.ac_diff_activity_login_accountpwd_format_error);
            mPasswordInputView.inputFocus();
            sendFailEvent(mAtivity.getString(R.string.ac_diff_activity_login_accountpwd_format_error));
        } else {
            // startRequest is posted before the token is fetched. The callback posts endRequest on
            // every path except when doReqValidatePswResponse returns true.
            startRequest();

            IRequestTaskCallback<CommonResponse<SafeValidatePswProtocol.ValidatePswResult>> requestTaskCallback = new IRequestTaskCallback<CommonResponse<SafeValidatePswProtocol.ValidatePswResult>>() {
                @Override
                public void onResult(CommonResponse<SafeValidatePswProtocol.ValidatePswResult> response) {
                    // Cleared first so a stale captcha is not reused. doReqValidatePswResponse
                    // sets it again only when a new captcha is needed.
                    mNextCaptchaHtml = null;
                    if (response != null) {
                        boolean isErrFinish = doReqValidatePswResponse(response);
                        if (isErrFinish) {
                            return;
                        }
                    } else {
                        // A null response is treated as a network failure: the dialog is re-shown
                        // and a network-error toast appears.
                        sendReShowEvent();
                        // 提示网络异常toast
                        CustomToast.showToast(HtClient.get().getContext(), R.string.ac_ui_dialog_net_error_title);
                    }
                    endRequest();
                }
            };

            LiveData<String> secondaryTokenLiveData = ARouter.getInstance().navigation(IAccountProvider.class).getSecondaryToken();
            ARouterProviderInjector.injectApiInvoke(secondaryTokenLiveData, "Account", "Diff_Ui",
                    "PasswordValidateDialogControl", "IAccountProvider", "getSecondaryToken", false);
            // Observed with mAtivity as lifecycle owner, so the request waits until that activity
            // is at least started. The observer removes itself on its first value, so each button
            // press sends one request.
            secondaryTokenLiveData.observe(mAtivity, new Observer<String>() {
                @Override
                public void onChanged(String secondaryToken) {
                    secondaryTokenLiveData.removeObserver(this);
                    SafeVerificationModel safeVerificationModel = new SafeVerificationModel();
                    // captchaHtml is null on a plain attempt and holds the captcha result string
                    // when called from mHandlder.
                    safeVerificationModel.reqValidatePsw(mResult.processToken, inputPsw,
                            captchaHtml, requestTaskCallback, secondaryToken);
                }
            });
        }
    }

    /**
     * true: 验证失败，直接结束
     */
    private boolean doReqValidatePswResponse(CommonResponse<SafeValidatePswProtocol.ValidatePswResult> response) {
        // On success, the result either opens the captcha now, saves a captcha for the next press
        // and re-shows with errMes, or completes. Completing posts a result event with the new
        // processToken.
        if (response.isSuccess()) {
            SafeValidatePswProtocol.ValidatePswResult validatePswResult = response.data;
            if (validatePswResult != null) {
                //判断是否需要进行验证码验证
                if (validatePswResult.needShowCaptchaNow()) {
                    // 显示验证码弹窗
                    showVerifyCodePage(validatePswResult.captchaHtmlEntity);
                } else if (validatePswResult.needShowCaptcha()) {
                    // 重新显示
                    sendReShowEvent();
                    mNextCaptchaHtml = validatePswResult.captchaHtmlEntity;
                    CustomToast.showToast(HtClient.get().getContext(), validatePswResult.errMes);
                } else {
                    //完成验证
                    mPasswordInputView.setTag(null);
                    DialogValidateResultEvent event = new DialogValidateResultEvent(true, validatePswResult.processToken);
                    EventBus.getDefault().post(event);
                }
            } else {
                // 重新显示
                sendReShowEvent();
                CustomToast.showToast(HtClient.get().getContext(), R.string.ac_ui_dialog_net_error_title);
            }
        } else {
            // Codes are compared as text built from getCode(). For 12501, a fail event with the
            // server message is posted and true is returned, so there is no error toast and the
            // caller skips endRequest. For 12412 or 12502, the dialog is re-shown with a cleared,
            // focused input.
            if ("12501".equals(response.getCode() + "")
            ) {
                //验证失败,直接结束
                sendFailEvent(response.getMessage());
                return true;
            } else if ("12412".equals(response.getCode() + "")
                    || "12502".equals(response.getCode() + "")) { // 账号密码错误
                sendReShowEvent();
                mPasswordInputView.clearContent();
                mPasswordInputView.inputFocus();
            }
            // Every failure except 12501 reaches this toast, including 12412 and 12502.
            CustomToast.showHttpErrorToast(HtClient.get().getContext(), response.getMessage(), response.getCode() + "");
        }
        return false;
    }

    /**
     * Posts a fail event. The reason is either a message string or a fixed code such as
     * "VERIFY_RESULT_CODE_CANCEL".
     */
    private void sendFailEvent(String failReson) {
        DialogValidateOperateEvent event = new DialogValidateOperateEvent();
        event.fail = true;
        event.failReson = failReson;
        EventBus.getDefault().post(event);
    }

    /**
     * The event carries mResult so the receiver can show the dialog again for the same status
     * result.
     */
    private void sendReShowEvent() {
        DialogValidateOperateEvent event = new DialogValidateOperateEvent();
        event.reshowDialog = true;
        event.reShowDialogTag = mResult;
        EventBus.getDefault().post(event);
    }

    /**
     * startRequest and endRequest events bracket network work, both for password validation and
     * for the forget-password request.
     */
    private void startRequest() {
        DialogValidateOperateEvent event = new DialogValidateOperateEvent();
        event.startRequest = true;
        EventBus.getDefault().post(event);
    }

    private void endRequest() {
        DialogValidateOperateEvent event = new DialogValidateOperateEvent();
        event.endRequest = true;
        EventBus.getDefault().post(event);
    }

    /**
     * 显示验证码页面
     */
    private void showVerifyCodePage(CaptchaPageResponse captchaPageResponse) {
        // captchaPageResponse must be non-null, since its dialogSize and html are read. The
        // captcha outcome is delivered to mHandlder.
        AccountTrace.INSTANCE.upload(AcDiffTechnologyTrace.showVerifyCodePage("VALIDATE_PASSWORD_DIALOG"));
        UCVerifyCaptcha verifyCaptcha = UCVerifyCaptcha.getInstance();
        verifyCaptcha.openDialog(mAtivity, mHandlder, captchaPageResponse.dialogSize, captchaPageResponse.html, true);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object.
     * Message 111 carries a UCCaptchaVerifyResult. On success it re-runs startValidatePsw with
     * result.result, which re-reads the current input; on failure it posts a re-show event. Other
     * message codes and a null obj are ignored.
     */
    private final Handler mHandlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 111:
                    UCVerifyCaptcha.UCCaptchaVerifyResult result = (UCVerifyCaptcha.UCCaptchaVerifyResult) msg.obj;
                    if (result != null) {
                        AccountTrace.INSTANCE.upload(AcDiffTechnologyTrace.getVerifyCaptcha(result.success ? "success" : "fail"));
                        UCLogUtil.i("UCCaptchaVerifyResult = " + result.toString());
                        if (result.success) {
                            startValidatePsw(result.result);
                        } else {
                            sendReShowEvent();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
