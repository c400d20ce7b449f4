package com.heytap.prinodor.interceptor;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.bean.AccountLoginRegisterResult;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;
import com.platform.account.support.eventbus.UserLoginVerityEvent;

import app.callback2.ResultCallback;
import app.login.handler.ChainCallback;
import app.refresh.RefreshTokenDispatchFragment;

/**
 * Callback shared by several screens; each interface method casts owner and arg to its own types:
 * onSuccess3 the fingerprint lock screen's verify SDK passed (arg is the verify scene), so the
 * biometric switch is closed; onFinish the sign-in screen's guide chain ended, so the login result
 * held in arg is reported; onFragmentResult the token refresh screen got "home_result" (arg is the
 * source info), so a home press ends it as a cancel.
 */
public final class SharedCallback implements ResultCallback<UserLoginVerityEvent>, ChainCallback, FragmentResultListener {

    private final Object owner;
    private final Object arg;

    public SharedCallback(Object owner, Object arg) {
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public void onSuccess3(UserLoginVerityEvent event) {
        AcFingerprintLockscreenActivity.FingerprintLockscreenFragment fragment =
                (AcFingerprintLockscreenActivity.FingerprintLockscreenFragment) owner;
        String verifyScene = (String) arg;
        fragment.requestBiometricSwitch(false, verifyScene, "", null, "", "", "");
    }

    @Override
    public void onFinish(LoginRegisterChainError error) {
        AccountSignInBaseActivity activity = (AccountSignInBaseActivity) owner;
        AccountLoginRegisterResult resultData = (AccountLoginRegisterResult) arg;
        activity.onLoginResult(resultData.getLoginRegisterChainError());
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        RefreshTokenDispatchFragment fragment = (RefreshTokenDispatchFragment) owner;
        AcSourceInfo sourceInfo = (AcSourceInfo) arg;
        // Only an explicit true result cancels. A missing key reads as false and is ignored.
        if (result.getBoolean("home_result")) {
            fragment.finishWithResult(AcBroadcastResult.createError(30001004, "home cancel"), null,
                    "home_cancel", sourceInfo);
        }
    }
}
