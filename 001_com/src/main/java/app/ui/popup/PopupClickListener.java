/*
 * Dispatches a click by the int type given at construction and casts target to the class that case
 * needs. Case 0 dismisses a b_2, 1 calls setFollowing, 2 presses back, 3 loads user info, 4
 * forwards to the login record panel, 5 requests an SMS code, 6 notifies the logout listener, 7
 * validates and saves a full name, and any other value resets a web title callback. A target of
 * the wrong class throws ClassCastException.
 */
package app.ui.popup;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.garberex.appcompat.toolbar.userfollow.COUIUserFollowView;
import com.ixlalor.account.R;
import com.platform.account.acwebview.executor.ResultObserver;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.security.ui.AcLoginRecordDetailActivity;
import com.platform.account.sign.login.record.AcLoginRecordPanelFragment;
import com.platform.account.sign.logout.fragment.AcLogoutRemindFragment;
import com.platform.account.webview.observer.ClientTitleObserver;

import app.family.ui.FamilyAcceptSuccessFragment;
import userinfo.dialog.FullNameDialogFragment;
import inboundsms.InboundSmsFragment;
import app.common.ui.ToastUtils;
import account.usercenter.UpdateUserFullNameTask;
import account.usercenter.UserInfoViewDetailModel;

public final class PopupClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public PopupClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ((com.garberex.appcompat.poplist.b_2) this.target).dismiss();
                return;
            case 1:
                {
                    COUIUserFollowView followView = (COUIUserFollowView) this.target;
                    // Passes the opposite of y1 to setFollowing, so the value sent always differs
                    // from y1.
                    followView.setFollowing(!followView.y1);
                    return;
                }
            case 2:
                {
                    Fragment fragment = (FamilyAcceptSuccessFragment) this.target;
                    // requireActivity throws IllegalStateException if the fragment has been
                    // detached by the time the click is handled.
                    fragment.requireActivity().onBackPressed();
                    return;
                }
            case 3:
                {
                    AcLoginRecordDetailActivity activity = (AcLoginRecordDetailActivity) this.target;
                    // ResultObserver mode 3 handles the user info. Observing with the
                    // activity as owner stops delivery once it is destroyed.
                    ResultObserver observer = new ResultObserver(activity, 3);
                    activity.viewModel.getUserInfo().observe(activity, observer);
                    return;
                }
            case 4:
                ((AcLoginRecordPanelFragment) this.target).onManagerButtonClick(view);
                return;
            case 5:
                {
                    InboundSmsFragment fragment = (InboundSmsFragment) this.target;
                    // The phone argument joins countryCode and phoneNumber with no separator:
                    // "+44" and "7000123" give "+447000123".
                    fragment.viewModel.requestSmsRandCode(fragment.globalViewModel.sourceInfo,
                            fragment.checkExtendInfo, fragment.countryCode + fragment.phoneNumber);
                    return;
                }
            case 6:
                ((AcLogoutRemindFragment) this.target).notifyListener(-322041);
                return;
            case 7:
                {
                    FullNameDialogFragment dialog = (FullNameDialogFragment) this.target;
                    // Both names are trimmed first, so input made only of spaces counts as empty,
                    // and the names sent carry no spaces at either end.
                    String firstName = dialog.firstNameInput.getEditText().getText().toString().trim();
                    String lastName = dialog.lastNameInput.getEditText().getText().toString().trim();
                    // In single-field mode only the first name is required
                    if (!dialog.enabled) {
                        // When enabled is false, an empty name in either field shows the real-name
                        // error toast and returns before any update is built.
                        if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName)) {
                            ToastUtils.show(dialog.requireActivity(),
                                    R.string.ac_string_userinfo_user_profile_modify_error_empty_formatargs_realname);
                            return;
                        }
                    } else if (TextUtils.isEmpty(firstName)) {
                        ToastUtils.show(dialog.requireActivity(),
                                R.string.ac_string_userinfo_user_profile_modify_error_empty_formatargs_realname);
                        return;
                    }
                    UserInfoViewDetailModel viewModel = dialog.viewModel;
                    AcSourceInfo sourceInfo = dialog.userInfo;
                    // Each valid click builds a new UpdateUserFullNameTask and observes its
                    // LiveData with the dialog as lifecycle owner. This ResultObserver is the
                    // webview executor class, built with 14.
                    new UpdateUserFullNameTask(viewModel, firstName, lastName, sourceInfo).getLiveData()
                            .observe(dialog, new ResultObserver(dialog, 14));
                    return;
                }
            default:
                {
                    ClientTitleObserver.TitleCallback titleCallback = ((ClientTitleObserver) this.target).titleListener;
                    // titleListener may be null, and then the click does nothing.
                    if (titleCallback != null) {
                        titleCallback.onReset();
                    }
                    return;
                }
        }
    }
}
