/*
 * Dispatches a LiveData value to one of four screen-specific handlers, chosen by the switchId
 * fixed at construction. The target is the screen or view model that owns the logic, the payload
 * is extra context captured at subscription time, and the value is whatever the observed LiveData
 * emits. Two handlers react to a CTA check result, one for sign-in and one for verification. The
 * other two handle a biometric content fetch and a gender update response. The verification
 * handler subscribes a further observer to a route task's LiveData, so that observer's callbacks
 * follow this one.
 */
package com.platform.account.sign.common.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import com.platform.usercenter.UserInfoChangeNotifyUtils;

import app.context.AppContext;
import login.tasks.BiometricLoginViewModel;
import app.login.handler.ChainCallback;
import app.common.io.DeviceInfo2;
import bravozo.AreaUtils;
import account.nearlog.AccountUtils;
import account.nearlog.LogUtil2;
import loginregister2.LoginRegisterErrors;
import app.verify.msg.VerifyResultSender;
import router.core.Router;
import app.trace.AcTraceManager;
import app.common.ui.ToastUtils;
import userinfo.dialog.GenderDialogFragment;
import verify.AcVerifyRouteTask;
import verify.VerifyViewModel;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.login.biometric.bean.AcBiometricValidateContent;
import com.platform.account.sign.login.biometric.bean.AcBiometricValidateContentResult;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.verify.compatible.VerifyCompatibleActivity;
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

/**
 * Construction fixes the handler; target, payload and the emitted value must match the types that
 * branch casts to.
 */
public final class ActivityResultObserver implements Observer {
    public final int switchId;
    /**
     * Screen or view model whose state and methods the chosen branch uses.
     */
    public final Object target;
    /**
     * Per-subscription context: a Bundle, ChainCallback, AlertDialog or Intent depending on
     * switchId.
     */
    public final Object payload;

    public ActivityResultObserver(Object target, Object payload, int switchId) {
        this.switchId = switchId;
        this.target = target;
        this.payload = payload;
    }

    // Each switchId selects the observer body of a different screen
    @Override
    public final void onChanged(Object value) {
        // A target, payload or value of the wrong type for the selected branch throws
        // ClassCastException at the cast.
        switch (switchId) {
            case 0:
                AccountSignInBaseActivity self = (AccountSignInBaseActivity)this.target;
                Bundle bundle = (Bundle)this.payload;
                // Unboxing with booleanValue() throws NullPointerException if the LiveData emits
                // null.
                Boolean isCtaPass = (Boolean)value;
                int defaultCode = AccountSignInBaseActivity.DEFAULT_CODE3;
                Objects.requireNonNull(self);
                if (isCtaPass.booleanValue()) {
                    // The area check runs only after the CTA passes, and both conditions must
                    // hold; an area-disabled device not reported as overseas still routes
                    // normally.
                    if (AreaUtils.isAreaDisabled() && DeviceInfo2.isOverseas()) {
                        Router.getInstance().buildPostcard("/account/account_disable").navigation();
                        // The return keeps routeByLoginState from running after the disable page
                        // is opened.
                        self.onLoginResult(LoginRegisterErrors.loginDisableArea);
                        return;
                    }
                    self.routeByLoginState(bundle);
                } else {
                    self.onLoginResult(LoginRegisterErrors.ctaNotPass);
                }
                break;
            case 1:
                BiometricLoginViewModel presenter = (BiometricLoginViewModel)this.target;
                ChainCallback callback = (ChainCallback)this.payload;
                AcBiometricValidateContentResult result = (AcBiometricValidateContentResult)value;
                if (result.getResult().isSuccess()) {
                    AccountUtils.logDebugWithParam("BiometricValidateViewPresenter", presenter.startParam,
                            "get BiometricValidateContent success");
                    AcBiometricValidateContent content = result.getValidateContent();
                    // The content is stored on the start param before onFinish so the next step of
                    // the chain can read it.
                    presenter.startParam.setValidContent(content);
                    callback.onFinish(LoginRegisterErrors.success);
                } else {
                    AccountUtils.logInfoWithParam("BiometricValidateViewPresenter", presenter.startParam,
                            "get BiometricValidateContent error, " + result.getResult());
                    // The failure result is forwarded as-is, so the chain sees the same error the
                    // fetch produced.
                    callback.onFinish(result.getResult());
                }
                break;
            case 2:
                GenderDialogFragment self2 = (GenderDialogFragment)this.target;
                AlertDialog dialog = (AlertDialog)this.payload;
                AcNetResponse response = (AcNetResponse)value;
                int initFlag = GenderDialogFragment.initFlag;
                Objects.requireNonNull(self2);
                if (response.isSuccess()) {
                    // Both the initial and the newly chosen gender are passed so listeners can see
                    // the change.
                    UserInfoChangeNotifyUtils.notifyUserInfoChange(self2.requireActivity(), self2.initialGender, self2.gender);
                } else {
                    ToastUtils.show(self2.requireActivity(), response.getError().getMessage());
                }
                // The dialog is cancelled after both success and failure.
                dialog.cancel();
                break;
            default:
                VerifyCompatibleActivity self3 = (VerifyCompatibleActivity)this.target;
                Intent intent = (Intent)this.payload;
                Boolean isCtaPassed = (Boolean)value;
                int verifyDefaultCode = VerifyCompatibleActivity.DEFAULT_CODE;
                Objects.requireNonNull(self3);
                if (isCtaPassed.booleanValue()) {
                    LogUtil2.logInfoTagged("VerifyCompatibleActivity", "ctaPass");
                    VerifyViewModel viewModel = self3.viewModel;
                    // The passing branch reads the messenger from the Intent captured at
                    // subscription, while the failing branch reads it from getIntent().
                    self3.messenger = self3.getMessengerFromIntent(intent);
                    String operateType = self3.verifyParam.getOperateType();
                    String appId = self3.verifyParam.getAppId();
                    String businessId = self3.verifyParam.getBusinessId();
                    // Initial capacity 6 matches the six entries put below.
                    HashMap map = new HashMap<>(6);
                    map.put("log_tag", "sdk_verify");
                    map.put("event_id", "req_sty");
                    map.put("type", "network");
                    map.put("biz_appid", appId);
                    map.put("biz_id", businessId);
                    map.put("op_type", operateType);
                    // The trace receives an unmodifiable view of the map, so the recorder cannot
                    // change these entries.
                    AcTraceManager.InstanceHolder.INSTANCE.recordEvent(self3.sourceInfo2, null, Collections.unmodifiableMap(map));
                    AcSourceInfo acSourceInfo = self3.sourceInfo2;
                    VerifyBusinessParamConfig config = self3.verifyParam;
                    Objects.requireNonNull(viewModel);
                    // Observing with the activity as lifecycle owner stops delivery once the
                    // activity is destroyed.
                    new AcVerifyRouteTask(viewModel, acSourceInfo, config).getLiveData().observe(self3, new androidx.biometric.d_2(self3, 15));
                } else {
                    LogUtil2.logInfoTagged("VerifyCompatibleActivity", "not ctaPass");
                    self3.messenger = self3.getMessengerFromIntent(self3.getIntent());
                    InnerVerifyResultData data = new InnerVerifyResultData();
                    String operateType = self3.verifyParam.getOperateType();
                    // The comparison ignores case, so "verify_type" also yields
                    // VERIFY_RESULT_CODE_FAILED; any other operate type, null included, yields
                    // COMPLETE_RESULT_CODE_FAILED.
                    data.setCode("VERIFY_TYPE".equalsIgnoreCase(operateType) ? "VERIFY_RESULT_CODE_FAILED" : "COMPLETE_RESULT_CODE_FAILED");
                    data.setData(new InnerVerifyResultData.Data(null, false));
                    data.setMsg("CTA_NOT_PASS");
                    AcTraceManager.InstanceHolder.INSTANCE.recordEvent(self3.sourceInfo2, null, AppContext.buildResultEvent("", "fail", "-323040", "cta not pass"));
                    // The failure goes back through the messenger with the caller's business id
                    // and request code so the caller can match it to its request.
                    VerifyResultSender.INSTANCE.sendVerifyResult(self3.messenger, data, self3.verifyParam.getBusinessId(), self3.verifyParam.getRequestCode(), operateType, null);
                }
        }
    }
}
