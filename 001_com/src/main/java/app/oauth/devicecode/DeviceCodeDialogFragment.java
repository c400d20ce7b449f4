/*
 * Shows a bottom warning dialog that either displays a verification code for a named device and
 * action, or shows a fixed "empty" message when there is no code. The static show() method
 * dismisses any dialog already shown under the shared fragment tag, then packs the inputs and the
 * chosen dialog type into the arguments of a new instance. onCreateDialog reads those arguments
 * back and builds the dialog through the builder, rendering the title and message as HTML inside a
 * colour format string. The builder is kept in a field so onStart can refresh it, and it is
 * cleared when the dialog is dismissed.
 */
package app.oauth.devicecode;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ixlalor.account.R;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;

import androidx.core.text.HtmlCompat;

public class DeviceCodeDialogFragment extends DialogFragment {

    /**
     * Assigned in onCreateDialog, read in onStart and set back to null in onDismiss, so it is
     * non-null only while a dialog built by this instance is live.
     */
    public COUIAlertDialogBuilder alertDialog;

    /**
     * Set only by show() on the old instance just before it is dismissed, so that its onDismiss
     * leaves the host activity open for the new instance.
     */
    private boolean replaced;

    /**
     * The context must be an AppCompatActivity, because the cast below throws ClassCastException
     * for any other context.
     */
    public static void show(Context context, String validateType, String deviceId, String code) {
        AppCompatActivity activity = (AppCompatActivity) context;
        DialogFragment deviceCodeDialogFragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(
                "ShowOnlineDeviceCodeFragment");
        // A fragment found under the same tag is dismissed only if it is currently added, before
        // the new one is shown under that tag.
        if (deviceCodeDialogFragment != null && deviceCodeDialogFragment.isAdded()) {
            // A DialogFragment of another class stored under this tag is still dismissed, but it
            // gets no replaced flag.
            if (deviceCodeDialogFragment instanceof DeviceCodeDialogFragment) {
                ((DeviceCodeDialogFragment) deviceCodeDialogFragment).replaced = true;
            }
            deviceCodeDialogFragment.dismiss();
        }
        Bundle bundle = new Bundle();
        bundle.putString("KEY_VALIDATE_TYPE", validateType);
        bundle.putString("KEY_VALIDATE_DEVICE", deviceId);
        bundle.putString("KEY_VALIDATE_CODE", code);
        // Both null and "" select the empty dialog, so a call with code "" shows the fixed empty
        // title and content instead of a code view.
        if (TextUtils.isEmpty(code)) {
            bundle.putString("KEY_DIALOG_TYPE", "VALUE_DIALOG_TYPE_EMPTY");
        } else {
            bundle.putString("KEY_DIALOG_TYPE", "VALUE_DIALOG_TYPE_CODE");
        }
        DeviceCodeDialogFragment fragment = new DeviceCodeDialogFragment();
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), "ShowOnlineDeviceCodeFragment");
    }


    public DeviceCodeDialogFragment() {
    }

    @Override
    public void onDismiss(DialogInterface dialog_) {
        super.onDismiss(dialog_);
        alertDialog = null;
        // The host activity exists only to show this dialog, so it closes with it, unless a new
        // instance has taken this one's place.
        if (!replaced) {
            requireActivity().finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Null after onDismiss, so a restart after dismissal skips the refresh.
        if (alertDialog != null) {
            alertDialog.refreshAfterShown();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String dialogType = requireArguments().getString("KEY_DIALOG_TYPE");
        Dialog dialog;
        // Any other value, including a missing argument, falls through to the empty layout in the
        // else branch.
        if ("VALUE_DIALOG_TYPE_CODE".equals(dialogType)) {
            // These are the two format arguments for the content string: the device at index 0 and
            // the action label at index 1.
            Object[] objArr = new Object[2];
            objArr[0] = requireArguments().getString("KEY_VALIDATE_DEVICE");
            Context context = requireActivity();
            String validateType = requireArguments().getString("KEY_VALIDATE_TYPE");
            // An unrecognised or null validateType yields "", so the content string still formats,
            // but with an empty action label; for example "BIND_EMAIL" selects the bind-email
            // label.
            CharSequence type_string = "LOGIN".equals(validateType) ? context.getString(R.string.ac_string_ui_activity_login_button_login)
                    : "FIND_PASSWORD".equals(validateType) ? context.getString(R.string.ac_string_userinfo_uc_validate_dialog_findpwd)
                    : "MODIFY_PASSWORD".equals(validateType) ? context.getString(R.string.ac_string_userinfo_activity_set_loginpwd_title)
                    : "BIND_MOBILE".equals(validateType) ? context.getString(R.string.ac_string_ui_activity_bind_mobile_title_bind)
                    : "BIND_EMAIL".equals(validateType) ? context.getString(R.string.ac_string_userinfo_uc_validate_dialog_bind_email)
                    : "CHANGE_EMAIL".equals(validateType) ? context.getString(R.string.ac_string_userinfo_uc_validate_dialog_rebind_email)
                    : "CHANGE_MOBILE".equals(validateType) ? context.getString(R.string.ac_string_userinfo_uc_validate_dialog_rebind_phone) : "";
            objArr[1] = type_string;
            String contentText = getString(R.string.ac_string_diff_uc_validate_dialog_code_content, objArr);
            SpannableString buttonText = new SpannableString(getString(R.string.ac_string_diff_uc_validate_dialog_empty_button));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));
            // The span runs from 0 to the full length, so the whole button label takes the primary
            // colour.
            buttonText.setSpan(colorSpan, 0, buttonText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // title and content are wrapped in a colour format and rendered as HTML
            String title = String.format(getString(R.string.diff_text_black_color), getString(R.string.ac_string_diff_uc_validate_dialog_title));
            CharSequence titleText = HtmlCompat.fromHtml(title, 0);
            String content = String.format(getString(R.string.diff_text_black_color), contentText);
            CharSequence message = HtmlCompat.fromHtml(content, 0);
            alertDialog = new COUIAlertDialogBuilder(getActivity(), R.style.COUIAlertDialog_BottomWarning);

            // The view is inflated with no parent because the builder attaches it to the dialog.
            View view = requireActivity().getLayoutInflater().inflate(R.layout.ac_layout_dialog_res_validate_code_textview, null);
            final TextView codeView = view.findViewById(R.id.content);
            codeView.setText(requireArguments().getString("KEY_VALIDATE_CODE"));
            // The positive button gets a null listener, so no click handler is attached here.
            dialog = alertDialog.setView(view).setTitle(titleText).setMessage(message)
                    .setPositiveButton(buttonText, null).create();
        } else {
            FragmentActivity activity = requireActivity();
            alertDialog = new COUIAlertDialogBuilder(activity, R.style.COUIAlertDialog_BottomWarning);
            SpannableString span = new SpannableString(getString(R.string.ac_string_diff_uc_validate_dialog_empty_button));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));
            span.setSpan(colorSpan, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            String title = String.format(getString(R.string.diff_text_black_color), getString(R.string.ac_string_diff_uc_validate_dialog_empty_title));
            CharSequence titleText = HtmlCompat.fromHtml(title, 0);
            String content = String.format(getString(R.string.diff_text_black_color), getString(R.string.ac_string_diff_uc_validate_dialog_empty_content));
            CharSequence message = HtmlCompat.fromHtml(content, 0);
            // setTitle returns the builder, which is then used for the message, the button and
            // create().
            COUIAlertDialogBuilder builder = alertDialog.setTitle(titleText);
            builder.setMessage(message);
            dialog = builder.setPositiveButton(span, null).create();
        }
        return dialog;
    }

}
