/*
 * Asks the user to confirm the device's lock-screen credential and hands the outcome to the parent
 * fragment manager. The constructor subscribes to the fragment's lifecycle, and onCreate then
 * creates verifyLauncher. startVerification must therefore run only after the fragment's onCreate.
 * It launches the confirm-credential intent only when the device is secure. The result arrives in
 * onVerifyResult and is posted as a boolean under the "verification_result" key.
 */
package com.platform.usercenter.observer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import log.Logger;

/**
 * @ClassName: KeyScreenObserver
 * @Package: com.platform.usercenter.observer
 * @Description: 锁屏密码确认
 */
public class KeyScreenObserver implements DefaultLifecycleObserver {
    private final Fragment fragment;
    private ActivityResultLauncher<Intent> verifyLauncher;


    public KeyScreenObserver(@NonNull Fragment fragment) {
        this.fragment = fragment;
        // Registering here is what lets onCreate assign verifyLauncher while the fragment is being
        // created.
        this.fragment.getLifecycle().addObserver(this);
    }

    @Nullable
    private Intent buildCredentialIntent(@Nullable String welcomeTitle) {
        // With no secure lock screen there is nothing to confirm, so null makes startVerification
        // return false.
        if (!isDeviceSecure(fragment.requireContext())) {
            return null;
        }
        final Intent intent = new Intent("android.app.action.CONFIRM_DEVICE_CREDENTIAL");
        intent.putExtra("start_type", "customize_head");
        // A null or empty title leaves the extra out.
        if (welcomeTitle != null && !TextUtils.isEmpty(welcomeTitle)) {
            intent.putExtra("customize_head_str", welcomeTitle);
        }
        return intent;
    }

    private void onVerifyResult(ActivityResult activityResultCallback) {
        // A missing result is reported as a failed verification, under the same key and field as a
        // real result.
        if (activityResultCallback == null) {
            Bundle result = new Bundle();
            result.putBoolean("verification_result", false);
            fragment.getParentFragmentManager().setFragmentResult("verification_result", result);
            return;
        }
        Bundle result = new Bundle();
        // Any code other than RESULT_OK, including a cancel, posts false.
        result.putBoolean("verification_result", activityResultCallback.getResultCode() == Activity.RESULT_OK);
        fragment.getParentFragmentManager().setFragmentResult("verification_result", result);
    }

    @SuppressLint("WrongConstant")
    private boolean isDeviceSecure(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        // isDeviceSecure needs API 23, so older devices use isKeyguardSecure instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return keyguardManager.isDeviceSecure();
        } else {
            return keyguardManager.isKeyguardSecure();
        }
    }


    public boolean startVerification(String welcomeTitle) {
        Intent intent = buildCredentialIntent(welcomeTitle);
        if (intent == null) {
            // False means nothing was launched, so no fragment result will follow.
            return false;
        }
        Logger.debug("KeyScreenObserver", "key screen observer start");
        verifyLauncher.launch(intent);
        return true;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        verifyLauncher = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onVerifyResult);
    }
}
