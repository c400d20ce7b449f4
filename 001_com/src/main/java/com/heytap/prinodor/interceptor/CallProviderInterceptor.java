/*
 * Holds two untyped objects, target and callback, and implements several unrelated listener
 * interfaces. Each listener method casts both fields to the types that role needs, so an instance
 * works only for the role matching the objects it was built with; any other method throws
 * ClassCastException. The roles cover forwarding an Epona response, finishing a sign-in chain,
 * handling a verify result message, starting a biometric bind, finishing a find-phone close,
 * handling a refresh-token fragment result and handling a toolbar menu click.
 */
package com.heytap.prinodor.interceptor;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentResultListener;

import com.oplus.epona.Request;
import com.oplus.epona.Response;
import com.ixlalor.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.external.business.findphone.data.AcCloseFindPhoneBean;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.bean.AccountLoginRegisterResult;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import app.account.callbacks.BiometricResultObserver;
import app.common.ui.ViewClickCallback;
import app.callback2.ResultCallback;
import app.prinodor.log.PrinodorLog;
import app.login.handler.ChainCallback;
import app.refresh.RefreshTokenDispatchFragment;
import app.util4.JsonUtils;
import account.nearlog.LogUtil2;
import core.weakhandler.WeakHandlerHost;
import security.BiometricBindTask;
import signin.scan.ScanConfirmFragment;
import verify.call.VerifyCaller;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public final class CallProviderInterceptor implements
    com.oplus.epona.a_2, ChainCallback, Toolbar.OnMenuItemClickListener,
    WeakHandlerHost.MessageCallback, ResultCallback, FragmentResultListener {
    /**
     * Cast per method to a Request, sign-in activity, VerifyCaller, lockscreen fragment,
     * find-phone bean, refresh-token fragment or scan-confirm fragment.
     */
    public final Object target;
    /**
     * Cast per method to a response callback, login result, process token string, string passed to
     * the biometric observer, CountDownLatch, AcSourceInfo or ViewClickCallback.
     */
    public final Object callback;
    public CallProviderInterceptor(Object target, Object callback) {
        this.target = target;
        this.callback = callback;
    }

    @Override // ResponseCallback
    public void onReceive(Response response) {
        // Logs the component and action names with the response before handing it unchanged to the
        // wrapped callback.
        Request request = (Request) target;
        com.oplus.epona.a_2 responseCallback = (com.oplus.epona.a_2) callback;
        PrinodorLog.debug("CallProviderInterceptor", "Component(%s).Action(%s) response : %s",
            request.getComponentName(), request.getActionName(), response);
        responseCallback.onReceive(response);
    }

    @Override // ChainCallback
    public void onFinish(LoginRegisterChainError error) {
        // The error argument is only logged; the activity is given the chain error stored in the
        // callback's AccountLoginRegisterResult.
        AccountSignInBaseActivity acAccountSignInBaseActivity = (AccountSignInBaseActivity) target;
        AccountLoginRegisterResult result = (AccountLoginRegisterResult) this.callback;
        LogUtil2.logInfoTagged("AccountSignInBaseActivity", "guide finish guideResult = " + error.isSuccess() + " errorMsg = " + error.getInnerErrorMsg() + "errorCode = " + error.getInnerErrorCode());
        acAccountSignInBaseActivity.onLoginResult(result.getLoginRegisterChainError());
    }

    @Override // WeakHandlerHost.MessageCallback
    public void onMessage(Message message, Object arcSoftVerifyCallback) {
        VerifyCaller verifyCaller = (VerifyCaller) this.target;
        String processToken = (String) this.callback;
        try {
            Bundle bundle = message.getData();
            String completeResult = bundle.getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT");
            // The same string is parsed once for each field; text that is not valid JSON throws
            // JSONException and goes to the catch branch.
            String msg = JsonUtils.optString(new JSONObject(completeResult), "msg");
            String code = JsonUtils.optString(new JSONObject(completeResult), "code");
            LogUtil2.logInfoTagged("VerifyCall", "startCompleteSDK code:" + code);
            LogUtil2.logInfoTagged("VerifyCall", "startCompleteSDK message:" + msg);
            // Only the exact code "COMPLETE_RESULT_CODE_SUCCESS" counts as success and reports an
            // event carrying the process token; any other code, including an empty one, reports
            // COMPLETE_RESULT_CODE_FAILED through onStart.
            if ("COMPLETE_RESULT_CODE_SUCCESS".equals(code)) {
                UserLoginVerityEvent event = new UserLoginVerityEvent();
                event.processToken = processToken;
                verifyCaller.getCallback().onSuccess3(event);
            } else {
                LogUtil2.logWarningTagged("VerifyCall", "startVerifySdk Fail" + msg);
                UserLoginVerityEvent event = new UserLoginVerityEvent();
                event.code = ResponseEnum.COMPLETE_RESULT_CODE_FAILED.getCode();
                event.msg = msg;
                verifyCaller.getCallback().onStart(event);
            }
        } catch (Exception e) {
            // Any exception ends here and reports AUTH_VERIFY_ERROR with the exception message. If
            // the caller has no callback, the call in the try block throws, lands here, and the
            // report is skipped.
            LogUtil2.logWarningTagged("VerifyCall", "startCompleteSDK error: " + e.getMessage());
            UserLoginVerityEvent event = new UserLoginVerityEvent();
            event.code = ResponseEnum.AUTH_VERIFY_ERROR.getCode();
            event.msg = e.getMessage();
            if (verifyCaller.getCallback() != null) {
                verifyCaller.getCallback().onStart(event);
            }
        }
    }

    @Override // ResultCallback
    public void onSuccess3(Object o) {
        AcFingerprintLockscreenActivity.FingerprintLockscreenFragment fragment = (AcFingerprintLockscreenActivity.FingerprintLockscreenFragment) target;
        String ticketNo = ((UserLoginVerityEvent) o).ticketNo;
        if (TextUtils.isEmpty(ticketNo)) {
            return;
        }
        BiometricResultObserver observer = new BiometricResultObserver(fragment, (String) callback, 0);
        String packageName = fragment.getSourceInfo().getPackageName();
        new BiometricBindTask(fragment.viewModel, ticketNo, packageName).getLiveData()
            .observe(fragment.getViewLifecycleOwner(), observer);
    }

    /**
     * Not part of any interface. The result is stored in the bean before countDown, so a thread
     * waiting on the latch reads the stored code and message once await returns.
     */
    public void closeFindPhone(int code, String msg) {
        AcCloseFindPhoneBean bean = (AcCloseFindPhoneBean) this.target;
        CountDownLatch countDownLatch = (CountDownLatch) this.callback;
        String TAG = "FindPhoneManager";
        android.support.v4.media.ResponseLogOutlines.logErrorWithTwoValues("realCloseFindPhone, code = ", code, ", msg = ", msg, TAG);
        bean.setResult(code, msg);
        countDownLatch.countDown();
    }

    @Override // FragmentResultListener
    public void onFragmentResult(String requestKey, Bundle bundle) {
        RefreshTokenDispatchFragment fragment = (RefreshTokenDispatchFragment) target;
        AcSourceInfo acSourceInfo = (AcSourceInfo) callback;
        Bundle eventBundle = bundle;
        if (eventBundle.getBoolean("home_result")) {
            fragment.finishWithResult(AcBroadcastResult.createError(
                30001004,
                "home cancel"), null, "home_cancel",
                acSourceInfo);
        }
    }

    @Override // Toolbar.OnMenuItemClickListener
    public boolean onMenuItemClick(MenuItem menuItem) {
        ScanConfirmFragment fragment = (ScanConfirmFragment) target;
        ViewClickCallback clickCallback = (ViewClickCallback) callback;
        int itemID = menuItem.getItemId();
        if (itemID == R.id.login_help) {
            clickCallback.onClick(fragment.toolbar);
            return true;
        }
        return false;
    }
}
