/*
 * Shows a form for a real name and an ID card number. Depending on the authType navigation
 * argument, it either submits them for real-name verification or, after a confirmation dialog,
 * asks the server to remove the stored verification. Both fields are checked against local
 * patterns on every edit, and the confirm button is enabled only when both match. Requests go
 * through a fragment-scoped SettingRealNameViewModel, while progress is reported through the
 * activity-scoped SettingGuildViewModel. When the server answers with captcha HTML, a captcha
 * dialog opens; its result comes back through handleMessage, which repeats the same submission
 * with the captcha token, and final outcomes navigate to a result page keyed by AuthResultType.
 */
package com.platform.usercenter.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.NearEditText;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.account.NavSettingUserInfoDirections;
import com.platform.usercenter.account.R;
import com.platform.usercenter.support.widget.SimpleTextWatcher;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.request.DeleteVerifyRealNameBean;
import com.platform.usercenter.data.request.VerifyRealNameBean;
import com.platform.usercenter.dialog.EitherOptionFragment;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.account.captcha.UCVerifyCaptcha;
import com.platform.usercenter.setting.realname.AuthResultType;
import com.platform.usercenter.utils.JsonUtils;
import com.platform.usercenter.utils.Preconditions;
import com.platform.usercenter.utils.WeakHandler;
import com.platform.usercenter.viewmodel.AccountViewModelFactory;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;
import com.platform.usercenter.viewmodel.SettingRealNameViewModel;

import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * @description 实名信息界面
 */
public class SettingVerifyRealNameFragment extends BaseInjectFragment implements Handler.Callback {

    @Inject
    AccountViewModelFactory viewModelFactory;
    /**
     * scene and subScene go out with each request as decimal strings built by concatenation, so
     * the default 0 is sent as "0".
     */
    int scene;
    int subScene;

    /**
     * Read once from the navigation arguments: "auth_real" selects verification, and any other
     * value selects removal.
     */
    private String authTypeArg;

    /**
     * Accepts one or more ASCII letters, characters in the range U+4E00 to U+9FA5, or U+00B7, and
     * nothing else; digits, spaces and other punctuation fail.
     */
    private final Pattern namePattern = Pattern.compile("^[a-zA-Z\u4E00-\u9FA5\u00B7]+$");
    /**
     * Needs at least three characters: a first digit 1-9, then one or more digits, then a digit or
     * x/X. For example "12X" matches, while "012" and "12" do not; no fixed length is enforced.
     */
    private final Pattern idCardPattern = Pattern.compile("^[1-9][0-9]+[xX0-9]$");

    private NearEditText nameInput;
    private NearEditText idCardInput;
    private Button confirmButton;

    private SettingGuildViewModel guildViewModel;
    private SettingRealNameViewModel realNameViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_verify_real_name_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nameInput = view.findViewById(R.id.fu_et_name);
        idCardInput = view.findViewById(R.id.fu_et_idcard);
        confirmButton = view.findViewById(R.id.fu_btn_confirm);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.auth_realname_title);
        toolbar.setNavigationIcon(R.drawable.color_actionbar_back_white);
        toolbar.setNavigationOnClickListener(this::onBackClick);

        // fromBundle throws if authType is absent or null, so this screen is only usable with it
        // set.
        SettingVerifyRealNameFragmentArgs args = SettingVerifyRealNameFragmentArgs.fromBundle(requireArguments());
        authTypeArg = args.getAuthType();
        // The button's text and listener depend on the mode: verification submits at once, while
        // removal first validates and asks for confirmation.
        if("auth_real".equals(authTypeArg)) {
            toolbar.setTitle(R.string.auth_realname_title);
            confirmButton.setOnClickListener(v -> onAuthClick(v));
        } else {
            toolbar.setTitle(R.string.auth_title_remove_realname);
            confirmButton.setText(R.string.uc_next);
            confirmButton.setOnClickListener(this::onConfirmClick);
        }
        // Runs before the watchers exist so the button starts disabled while the fields are empty.
        updateConfirmButton();
        bindInputWatchers();
    }

    private void onBackClick(View view){
        findNavController().navigateUp();
    }

    private void onAuthClick(View view){
        // The first attempt carries an empty captcha token; handleMessage calls this again with
        // the token from a solved captcha.
        submitRealName("");
    }

    private void onConfirmClick(View view){
        String name = readName();
        String idCard = readIdCard();
        // Rechecks both fields even though the button is only enabled when they are valid.
        if(isValidName(name) && isValidIdCard(idCard)) {
            showRemoveDialog();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The progress LiveData lives in the activity-scoped model so the host can show it, while
        // the request model belongs to this fragment only.
        guildViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SettingGuildViewModel.class);
        realNameViewModel = ViewModelProviders.of(this, viewModelFactory).get(SettingRealNameViewModel.class);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Only message 111 carries a captcha result; a null or failed result is ignored and the
        // form stays as it is. Returning false lets the Handler also run its own handleMessage,
        // per the Handler.Callback contract.
        if (msg.what == 111) {
            UCVerifyCaptcha.UCCaptchaVerifyResult result = (UCVerifyCaptcha.UCCaptchaVerifyResult) msg.obj;
            if (result != null && result.success) {
                // Repeats the request that matches the current mode, now with the captcha token.
                if("auth_real".equals(authTypeArg)){
                    submitRealName(result.result);
                } else {
                    submitRemoveRealName(result.result);
                }
            }
        }
        return false;
    }

    private void bindInputWatchers(){
        // Each edit in either field recomputes the button state; focus listeners add a toast when
        // a field is left with invalid text.
        nameInput.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }
        });
        nameInput.setOnFocusChangeListener(this::onNameFocusChanged);

        idCardInput.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }
        });
        idCardInput.setOnFocusChangeListener(this::onIdCardFocusChanged);
    }

    private void onNameFocusChanged(View v, boolean hasFocus) {
        // Fires only on focus loss, and also for an empty field, since isValidName rejects empty
        // text.
        if(!hasFocus && !isValidName(readName())) {
            CustomToast.showToast(requireActivity(), R.string.auth_input_correct_realname);
        }
    }

    private void onIdCardFocusChanged(View v, boolean hasFocus) {
        if(!hasFocus && !isValidIdCard(readIdCard())) {
            CustomToast.showToast(requireActivity(), R.string.auth_input_correct_idcard);
        }
    }

    private void updateConfirmButton(){
        String name = readName();
        String idCard = readIdCard();
        confirmButton.setEnabled(isValidName(name) && isValidIdCard(idCard));
    }

    private void showRemoveDialog() {
        // Reuses a dialog already attached under the tag; the option listener is attached only to
        // a newly created instance.
        EitherOptionFragment optionFragment = (EitherOptionFragment) childFragment(EitherOptionFragment.TAG);
        if (optionFragment == null) {
            optionFragment = EitherOptionFragment.newInstance(R.string.auth_title_remove_realname, R.string.cancel, R.string.uc_clear_up);
            optionFragment.setOptionListener(new EitherOptionFragment.OptionListener() {
                @Override
                public void onLeftBtnClick() {
                    // Looks the dialog up again by tag instead of using the captured instance.
                    DialogFragment optionFragment = (DialogFragment) childFragment(EitherOptionFragment.TAG);
                    if (optionFragment != null && optionFragment.isAdded()) {
                        optionFragment.dismiss();
                    }
                }

                @Override
                public void onRightBtnClick() {
                    DialogFragment optionFragment = (DialogFragment) childFragment(EitherOptionFragment.TAG);
                    if (optionFragment != null && optionFragment.isAdded()) {
                        optionFragment.dismiss();
                    }
                    // The removal request starts after the dialog is dismissed, with an empty
                    // captcha token.
                    submitRemoveRealName("");
                }
            });
        }
        optionFragment.show(getChildFragmentManager(), EitherOptionFragment.TAG);
        // Hides the keyboard after the dialog is shown.
        Utilities.hideSoftInput(requireActivity());
    }

    /**
     * 提交实名认证信息
     */
    private void submitRealName(String csvToken) {
        String name = readName();
        String idCard = readIdCard();
        // Validates again because this is also reached from handleMessage, after the text may have
        // changed.
        if (isValidName(name) && isValidIdCard(idCard)) {
            // Results arrive in handleAuthResult; the keyboard is hidden only when a request was
            // actually sent.
            realNameViewModel.verifyRealName(csvToken, idCard, name, scene + "", subScene + "").observe(getViewLifecycleOwner(), res -> handleAuthResult(res));
            Utilities.hideSoftInput(requireActivity());
        }
    }

    private void handleAuthResult(Resource<VerifyRealNameBean.AuthWithNameCardRes> result){
        // Loading shows the progress indicator; success and error both hide it before anything
        // else happens.
        if (Resource.isLoading(result.status)) {
            guildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.NXcolor_loading_view_access_string, true, true));
        } else if (Resource.isSuccess(result.status)) {
            guildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.NXcolor_loading_view_access_string, false, true));
            navigateToResult(AuthResultType.AUTH_SUCCESS, "");
        } else if (Resource.isError(result.status)) {
            guildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.NXcolor_loading_view_access_string, false, true));
            // Errors are checked in order. Code 1112604 with non-empty captcha HTML opens the
            // captcha, and 1112611 opens the failure result page with the error data as JSON, or
            // an empty string when there is none. Codes 2010003 and 1112603 show a fixed dialog,
            // and any other code, including 1112604 without captcha HTML, toasts the server
            // message.
            if (result.code == 1112604 && result.data != null
                    && result.data.getErrorData() != null
                    && !TextUtils.isEmpty(result.data.getErrorData().getCaptchaHtml())) {
                showCaptcha(result.data.getErrorData().getCaptchaHtml());
                return;
            } else if (result.code == 1112611) {
                String info = "";
                if (result.data != null && result.data.getErrorData() != null) {
                    info = JsonUtils.toJson(result.data.getErrorData());
                }
                navigateToResult(AuthResultType.AUTH_FAIL, info);
                return;
            }
            if (result.code == 2010003 || result.code == 1112603) {
                showErrorDialog(result.code);
            } else {
                CustomToast.showToast(requireActivity(), result.message);
            }
        }
    }

    /**
     * 提交删除实名认证信息
     */
    private void submitRemoveRealName(String csvToken) {
        String name = readName();
        String idCard = readIdCard();
        if (isValidName(name) && isValidIdCard(idCard)) {
            // Name and ID card go in the opposite order from the verifyRealName call; results
            // arrive in handleRemoveResult.
            realNameViewModel.deleteRealName(name, idCard, csvToken, scene + "", subScene + "").observe(getViewLifecycleOwner(), res->handleRemoveResult(res));
        }
    }

    private void handleRemoveResult(Resource<DeleteVerifyRealNameBean.AuthRealNameDeleteResult> result){
        if (Resource.isSuccess(result.status)) {
            guildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.NXcolor_loading_view_access_string, false, true));
            navigateToResult(AuthResultType.REMOVE_AUTH_INFO_SUCCESS, "");
        } else if (Resource.isLoading(result.status)) {
            guildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.NXcolor_loading_view_access_string, true, true));
        } else if (Resource.isError(result.status)) {
            guildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.NXcolor_loading_view_access_string, false, true));
            // Any error carrying captcha HTML opens the captcha regardless of its code. Otherwise
            // 1112610 and 1112613 open their own result pages, 1112608 and 1112609 show a fixed
            // dialog, and other codes toast the server message.
            if (result.data != null && result.data.getErrorData() != null
                    && !TextUtils.isEmpty(result.data.getErrorData().getCaptchaHTML())) {
                showCaptcha(result.data.getErrorData().getCaptchaHTML());
                return;
            } else if (result.code == 1112610) {
                navigateToResult(AuthResultType.REMOVE_AUTH_INFO_FAIL_UNBIND_MOBILE, "");
                return;
            } else if (result.code == 1112613) {
                navigateToResult(AuthResultType.REMOVE_AUTH_INFO_FAIL_DEVELOPER, "");
                return;
            }
            if (result.code == 1112608 || result.code == 1112609) {
                showErrorDialog(result.code);
            } else {
                CustomToast.showToast(requireActivity(), result.message);
            }
        }
    }

    private void navigateToResult(AuthResultType type, String errorInfo){
        // Type and error text travel as navigation arguments to the result screen; errorInfo is
        // non-empty only for the verification failure with error data.
        NavSettingUserInfoDirections.ActionGlobalFragmentVerifyRealNameResult action = NavSettingUserInfoDirections.actionGlobalFragmentVerifyRealNameResult(type, errorInfo);
        findNavController().navigate(action);
    }

    /**
     * Removal codes 1112608 and 1112609 get the removal-failure title, and verification codes
     * 2010003 and 1112603 get the general failure title, each paired with a mismatch or time-limit
     * message. Another code would give a dialog with only the button.
     */
    private void showErrorDialog(int errorCode){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (1112608 == errorCode) {
            builder.setTitle(R.string.auth_title_remove_realname_fail);
            builder.setMessage(R.string.auth_realname_not_match);
        } else if (1112609 == errorCode) {
            builder.setTitle(R.string.auth_title_remove_realname_fail);
            builder.setMessage(R.string.auth_time_limit);
        } else if (2010003 == errorCode) {
            builder.setTitle(R.string.auth_fail).setMessage(R.string.auth_realname_not_match);
        } else if(1112603 == errorCode){
            builder.setTitle(R.string.auth_fail).setMessage(R.string.auth_time_limit);
        }
        builder.setPositiveButton(R.string.uc_know, (dialog, which) -> dismissDialog(dialog, which))
                .create().show();
    }

    private static void dismissDialog(DialogInterface dialog, int which){
        dialog.dismiss();
    }

    private void showCaptcha(String captchaHtml) {

        // Wraps this fragment as Handler.Callback so the captcha dialog can deliver its result to
        // handleMessage.
        WeakHandler wHandler = new WeakHandler(this);
        CaptchaPageResponse captchaHtmlEntity = CaptchaPageResponse.parserJson(captchaHtml);
        // If the HTML does not parse, only a log is written and no dialog opens; the caller has
        // already hidden the progress indicator.
        if (captchaHtmlEntity != null) {
            UCVerifyCaptcha.getInstance().openDialog(requireContext(), wHandler.getHandler(), captchaHtmlEntity.dialogSize, captchaHtmlEntity.html, true);
        } else {
            UCLogUtil.e("SettingVerifyRealNameFragment","captchaHtmlEntity is null check CaptchaHTML content");
        }
    }

    private String readName(){
        // Returns the raw text without trimming, so leading or trailing spaces make the name fail
        // the pattern.
        return Preconditions.checkNotNull(nameInput.getText()).toString();
    }

    private String readIdCard(){
        // Also untrimmed, so a space anywhere makes the number fail the pattern.
        return Preconditions.checkNotNull(idCardInput.getText()).toString();
    }

    private boolean isValidName(String name){
        // Empty text is rejected before the pattern is consulted.
        if(TextUtils.isEmpty(name)){
            return false;
        }
        return namePattern.matcher(name).matches();
    }

    private boolean isValidIdCard(String idCard){
        if(TextUtils.isEmpty(idCard)){
            return false;
        }
        return idCardPattern.matcher(idCard).matches();
    }

}
