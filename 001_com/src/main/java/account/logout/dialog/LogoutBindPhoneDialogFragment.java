/*
 * A bottom dialog offered during logout when a phone number must be dealt with first. It lists
 * three items and routes the tapped index. Index 0 starts observing a verification URL. Indexes 1
 * and 2 are forwarded to choiceCallback through notifyChoice. A cancel handler is attached to the
 * dialog each time the fragment starts.
 */
package account.logout.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.ixlalor.account.R;

import account.dialog.CancelHandler;
import app.callback2.ActivityHost;
import app.config.ConfigRepository;
import app.dialog.ConfirmDialogBuilder;
import app.result.DelegateCallback;
import observers.ObservedValueHandler;

public class LogoutBindPhoneDialogFragment extends androidx.fragment.app.DialogFragment implements DialogInterface.OnClickListener, ActivityHost {

    public static final int DEFAULT_CHOICE = 0;
    public ChoiceCallback choiceCallback;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        android.support.v4.media.LogOutlines.logInfoWithValue("onClick which=", which, "AcLogoutBindPhoneDialogFragment");
        // Items are added in the order message, confirm, cancel. So which 0 is the bind-mobile
        // tips item, 1 is the logout item and 2 is cancel.
        if (which == 0) {
            // Index 0 does not notify the callback. It observes the "mobilePassiveUnbind"
            // verification URL with this fragment as lifecycle owner, so observation stops when
            // the fragment is destroyed.
            ConfigRepository.SingletonHolder.instance.observeVerificationUrl("mobilePassiveUnbind", getSourceInfo()).observe(this, new ObservedValueHandler(this, 10));
        } else if (which == 1) {
            notifyChoice(1);
        } else if (which == 2) {
            notifyChoice(2);
        }
    }

    public interface ChoiceCallback {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can return null, so the check guards the call. The cancel handler is set again
        // on every start.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnCancelListener(new CancelHandler(this, 2));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = getString(R.string.ac_string_diff_fuc_bind_mobile_tips_lable);
        String confirm = getString(R.string.ac_string_userinfo_user_settings_user_logout_lable);
        String cancel = getString(R.string.ac_string_ui_cancel);
        Context context = requireContext();
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(context, R.style.COUIAlertDialog_Bottom);
        builder.listenersDeferred = false;
        builder.setTitle(R.string.ac_string_userinfo_string_safe_tips);
        builder.setMessage(R.string.ac_string_diff_string_bind_mobile_message);
        builder.setItems(new String[]{message, confirm, cancel}, this);
        return builder.create();
    }

    public final void notifyChoice(int choice) {
        // A set callback must be a DelegateCallback or the cast throws; a null callback silently
        // drops the choice.
        ChoiceCallback callback = choiceCallback;
        if (callback != null) {
            ((DelegateCallback) callback).onBindPhoneResult(choice);
        }
    }
}
