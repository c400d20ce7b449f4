/*
 * Edits the user's real name. It loads the profile through the activity-scoped
 * SettingUserInfoViewModel, fills the inputs, checks them on confirm and sends the new name to the
 * server. Users whose country is "CN" get one field for the whole name, while others also see a
 * last-name field. After a successful update, the result is stored through ModifyFullNameSaver and
 * the screen navigates up. A failed profile load also navigates up. Views are found in
 * onViewCreated before onActivityCreated starts the profile query, and bindUserProfile relies on
 * that order.
 */
package com.platform.usercenter.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.NearEditText;
import com.platform.usercenter.account.R;
import com.platform.usercenter.support.widget.SimpleTextWatcher;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.data.request.SettingUpdateUserFullNameBean;
import com.platform.usercenter.setting.helper.ModifyFullNameSaver;
import com.platform.usercenter.utils.Preconditions;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import javax.inject.Inject;

public class SettingModifyFullNameFragment extends BaseInjectFragment implements View.OnClickListener {

    static final String LOG_TAG = "SettingModifyFullNameFragment";

    /**
     * Used in onActivityCreated to obtain the view model.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private SettingUserInfoViewModel viewModel;

    private ViewGroup contentLayout;

    private NearEditText firstNameInput;

    private NearEditText lastNameInput;

    private Button confirmButton;

    /**
     * Set in bindUserProfile and read in onClick to choose which fields are required.
     */
    private boolean isChineseUser;

    /**
     * Kept from the load and passed back to the view model on submit.
     */
    private UserProfileInfo userProfileInfo;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_modify_user_fullname, parent, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.activity_show_user_profile_usertab_real_name);
        toolbar.setNavigationIcon(R.drawable.color_actionbar_back_white);
        toolbar.setNavigationOnClickListener(this::onNavigateBack);

        contentLayout = view.findViewById(R.id.content_layout_1);
        firstNameInput = view.findViewById(R.id.edit_input_content);
        lastNameInput = view.findViewById(R.id.edit_input_content_1);
        confirmButton = view.findViewById(R.id.fragment_operate_btn);

        firstNameInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only the first-name field drives the button state. The last name is checked when
                // the button is clicked.
                boolean enable = (s != null && s.length() > 0);
                // setEnabled is called only when the state actually changes.
                if (enable != confirmButton.isEnabled()) {
                    confirmButton.setEnabled(enable);
                }
            }
        });
    }

    private void onNavigateBack(View v) {
        findNavController().navigateUp();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so this instance is shared with other fragments of the same
        // activity.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SettingUserInfoViewModel.class);
        viewModel.queryUserInfo(false).observe(getViewLifecycleOwner(), this::onUserProfileLoaded);
    }


    private void onUserProfileLoaded(Resource<UserProfileInfo> resource) {
        // States that are neither success nor error, such as loading, are ignored.
        if (Resource.isSuccess(resource.status)) {
            Preconditions.checkNotNull(resource.data);
            bindUserProfile(resource.data);
        } else if (Resource.isError(resource.status)) {
            UCLogUtil.e("SettingModifyFullNameFragmentdata is null");
            findNavController().navigateUp();
        }
    }

    private void bindUserProfile(UserProfileInfo m) {
        userProfileInfo = m;
        String firstName = m.getFirstName();
        // The comparison ignores case, so "cn" also counts as a Chinese user.
        isChineseUser = m.getCountry().equalsIgnoreCase("CN");

        int maxLength;
        String realNameHint;
        if (isChineseUser) {
            contentLayout.setVisibility(View.GONE);
            // A single field holds the whole name, so it gets twice the per-field limit used for
            // separate first and last names.
            maxLength = 100;
            realNameHint = getString(R.string.activity_show_user_profile_usertab_real_name);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            maxLength = 50;
            String lastName = m.getLastName();
            // The last-name filter is set only when that field is shown.
            lastNameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            realNameHint = getString(R.string.user_modify_fullname_hint_first_name);
            lastNameInput.setText(lastName);
        }
        firstNameInput.setText(firstName);
        firstNameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        firstNameInput.setTopHint(realNameHint);
        firstNameInput.requestFocus();
        // The starting button state matches the loaded first name, since setText alone is handled
        // by the watcher only after it fires.
        confirmButton.setEnabled(!TextUtils.isEmpty(firstName));
        // The account name rides on the button tag, and onClick reads it back.
        confirmButton.setTag(m.getAccountName());
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.fragment_operate_btn) {
            String accountName = (String) v.getTag();
            String firstName = Preconditions.checkNotNull(firstNameInput.getText()).toString();
            // The last name is read even for Chinese users, whose field is hidden. It is passed on
            // to the submit call as it stands.
            String lastName = Preconditions.checkNotNull(lastNameInput.getText()).toString();

            if (!isChineseUser) {
                // Non-Chinese users must fill in both names. Chinese users need only the single
                // full-name field.
                if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName)) {
                    CustomToast.showToast(requireActivity(), R.string.user_profile_modify_error_empty_formatargs_realname);
                    return;
                }
            } else {
                if (TextUtils.isEmpty(firstName)) {
                    CustomToast.showToast(requireActivity(), R.string.user_profile_modify_error_empty_formatargs_realname);

                    return;
                }
            }
            submitFullName(accountName, firstName, lastName);
        }
    }

    private void submitFullName(String accountName, String firstName, String lastName) {
        // Each valid click starts a new update request and attaches a new observer to it.
        viewModel
                .updateUserFullNameFromServer(userProfileInfo, accountName, firstName, lastName)
                .observe(getViewLifecycleOwner(), resource -> onFullNameUpdated(accountName, resource));
    }

    private void onFullNameUpdated(String accountName, Resource<SettingUpdateUserFullNameBean.ModifyFullNameResult> resource) {
        if (Resource.isSuccess(resource.status)) {
            CustomToast.showToast(requireActivity(), R.string.tips_user_modify_profile_success);
            // The returned result is saved before leaving the screen.
            ModifyFullNameSaver.save(accountName, resource.data);
            findNavController().navigateUp();
        } else if (Resource.isError(resource.status)) {
            // On failure the server's message is shown and the screen stays open for another try.
            CustomToast.showToast(requireContext(), resource.message);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard that requestFocus in bindUserProfile may have opened.
        Utilities.hideSoftInput(requireActivity());
    }
}
