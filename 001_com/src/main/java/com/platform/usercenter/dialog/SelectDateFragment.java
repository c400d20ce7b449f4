/*
 * Shows a date-picker dialog for the birthday and saves the chosen date through the
 * activity-scoped SettingUserInfoViewModel. onCreateDialog obtains the view model, then builds and
 * shows the dialog. It then reads the required birthday argument through SelectDateFragmentArgs
 * and adds a DateChangeView, preset to that date, into the dialog's layout. Save reads the view's
 * current date at click time, which is why the view can be created after the listener is
 * registered. Each lifecycle override reports to FragmentInjector before calling super.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.platform.usercenter.widget.DateChangeView;

@IgnoreTrace
public class SelectDateFragment extends BaseUserInfoInjectDialogFragment {
    public static final String TAG = SelectDateFragment.class.getSimpleName();
    /**
     * Must be injected before onCreateDialog, which passes it to ViewModelProviders.
     */
    ViewModelProvider.Factory mFactory;
    boolean mIsPad;
    private SettingUserInfoViewModel mSettingUserInfoViewModel;
    private DateChangeView mDateChangeView;

    private COUIAlertDialogBuilder mBottomAlertDialogBuilder;
    private AlertDialog mBottomAlertDialog;

    /**
     * 构造选择日期控件
     */
    private DateChangeView dateChangeView(String oldDate) {
        // The maximum date is read from the clock once, when the dialog is created.
        DateChangeView mDateChange = new DateChangeView(requireActivity());
        mDateChange.setMaxDate(System.currentTimeMillis());
        mDateChange.setOldDate(oldDate);
        return mDateChange;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Obtained here rather than in onCreate; it is scoped to the activity, so other fragments
        // of that activity share this instance.
        mSettingUserInfoViewModel = ViewModelProviders.of(
                requireActivity(), mFactory).get(SettingUserInfoViewModel.class);
        mBottomAlertDialogBuilder = new COUIAlertDialogBuilder(requireActivity(), R.style.Ac_AlertDialog_DatePicker);
        mBottomAlertDialogBuilder.setTitle(R.string.ac_userinfo_user_profile_modify_birthday_title);
        mBottomAlertDialogBuilder.setPositiveButton(
                R.string.ac_userinfo_save,
                (dialog, which) -> mSettingUserInfoViewModel.updateBirthday(mDateChangeView.getCurDate()));

        // With a null listener, cancel only closes the dialog, and no result is posted.
        mBottomAlertDialogBuilder.setNegativeButton(R.string.ac_ui_cancel, null);
        // show() comes first because the target layout is found with findViewById on the shown
        // dialog.
        mBottomAlertDialog = mBottomAlertDialogBuilder.show();

        // Throws IllegalArgumentException if the arguments lack a "birthday" string or hold null
        // for it.
        String birthday = SelectDateFragmentArgs.fromBundle(requireArguments()).getBirthday();
        mDateChangeView = dateChangeView(birthday);
        ViewGroup viewGroup = mBottomAlertDialog.findViewById(R.id.userinfo_select_birthday_layout);
        // The picker goes into the layout inside the dialog rather than becoming the dialog's
        // whole view.
        viewGroup.addView(mDateChangeView);
        return mBottomAlertDialog;
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Info", "SelectDateFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Info", "SelectDateFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Info", "SelectDateFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Info", "SelectDateFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Info", "SelectDateFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Info", "SelectDateFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Info", "SelectDateFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Info", "SelectDateFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Info", "SelectDateFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Info", "SelectDateFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
