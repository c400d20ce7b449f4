/*
 * Dialog fragment that shows either a trusted-device validation code or an empty-state notice, and
 * finishes its host activity when closed. showDialog dismisses any copy already attached under the
 * same tag. It then builds a new instance whose arguments carry the business type, device name,
 * code and a dialog-type marker chosen from whether the code is empty. onAttach inflates the code
 * layout ahead of time, and onCreateDialog picks the code or the empty builder by reading that
 * marker back. Both dialogs end the host activity on the confirm button or on back.
 */
package com.platform.usercenter.user.verification.mvp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.platform.usercenter.R;
import com.platform.usercenter.user.verification.net.TrustedDeviceCodeProtocol;

public class ShowOnlineDeviceCodeFragment extends DialogFragment {
    /**
     * These are the argument keys written in newInstance and read by the private getters at the
     * end; both sides use the same fields.
     */
    public static String validateTypeKey = "KEY_VALIDATE_TYPE";
    public static String validateDeviceKey = "KEY_VALIDATE_DEVICE";
    public static String validateCodeKey = "KEY_VALIDATE_CODE";
    public static String dialogTypeKey = "KEY_DIALOG_TYPE";
    public static String codeDialogType = "VALUE_DIALOG_TYPE_CODE";
    public static String emptyDialogType = "VALUE_DIALOG_TYPE_EMPTY";
    /**
     * Inflated in onAttach and later set as the code dialog's custom view, so it holds the
     * TextView that shows the code.
     */
    private View dialogView;

    public static ShowOnlineDeviceCodeFragment newInstance(String validateBusinessTitle, String deviceName,
                                                           String validateCode) {
        Bundle bundle = new Bundle();
        bundle.putString(validateTypeKey, validateBusinessTitle);
        bundle.putString(validateDeviceKey, deviceName);
        bundle.putString(validateCodeKey, validateCode);

        // The dialog type is fixed here: a null or empty code gives the empty-state dialog and
        // anything else the code dialog, whatever the type and device name are.
        if (TextUtils.isEmpty(validateCode)) {
            bundle.putString(dialogTypeKey, emptyDialogType);
        } else {
            bundle.putString(dialogTypeKey, codeDialogType);
        }

        ShowOnlineDeviceCodeFragment fragment = new ShowOnlineDeviceCodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static void showDialog(Context context, String validateBusinessTitle, String deviceName,
                                  String validateCode) {
        // Only an AppCompatActivity provides the support FragmentManager used here, so any other
        // context is ignored and nothing is shown.
        if (!(context instanceof AppCompatActivity)) {
            return;
        }
        AppCompatActivity appCompatActivity = (AppCompatActivity) context;
        DialogFragment fragment = (DialogFragment)
                appCompatActivity.getSupportFragmentManager().findFragmentByTag("ShowOnlineDeviceCodeFragment");
        // Dismissing an attached dialog with the same tag keeps only one visible when onNewIntent
        // calls this again.
        if (fragment != null && fragment.isAdded()) {
            fragment.dismiss();
        }
        ShowOnlineDeviceCodeFragment dialogFragment =
                newInstance(validateBusinessTitle, deviceName, validateCode);
        dialogFragment.show(appCompatActivity.getSupportFragmentManager(),
                "ShowOnlineDeviceCodeFragment");
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Committing the fragment after the host has saved its state throws IllegalStateException;
        // the exception is printed and the dialog is simply not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Inflated with a null parent because it becomes the AlertDialog's view, and created on
        // attach so it already exists when onCreateDialog runs.
        dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_validate_code_textview, null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createDialog();
    }

    private Dialog createDialog() {
        // Any value other than the code marker, including a missing one, falls back to the empty
        // dialog.
        if (codeDialogType.equals(getDialogType())) {
            return createCodeDialog();
        } else {
            return createEmptyDialog();
        }
    }

    private Dialog createEmptyDialog() {
        AlertDialog.Builder dialogBuilder = new NearAlertDialog.Builder(getActivity());

        String confirmButton = getString(R.string.uc_validate_dialog_empty_button);
        SpannableString confirmButtonSpan = new SpannableString(confirmButton);
        confirmButtonSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.nx_color_primary_color)), 0, confirmButton.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The text_black_color string is used as a format pattern that wraps the title, and
        // Html.fromHtml below turns the result into styled text.
        String titleString =
                String.format(getString(R.string.text_black_color),
                        getString(R.string.uc_validate_dialog_empty_title));
        String contentString =
                String.format(getString(R.string.text_black_color),
                        getString(R.string.uc_validate_dialog_empty_content));
        AlertDialog.Builder tempBuilder =
                dialogBuilder
                        .setTitle(Html.fromHtml(titleString))
                        .setMessage(Html.fromHtml(contentString))
                        .setPositiveButton(confirmButtonSpan,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The isAdded check covers getActivity, which returns null
                                        // once the fragment is detached.
                                        if (isAdded()) {
                                            ShowOnlineDeviceCodeFragment.this.getActivity().finish();
                                        }
                                    }
                                });

        AlertDialog alertDialog = tempBuilder.create();
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is acted on only at key-up. Returning true consumes the event so the dialog
                // does not also handle it, while a detached fragment falls through to false and
                // default handling.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (isAdded()) {
                        ShowOnlineDeviceCodeFragment.this.getActivity().finish();
                        return true;
                    }
                }
                return false;
            }
        });
        return alertDialog;
    }

    private AlertDialog createCodeDialog() {
        // The two format arguments are the device name and the title that
        // TrustedDeviceCodeProtocol looks up for the business type.
        String validateDialogContent =
                getString(R.string.uc_validate_dialog_code_content, getDeviceName(),
                        TrustedDeviceCodeProtocol.getBusinessTitle(getActivity(), getValidateType()));

        String confirmButton = getString(R.string.uc_validate_dialog_empty_button);
        SpannableString confirmButtonSpan = new SpannableString(confirmButton);
        confirmButtonSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.nx_color_primary_color)), 0, confirmButton.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String titleString =
                String.format(getString(R.string.text_black_color),
                        getString(R.string.uc_validate_dialog_title));
        String contentString =
                String.format(getString(R.string.text_black_color),
                        validateDialogContent);

        // Unlike the empty dialog, this one uses the plain AlertDialog.Builder together with the
        // pre-inflated dialogView, whose content TextView is filled before setView.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        TextView content = dialogView.findViewById(R.id.content);
        // The code is non-empty here, because the marker that routed to this dialog was set from
        // this same argument.
        content.setText(getValidateCode());

        AlertDialog.Builder tempBuilder = dialogBuilder
                .setView(dialogView)
                .setTitle(Html.fromHtml(titleString))
                .setMessage(Html.fromHtml(contentString))
                .setPositiveButton(confirmButtonSpan,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (isAdded()) {
                                    ShowOnlineDeviceCodeFragment.this.getActivity().finish();
                                }
                            }
                        });

        AlertDialog alertDialog = tempBuilder.create();

        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (isAdded()) {
                        ShowOnlineDeviceCodeFragment.this.getActivity().finish();
                        return true;
                    }
                }
                return false;
            }
        });
        return alertDialog;
    }

    private String getValidateCode() {
        // Each getter reads the arguments that newInstance sets.
        return getArguments().getString(validateCodeKey);
    }

    private String getDeviceName() {
        return getArguments().getString(validateDeviceKey);
    }

    private String getValidateType() {
        return getArguments().getString(validateTypeKey);
    }

    private String getDialogType() {
        return getArguments().getString(dialogTypeKey);
    }
}
