/*
 * Drives the password-check dialog flow. It validates the typed password locally, waits for a
 * verification token through VerificationManager, then sends the check and interprets the server
 * reply. Outcomes go out on the EventBus as DialogValidateOperateEvent messages (start, end, fail,
 * reshow) and a final DialogValidateResultEvent. When the server asks for a captcha, showCaptcha
 * opens it and the handler feeds a passed captcha result back into validatePassword, so one check
 * can loop through a captcha before finishing. The dialog, input and button fields are filled in
 * by ValidatePwdDialogHelper and DialogShowListener before use.
 */
package password.validate;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import account.nearlog.LogUtil2;
import app.common.ui.ToastUtils;
import app.livedata.EventBus;
import com.jalrovik.callback.ResultCallback;
import com.ixlalor.account.R;
import com.platform.account.base.widget.PasswordInputViewV3;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.account.captcha.UCVerifyCaptcha;
import com.platform.account.support.ui.BaseCommonActivity;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.safe.event.DialogValidateOperateEvent;
import com.platform.usercenter.old.safe.event.DialogValidateResultEvent;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.old.safe.parser.SafeValidatePswProtocol;
import com.platform.usercenter.account.apk.AcDiffTechnologyTrace;
import verification.VerificationManager;

public class ValidatePwdController {
    public final BaseCommonActivity activity;
    /**
     * Set in DialogShowListener once the dialog is shown; null before that.
     */
    public Button confirmButton;
    public PasswordInputViewV3 passwordInput;
    /**
     * Provides the processToken sent with each check and is attached to reshow events.
     */
    public SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult verifyStatus;
    public AlertDialog dialog;
    /**
     * Captcha page saved when the server says a captcha will be needed; cleared at the start of
     * every check reply.
     */
    public CaptchaPageResponse captchaPage;

    public ValidatePwdController(BaseCommonActivity activity) {
        this.activity = activity;
    }

    // 发起处理动态验证码
    public final void showCaptcha(CaptchaPageResponse captchaPage) {
        androidx.core.content.d_2.o0(AcDiffTechnologyTrace.showVerifyCodePage("VALIDATE_PASSWORD_DIALOG"));
        // The captcha dialog reports back through handler, with message what 111 carrying a
        // UCCaptchaVerifyResult.
        UCVerifyCaptcha.getInstance().openDialog(activity, handler, captchaPage.dialogSize, captchaPage.html, true);
    }

    // 验证码检验结果处理
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 111:
                    UCVerifyCaptcha.UCCaptchaVerifyResult result = (UCVerifyCaptcha.UCCaptchaVerifyResult) msg.obj;
                    // A null result is ignored: no trace, no reshow and no retry.
                    if (result != null) {
                        androidx.core.content.d_2.o0(AcDiffTechnologyTrace.getVerifyCaptcha(result.success ? "success" : "fail"));
                        LogUtil2.logInfo("UCCaptchaVerifyResult = " + result.toString());
                        // On success the captcha result string is passed back into
                        // validatePassword, which reruns the local checks and the request with it.
                        if (result.success) {
                            // 验证码校验通过！
                            ValidatePwdController.this.validatePassword(ValidatePwdController.this.activity, result.result);
                        } else {
                            // 验证码校验不通过！
                            reshowDialog();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 发起处理密码校验
     */
    public final void validatePassword(BaseCommonActivity mContext, String captchaResult) {
        String authPassword = passwordInput.getInputContent();

        // 密码property校验
        if (TextUtils.isEmpty(authPassword)) {
            ToastUtils.show(activity, R.string.ac_string_com_password_empty);
            passwordInput.editText.requestFocus();
            postFailEvent(activity.getString(R.string.ac_string_com_password_empty));
            return;
        } else if (authPassword.length() < 6 ||
                authPassword.length() > 16) {
            ToastUtils.show(activity, R.string.ac_string_diff_activity_login_accountpwd_format_error);
            passwordInput.editText.requestFocus();
            postFailEvent(activity.getString(R.string.ac_string_diff_activity_login_accountpwd_format_error));
            return;
        }

        // Posted only after the local checks pass, so rejected input produces a fail event without
        // a start event.
        postStartEvent();

        // 请求密码校验结果回调
        final ResultCallback result = new ResultCallback<CommonResponse<SafeValidatePswProtocol.ValidatePswResult>>() {
            @Override
            public void onResult(CommonResponse<SafeValidatePswProtocol.ValidatePswResult> resultCallback) {
                captchaPage = null;
                if (resultCallback != null) {
                    if (resultCallback.isSuccess()) {
                        // 请求成功，处理返回结果
                        SafeValidatePswProtocol.ValidatePswResult validatePswResult = resultCallback.data;
                        if (validatePswResult != null) {
                            // 需要直接展示验证码
                            if (validatePswResult.needShowCaptchaNow()) {
                                showCaptcha(validatePswResult.captchaHtmlEntity);
                            } else if (validatePswResult.needShowCaptcha()) {
                                // 重新展示弹窗，并保存验证码页面
                                reshowDialog();
                                captchaPage = validatePswResult.captchaHtmlEntity;
                                ToastUtils.show(activity, validatePswResult.errMes);
                            } else {
                                // 结束流程
                                passwordInput.setTag(null);
                                // On the success path the result event carries the server's
                                // processToken, and no reshow happens.
                                EventBus.Holder.INSTANCE.with("DialogValidateResultEvent")
                                        .post(new DialogValidateResultEvent(true,
                                                validatePswResult.processToken));
                                EventBus.Holder.INSTANCE.remove("DialogValidateResultEvent");
                            }
                        } else {
                            // 返回数据为空
                            reshowDialog();
                            ToastUtils.show(activity, R.string.ac_string_ui_dialog_net_error_title);
                        }
                    } else if ("12501".equals(resultCallback.getCode() + "")) {
                        postFailEvent(resultCallback.getMessage());
                        return;
                    } else if ("12412".equals(resultCallback.getCode() + "") || "12502".equals(resultCallback.getCode() + "")) {
                        // 清空输入，重新展示弹窗
                        reshowDialog();
                        // Clears the rejected password so the user retypes it in the reshown
                        // dialog.
                        passwordInput.clearInputText();
                        passwordInput.editText.requestFocus();
                        ToastUtils.show(activity, resultCallback.getMessage());
                    } else {
                        // 其它错误
                        ToastUtils.show(activity, resultCallback.getMessage());
                    }
                } else {
                    reshowDialog();
                    // A null reply is treated as a network error.
                    ToastUtils.show(mContext, R.string.ac_string_ui_dialog_net_error_title);
                }
                // Every reply branch except code 12501 reaches this end event.
                postEndEvent(ValidatePwdController.this);
            }
        };

        // 进行登录密码校验
        VerificationManager.getInstance().observe(activity, new ValidatePwdResultObserver(this, authPassword, captchaResult, result, mContext));
    }

    // 校验失败
    public final void postFailEvent(String msg) {
        DialogValidateOperateEvent uiEvent = new DialogValidateOperateEvent();
        uiEvent.fail = true;
        uiEvent.failReson = msg;
        EventBus.Holder.INSTANCE.with("DialogValidateOperateEvent").post(uiEvent);
        EventBus.Holder.INSTANCE.remove("DialogValidateOperateEvent");
    }

    // 重新展示密码校验弹窗
    public final void reshowDialog() {
        DialogValidateOperateEvent uiEvent = new DialogValidateOperateEvent();
        uiEvent.reshowDialog = true;
        // Carries the current verification status along with the reshow flag.
        uiEvent.reShowDialogTag = verifyStatus;
        EventBus.Holder.INSTANCE.with("DialogValidateOperateEvent").post(uiEvent);
    }

    // 校验结束
    public static void postEndEvent(ValidatePwdController presenter) {
        DialogValidateOperateEvent uiEvent = new DialogValidateOperateEvent();
        uiEvent.endRequest = true;
        EventBus.Holder.INSTANCE.with("DialogValidateOperateEvent").post(uiEvent);
    }

    // 校验开始
    public final void postStartEvent() {
        DialogValidateOperateEvent uiEvent = new DialogValidateOperateEvent();
        uiEvent.startRequest = true;
        EventBus.Holder.INSTANCE.with("DialogValidateOperateEvent").post(uiEvent);
    }
}
