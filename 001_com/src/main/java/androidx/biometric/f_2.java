/*
 * One observer class serves five unrelated screens. The constructor fixes the owner and a case
 * number, and each onChanged call casts both the owner and the emitted value to the types that
 * case expects, then drives that screen's views or navigation. If the case number is paired with
 * the wrong owner or value type, the first change throws ClassCastException. An unmatched case
 * number does nothing.
 */
package androidx.biometric;

import androidx.lifecycle.Observer;

import com.ixlalor.account.R;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.login.record.bean.AcSelectOtherBean;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.usercenter.old.safe.event.DialogValidateOperateEvent;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.safe.SafeVerificationContainerActivity;

import account.pwdlogin.ui.AccountVerifyLoginChildFragment;
import app.common.ui.KeyboardUtils;
import app.common.ui.ToastUtils;
import app.family.ui.FamilyInviteMemberFragment;
import app.family.ui.FamilyInviteMemberSuccessFragment;
import app.verify.util.VerifyUtils;
import phonelogin.PhoneOneKeyLoginFragment;
import thirdparty.MivaRiaFragment;

/**
 * Observer shared by several screens; what it does depends on the case it was made for:
 * 1 the family invite page ends its sending dialog and goes on to the success page, or shows
 * the server's message,
 * 3 the verification-code login page clears the account input when another account is chosen,
 * 4 the one-key login page follows the sign-in state with its login button,
 * 6 the third-party auth screen leaves once the sign-in has finished,
 * 9 the safe verification screen follows its password dialog: loading, re-showing the dialog, or
 * sending the failure back to the caller and closing.
 */
public final class f_2 implements Observer {

    /**
     * The screen the observer acts on; its runtime class must match the class cast in the chosen
     * case.
     */
    private final Object owner;
    /**
     * Selects the branch in onChanged; any value other than 1, 3, 4, 6 or 9 makes every change a
     * no-op.
     */
    private final int type;

    public f_2(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onChanged(Object value) {
        switch (type) {
            case 1: {
                FamilyInviteMemberFragment fragment = (FamilyInviteMemberFragment) owner;
                AcApiResponse response = (AcApiResponse) value;
                // The dialog is dismissed before the response is checked, so it closes on success,
                // on failure and on a null response alike.
                if (fragment.dialog != null) {
                    fragment.dialog.dismiss();
                }
                // A null response counts as a failure; the toast then shows an empty string
                // instead of dereferencing it.
                if (response != null && response.isSuccess()) {
                    // Setting the view model's fragment class lets whatever observes it swap in
                    // the success page; this observer runs no fragment transaction itself.
                    fragment.viewModel.fragmentClass.setValue(FamilyInviteMemberSuccessFragment.class);
                } else {
                    ToastUtils.show(fragment.requireContext(), response == null ? "" : response.message);
                }
                break;
            }
            case 3: {
                AccountVerifyLoginChildFragment fragment = (AccountVerifyLoginChildFragment) owner;
                AcSelectOtherBean selectBean = (AcSelectOtherBean) value;
                // There is no null check here, so a null bean throws NullPointerException.
                if (selectBean.selectOtherLogin() || selectBean.selectClear()) {
                    fragment.accountInput.setInputText("");
                    fragment.verificationCodeInput.setInputText("");
                    // Focusable is set before requestFocus, since requestFocus has no effect on a
                    // view that cannot take focus.
                    fragment.accountInput.getEditText().setFocusable(true);
                    fragment.accountInput.getEditText().requestFocus();
                    KeyboardUtils.showKeyboard(fragment.requireActivity());
                }
                break;
            }
            case 4: {
                PhoneOneKeyLoginFragment fragment = (PhoneOneKeyLoginFragment) owner;
                AccountLoginRegisterState state = (AccountLoginRegisterState) value;
                fragment.loginButton.setText(state.isStart() ? R.string.ac_string_ui_onekey_login_dialog_ing
                        : R.string.ac_string_ui_activity_login_button_login);
                break;
            }
            case 6: {
                MivaRiaFragment fragment = (MivaRiaFragment) owner;
                AccountLoginRegisterState state = (AccountLoginRegisterState) value;
                // The isAdded check covers a finish state that arrives after the fragment is
                // detached, where getParentFragmentManager would throw IllegalStateException.
                if (state.isFinish() && fragment.isAdded()) {
                    fragment.getParentFragmentManager().beginTransaction().remove(fragment).commit();
                }
                break;
            }
            case 9: {
                SafeVerificationContainerActivity activity = (SafeVerificationContainerActivity) owner;
                DialogValidateOperateEvent event = (DialogValidateOperateEvent) value;
                // A null event returns before any branch, so no dialog changes.
                if (event == null) {
                    return;
                }
                // Only the first true flag, in this order, is acted on.
                if (event.startRequest) {
                    activity.showLoadingDialog(false, R.string.ac_string_common_loading);
                } else if (event.endRequest) {
                    activity.dismissLoadingDialog();
                } else if (event.reshowDialog) {
                    activity.getVerifyHelper().showDialog(activity,
                            (SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult) event.reShowDialogTag);
                } else if (event.fail) {
                    // The two known codes get localized messages; any other reason, null included,
                    // is passed through unchanged as the failure text.
                    if ("VERIFY_RESULT_CODE_TOKEN_INVALID".equals(event.failReson)) {
                        VerifyUtils.sendTokenInvalidResult(activity.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_token_invalid),
                                activity.getVerifyResult(), activity.getMessenger());
                    } else if ("VERIFY_RESULT_CODE_CANCEL".equals(event.failReson)) {
                        VerifyUtils.sendCancelResult(activity.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_cancel),
                                activity.getVerifyResult(), activity.getMessenger());
                    } else {
                        VerifyUtils.sendFailedResult(event.failReson, activity.getVerifyResult(), activity.getMessenger());
                    }
                    // This runs after whichever of the three results was sent, so the screen
                    // closes only once the failure has gone to the messenger.
                    activity.finishWithTransition();
                }
                break;
            }
            default:
                break;
        }
    }
}
