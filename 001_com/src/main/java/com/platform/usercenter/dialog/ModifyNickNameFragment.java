/*
 * Shows an editable dialog for changing the account nickname, and sends a changed name to the
 * activity-scoped SettingUserInfoViewModel. onCreate obtains that view model with the injected
 * factory. onCreateDialog then builds the dialog, finds its input view and observes queryUserInfo;
 * a successful result stores the UserProfileInfo in the input's tag and fills in the text. Saving
 * runs setNickName, which reads that tag back, validates the text and asks the view model to
 * update only when the name differs; until a successful result has set the tag, save does nothing.
 * Cancel posts an empty "DIALOG_DISMISS" fragment result, and every lifecycle override reports to
 * FragmentInjector before calling super.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.garberex.appcompat.edittext.COUIInputView;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.NickNameBean;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseUserInfoInjectDialogFragment;
import com.platform.usercenter.utils.Preconditions;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import java.util.regex.Pattern;

@IgnoreTrace
public class ModifyNickNameFragment extends BaseUserInfoInjectDialogFragment {
    private static final String TAG = "ModifyNickNameFragment";
    private static final String LANGUAGE_TAG_TW = "zh-TW";
    private static final String LANGUAGE_TAG_ZH = "zh-CN";
    /**
     * Must be set before onCreate, which passes it to ViewModelProviders to obtain the view model.
     */
    ViewModelProvider.Factory mFactory;
    boolean isExp;
    boolean isPad;
    private AlertDialog mAlertDialog;
    /**
     * Assigned in onCreateDialog, and once user info loads it holds the current UserProfileInfo as
     * its tag.
     */
    private COUIInputView mInputView;

    private SettingUserInfoViewModel mSettingUserInfoViewModel;

    public ModifyNickNameFragment() {
    }

    /**
     * Rejects empty or null text with a toast and moves focus back to the field; on any other text
     * it hides the keyboard and returns true.
     */
    private boolean checkInput(String newNickName) {
        if (TextUtils.isEmpty(newNickName)) {
            CustomToast.showToast(getActivity(),
                    R.string.ac_userinfo_user_profile_modify_error_empty_formatargs_account);
            mInputView.requestFocus();
            return false;
        }
        KeyboardUtils.hideSoftKeyboard(mInputView);
        return true;
    }

    /**
     * 检查昵称是否可用(不能为纯数字)
     *
     * @param nickName 昵称
     * @return true 可用；false 纯数字
     */
    private boolean checkUserNameAvail(String nickName) {
        // Matches names made only of one to twelve ASCII digits, anchored at both ends, so
        // "123456" is rejected while "a123" and "12 3" pass; a null name counts as available.
        Pattern pattern = Pattern.compile("^[0-9]{1,12}$");
        if (nickName != null) {
            boolean matches = pattern.matcher(nickName).find();
            if (matches) {
                mInputView.requestFocus();
                CustomToast.showToast(requireActivity(),
                        R.string.ac_userinfo_activity_register_username_pure_no_error);
                return false;
            }
        }
        return true;
    }

    /**
     * Picks one of three hint strings for the dialog message: the plain hint when isExp is false,
     * otherwise the short hint for a zh-TW or zh-CN tag and the alternative short hint for any
     * other tag.
     */
    private String getMessage() {
        if (isExp) {
            // 中文语言使用简短提示，其他语言使用另一条提示
            String languageTag = UCDeviceInfoUtil.getLanguageTag();
            // The comparison ignores case, so a tag reported as "zh-cn" still gets the short hint.
            if (LANGUAGE_TAG_TW.equalsIgnoreCase(languageTag) ||
                    LANGUAGE_TAG_ZH.equalsIgnoreCase(languageTag)) {
                return getString(R.string.ac_userinfo_user_profile_modify_account_hint_short);
            }
            return getString(R.string.ac_userinfo_user_profile_modify_account_hint_short1);
        }
        return getString(R.string.ac_userinfo_user_profile_modify_account_hint);
    }

    private void setNickName() {
        // The tag is set only by the user info observer, so null means no profile has loaded yet
        // and saving is skipped.
        Object tag = mInputView.getTag();
        if (tag == null) {
            return;
        }
        UserProfileInfo userProfileInfo = (UserProfileInfo) tag;
        String oldNickName = userProfileInfo.getUserName();

        Editable text = Preconditions.checkNotNull(mInputView.getEditText().getText());
        String newNickName = text.toString();
        // The && short-circuits, so the digit check runs only on non-empty text; by then
        // checkInput has already hidden the keyboard, even if the digit check fails.
        if (checkInput(newNickName) && checkUserNameAvail(newNickName)) {
            // TextUtils.equals treats two nulls as equal, so saving "nick1" over a stored "nick1"
            // sends no update request.
            if (!TextUtils.equals(oldNickName, newNickName)) {
                mSettingUserInfoViewModel.updateNickName(new NickNameBean(userProfileInfo, oldNickName,
                        newNickName));
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(requireActivity(), R.style.Ac_AlertDialog_SingleEdit);
        builder.setTitle(R.string.ac_userinfo_user_setting_nickname_unset2);
        builder.setMessage(getMessage());
        builder.setPositiveButton(R.string.ac_userinfo_save, (dialog, which) -> setNickName());
        builder.setNegativeButton(R.string.ac_ui_cancel, (dialog, which) ->
                requireActivity().getSupportFragmentManager().setFragmentResult("DIALOG_DISMISS", Bundle.EMPTY));
        if (isPad) {
            builder.setWindowGravity(Gravity.CENTER);
        }

        // The input view is looked up only after show(), because the dialog installs its content
        // views when it is first shown.
        mAlertDialog = builder.show();
        mInputView = mAlertDialog.findViewById(R.id.ac_nx_input);
        //最大长度设置 18
        mInputView.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        mInputView.getEditText().setEditTextDeleteIconNormal(ContextCompat.getDrawable(requireContext(), R.drawable.ac_ic_input_clear));
        // The observer is bound to the fragment's lifecycle. Each successful
        // result replaces both the tag and the text in the field.
        mSettingUserInfoViewModel.queryUserInfo(false).observe(
                this,
                res -> {
                    // Only a successful result with data touches the field; other states leave it
                    // unchanged, and an error is only logged with its code and message.
                    if (Resource.isSuccessed(res.status) && res.data != null) {
                        String nickname = res.data.getUserName();
                        // The tag is stored together with the text, so setNickName compares the
                        // typed name against the profile that supplied it.
                        mInputView.setTag(res.data);
                        mInputView.getEditText().setText(nickname);
                        mInputView.requestFocus();
                        mInputView.getEditText().I(true);
                    } else if (Resource.isError(res.status)) {
                        UCLogUtil.i(TAG, "load mUserExtraInfo error" + res.code + res.message);
                    }
                });
        // The keyboard request is delayed by 300 ms, so it runs after the dialog window is on
        // screen rather than during dialog creation.
        mInputView.getEditText().postDelayed(() -> showSoftInput(), 300L);
        return mAlertDialog;
    }

    private void showSoftInput() {
        mInputView.getEditText().requestFocus();
        KeyboardUtils.showSoftInput(mInputView.getEditText());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Info", "ModifyNickNameFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so any fragment of that activity asking for
        // SettingUserInfoViewModel gets this same instance; it is created here because onCreate
        // runs before onCreateDialog needs it.
        mSettingUserInfoViewModel = ViewModelProviders.of(
                requireActivity(), mFactory).get(SettingUserInfoViewModel.class);
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Info", "ModifyNickNameFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Info", "ModifyNickNameFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Info", "ModifyNickNameFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Info", "ModifyNickNameFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Info", "ModifyNickNameFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Info", "ModifyNickNameFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Info", "ModifyNickNameFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Info", "ModifyNickNameFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Info", "ModifyNickNameFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
