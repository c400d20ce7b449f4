/*
 * Shared click listener whose kind decides how target is treated. Kind 0 reports an
 * AlertDialogFragment button, 1 cancels a captcha and finishes its activity, and 2 records a trace
 * event for the logout-protection fragment. Any other kind treats target as an Activity and
 * reveals its window. Each branch casts target, so it must match the type its kind expects.
 */
package dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.lifecycle.s_2;

import com.platform.account.captcha.UCCaptchaDialogActivity3;

import account.logout.dialog.ProtectAccountLogoutDialogFragment;
import app.trace.AcTraceManager;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final Object target;

    public final int kind;

    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                AlertDialogFragment fragment = (AlertDialogFragment) target;
                int kind = AlertDialogFragment.KIND_ALERT;
                String clickEvent = "";
                // The positive button and any other id leave the event name empty.
                switch (which) {
                    case Dialog.BUTTON_NEGATIVE:
                        clickEvent = "btnNegative";
                        break;
                    case Dialog.BUTTON_NEUTRAL:
                        clickEvent = "btnNeutral";
                        break;
                    default:
                        break;
                }
                // Set before dispatching so the fragment's onDestroy does not also report
                // btnCancel.
                fragment.buttonPressed = true;
                fragment.dispatchClickEvent(clickEvent);
                break;
            case 1:
                UCCaptchaDialogActivity3.CaptchaDialog captchaDialog = (UCCaptchaDialogActivity3.CaptchaDialog) target;
                if (captchaDialog.activity != null) {
                    captchaDialog.activity.cancelCaptcha();
                }
                // The host is finished only while the dialog is attached, since requireActivity
                // throws otherwise.
                if (captchaDialog.isAdded()) {
                    captchaDialog.requireActivity().finish();
                }
                dialog.dismiss();
                break;
            case 2:
                ProtectAccountLogoutDialogFragment fragment1 = (ProtectAccountLogoutDialogFragment) target;
                int DEFAULT_CHOICE = ProtectAccountLogoutDialogFragment.DEFAULT_CHOICE;
                String tag = AcTraceManager.TRACE_TAG;
                // The third value is "2" when the guardian-quit process applies and "1" otherwise,
                // passed along with the phone number.
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(fragment1.getSourceInfo(), null,
                        s_2.s(fragment1.viewModel.phoneNumber, fragment1.isApplyQuitGuardianProcess ? "2" : "1", "1"));
                dialog.dismiss();
                break;
            default:
                final Activity activity = (Activity) target;
                dialog.dismiss();
                // The decor view is shown only after the dialog has been dismissed.
                activity.getWindow().getDecorView().setVisibility(android.view.View.VISIBLE);
                break;
        }
    }
}
