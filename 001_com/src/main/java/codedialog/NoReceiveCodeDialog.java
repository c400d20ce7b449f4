package codedialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ixlalor.account.R;

import app.dialog.ConfirmDialogBuilder;

/**
 * Tells the user what to check when a verification code does not arrive: the SMS tips name the
 * country code the code was sent with, the email tips the mail box.
 */
public class NoReceiveCodeDialog extends DialogFragment {

    public NoReceiveCodeDialog() {
    }

    public NoReceiveCodeDialog(int style) {
        setStyle(style, 0);
    }

    public void show(FragmentManager manager, String tag, String countryCode, boolean isEmail) {
        Bundle args = new Bundle();
        args.putString("country_code", countryCode);
        args.putBoolean("is_email", isEmail);
        setArguments(args);
        show(manager, tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        String message;
        if (args.getBoolean("is_email")) {
            message = getString(R.string.ac_string_no_receive_code_email_tips);
        } else {
            String countryCode = args.getString("country_code");
            message = getString(R.string.ac_string_no_receive_code_sms_tips, countryCode == null ? "" : countryCode);
        }
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(requireContext());
        builder.setTitle(R.string.ac_string_no_receive_code_title);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, null);
        return builder.create();
    }
}
