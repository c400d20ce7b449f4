/*
 * Handles one observed response according to type. Type 0 handles binding info for the lock-screen
 * fragment: on success it starts a biometric or device-credential prompt, and on failure it resets
 * the switches and shows a toast. Type 1 handles a birthday save: success, a next-process step,
 * blocking codes shown in a dialog, and other errors. Every other type passes an observed token to
 * the verify fragment's view model. fragment and arg are cast to what each branch expects.
 */
package loginregister;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import com.platform.usercenter.UserInfoChangeNotifyUtils;

import com.ixlalor.account.R;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.third.api.ThirdApiManager;
import com.platform.account.third.biometric.data.PromptInfo;
import com.platform.account.userinfo.manager.api.bean.AcUserBirthdayResponse;

import java.util.Objects;

import alertdialog.BottomAlertDialogBuilder;
import com.platform.account.third.api.interfaces.IBiometricApi;
import birthday.BirthdayDialogs;
import birthday.BirthdayEditFragment;
import birthdaytrack.BirthdayTrack;
import json.JsonUtil;
import logging.AcLog;
import nextprocess.NextProcessObserver;
import app.common.ui.ToastUtils;
import verifyui.VerifyOperateFragment;
import verifymodel.VerifyItem;

public final class ResponseObserver implements Observer {
    /** Selects which of the observed results this instance handles. */
    public final int type;
    /**
     * A LockscreenFragment for type 0, a BirthdayEditFragment for type 1, a VerifyOperateFragment
     * for any other type.
     */
    public final Object fragment;
    /**
     * The verify type String for type 0, the new birthday String for type 1, a VerifyItem
     * otherwise.
     */
    public final Object arg;

    public ResponseObserver(Fragment fragment, Object arg, int type) {
        this.type = type;
        this.fragment = fragment;
        this.arg = arg;
    }

    @Override
    public final void onChanged(Object o) {
        // Every type other than 0 and 1 lands in default, so an unknown type is handled as the
        // verify-operate case.
        switch (type) {
            case 0:
                {
                    AcFingerprintLockscreenActivity.LockscreenFragment lockFragment =
                            (AcFingerprintLockscreenActivity.LockscreenFragment) this.fragment;
                    String verifyType = (String) this.arg;
                    AcApiResponse response = (AcApiResponse) o;
                    int requestCode = AcFingerprintLockscreenActivity.LockscreenFragment.REQUEST_CODE;
                    Objects.requireNonNull(lockFragment);
                    AcLog.i("AcFingerprintLockscreenActivity", "getBindingInfo " + JsonUtil.toJson(response));
                    if (response.isSuccess()) {
                        AcLog.i("AcFingerprintLockscreenActivity", "startBiometricVerify");
                        // needVerify is cleared before the prompt is requested, so it stays
                        // cleared even when no biometric API is found and no prompt appears.
                        lockFragment.needVerify = false;
                        boolean isLockScreen = TextUtils.equals(verifyType, "LOCK_SCREEN");
                        // LOCK_SCREEN uses the key name "LOCKSCREEN_" plus the account id (for
                        // example "LOCKSCREEN_a1"), the value 32768 and no negative button. Any
                        // other type uses the bare account id, the value 15 and a cancel button.
                        // authenticators is kept equal to the value given to the prompt, and is
                        // passed on to BiometricPromptCallback.
                        int authenticators = 32768;
                        PromptInfo info;
                        String keyName;
                        if (isLockScreen) {
                            keyName = "LOCKSCREEN_" + lockFragment.accountId;
                            info = new PromptInfo.Builder()
                                    .setTitle(lockFragment.getString(R.string.ac_string_userinfo_user_verify_id))
                                    .setConfirmationRequired(false).setAllowedAuthenticators(32768).build();
                        } else {
                            keyName = lockFragment.accountId;
                            info = new PromptInfo.Builder()
                                    .setTitle(lockFragment.getString(R.string.ac_string_userinfo_user_verify_id))
                                    .setNegativeButtonText(lockFragment.getString(R.string.ac_string_ui_cancel))
                                    .setConfirmationRequired(false).setAllowedAuthenticators(15).build();
                            authenticators = 15;
                        }
                        // Without a biometric API only a log line is written; the user sees
                        // neither a prompt nor a toast.
                        IBiometricApi biometricApi = ThirdApiManager.getInstance(lockFragment.getActivity()).getBiometricApi();
                        if (biometricApi == null) {
                            AcLog.i("AcFingerprintLockscreenActivity", "startBiometricVerify biometricApi is null");
                        } else {
                            biometricApi.showBiometric(lockFragment.getActivity(), keyName, info, false,
                                    new BiometricPromptCallback(lockFragment, verifyType, response, authenticators));
                        }
                    } else {
                        // On failure the switches are refreshed first. The toast then depends on
                        // the type: BIOMETRIC gets the biometric message, and any other type gets
                        // the lock-screen message.
                        lockFragment.refreshSwitches(true);
                        if (TextUtils.equals(verifyType, "BIOMETRIC")) {
                            ToastUtils.show(lockFragment.requireContext(), R.string.ac_string_ui_no_biometric_fail);
                        } else {
                            ToastUtils.show(lockFragment.requireContext(),
                                    R.string.ac_string_userinfo_user_no_lock_screen_failed);
                        }
                    }
                    return;
                }
            case 1:
                {
                    BirthdayEditFragment birthdayFragment = (BirthdayEditFragment) this.fragment;
                    String birthday = (String) this.arg;
                    AcNetResponse response = (AcNetResponse) o;
                    int requestCode = BirthdayEditFragment.REQUEST_CODE;
                    Objects.requireNonNull(birthdayFragment);
                    if (response.isSuccess()) {
                        // On success the result is traced, the change from the fragment's old
                        // birthday to the new one is announced, and the loading dialog closes.
                        androidx.core.content.d_2.o0(BirthdayTrack.saveResult("success", birthday));
                        UserInfoChangeNotifyUtils.notifyUserInfoChange(birthdayFragment.requireActivity(), birthdayFragment.birthday, birthday);
                        birthdayFragment.loadingDialog.cancel();
                    } else if (1012406 == response.getCode() && response.getError() != null
                            && response.getError().getErrorData() != null) {
                        // Code 1012406 with error data starts the next process from the token in
                        // that data. The loading dialog is not cancelled on this path. A 1012406
                        // response without error data falls through to the generic error branch.
                        birthdayFragment.viewModel.startNextProcess(birthdayFragment.requireActivity(),
                                ((AcUserBirthdayResponse.ErrorData) response.getError().getErrorData())
                                .getNextProcessToken(), birthdayFragment.processParams)
                                .observe(birthdayFragment, new NextProcessObserver(birthdayFragment, birthday, 2));
                    } else if (response.getCode() != 1012407 && response.getCode() != 1012408
                            && response.getCode() != 1012411) {
                        // Any code other than the three listed: the error message is traced and
                        // shown only when an error is present, but the loading dialog is cancelled
                        // either way.
                        if (response.getError() != null) {
                            androidx.core.content.d_2.o0(BirthdayTrack.saveResult(response.getError().getMessage(), birthday));
                            ToastUtils.show(birthdayFragment.requireActivity(), response.getError().getMessage());
                        }
                        birthdayFragment.loadingDialog.cancel();
                    } else {
                        // For 1012407, 1012408 and 1012411 a bottom warning dialog shows the error
                        // message. getError() is read without a check, so those responses must
                        // carry an error. The loading dialog is not cancelled here.
                        BottomAlertDialogBuilder builder = new BottomAlertDialogBuilder(
                                birthdayFragment.requireActivity(), R.style.COUIAlertDialog_BottomWarning);
                        builder.setMessage(response.getError().getMessage());
                        builder.setPositiveButton(R.string.ac_string_ui_know, BirthdayDialogs.DISMISS_LISTENER);
                        builder.create().show();
                    }
                    return;
                }
            default:
                {
                    VerifyOperateFragment operateFragment = (VerifyOperateFragment) this.fragment;
                    VerifyItem item = (VerifyItem) this.arg;
                    String token = (String) o;
                    // The observed value is a token. Verification runs with the fragment's process
                    // token, its operate type, this item, the token and the caller's package name.
                    operateFragment.viewModel.verify(operateFragment.processToken,
                            operateFragment.paramConfig.operateType, item, token,
                            operateFragment.getSourceInfo().getPackageName());
                    return;
                }
        }
    }
}
