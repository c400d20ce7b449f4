/*
 * Dialog for editing the user's real name, backed by the activity-scoped SettingUserInfoViewModel.
 * onCreateDialog shows the dialog at once and starts loading the profile. initData then fills the
 * inputs: one name field for country CN, otherwise a first-name and a last-name field. Save runs
 * setFullName, which validates the input and passes the names, plus the profile kept in the first
 * field's tag, to updateUserFullNameFromServer. The server result appears as a toast and closes
 * the dialog. Cancelling, either button, or a server result publishes an empty DIALOG_DISMISS
 * fragment result on the activity's fragment manager.
 */
package com.platform.usercenter.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.garberex.appcompat.edittext.COUIInputView;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseUserInfoInjectDialogFragment;
import com.platform.usercenter.utils.Preconditions;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

/**
 * 修改姓名fragment
 */
@IgnoreTrace
public class ModifyFullNameFragment extends BaseUserInfoInjectDialogFragment {

    private static final String TAG = "ModifyFullNameFragment";
    /**
     * Compared case-insensitively with the profile country to choose the single-field layout.
     */
    private static final String CHINA = "CN";

    /**
     * Must be assigned before onCreate, which uses it to obtain the ViewModel. It and isPad are
     * package-private so that ModifyFullNameFragment_MembersInjector can write them.
     */
    ViewModelProvider.Factory mFactory;
    boolean isPad;

    private SettingUserInfoViewModel mSettingUserInfoViewModel;
    private COUIInputView mFirstName;
    private COUIInputView mLastName;
    private AlertDialog mAlertDialog;

    /**
     * Set by both dialog buttons. onDismiss publishes DIALOG_DISMISS only when this is true, so a
     * cancel, already reported by onCancel, is not reported a second time by the dismissal that
     * follows it.
     */
    private boolean isExitDialog = false;

    /**
     * Decided by initData from the profile country. It stays false until the profile has loaded,
     * so until then setFullName applies the two-field rule.
     */
    private boolean isChinese;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Info", "ModifyFullNameFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so any fragment that asks the same activity for
        // SettingUserInfoViewModel gets this same instance.
        mSettingUserInfoViewModel = ViewModelProviders.of(requireActivity(), mFactory)
                .get(SettingUserInfoViewModel.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(requireActivity(), R.style.Ac_AlertDialog_MultiEdit);
        builder.setTitle(com.platform.usercenter.account.userinfo.R.string.ac_userinfo_activity_show_user_profile_usertab_real_name);
        String message = getString(R.string.ac_userinfo_user_modify_fullname_tips);
        builder.setMessage(message);
        builder.setPositiveButton(com.platform.usercenter.account.userinfo.R.string.ac_userinfo_save, (di, which) -> {
            isExitDialog = true;
            setFullName();
        });
        builder.setNegativeButton(com.platform.usercenter.account.userinfo.R.string.ac_ui_cancel, (dialog, which) -> {
            isExitDialog = true;
            dialog.dismiss();
        });
        // show() builds and displays the dialog in one step. The input views are looked up only
        // afterwards, because the content is installed when the dialog is shown.
        mAlertDialog = builder.show();
        mFirstName = mAlertDialog.findViewById(R.id.input_first);
        mLastName = mAlertDialog.findViewById(R.id.input_last);
        // Hidden until initData knows the country; only a non-CN profile makes it visible again.
        mLastName.setVisibility(View.GONE);
        String hint = getString(R.string.ac_userinfo_user_modify_fullname_hint_last_name);
        mLastName.getEditText().setTopHint(hint);
        // The first-name field is capped at 18 characters. The last-name field gets its
        // 50-character cap in initData, and only for non-CN profiles.
        mFirstName.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        // Observed with the fragment as owner, so updates stop once the fragment is destroyed.
        // Loading states are ignored, and a failed load only logs, leaving the inputs empty and
        // the tag unset.
        mSettingUserInfoViewModel.queryUserInfo(false).observe(ModifyFullNameFragment.this, userProfileInfoResource -> {
            if (Resource.isSuccessed(userProfileInfoResource.status) && userProfileInfoResource.data != null) {
                initData(userProfileInfoResource.data);
            } else if (Resource.isError(userProfileInfoResource.status)) {
                UCLogUtil.i(TAG, "load mUserExtraInfo error" + userProfileInfoResource.code + userProfileInfoResource.message);
            }
        });
        return mAlertDialog;
    }

    /**
     * Handles a cancel, as opposed to a button press. isExitDialog is still false at this point,
     * so the result is published here because onDismiss will not publish it.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        FragmentActivity activity = requireActivity();
        activity.getSupportFragmentManager().setFragmentResult("DIALOG_DISMISS", Bundle.EMPTY);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (isExitDialog) {
            FragmentActivity activity = requireActivity();
            activity.getSupportFragmentManager().setFragmentResult("DIALOG_DISMISS", Bundle.EMPTY);
        }
    }

    /**
     * 初始化数据
     *
     * @param data 个人信息
     */
    private void initData(UserProfileInfo data) {
        // The profile can arrive after the fragment has detached. getString below needs an
        // attached fragment and would throw otherwise.
        if (!isAdded()) {
            return;
        }

        String firstName = data.getFirstName();

        String hint;
        // For example, a country of "cn" or "CN" gives true, while "US" or a null country gives
        // false, since equalsIgnoreCase returns false for null.
        isChinese = CHINA.equalsIgnoreCase(data.getCountry());
        if (isChinese) {
            mLastName.setVisibility(View.GONE);
            hint = getString(R.string.ac_userinfo_activity_show_user_profile_usertab_real_name);
        } else {
            mLastName.setVisibility(View.VISIBLE);
            String lastName = data.getLastName();
            mLastName.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            hint = getString(R.string.ac_userinfo_user_modify_fullname_hint_first_name);
            mLastName.getEditText().setText(lastName);
            mLastName.getEditText().I(true);
        }

        mFirstName.getEditText().setText(firstName);
        mFirstName.getEditText().setTopHint(hint);
        mFirstName.getEditText().requestFocus();
        mFirstName.getEditText().I(true);

        // The loaded profile rides on the view tag. setFullName reads it back to supply both the
        // profile and its account name for the update.
        mFirstName.setTag(data);
    }

    /**
     * 设置名称
     */
    private void setFullName() {
        UserProfileInfo data = (UserProfileInfo) mFirstName.getTag();
        String firstName = Preconditions.checkNotNull(mFirstName.getEditText().getText()).toString().trim();
        String lastName = Preconditions.checkNotNull(mLastName.getEditText().getText()).toString().trim();
        // Worked example: a non-CN profile with first "Ann" and last "  " trims the last name to
        // empty, so the toast shows and no request is sent. A CN profile with first "Li" passes,
        // and the text of the hidden last-name field is sent alongside it.
        if (!isChinese) {
            if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName)) {
                CustomToast.showToast(requireActivity(), R.string.ac_userinfo_user_profile_modify_error_empty_formatargs_realname);
                return;
            }
        } else {
            if (TextUtils.isEmpty(firstName)) {
                CustomToast.showToast(requireActivity(), R.string.ac_userinfo_user_profile_modify_error_empty_formatargs_realname);
                return;
            }
        }
        updateUserFullNameFromServer(data, firstName, lastName);
    }

    /**
     * 更新服务器姓名
     *
     * @param data        个人信息
     * @param firstName   第一个姓名
     * @param mLastName   第二个姓名
     */
    @SuppressLint("StringFormatInvalid")
    private void updateUserFullNameFromServer(UserProfileInfo data, String firstName, String mLastName) {
        // The account name comes from the loaded profile, not from the inputs.
        String accountName = data.getAccountName();
        // Observed with the activity as owner, so the result still arrives after the dialog has
        // closed. The observer is removed once a success or error arrives. The isAdded checks
        // guard requireContext.
        observeUntilDone(mSettingUserInfoViewModel.updateUserFullNameFromServer(data, accountName, firstName, mLastName), basePojoResource -> {
            // Loading updates match neither branch and are ignored. Only a success or an error,
            // which also detach the observer, reach dismiss().
            if (Resource.isSuccessed(basePojoResource.status)) {
                if (isAdded()) {
                    CustomToast.showToast(requireContext(), R.string.ac_userinfo_tips_user_modify_profile_success);
                }
                dismiss();
            } else if (Resource.isError(basePojoResource.status)) {
                if (isAdded()) {
                    CustomToast.showToast(requireContext(), basePojoResource.message);
                }
                UCLogUtil.i(TAG, "load mUserExtraInfo error" + basePojoResource.code + basePojoResource.message);
                dismiss();
            }
        });
    }

    /**
     * Observes with the activity as lifecycle owner and detaches after the first success or error.
     * The observer is an anonymous class rather than a lambda so that this refers to it and it can
     * remove itself. Intermediate statuses are forwarded unchanged and keep it attached.
     */
    private <T> void observeUntilDone(LiveData<Resource<T>> liveData, Observer<Resource<T>> observer) {
        liveData.observe(requireActivity(), new Observer<Resource<T>>() {
            @Override
            public void onChanged(Resource<T> resource) {
                if (Resource.isSuccessed(resource.status) || Resource.isError(resource.status)) {
                    liveData.removeObserver(this);
                }
                observer.onChanged(resource);
            }
        });
    }

    @SuppressWarnings({"PMD.ProperLogger"})
    @Override
    public void onAttach(Context context) {
        // Each lifecycle override reports to FragmentInjector with the Account, Info and
        // ModifyFullNameFragment labels before calling super, as onCreate does above.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Info", "ModifyFullNameFragment");
        super.onAttach(context);
    }

    @SuppressWarnings({"PMD.ProperLogger"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Info", "ModifyFullNameFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @SuppressWarnings({"PMD.ProperLogger"})
    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Info", "ModifyFullNameFragment");
        super.onDestroy();
    }

    @SuppressWarnings({"PMD.ProperLogger"})
    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Info", "ModifyFullNameFragment");
        super.onDestroyView();
    }

    @SuppressWarnings({"PMD.ProperLogger"})
    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Info", "ModifyFullNameFragment");
        super.onPause();
    }

    @SuppressWarnings({"PMD.ProperLogger"})
    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Info", "ModifyFullNameFragment");
        super.onResume();
    }

    @SuppressWarnings({"PMD.ProperLogger"})
    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Info", "ModifyFullNameFragment");
        super.onStart();
    }

    @SuppressWarnings({"PMD.ProperLogger"})
    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Info", "ModifyFullNameFragment");
        super.onStop();
    }

    @SuppressWarnings({"PMD.ProperLogger"})
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Info", "ModifyFullNameFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
