package app.ui.popup;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.garberex.appcompat.poplist.COUIPopupMenuRootView;
import com.ixlalor.account.R;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.account.userinfo.ui.AcUserCenterActivity;
import com.platform.account.userinfo.ui.AcUserCenterFragment;
import com.platform.account.userinfo.ui.ErrorTipsActivity;

import app.userinfo.callback.ClickActionHandler;
import app.family.ui.FamilyGuideFragment;
import app.family.ui.FamilyInviteMemberFragment;
import account.nearlog.LogUtil2;
import loginregister.LoginRegisterMainFragment;
import pswverify.PasswordVerifyObserver;
import security.SecurityConfigRepository;
import app.common.ui.ToastUtils;
import usercenter.UserCenterClickCallback;
import safe.verify.LogoutVerifyCallback;
import safe.verify.ValidatePswFragment;

/**
 * Shared listener. type selects the action, and target must match the cast used in that case.
 */
public final class AccountClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public AccountClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ((COUIPopupMenuRootView.a) this.target).this$0.e();
                return;
            case 1:
                {
                    FamilyGuideFragment fragment = (FamilyGuideFragment) this.target;
                    LogUtil2.logInfoTagged("AcFamilyGuideFragment", "showInviteMember");
                    fragment.host.navigator.navigateTo(FamilyInviteMemberFragment.class);
                    return;
                }
            case 2:
                {
                    Fragment fragment = (LoginRegisterMainFragment) this.target;
                    fragment.requireActivity().onBackPressed();
                    return;
                }
            case 3:
                {
                    // A null callback means the click is ignored. A non-null callback must be a
                    // UserCenterClickCallback, or the cast throws.
                    ClickActionHandler.Callback callback =
                            ((ClickActionHandler.PanelClickListener) this.target).this$0.callback;
                    if (callback != null) {
                        UserCenterClickCallback clickCallback = (UserCenterClickCallback) callback;
                        AcUserCenterFragment fragment = clickCallback.fragment;
                        fragment.viewModel.openCompletePanel(fragment.requireActivity(),
                                clickCallback.fragment.getSourceInfo());
                    }
                    return;
                }
            case 4:
                {
                    AcUserCenterActivity activity = (AcUserCenterActivity) this.target;
                    activity.viewModel.loadUserInfo(activity)
                            .observe(activity, new androidx.biometric.k_2(activity, 11));
                    return;
                }
            case 5:
                {
                    Activity activity = (ErrorTipsActivity) this.target;
                    // Opens the system date settings and finishes this screen, so going back from
                    // settings does not return to it.
                    activity.startActivity(new Intent("android.settings.DATE_SETTINGS"));
                    activity.finish();
                    return;
                }
            // Handles any type other than 0 to 5, so target must then be a ValidatePswFragment.
            default:
                {
                    ValidatePswFragment fragment = (ValidatePswFragment) this.target;
                    // verifyMode 2 validates the typed password. Every other mode goes through
                    // captcha instead.
                    if (fragment.verifyMode == 2) {
                        // While the loading dialog is showing, taps are ignored, so only one
                        // verify request runs at a time.
                        if (!fragment.loadingDialog.isShowing()) {
                            String inputContent = fragment.passwordInput.getInputContent();
                            if (TextUtils.isEmpty(inputContent)) {
                                ToastUtils.show(fragment.getContext(), R.string.ac_string_com_password_empty);
                                fragment.passwordInput.editText.requestFocus();
                            } else if (inputContent.length() >= 6 && inputContent.length() <= 16) {
                                // The dialog is shown before the request starts, which makes the
                                // isShowing check above block repeated taps.
                                fragment.loadingDialog.show();
                                LogoutVerifyCallback verifyCallback = new LogoutVerifyCallback(fragment);
                                SecurityConfigRepository.fetch().observe(fragment.getViewLifecycleOwner(),
                                        new PasswordVerifyObserver(fragment, inputContent, verifyCallback));
                            } else {
                                ToastUtils.show(fragment.getContext(),
                                        R.string.ac_string_diff_activity_login_accountpwd_format_error);
                                fragment.passwordInput.editText.requestFocus();
                            }
                        }
                    } else {
                        // A stored captcha response is reused. Only when none exists is a new one
                        // requested.
                        CaptchaPageResponse captchaResponse = fragment.captchaResponse;
                        if (captchaResponse != null) {
                            fragment.startCaptcha(captchaResponse);
                        } else {
                            fragment.requestCaptcha(null);
                        }
                    }
                    return;
                }
        }
    }
}
