/*
 * Answers security-score requests sent over a Messenger. onBind hands out a binder whose Handler
 * runs on a background work looper, and handleMessage routes each MSE_SECURITY_SCORE message into
 * checkAccount. checkAccount replies with a failure at once when there is no account or SSO id;
 * otherwise getScore gathers biometric state on the main thread and observes the repository's
 * score query. Every reply goes through sendScore, which packs score, status, code and message
 * into a Bundle. The latest request's replyTo is shared in mMessenger, so getScore copies it
 * before its asynchronous work starts.
 */
package com.platform.usercenter.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.usercenter.UserInfoInject;
import com.platform.usercenter.ac.biometric.BiometricUtils;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.request.SettingGetSafeCenterScoreBean;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.repository.IUserSettingRepository;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ServiceInjector;

@IgnoreTrace
public class UserInfoService extends Service implements Handler.Callback {
    private static final String TAG = UserInfoService.class.getSimpleName();
    private static final int MSE_SECURITY_SCORE = 1;
    private static final int CODE_SUCCESS = 0;
    private static final int CODE_FAILED = 1;
    /**
     * Compared with the result of checkBiometricChange; any other value counts as a change.
     */
    private static final int BIOMETRIC_NOT_CHANGED = -1007;
    private Looper mWorkLooper;
    /**
     * Reply target of the most recent request, set by handleMessage and read by the no-account
     * failure path.
     */
    private Messenger mMessenger;
    /**
     * Filled by the injector in onCreate, before any request can reach getScore.
     */
    IUserSettingRepository mRepository;

    private void checkAccount() {
        try {
            IAccountCoreProvider provider = HtClient.get().getComponentService().getProvider(IAccountCoreProvider.class);
            String ssoid = provider.getSSOID();
            if (!provider.checkHasAccount() || TextUtils.isEmpty(ssoid)) {
                UCLogUtil.i(TAG, "account or ssoid is null~");
                sendScore(null, CODE_FAILED, null);
            } else {
                getScore(ssoid);
            }
        } catch (ComponentException e) {
            // A failed provider lookup is only logged, and the client gets no reply in this case.
            UCLogUtil.e(TAG, e.getMessage());
        }
    }

    private void getScore(String ssoID) {
        // Captured now because each new request overwrites mMessenger, while this reply is sent
        // only after the asynchronous query returns.
        Messenger replyTo = mMessenger;
        // Runs on the main thread because observeForever may only be called there.
        AppExecutors.getInstance().mainThread().execute(() -> {
            boolean biometricChanged = false;
            boolean hasFace = false;
            // The biometric checks need API 26 or higher; on older devices both flags stay false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                BiometricUtils biometricUtils = new BiometricUtils(this);
                // hasFace is the negation of whether DEVICE_CREDENTIAL authentication is
                // supported.
                hasFace = !biometricUtils.supportBiometric(BiometricManager.Authenticators.DEVICE_CREDENTIAL);
                biometricChanged = BIOMETRIC_NOT_CHANGED != biometricUtils.checkBiometricChange(ssoID, BiometricManager.Authenticators.BIOMETRIC_STRONG);
            }
            // Statuses that are neither success with data nor error send nothing, so interim
            // updates such as loading produce no reply.
            mRepository.querySecurityCenterScore(biometricChanged, hasFace).observeForever(response -> {
                if (Resource.isSuccessed(response.status) && response.data != null) {
                    sendScore(replyTo, response.data, CODE_SUCCESS, null);
                } else if (Resource.isError(response.status)) {
                    sendScore(replyTo, null, CODE_FAILED, response.message);
                    UCLogUtil.i(TAG, "querySecurityCenterScore error:" + response.code + "--" + response.message);
                }
            });
        });
    }

    private void sendScore(SettingGetSafeCenterScoreBean.Response response, int code, String msg) {
        sendScore(mMessenger, response, code, msg);
    }

    private void sendScore(Messenger target, SettingGetSafeCenterScoreBean.Response response, int code, String msg) {
        Bundle bundle = new Bundle();
        // A null response leaves score and status as empty strings, as in the no-account failure.
        String score = "";
        String status = "";
        if (response != null) {
            score = response.getScore();
            status = response.getStatus();
        }
        bundle.putString("score", score);
        bundle.putString("status", status);
        bundle.putInt("code", code);
        bundle.putString("message", msg);
        // The reply reuses the request's what value, so the client can match it with the request
        // it sent.
        Message resp = Message.obtain(null, MSE_SECURITY_SCORE);
        resp.setData(bundle);
        try {
            // Sends to the replyTo of the request being answered.
            target.send(resp);
        } catch (RemoteException e) {
            UCLogUtil.e(TAG, e.getMessage());
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        ServiceInjector.INSTANCE.injectOnBind("Account", "Info", "UserInfoService");
        UCLogUtil.i(TAG, "onBind~~~~");
        // onCreate normally sets the looper already; this retry covers the case where it was still
        // null then.
        if (mWorkLooper == null) {
            mWorkLooper = BackgroundExecutor.getWorkLooper();
        }
        if (mWorkLooper == null) {
            UCLogUtil.i(TAG, "mWorkLooper == null~~~~");
            // Without a work looper no Handler can be built, so the bind yields no binder.
            return null;
        }
        return new Messenger(new Handler(mWorkLooper, this)).getBinder();
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        if (msg.what == MSE_SECURITY_SCORE) {
            mMessenger = msg.replyTo;
            checkAccount();
        }
        // Other what values are ignored. Returning false lets the Handler's own handleMessage run
        // too, which does nothing here because the Handler is not subclassed.
        return false;
    }


    @Override
    public void onCreate() {
        ServiceInjector.INSTANCE.injectOnCreate("Account", "Info", "UserInfoService");
        mWorkLooper = BackgroundExecutor.getWorkLooper();
        // Injects mRepository before any binding can route a request to getScore.
        UserInfoInject.getInstance().getUserInfoComponent().provideUserInfoOpenProviderComponentFactory().create().injectService(this);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ServiceInjector.INSTANCE.injectOnStartCommand("Account", "Info", "UserInfoService");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        ServiceInjector.INSTANCE.injectOnUnbind("Account", "Info", "UserInfoService");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        ServiceInjector.INSTANCE.injectOnDestroy("Account", "Info", "UserInfoService");
        super.onDestroy();
    }

}
