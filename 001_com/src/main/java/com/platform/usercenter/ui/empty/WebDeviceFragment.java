/*
 * Bridges EventBus events to view models. A device-logout event makes the online-device view model
 * log out a watch by IMEI, or remove any other device by its encrypted token. The loading state is
 * fed into the activity-wide progress LiveData. A password-change event first asks whether a
 * lock-screen password is bound, then either opens ModifyPwdActivity at once or waits for
 * onActivityResult with request code 2. The fragment must be a child of another fragment, because
 * two of its view models are scoped to the parent, and it listens on the EventBus from onCreate
 * until onDestroy.
 */
package com.platform.usercenter.ui.empty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.data.ProgressBean;
import com.platform.account.support.eventbus.LogoutEventBus;
import com.platform.account.support.eventbus.ModifyPasswordEventBus;
import com.platform.usercenter.ui.modifypwd.ModifyPwdActivity;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.utils.KeyguardUtils;
import com.platform.usercenter.viewmodel.NeedScreenPassViewModel;
import com.platform.usercenter.viewmodel.OnlineDeviceViewModel;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebDeviceFragment extends BaseInjectFragment {

    public static final String TAG = WebDeviceFragment.class.getSimpleName();

    ViewModelProvider.Factory viewModelFactory;
    private SettingGuildViewModel settingGuildViewModel;
    private OnlineDeviceViewModel onlineDeviceViewModel;
    private NeedScreenPassViewModel needScreenPassViewModel;
    /**
     * Both tokens start empty and are only filled from a bound-password check whose keyguard call
     * returned true.
     */
    private String processToken = "";//锁屏密码验证，验证成功后返回
    private String passkey = "";//锁屏密码验证，验证成功后返回

    public static WebDeviceFragment newInstance() {
        return new WebDeviceFragment();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Fragment parentFragment = requireParentFragment();
        // The settings view model is shared across the activity. The other two come from the
        // parent fragment, and requireParentFragment throws if this fragment was added directly to
        // an activity.
        settingGuildViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SettingGuildViewModel.class);
        onlineDeviceViewModel = ViewModelProviders.of(parentFragment, viewModelFactory).get(OnlineDeviceViewModel.class);
        needScreenPassViewModel = ViewModelProviders.of(parentFragment, viewModelFactory).get(NeedScreenPassViewModel.class);
        // Every error message from the online-device view model opens the loading web page with
        // that message. The observer follows the fragment's own lifecycle.
        onlineDeviceViewModel.errorMessage.observe(this, errorMessage -> openLoadingWeb(errorMessage));
        // Registration must come before any event is posted, or logout and password events are
        // missed.
        EventBus.getDefault().register(this);
    }

    private void openLoadingWeb(String errorMessage) {
        UcLoadingWebActivity.start(requireContext(), errorMessage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register in onCreate. Without it the bus would keep a
        // reference to the destroyed fragment and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both outcomes continue to password verification; a failed check first clears the stored
        // tokens.
        if (requestCode == 2) {
            StatHelper.Builder builder = new StatHelper.Builder()
                    .setLogTag("102").setEventId("102107");
            if (resultCode == Activity.RESULT_OK) {
                builder.putInfo(StatHelper.KEY_TYPE, "RESET_PASSWORD_LOGIN")
                        .putInfo(StatHelper.KEY_RESULT, StatHelper.VALUE_SUCCESS).statistics();
                continueWithVerification();
            } else {
                builder.putInfo(StatHelper.KEY_TYPE, "RESET_PASSWORD_LOGIN")
                        .putInfo(StatHelper.KEY_RESULT, StatHelper.VALUE_FAIL).statistics();
                processToken = "";
                passkey = "";
                continueWithVerification();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutDevice(LogoutEventBus logoutEventBus) {
        // Watches are logged out by IMEI and every other device type is removed by encrypted
        // token. Both calls report through handleKickResult.
        if (TextUtils.equals("WATCH", logoutEventBus.getDeviceType())) {
            onlineDeviceViewModel.logoutDevice(logoutEventBus.getImei()).observe(this, res -> {
                handleKickResult(res);
            });
        } else {
            onlineDeviceViewModel.removeDevice(logoutEventBus.getEncryptToken()).observe(this, res -> {
                handleKickResult(res);
            });
        }
    }

    /**
     * Loading shows the kicking progress (flag true), while success and failure both hide it. Only
     * success posts true to removeResult.
     */
    private void handleKickResult(Resource<Boolean> res) {
        if (Resource.isSuccess(res.status)) {
            settingGuildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.user_login_status_manager_start_kicking, false));
            onlineDeviceViewModel.removeResult.setValue(true);
        } else if (Resource.isLoading(res.status)) {
            settingGuildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.user_login_status_manager_start_kicking, true));
        } else {
            settingGuildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.user_login_status_manager_start_kicking, false));
        }
    }

    /**
     * 修改密码
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void verifyScreenPassIfNeeded(ModifyPasswordEventBus modifyPasswordEvent) {
        //校验锁屏密码
        needScreenPassViewModel.checkScreenPass("RESET_PASSWD").observe(this, res -> {
            // Observed with the fragment as owner, so the observer is removed when it is
            // destroyed.
            handleVerifyResult(res);
        });
    }

    private void handleVerifyResult(Resource<?> res) {
        // Loading emissions are skipped, so only a final success or error decides what happens.
        if (Resource.isLoading(res.status)) {
            return;
        }
        // Starts true, so an error, missing data or an unbound password all go straight to
        // launching the password page.
        boolean verifySuccess = true;
        if (Resource.isSuccess(res.status)
                && res.data != null
                && TextUtils.equals("binded", ((CheckBindScreenPassBean) res.data).getBinded())) {
            String webTips = getString(R.string.uc_verify_screen_pass_tips2);
            // A true return from verifyScreenPass defers the launch. The response's tokens are
            // kept for onActivityResult to pass on. A false return launches at once with whatever
            // tokens are already held.
            verifySuccess = !KeyguardUtils.verifyScreenPass(requireActivity(), webTips);
            if (!verifySuccess) {
                this.processToken = ((CheckBindScreenPassBean) res.data).getProcessToken();
                this.passkey = ((CheckBindScreenPassBean) res.data).getPasskey();
            }
        }
        if (verifySuccess) {
            continueWithVerification();
        }
    }

    private void continueWithVerification() {
        // Passes the current tokens. They are empty after a failed keyguard result and if they
        // were never set.
        ModifyPwdActivity.launch(requireActivity(), processToken, passkey);
    }
}
