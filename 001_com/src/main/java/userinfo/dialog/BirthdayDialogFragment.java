/*
 * Shows a birthday picker dialog with save and cancel buttons. Once shown, it adds a
 * DateChangeView, capped at the current time and seeded with the date from the fragment arguments.
 * The save button gets its listener only after showing. The listener can use the activity-scoped
 * view model, the argument date and the picker view, which are all kept in fields. Cancelling the
 * dialog finishes the host activity.
 */
package userinfo.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import app.userinfo.BaseUserinfoDialogFragment;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import p3.ClickRouter;
import com.ixlalor.account.R;
import com.platform.account.userinfo.widget.DateChangeView;
import account.ui.DialogCancelListener;
import account.usercenter.UserInfoViewDetailModel;

public class BirthdayDialogFragment extends BaseUserinfoDialogFragment {
    public UserInfoViewDetailModel viewModel;
    public DateChangeView dateView;
    public String birthday = "";
    public AlertDialog dialog;

    @Override
    public void onCancel(DialogInterface dialog) {
        // Any cancel of the dialog ends up here and closes the host activity as well.
        requireActivity().finish();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view model is scoped to the activity, so this fragment shares it with the activity's
        // other users.
        viewModel = new ViewModelProvider(requireActivity()).get(UserInfoViewDetailModel.class);
        COUIAlertDialogBuilder b = new COUIAlertDialogBuilder(requireActivity(), R.style.AcStyleCommonDialogDatePicker);
        b.setTitle(R.string.ac_string_userinfo_user_profile_modify_birthday_title);

        // The real save handler is set on the button after show(), which replaces the default
        // handling that would dismiss the dialog on click.
        b.setPositiveButton(R.string.ac_string_userinfo_save, null);
        b.setNegativeButton(R.string.ac_string_ui_cancel, DialogCancelListener.CANCEL);

        dialog = b.create();
        dialog.show();

        Bundle args = requireArguments();
        // This is null when the caller passed no "open_userinfo_item_argument" argument, and birthday then holds null
        // too.
        String oldDate = args.getString("open_userinfo_item_argument");
        birthday = oldDate;

        DateChangeView dv = new DateChangeView(requireActivity());
        // Capping at the current time keeps future birthdays out of reach.
        dv.setMaxDate(System.currentTimeMillis());
        dv.setOldDate(oldDate);
        dateView = dv;

        ((ViewGroup) dialog.findViewById(R.id.userinfo_select_birthday_layout))
                .addView(dateView);

        // getButton returns the button only once the dialog is shown, which is why this comes
        // after show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new ClickRouter(this, 8));
        return dialog;
    }

}
