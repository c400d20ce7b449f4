/*
 * Exposes the passkey feature as a provider that ARouter resolves by path. init stores a Context,
 * and each other method forwards to the PasskeyHelper singleton, passing either that stored
 * Context or the caller's Activity. Every forwarded call is wrapped so a thrown exception is
 * logged instead of propagating. Registration and authentication also report the exception through
 * the callback's onFailure, isPkCanShow turns it into false, and the rest only log. init has to
 * run first, or the Context-based calls pass null as their Context.
 */
package com.platform.usercenter.passkey;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.api.IPasskeyProvider;
import com.platform.usercenter.api.PasskeyCallback;
import com.platform.usercenter.api.PasskeyQRCallback;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * ARouter looks this provider up by this exact path string, so renaming it changes how the
 * provider is found.
 */
@Route(path = "/passkey/passkey")
public class IPasskeyProviderImpl implements IPasskeyProvider {
    private static final String TAG = "IPasskeyProviderImpl";

    /**
     * Set only by init and reused by the registration, isPkCanShow, initPasskey and clearPasskey
     * calls; it is null until init runs.
     */
    private Context mContext;

    @Override
    public void init(Context context) {
        this.mContext = context;
    }

    @Override
    public void passkeyQrParse(Activity activity, String filePath, final PasskeyQRCallback callback) {
        // An exception here is only logged, and the callback receives no result for that call.
        try {
            PasskeyHelper.getInstance().passkeyQrParse(activity, filePath, callback);
        } catch (Exception e) {
            UCLogUtil.e(TAG, "passkeyQrParse failed:" + e.getMessage());
        }
    }

    @Override
    public void passkeyRegistration(final PasskeyCallback<String> callback) {
        try {
            PasskeyHelper.getInstance().passkeyRegistration(mContext, callback);
        } catch (Exception e) {
            UCLogUtil.e(TAG, "passkeyRegistration failed:" + e.getMessage());
            // The callback gets the same text as the log line, so the exception message reaches
            // the caller.
            callback.onFailure("passkeyRegistration failed:" + e.getMessage());
        }
    }

    @Override
    public void passkeyRegistrationSafe(String packageName, String sourceCodeMac,
                                    String appkeyHash, final PasskeyCallback<String> callback){
        try {
            PasskeyHelper.getInstance().passkeyRegistrationSafe(mContext, packageName, sourceCodeMac,
                    appkeyHash, callback);
        } catch (Exception e) {
            // Uses the same "passkeyRegistration failed" prefix as the plain variant, so the two
            // cannot be told apart by message alone.
            UCLogUtil.e(TAG, "passkeyRegistration failed:" + e.getMessage());
            callback.onFailure("passkeyRegistration failed:" + e.getMessage());
        }
    }

    @Override
    public void passkeyAuthentication(Activity activity, final PasskeyCallback<Object> callback) {
        try {
            PasskeyHelper.getInstance().passkeyAuthentication(activity, callback);
        } catch (Exception e) {
            UCLogUtil.e(TAG, "passkeyAuthentication failed:" + e.getMessage());
            callback.onFailure("passkeyAuthentication failed:" + e.getMessage());
        }
    }

    @Override
    public boolean isPkCanShow() {
        try {
            return PasskeyHelper.getInstance().isPkCanShow(mContext);
        } catch (Exception e) {
            // Any exception makes the passkey entry count as not showable.
            UCLogUtil.e(TAG, "isPkCanShow failed:" + e.getMessage());
            return false;
        }
    }

    @Override
    public void initPasskey(long delayTime) {
        try {
            // delayTime is passed through unchanged; timing is left to PasskeyHelper and
            // PasskeySdk.
            PasskeyHelper.getInstance().initPasskey(mContext, delayTime);
        } catch (Exception e) {
            UCLogUtil.e(TAG, "initPasskey failed:" + e.getMessage());
        }
    }

    @Override
    public void clearPasskey() {
        try {
            PasskeyHelper.getInstance().clearPasskey(mContext);
        } catch (Exception e) {
            UCLogUtil.e(TAG, "clearPasskey failed:" + e.getMessage());
        }
    }
}
