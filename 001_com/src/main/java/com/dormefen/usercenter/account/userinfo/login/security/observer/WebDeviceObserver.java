/*
 * Routes password-reset and device-logout events from the "device_js_event" bus channel to
 * view-model calls, and turns their results into progress updates and a jump to the password
 * screen. A modify-password event starts a screen-pass binding check; a logout event starts a
 * device online check whose result drives the kick progress and the online status. When the
 * screen-pass check ends bound and the keyguard prompt starts, the check's token and passkey are
 * kept and navigation waits until the host forwards onActivityResult with request code 2. The host
 * must add this as a lifecycle observer so onCreate subscribes to the bus.
 */
package com.dormefen.usercenter.account.userinfo.login.security.observer;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.dormefen.usercenter.account.userinfo.login.security.R;
import com.dormefen.usercenter.account.userinfo.login.security.viewmodel.LoginSecurityViewModel;
import com.dormefen.usercenter.account.userinfo.login.security.viewmodel.OnlineDeviceViewModel;
import com.platform.account.support.eventbus.LogoutEventBus;
import com.platform.account.support.eventbus.ModifyPasswordEventBus;
import com.platform.usercenter.account.userinfo.TechnologyTrace;
import com.platform.usercenter.utils.KeyguardUtils;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.provider.LiveEventBus;
import com.platform.usercenter.service.pass.PasswordService;

public class WebDeviceObserver implements DefaultLifecycleObserver {

    private FragmentActivity activity;
    private Fragment fragment;

    private final LoginSecurityViewModel loginSecurityViewModel;
    private final OnlineDeviceViewModel onlineDeviceViewModel;
    /**
     * Values passed to the password destination; set from the check result only when the keyguard
     * prompt starts, and reset to empty strings when that prompt ends without RESET_OK.
     */
    private String processToken = "";
    private String passkey = "";
    /**
     * onActivityResult acts only while this is false; onCreate sets it back to false.
     */
    private boolean resetHandled = false;

    public WebDeviceObserver(Fragment fragment, LoginSecurityViewModel loginSecurityViewModel, OnlineDeviceViewModel onlineDeviceViewModel) {
        // requireActivity throws unless the fragment is already attached, so this observer can
        // only be built after attachment.
        this.activity = fragment.requireActivity();
        this.fragment = fragment;
        this.loginSecurityViewModel = loginSecurityViewModel;
        this.onlineDeviceViewModel = onlineDeviceViewModel;
    }

    /**
     * Success and failure both hide the kicking progress, but only success sets onlineStatus to
     * true; loading shows it.
     */
    private void handleKickResult(Resource<Boolean> booleanResource) {
        if (Resource.isSuccessed(booleanResource.status)) {
            loginSecurityViewModel.progress.setValue(
                    ProgressBean.create(R.string.ac_userinfo_user_login_status_manager_start_kicking, false));
            onlineDeviceViewModel.onlineStatus.setValue(true);
        } else if (Resource.isLoading(booleanResource.status)) {
            loginSecurityViewModel.progress.setValue(
                    ProgressBean.create(R.string.ac_userinfo_user_login_status_manager_start_kicking, true));
        } else {
            loginSecurityViewModel.progress.setValue(
                    ProgressBean.create(R.string.ac_userinfo_user_login_status_manager_start_kicking, false));
        }

    }

    private void handleScreenPassResult(Resource<CheckBindScreenPassBean> resource) {
        // Ignoring loading means navigation happens at most once per final result, not once per
        // emission.
        if (Resource.isLoading(resource.status)) {
            return;
        }

        // Starts true so an error, null data or any value other than "binded" goes straight to the
        // password screen with the current token and passkey.
        boolean needVerify = true;
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            if (TextUtils.equals("binded", resource.data.getBinded())) {
                String tips = activity.getString(R.string.ac_ui_uc_verify_screen_pass_tips2);
                // Request code 2 here must match the check in onActivityResult; when the prompt
                // starts, needVerify becomes false and navigation is left to that callback.
                needVerify = !KeyguardUtils.verifyScreenPass(activity, tips, 2);
                if (!needVerify) {
                    processToken = resource.data.getProcessToken();
                    passkey = resource.data.getPasskey();
                }
            }
        }

        // When the screen pass check was started, navigation waits for its activity result
        if (needVerify) {
            navigatePasswordDestination();
        }
    }

    /**
     * One observer instance is shared by every screen-pass check started from onDeviceJsEvent.
     */
    private final Observer<Resource<CheckBindScreenPassBean>> screenPassObserver = this::handleScreenPassResult;

    private void onDeviceJsEvent(LifecycleOwner lifecycleOwner, Object data) {
        if (data instanceof ModifyPasswordEventBus) {
            loginSecurityViewModel.checkScreenPass("RESET_PASSWD").observe(lifecycleOwner, screenPassObserver);
        } else if (data instanceof LogoutEventBus) {
            LogoutEventBus logoutEventBus = (LogoutEventBus) data;
            // The encrypted token carried by the logout event identifies the device to check.
            onlineDeviceViewModel.checkDeviceOnline(logoutEventBus.getEncryptToken())
                    .observe(lifecycleOwner, this::handleKickResult);
        }
    }

    private void navigatePasswordDestination() {
        PasswordService.passwordDestination(activity, processToken, passkey);
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Navigation runs whatever the result code, so a cancelled prompt still opens the password
        // screen, only without token or passkey.
        if (requestCode == 2 && !resetHandled) {
            if (resultCode == Activity.RESULT_OK) {
                AccountTrace.INSTANCE.upload(TechnologyTrace.webDeviceObserverOnActivityResult(
                        "success", "RESET_PASSWORD_LOGIN"
                ));
            } else {
                processToken = "";
                passkey = "";
                AccountTrace.INSTANCE.upload(TechnologyTrace.webDeviceObserverOnActivityResult(
                        "fail", "RESET_PASSWORD_LOGIN"
                ));
            }
            navigatePasswordDestination();
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // The bus subscription uses the fragment as its owner, while the checks it starts are
        // observed with the owner passed to onCreate.
        LiveEventBus.get()
                .with("device_js_event")
                .observe(fragment, data -> onDeviceJsEvent(owner, data));
        resetHandled = false;
    }
}
