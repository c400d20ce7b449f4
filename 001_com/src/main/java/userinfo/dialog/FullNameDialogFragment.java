/*
 * Builds the full-name dialog with separate first-name and last-name inputs, a tips message, and
 * save and cancel buttons. onCreate fetches the activity-scoped view model. onCreateDialog then
 * uses it to query the user info and observes the result with this fragment as lifecycle owner.
 * The save button's listener is attached after the dialog is shown, and cancelling finishes the
 * host activity.
 */
package userinfo.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import app.userinfo.BaseUserinfoDialogFragment;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.garberex.appcompat.edittext.COUIInputView;
import com.ixlalor.account.R;
import observers.ObservedValueHandler;
import app.ui.popup.PopupClickListener;
import account.usercenter.UserInfoViewDetailModel;

public class FullNameDialogFragment extends BaseUserinfoDialogFragment {

    public COUIInputView firstNameInput;
    public COUIInputView lastNameInput;

    public UserInfoViewDetailModel viewModel;
    public AlertDialog dialog;
    public boolean enabled;

    @Override
    public void onCancel(DialogInterface dialog) {
        requireActivity().finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is fetched here rather than in onCreateDialog, which relies on it already
        // being set.
        viewModel = new ViewModelProvider(requireActivity()).get(UserInfoViewDetailModel.class);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        COUIAlertDialogBuilder b = new COUIAlertDialogBuilder(requireActivity(), R.style.AcStyleUserinfoAlertDialogMultiEdit);
        b.setTitle(R.string.ac_string_userinfo_activity_show_user_profile_usertab_real_name);
        b.setMessage(getString(R.string.ac_string_userinfo_user_modify_fullname_tips));
        b.setPositiveButton(R.string.ac_string_userinfo_save, null);
        b.setNegativeButton(R.string.ac_string_ui_cancel, FullNameCancelListener.instance);
        // show() both creates and displays the dialog, so the input views and buttons can be
        // looked up right after it.
        dialog = b.show();
        firstNameInput = (COUIInputView) dialog.findViewById(R.id.input_first);
        lastNameInput = (COUIInputView) dialog.findViewById(R.id.input_last);

        lastNameInput.getEditText()
                .setTopHint(getString(R.string.ac_string_userinfo_user_modify_fullname_hint_last_name));
        // Only the first-name field is capped: typing or pasting 20 characters keeps the first 18.
        firstNameInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});

        viewModel.queryUserInfo(false, userInfo)
                .observe(this, new ObservedValueHandler(this, 13));

        // The save listener replaces the button's default handling, so a click does not close the
        // dialog by itself.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new PopupClickListener(this, 7));
        return dialog;
    }

}
