/*
 * Shows an alert dialog with male and female radio buttons, preselects one from the navigation
 * argument, and on a choice passes the string resource id of the chosen label to the
 * activity-scoped SettingUserInfoViewModel and closes the dialog. onCreate fetches the view model
 * with the injected factory, and onCreateDialog then builds and shows the dialog and wires the
 * buttons. A tap on either row goes through onClick, which only changes which button is checked.
 * The button's change listener then does the saving and dismissing. Each lifecycle callback
 * reports to FragmentInjector before it delegates to the superclass.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseUserInfoInjectDialogFragment;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

@IgnoreTrace
public class SelectGenderFragment extends BaseUserInfoInjectDialogFragment implements View.OnClickListener {
    /**
     * Holds a string resource id, either the male or the female label id, not a numeric code. That
     * id is what updateSex receives.
     */
    private int                                    selectSex;
    private SettingUserInfoViewModel               mSettingUserInfoViewModel;
    private COUIAlertDialogBuilder                 mBottomAlertDialogBuilder;
    private AlertDialog                            mBottomAlertDialog;
    private RadioButton                            mMaleRdoBtn;
    private RadioButton                            mFemaleRdoBtn;

    ViewModelProvider.Factory                      mFactory;
    boolean                                        mIsPad;


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException when the fragment has no arguments.
        // fromBundle throws IllegalArgumentException when "gender" is missing or null, so neither
        // case reaches the comparison below.
        String gender = SelectGenderFragmentArgs.fromBundle(requireArguments()).getGender();
        String female = getString(R.string.ac_userinfo_activity_user_profile_usertab_female);
        mBottomAlertDialogBuilder = new COUIAlertDialogBuilder(requireActivity(),
                R.style.Ac_AlertDialog_Sex);
        mBottomAlertDialogBuilder.setTitle(R.string.ac_ui_activity_show_user_profile_usertab_sex);
        // Passing a null listener makes cancel only close the dialog, so the view model is not
        // updated.
        mBottomAlertDialogBuilder.setNegativeButton(R.string.ac_ui_cancel, null);
        // show() creates and displays the dialog and returns it. An AlertDialog's content exists
        // only after it is created, so the view lookups must come after this call.
        mBottomAlertDialog = mBottomAlertDialogBuilder.show();
        mMaleRdoBtn = (RadioButton) mBottomAlertDialog.findViewById(R.id.userinfo_select_gender_male);
        mFemaleRdoBtn = (RadioButton) mBottomAlertDialog.findViewById(R.id.userinfo_select_gender_female);

        // The argument is compared with the localized female label, so any other string, including
        // an empty one, preselects male. It is checked before the listeners are set, so
        // preselecting saves nothing and leaves the dialog open.
        if (gender.equals(female)) {
            selectSex = R.string.ac_userinfo_activity_user_profile_usertab_female;
            mFemaleRdoBtn.setChecked(true);
        } else {
            selectSex = R.string.ac_userinfo_activity_user_profile_usertab_male;
            mMaleRdoBtn.setChecked(true);
        }

        // When the button becomes checked, the listener records male and unchecks female.
        // Unchecking fires the female listener with b2 false, and that listener reuses the
        // selectSex just set, so updateSex gets the same male id again.
        mMaleRdoBtn.setOnCheckedChangeListener((b1, b2) -> {
            if (b2) {
                selectSex = R.string.ac_userinfo_activity_user_profile_usertab_male;
                mFemaleRdoBtn.setChecked(false);
            }
            // Runs whether the button was checked or unchecked, so any state change saves the
            // current selectSex and closes the dialog.
            mSettingUserInfoViewModel.updateSex(selectSex);
            mBottomAlertDialog.dismiss();
        });

        mFemaleRdoBtn.setOnCheckedChangeListener((b1, b2) -> {
            if (b2) {
                selectSex = R.string.ac_userinfo_activity_user_profile_usertab_female;
                mMaleRdoBtn.setChecked(false);
            }
            mSettingUserInfoViewModel.updateSex(selectSex);
            mBottomAlertDialog.dismiss();
        });
        // The rows are wider than the buttons, so taps on a row are sent to onClick.
        mBottomAlertDialog.findViewById(R.id.userinfo_select_gender_male_layout).setOnClickListener(this);
        mBottomAlertDialog.findViewById(R.id.userinfo_select_gender_female_layout).setOnClickListener(this);
        return mBottomAlertDialog;
    }

    @Override
    public void onClick(View v) {
        // setChecked notifies the change listener only when the state actually changes. A tap on
        // the row that is already selected therefore saves nothing and leaves the dialog open.
        if (v.getId() == R.id.userinfo_select_gender_male_layout) {
            selectSex = R.string.ac_userinfo_activity_user_profile_usertab_male;
            mMaleRdoBtn.setChecked(true);
            mFemaleRdoBtn.setChecked(false);
        } else if (v.getId() == R.id.userinfo_select_gender_female_layout) {
            selectSex = R.string.ac_userinfo_activity_user_profile_usertab_female;
            mFemaleRdoBtn.setChecked(true);
            mMaleRdoBtn.setChecked(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
// Each lifecycle override calls its FragmentInjector hook with the same three labels before
// calling super.
FragmentInjector .INSTANCE.injectOnCreate("Account", "Info", "SelectGenderFragment", getArguments());

        super.onCreate(savedInstanceState);
        // Scoped to the activity, so the update outlives this dialog. This runs before
        // onCreateDialog, so the listeners always find the view model set. mFactory must already
        // be filled in here.
        mSettingUserInfoViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SettingUserInfoViewModel.class);
    }

    @Override
    public void onAttach(Context context) {
FragmentInjector .INSTANCE.injectOnAttach("Account", "Info", "SelectGenderFragment");

        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
FragmentInjector .INSTANCE.injectOnCreateView("Account", "Info", "SelectGenderFragment");

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
FragmentInjector .INSTANCE.injectOnDestroy("Account", "Info", "SelectGenderFragment");

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
FragmentInjector .INSTANCE.injectOnDestroyView("Account", "Info", "SelectGenderFragment");

        super.onDestroyView();
    }

    @Override
    public void onPause() {
FragmentInjector .INSTANCE.injectOnPause("Account", "Info", "SelectGenderFragment");

        super.onPause();
    }

    @Override
    public void onResume() {
FragmentInjector .INSTANCE.injectOnResume("Account", "Info", "SelectGenderFragment");

        super.onResume();
    }

    @Override
    public void onStart() {
FragmentInjector .INSTANCE.injectOnStart("Account", "Info", "SelectGenderFragment");

        super.onStart();
    }

    @Override
    public void onStop() {
FragmentInjector .INSTANCE.injectOnStop("Account", "Info", "SelectGenderFragment");

        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
FragmentInjector .INSTANCE.injectOnViewCreated("Account", "Info", "SelectGenderFragment");

        super.onViewCreated(view, savedInstanceState);
    }

}
