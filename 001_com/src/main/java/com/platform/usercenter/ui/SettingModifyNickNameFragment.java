/*
 * Lets the user edit their nickname. The screen loads the profile from an activity-scoped
 * SettingUserInfoViewModel and fills the input with the current name. On the operate button it
 * checks the new text and sends it to the server only when it differs from the loaded name. The
 * loaded name and profile are kept in fields so the click handler can pass old and new values to
 * the update call, and to ModifyFullNameSaver on success. The input is bound in onViewCreated,
 * which the fragment lifecycle runs before onActivityCreated, so applyUserInfo can write into it;
 * back press and toolbar navigation both leave through finishPage.
 */
package com.platform.usercenter.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.NearEditText;
import com.platform.usercenter.account.R;
import com.platform.usercenter.support.widget.SimpleTextWatcher;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.data.request.SettingUpdateUserNickNameBean;
import com.platform.usercenter.setting.helper.ModifyFullNameSaver;
import com.platform.usercenter.support.RegexPatterns;
import com.platform.usercenter.utils.Preconditions;
import com.platform.usercenter.viewmodel.AccountViewModelFactory;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import java.util.regex.Matcher;

/**
 * @描述 修改名字
 **/
public class SettingModifyNickNameFragment extends BaseInjectFragment implements View.OnClickListener {

    /**
     * Factory handed to ViewModelProviders in onActivityCreated to build the view model.
     */
    AccountViewModelFactory viewModelFactory;
    /**
     * Chooses which tip text onViewCreated shows under the input.
     */
    boolean shortHintEnabled;

    /**
     * Obtained with the activity as owner, so the same instance and its loaded data are shared
     * with the activity's other fragments.
     */
    private SettingUserInfoViewModel userInfoViewModel;
    private NearEditText nickNameInput;
    /**
     * Starts empty and holds the name from the last profile load; compared with the typed text to
     * skip a request when nothing changed.
     */
    private String currentNickName = "";
    /**
     * Null until the first successful profile load; passed to the update request as it was
     * received.
     */
    private UserProfileInfo userProfileInfo;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is started and is removed when it is destroyed; it sends the system back
        // press to finishPage instead of the default single pop.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finishPage();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_modify_user_nickname, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.activity_show_user_profile_usertab_nick_name);
        toolbar.setNavigationIcon(R.drawable.color_actionbar_back_white);
        toolbar.setNavigationOnClickListener(this::onNavClick);

        Button operateButton = view.findViewById(R.id.fragment_operate_btn);
        TextView accountNameTip = view.findViewById(R.id.modify_account_name_tip);
        nickNameInput = view.findViewById(R.id.edit_input_content);

        operateButton.setOnClickListener(this);
        nickNameInput.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                // At least two characters are needed to submit: "a" leaves the button disabled,
                // "ab" enables it, and null or empty text disables it.
                boolean enabled = (s != null && s.length() > 1);
                // Only touches the button when its state actually changes.
                if(enabled != operateButton.isEnabled()) {
                    operateButton.setEnabled(enabled);
                }
            }
        });
        String hintTitle;
        String hintTip;
        // With the short hint on, the tip depends on the device language tag: zh-TW or zh-CN in
        // any letter case get one short hint, every other tag gets the alternate short hint;
        // otherwise the long hint is used. The top hint is the nickname label in all three cases.
        if (shortHintEnabled) {
            String language = UCDeviceInfoUtil.getLanguageTag();
            if ("zh-TW".equalsIgnoreCase(language) ||
                    "zh-CN".equalsIgnoreCase(language)) {
                hintTitle = getString(R.string.activity_show_user_profile_usertab_nick_name);
                hintTip = getString(R.string.user_profile_modify_account_hint_short);
            } else {
                hintTitle = getString(R.string.activity_show_user_profile_usertab_nick_name);
                hintTip = getString(R.string.user_profile_modify_account_hint_short1);
            }
        } else {
            hintTitle = getString(R.string.activity_show_user_profile_usertab_nick_name);
            hintTip = getString(R.string.user_profile_modify_account_hint);
        }
        accountNameTip.setText(hintTip);
        nickNameInput.setTopHint(hintTitle);
        // Caps the input at 18 characters; TextView filters also apply to setText, so a longer
        // loaded name is cut when it is shown.
        nickNameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
    }

    private void onNavClick(View view){
        // Same exit path as the system back press.
        finishPage();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        userInfoViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SettingUserInfoViewModel.class);
        // Observed with the view lifecycle owner, so results stop arriving once the view is
        // destroyed.
        userInfoViewModel.queryUserInfo(false).observe(getViewLifecycleOwner(), this::handleUserInfoResult);
    }

    private void handleUserInfoResult(Resource<UserProfileInfo> resource){
        // Loading and any other status are ignored; on error the page logs and goes back one step,
        // because there is no name to edit.
        if (Resource.isSuccess(resource.status)) {
            Preconditions.checkNotNull(resource.data);
            applyUserInfo(resource.data);
        } else if (Resource.isError(resource.status)) {
            UCLogUtil.e("SettingModifyNickNameFragmentdata is null");
            findNavController().navigateUp();
        }
    }

    private void finishPage() {
        // popBackStack returns false when the settings entrance destination is not on the back
        // stack; the whole activity is then finished instead.
        if (!findNavController().popBackStack(R.id.fragment_setting_entrance, false)) {
            requireActivity().finish();
        }
    }

    private void applyUserInfo(UserProfileInfo profileInfo) {
        // Stores the profile for the later update call, shows its name and moves focus to the
        // input so typing can start at once.
        userProfileInfo = profileInfo;
        currentNickName = profileInfo.getUserName();
        nickNameInput.setText(currentNickName);
        nickNameInput.requestFocus();
    }

    private boolean validateNotEmpty(String nickName) {
        // Empty text is rejected with a toast and focus goes back to the field.
        if (TextUtils.isEmpty(nickName)) {
            CustomToast.showToast(getActivity(), R.string.user_profile_modify_error_empty_formatargs_account);
            nickNameInput.requestFocus();
            return false;
        }
        // Runs on success, before the format check, so the keyboard stays hidden even if that
        // check then fails.
        Utilities.hideSoftKeyboard(nickNameInput);
        return true;
    }

    private boolean validateFormat(String nickName){
        if (null != nickName) {
            // Uses find rather than matches, so a PURE_NO_PATTERN match anywhere in the name
            // rejects it; a null name passes.
            Matcher matcher = RegexPatterns.PURE_NO_PATTERN.matcher(nickName);
            if (matcher.find()) {
                nickNameInput.requestFocus();
                CustomToast.showToast(requireActivity(), R.string.activity_register_username_pure_no_error);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.fragment_operate_btn) {
            // Captured before the async call so the callback reports the name that was on screen
            // at click time, even if the profile reloads meanwhile.
            String oldName = currentNickName;
            String nickName = Preconditions.checkNotNull(nickNameInput.getText()).toString();
            // The checks short-circuit in order, so the format toast never shows for empty text.
            if(validateNotEmpty(nickName) && validateFormat(nickName)) {
                // An unchanged name only navigates back, without a request.
                if(TextUtils.equals(oldName, nickName)) {
                    findNavController().navigateUp();
                } else {
                    // Sends the stored profile and both names; the outcome arrives in
                    // handleModifyResult.
                    userInfoViewModel.updateUserNickNameFromServer(userProfileInfo, oldName, nickName)
                            .observe(getViewLifecycleOwner(), result-> handleModifyResult(oldName, nickName, result));
                }
            }
        }
    }

    private void handleModifyResult(String oldName, String newName, Resource<SettingUpdateUserNickNameBean.PersonalModifyUserNameResult> result){
        // On success the change is saved locally before the toast and navigation. An error shows
        // the server message and keeps the page open for another try. Loading is ignored.
        if(Resource.isSuccess(result.status)) {
            ModifyFullNameSaver.save(requireActivity().getApplicationContext(), oldName, newName, result.data);
            CustomToast.showToast(requireActivity(), R.string.tips_user_modify_profile_success);
            findNavController().navigateUp();
        } else if (Resource.isError(result.status)) {
            CustomToast.showToast(requireActivity(), result.message);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides any open soft keyboard as the page goes away.
        Utilities.hideSoftInput(requireActivity());
    }

}
