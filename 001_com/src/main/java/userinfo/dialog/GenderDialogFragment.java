/*
 * Shows a gender chooser as a radio group inside an alert that has only a cancel button. Two maps
 * link each radio button id to the value "1" or "0" and back. onCreate fills both maps.
 * onCreateDialog reads the starting value from the arguments, checks the matching button, and
 * hands the group to GenderCheckedListener. That listener reads gender, initialGender and
 * genderValues from this fragment. Cancelling finishes the host activity.
 */
package userinfo.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import app.userinfo.BaseUserinfoDialogFragment;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.ixlalor.account.R;
import app.avatar2.DialogButtonListener;

import java.util.Objects;

public class GenderDialogFragment extends BaseUserinfoDialogFragment {

    public static final int initFlag = 0;
    public final ArrayMap<Integer, String> genderValues = new ArrayMap<>(2);
    public final ArrayMap<String, Integer> genderIds = new ArrayMap<>(2);

    /**
     * Used as the default when the "open_userinfo_item_argument" argument is missing.
     */
    public String initialGender = "1";
    /**
     * Holds the current choice: it is set from the arguments, then overwritten by
     * GenderCheckedListener on every check change.
     */
    public String gender;

    @Override
    public void onCancel(DialogInterface dialog) {
        requireActivity().finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        genderValues.put(R.id.userinfo_select_gender_male, "1");
        genderValues.put(R.id.userinfo_select_gender_female, "0");

        // The reverse map is built from genderValues so the two always agree; for example, "0"
        // maps back to the female button id.
        genderIds.put(genderValues.get(R.id.userinfo_select_gender_male), R.id.userinfo_select_gender_male);
        genderIds.put(genderValues.get(R.id.userinfo_select_gender_female), R.id.userinfo_select_gender_female);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        String tmp = args.getString("open_userinfo_item_argument", initialGender);
        gender = tmp;
        // Both fields start equal, so no update is sent until a different button is checked.
        initialGender = tmp;

        COUIAlertDialogBuilder b = new COUIAlertDialogBuilder(requireActivity(), R.style.AcStyleUserinfoAlertDialogSex);

        b.setTitle(R.string.ac_string_ui_activity_show_user_profile_usertab_sex);
        b.setNegativeButton(R.string.ac_string_ui_cancel, DialogButtonListener.CANCEL);

        AlertDialog dialog = b.show();

        RadioGroup genderGroup = (RadioGroup) dialog.findViewById(R.id.userinfo_gender_group);

        // A value other than "1" or "0" finds no id and leaves every button unchecked.
        Integer target = genderIds.get(initialGender);
        if (Objects.nonNull(target)) {
            View tmp2 = genderGroup.findViewById(target);
            if (Objects.nonNull(tmp2)) {
                ((RadioButton) tmp2).setChecked(true);
            }
        }

        // Clearing the parent's padding lets the group sit flush inside the dialog content.
        if (genderGroup.getParent() != null) {
            ((View) genderGroup.getParent()).setPadding(0, 0, 0, 0);
        }

        genderGroup.setOnCheckedChangeListener(new GenderCheckedListener(this, dialog));
        return dialog;
    }
}
