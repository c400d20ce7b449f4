/*
 * Routes a click to one of several screens, chosen by the int type fixed at construction, and
 * casts target to the class that case needs. Type 1 stores a fragment class in the family guide's
 * view model, 2 presses back in the login host activity, 4 observes the user center login state, 5
 * opens the system date settings, and any other value runs the password branch. A target whose
 * class does not match its type throws ClassCastException on the first click.
 */
package app.ui.popup;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixlalor.account.R;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.account.userinfo.ui.AcUserCenterActivity;
import com.platform.account.userinfo.ui.ErrorTipsActivity;

import app.family.ui.FamilyGuideFragment;
import app.family.ui.FamilyInviteMemberFragment;
import account.nearlog.LogUtil2;
import loginregister.LoginRegisterMainFragment;
import app.common.ui.ToastUtils;
import observer.ResultObserver;
import safe.verify.ValidatePswFragment;

public final class AccountClickListener implements View.OnClickListener {
    /**
     * Fixed for the listener's life; each value pairs with exactly one target class in onClick.
     */
    public final int type;
    public final Object target;

    public AccountClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 1:
                {
                    FamilyGuideFragment fragment = (FamilyGuideFragment) this.target;
                    LogUtil2.logInfoTagged("AcFamilyGuideFragment", "showInviteMember");
                    // The click only stores FamilyInviteMemberFragment.class in the view model's
                    // fragmentClass, and this method starts no fragment transaction itself.
                    fragment.viewModel.fragmentClass.setValue(FamilyInviteMemberFragment.class);
                    return;
                }
            case 2:
                {
                    Fragment fragment = (LoginRegisterMainFragment) this.target;
                    // requireActivity throws IllegalStateException if the fragment is no longer
                    // attached when the click arrives.
                    fragment.requireActivity().onBackPressed();
                    return;
                }
            case 4:
                {
                    AcUserCenterActivity activity = (AcUserCenterActivity) this.target;
                    // Each click registers a new ResultObserver built with 11, tied to the
                    // activity's lifecycle, so results stop arriving once the activity is
                    // destroyed.
                    activity.userCenterProvider.getUserCenterLoginState(activity)
                            .observe(activity, new ResultObserver(activity, 11));
                    return;
                }
            case 5:
                {
                    Activity activity = (ErrorTipsActivity) this.target;
                    activity.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
                    // finish runs right after startActivity, so the error screen is already gone
                    // when the user comes back from the settings screen.
                    activity.finish();
                    return;
                }
            // Handles any type other than 1, 2, 4 and 5, so target must then be a ValidatePswFragment.
            default:
                {
                    ValidatePswFragment fragment = (ValidatePswFragment) this.target;
                    // A stored captcha response is reused. Without one the typed password is
                    // submitted; submitPassword checks it is not empty and 6 to 16 long.
                    CaptchaPageResponse captchaResponse = fragment.captchaResponse;
                    if (captchaResponse != null) {
                        fragment.showCaptcha(captchaResponse);
                    } else {
                        fragment.submitPassword(null);
                    }
                    return;
                }
        }
    }
}
