/*
 * Turns a LoginRegisterCheckResult posted to the check result LiveData into the next move of the
 * login chain. It tests three cases in order: a captcha is needed, an update page must be opened,
 * or the result is a plain success or failure. The captcha case opens a dialog activity and leaves
 * the outcome to CaptchaVerifyCallback instead of finishing directly. That case is guarded by the
 * captcha-shown flag in the view model's process data. The update case and the plain case always
 * end by calling the chain callback's onFinish.
 */
package app.login.check;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.media.ArithmeticLogOutlines;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.captcha.AcVerifyCaptchaReqParam;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.account.captcha.UCCaptchaDialogActivity3;
import com.platform.account.captcha.UCVerifyCaptcha;
import com.platform.account.sign.chain.check.bean.LoginRegisterCheckResult;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.chain.valid.bean.ValidRedirectType;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

import java.util.Objects;

import account.nearlog.AccountUtils;
import account.nearlog.LogUtil2;
import app.login.handler.ChainCallback;
import app.login.report.LoginRegisterTrace;
import app.login.state.LoginRegisterViewModel;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import loginregister2.LoginRegisterErrors;
import observers.LifecycleHandler;
import collection.CollectionUtils;
import ui.click.MultiCallbackHandler;

public final class LoginCheckResultObserver implements Observer {
    /**
     * LoginCheckPresenter builds a new instance for each process or resume call, so the callback
     * captured here is the one from that call.
     */
    public final LoginCheckPresenter presenter;
    public final Fragment fragment;
    public final LoginRegisterViewModel state;
    public final ChainCallback callback;

    public LoginCheckResultObserver(LoginCheckPresenter presenter, Fragment fragment, LoginRegisterViewModel state, ChainCallback callback) {
        this.presenter = presenter;
        this.fragment = fragment;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object obj) {
        LoginCheckPresenter presenter = this.presenter;
        Fragment fragment = this.fragment;
        LoginRegisterViewModel state = this.state;
        ChainCallback callback = this.callback;
        // The posted value must be a non-null LoginRegisterCheckResult, since its flags are read
        // at once.
        LoginRegisterCheckResult loginCheckResult = (LoginRegisterCheckResult) obj;
        Objects.requireNonNull(presenter);
        // The captcha flag is tested before the update flag and the success flag, so a result
        // marked for both captcha and update takes only the captcha path.
        if (loginCheckResult.isNeedCaptcha()) {
            AccountUtils.logDebugWithParam(LoginCheckPresenter.TAG, state.startParam, "doCheckResult needCaptcha captchaHtml.isEmpty:" + TextUtils.isEmpty(loginCheckResult.captchaHtml()));
            String captchaHtml = loginCheckResult.captchaHtml();
            ILoginRegisterStartParam startParam = state.startParam;
            AccountUtils.logDebugWithParam(LoginCheckPresenter.TAG, startParam, "doCaptcha, fragment is " + fragment.getClass().getSimpleName());
            // captchaHtml is parsed into the page html and the dialog size used below. If parsing
            // yields null, the chain ends here with checkCaptchaFail and no dialog is built.
            CaptchaPageResponse captchaPageResponse = CaptchaPageResponse.parserJson(captchaHtml);
            if (captchaPageResponse == null) {
                LoginRegisterTrace.traceChainEvent(startParam, CollectionUtils.doCaptchaEvent(startParam.getLoginRegisterTypeId(), startParam.validateType(), "fail", " doCaptcha captchaHtmlEntity == null"));
                callback.onFinish(LoginRegisterChainError.format(LoginRegisterErrors.checkCaptchaFail, "doCaptcha fail, " + "doCaptcha == null"));
            } else {
                LoginRegisterTrace.traceChainEvent(startParam, CollectionUtils.doCaptchaEvent(startParam.getLoginRegisterTypeId(), startParam.validateType(), "success", ""));
                // A fresh UCVerifyCaptcha is built for every captcha result. Its listener is the
                // CaptchaVerifyCallback, and its launcher is registered on the activity's result
                // registry under the fixed key "UCVerifyCaptcha", with MultiCallbackHandler as the
                // callback that receives the dialog's activity result.
                UCVerifyCaptcha uCVerifyCaptcha = new UCVerifyCaptcha();
                // requireActivity throws IllegalStateException if the fragment is detached, unlike
                // the null check used in the update branch.
                ComponentActivity activity = fragment.requireActivity();
                uCVerifyCaptcha.listener = new CaptchaVerifyCallback(presenter, state, startParam, callback);
                uCVerifyCaptcha.resultLauncher = activity.getActivityResultRegistry().register("UCVerifyCaptcha", new StartActivityForResult(), new MultiCallbackHandler(uCVerifyCaptcha, 2));
                activity.getLifecycle().addObserver(new LifecycleHandler(uCVerifyCaptcha, 1));

                LoginRegisterProcessResult loginRegisterProcessResult = state.processResult;
                AccountUtils.logDebugWithParam(LoginCheckPresenter.TAG, startParam, "doCaptcha isCaptchaShow:" + loginRegisterProcessResult.getCheckProcessData().isCaptchaShow());
                // This stops dialogs from stacking. While the flag is still true, until
                // CaptchaVerifyCallback clears it, this result only registers the launcher, and
                // nothing is launched or finished.
                if (!loginRegisterProcessResult.getCheckProcessData().isCaptchaShow()) {
                    state.processResult.getCheckProcessData().setCaptchaShow(true);
                    CaptchaPageResponse.DialogSize dialogSize = captchaPageResponse.dialogSize;
                    String html = captchaPageResponse.html;
                    // The request object only feeds the intent extras below. homeKey2Finish true,
                    // dialogType 2 and a null action name are fixed for this flow.
                    AcVerifyCaptchaReqParam acVerifyCaptchaReqParam = new AcVerifyCaptchaReqParam();
                    acVerifyCaptchaReqParam.dialogSize = dialogSize;
                    acVerifyCaptchaReqParam.html = html;
                    acVerifyCaptchaReqParam.homeKey2Finish = true;
                    acVerifyCaptchaReqParam.dialogType = 2;
                    acVerifyCaptchaReqParam.actionName = null;
                    acVerifyCaptchaReqParam.defaultToDeviceProtectedStorage = false;
                    acVerifyCaptchaReqParam.needHideNavigationBar = false;
                    Activity captchaActivity = fragment.requireActivity();
                    if (uCVerifyCaptcha.resultLauncher == null) {
                        LogUtil2.logWarningTagged("UCVerifyCaptcha", "startCaptchaDialogActivity fail: launcher == null, please execute registryCaptchaVerifyResult() first");
                    }
                    // Each request field is copied into an intent extra for
                    // UCCaptchaDialogActivity3.
                    Intent captchaIntent = new Intent(captchaActivity, UCCaptchaDialogActivity3.class);
                    captchaIntent.putExtra("EXTRA_CAPTCHA_HTML", acVerifyCaptchaReqParam.getHtml());
                    captchaIntent.putExtra("EXTRA_CAPTCHA_DIALOG_SIZE", acVerifyCaptchaReqParam.getDialogSize());
                    captchaIntent.putExtra("EXTRA_CAPTCHA_HOMEKEY_2_FINISH", acVerifyCaptchaReqParam.isHomeKey2Finish());
                    captchaIntent.putExtra("dialog_type", acVerifyCaptchaReqParam.getDialogType());
                    captchaIntent.putExtra("action_name", acVerifyCaptchaReqParam.getActionName());
                    captchaIntent.putExtra("key_defaultToDeviceProtectedStorage", acVerifyCaptchaReqParam.isDefaultToDeviceProtectedStorage());
                    captchaIntent.putExtra("key_need_hide_navigation_bar", acVerifyCaptchaReqParam.isNeedHideNavigationBar());
                    try {
                        uCVerifyCaptcha.resultLauncher.launch(captchaIntent, null);
                        // Zero enter and exit animations make the dialog activity appear with no
                        // transition.
                        captchaActivity.overridePendingTransition(0, 0);
                    } catch (Exception e) {
                        ArithmeticLogOutlines.logErrorWithMessage("startCaptchaDialogActivity Exception:", e, "UCVerifyCaptcha");
                        UCVerifyCaptcha.CaptchaListener listener = uCVerifyCaptcha.listener;
                        if (listener != null) {
                            UCVerifyCaptcha.UCCaptchaVerifyResult verifyResult = new UCVerifyCaptcha.UCCaptchaVerifyResult();
                            verifyResult.failReson = "CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR";
                            verifyResult.success = false;
                            listener.onResult(verifyResult);
                        }
                    }
                }
            }
        } else if (loginCheckResult.isOPlusUpdate()) {
            // The update branch finishes the chain with onePlusUpdateJumpH5 in every case,
            // including when there is no activity and nothing is opened.
            AccountUtils.logErrorWithParam(LoginCheckPresenter.TAG, state.startParam, "doCheckResult isOPlusUpdate jumpOnePlusUpdateH5 ");
            String opUpdateH5Url = loginCheckResult.getOPUpdateH5Url();
            String opH5UrlType = loginCheckResult.getOpH5UrlType();
            Activity activity2 = fragment.getActivity();
            ILoginRegisterStartParam startParam2 = state.startParam;
            // getActivity is used here rather than requireActivity, so a detached fragment is
            // traced and logged as a failure instead of throwing.
            if (activity2 == null) {
                LoginRegisterTrace.traceChainEvent(startParam2, CollectionUtils.jumpOpUpdateH5Event(startParam2.getLoginRegisterTypeId(), startParam2.validateType(), opUpdateH5Url, opH5UrlType, "fail", "jumpOPUpdateH5 fragment.getActivity() is null"));
                AccountUtils.logInfoWithParam(LoginCheckPresenter.TAG, startParam2, "jumpOPUpdateH5 fragment.getActivity() is null");
            } else {
                LoginRegisterTrace.traceChainEvent(startParam2, CollectionUtils.jumpOpUpdateH5Event(startParam2.getLoginRegisterTypeId(), startParam2.validateType(), opUpdateH5Url, opH5UrlType, "success", ""));
                AccountUtils.logDebugWithParam(LoginCheckPresenter.TAG, startParam2, "jumpOPUpdateH5 opH5UrlType:" + opH5UrlType + ", opUpdateH5Url:" + opUpdateH5Url);
                // Only the BROWSER redirect type opens the URL with an external ACTION_VIEW
                // intent. Any other type value, null included, opens it in the account web view.
                if (ValidRedirectType.BROWSER.getType().equals(opH5UrlType)) {
                    try {
                        Uri parse = Uri.parse(opUpdateH5Url);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(parse);
                        activity2.startActivity(intent);
                    } catch (Exception e) {
                        AccountUtils.logInfoWithParam(LoginCheckPresenter.TAG, startParam2, "jumpToBrowser exception url:" + opUpdateH5Url + ", " + e);
                    }
                } else {
                    AccountWebViewManager.openWebView2(activity2, opUpdateH5Url, null);
                }
            }
            callback.onFinish(LoginRegisterErrors.onePlusUpdateJumpH5);
        } else {
            ILoginRegisterStartParam startParam3 = state.startParam;
            // Failure is checked before the process token, so a failed result ends with its own
            // chain error, and that error's inner message is traced.
            if (!loginCheckResult.isSuccess()) {
                LoginRegisterTrace.traceChainEvent(startParam3, CollectionUtils.checkResultEvent(startParam3.getLoginRegisterTypeId(), startParam3.validateType(), "fail", loginCheckResult.getLoginRegisterChainError().getInnerErrorMsg()));
                callback.onFinish(loginCheckResult.getLoginRegisterChainError());
            } else if (TextUtils.isEmpty(loginCheckResult.getProcessToken())) {
                AccountUtils.logInfoWithParam(LoginCheckPresenter.TAG, state.startParam, "doCheckResult get loginCheckResult.getProcessToken() is empty");
                LoginRegisterTrace.traceChainEvent(startParam3, CollectionUtils.checkResultEvent(startParam3.getLoginRegisterTypeId(), startParam3.validateType(), "fail", "loginCheckResult processToken empty"));
                callback.onFinish(LoginRegisterErrors.checkProcessTokenEmpty);
            } else {
                LoginRegisterTrace.traceChainEvent(startParam3, CollectionUtils.checkResultEvent(startParam3.getLoginRegisterTypeId(), startParam3.validateType(), "success", ""));
                AccountUtils.logDebugWithParam(LoginCheckPresenter.TAG, state.startParam, "doCheckResult final " + loginCheckResult.getLoginRegisterChainError());
                // On success the chain receives the result's own chain error object, read through
                // the same accessor as in the failure branch.
                callback.onFinish(loginCheckResult.getLoginRegisterChainError());
            }
        }
    }
}
