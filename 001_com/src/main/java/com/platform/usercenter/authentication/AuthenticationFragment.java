/*
 * Shows the real-name input form and sends it to the presenter in one of two modes, chosen by the
 * title argument: normal verification, or removal when the title is "auth_clear". Two regular
 * expressions check the name and ID fields. A shared TextWatcher enables the confirm button only
 * when both pass, and a focus loss or click shows a toast for an invalid field. If the presenter
 * holds captcha HTML, the captcha dialog opens with a WeakHandler, and the result message calls
 * verifyRealName or removeRealName depending on isInitialVerify; otherwise the presenter is called
 * directly with an empty captcha value. Entered text, the title and the setting item's visibility
 * survive recreation through onSaveInstanceState and onActivityCreated.
 */
package com.platform.usercenter.authentication;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.NearEditText;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.common.helper.WeakHandlerHelper;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.utils.Preconditions;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.WeakHandler;
import com.platform.usercenter.presentation.mvp.base.ui.BaseFragment;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.account.captcha.UCVerifyCaptcha;
import com.platform.usercenter.common.util.DensityUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 实名认证Fragment
 */
public class AuthenticationFragment extends BaseFragment implements
        AuthenticationContract.AuthenticationView {

    /**
     * Assigned only through setPresenter; it must be set before submit or the removal dialog runs,
     * since both call it without a null check.
     */
    private AuthenticationContract.AuthenticationPresenter presenter;
    /**
     * Visibility of the setting item; false until restored from saved state under the key
     * memuStatus.
     */
    private boolean menuStatus;
    private NearEditText nameEdit;
    private NearEditText idCardEdit;
    private Button confirmButton;
    private TextView descView;
    /**
     * Removal confirmation dialog, built once in showRemoveDialog and reused on later calls.
     */
    private Dialog dialog;
    /**
     * Title value that selects removal mode; the activity's setting dialog passes the same string
     * as the AUTH_REALNAME_TITLE argument.
     */
    private String clearMode = "auth_clear";
    private String title;
    /**
     * Receives the captcha dialog's result; created in initView and cleared in onDestroyView.
     */
    private WeakHandler<AuthenticationFragment> handler;
    /**
     * Attached to both fields, so editing either field re-checks both values with isInputValid;
     * for example, a valid name with an empty ID keeps the button disabled.
     */
    public TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String name = nameEdit.getText().toString();
            String idCard = idCardEdit.getText().toString();
            confirmButton.setEnabled(isInputValid(name, idCard));
        }
    };


    /**
     * Keys written here are read back by getDescArg, getSubmitArg and getTokenArg. No title key is
     * set, so a fragment built this way starts in normal verification mode.
     */
    public static AuthenticationFragment newInstance(String desc, String submit, String operate,
            String authToken) {
        Bundle bundle = new Bundle();
        bundle.putString("AUTH_REALNAME_DESC", desc);
        bundle.putString("AUTH_REALNAME_SUBMIT", submit);
        bundle.putString("AUTH_REALNAME_OPERATE", operate);
        bundle.putString("AUTH_REALNAME_TOKEN", authToken);
        AuthenticationFragment fragmentTemp = new AuthenticationFragment();
        fragmentTemp.setArguments(bundle);
        return fragmentTemp;
    }

    private String getDescArg() {
        return getArguments().getString("AUTH_REALNAME_DESC");
    }

    private String getSubmitArg() {
        return getArguments().getString("AUTH_REALNAME_SUBMIT");
    }

    private String getTokenArg() {
        return getArguments().getString("AUTH_REALNAME_TOKEN");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.auth_fragment_authentication;
    }

    /**
     * 设置标题
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AuthenticationActivity) getActivity()).presenter = new AuthenticationPresenterImpl(this);
        // Read before initView because initView branches on title.
        title = getArguments().getString("AUTH_REALNAME_TITLE");
        initView();
    }

    private  void initView() {
        // The callback reaches realName, idCard, isInitialVerify and presenter through the context
        // argument that the helper passes back.
        handler = WeakHandlerHelper.getWeakHandler(this, new WeakHandlerHelper.IHandler<AuthenticationFragment>() {
            @Override
            public void handleMessage(Message msg, AuthenticationFragment context) {
                handleCaptchaResult(msg,context);
            }

            public void handleCaptchaResult(Message msg,AuthenticationFragment context){
                // Only message code 111 is handled. On success the captcha result becomes the
                // first argument of verifyRealName in normal mode, or the fourth argument of
                // removeRealName in removal mode. On failure, or when the result is null, only a
                // log line is written.
                if (msg.what == 111) {
                    UCVerifyCaptcha.UCCaptchaVerifyResult verifyResult = (UCVerifyCaptcha.UCCaptchaVerifyResult) msg.obj;
                    if (verifyResult != null) {
                        UCLogUtil.i("UCCaptchaVerifyResult = " + verifyResult.toString());
                        if (verifyResult.success) {
                            UCLogUtil.d("captch page:" + verifyResult.result);
                            if(context.isInitialVerify){
                                context.presenter.verifyRealName(verifyResult.result, context.realName, context.idCard, getTokenArg());
                            }else {
                                context.presenter.removeRealName("", context.realName, context.idCard, verifyResult.result, getTokenArg());
                            }
                        } else {
                            UCLogUtil.d(context.getActivity().getString(R.string.error_tips_status_error));
                        }
                    } else {
                        UCLogUtil.d(context.getActivity().getString(R.string.error_tips_status_error));
                    }
                }
            }
        });
        // Removal mode sets a string title through setToolbarTitle; normal mode uses the resource
        // title.
        if (clearMode.equals(title)) {
            String titleTemp = getResources().getString(R.string.auth_title_remove_realname);
            baseActivity.setToolbarTitle(titleTemp);
        } else {
            baseActivity.setTitle(R.string.auth_realname_title);
        }
        descView = getActivity().findViewById(R.id.fa_tv_auth_desc);
        String desc = getDescArg();
        // An empty or missing description hides the view. This is always the case in removal mode,
        // because that argument bundle has no description.
        if (TextUtils.isEmpty(desc)) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setText(desc);
            descView.setVisibility(View.VISIBLE);
        }
        nameEdit = getActivity().findViewById(R.id.fu_et_name);
        idCardEdit = getActivity().findViewById(R.id.fu_et_idcard);
        // Fields are prefilled only with saved values. On the first call both values are empty;
        // the call from onActivityCreated after recreation restores them.
        if (!TextUtils.isEmpty(realName)) {
            nameEdit.setText(realName);
        }
        if (!TextUtils.isEmpty(idCard)) {
            idCardEdit.setText(idCard);
        }
        confirmButton = getActivity().findViewById(R.id.fu_btn_confirm);
        String submit = getSubmitArg();
        if (!TextUtils.isEmpty(submit)) {
            confirmButton.setText(submit);
        }
        // Disabled until the TextWatcher sees two valid values.
        confirmButton.setEnabled(false);
        nameEdit.addTextChangedListener(textWatcher);
        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Checks run only when focus leaves the field and the activity is not finishing,
                // so closing the screen raises no toast. The value that was entered is also stored
                // in realName.
                if (!hasFocus && !getActivity().isFinishing()) {
                    realName = nameEdit.getText().toString();
                    if (android.text.TextUtils.isEmpty(realName) || !isValidName(realName)) {
                        CustomToast.showToast(getActivity(), R.string.auth_input_correct_realname);
                    }
                }
            }
        });
        idCardEdit.addTextChangedListener(textWatcher);
        idCardEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // An empty ID fails the pattern, so it also shows the toast.
                if (!hasFocus && !getActivity().isFinishing()) {
                    idCard = idCardEdit.getText().toString();
                    if (!isValidIdCard(idCard)) {
                        CustomToast.showToast(getActivity(), R.string.auth_input_correct_idcard);
                    }
                }
            }
        });
        // Removal mode hides the setting item, sets the removal title and relabels the button. A
        // click validates the fields, marks the flow as removal so that a captcha result goes to
        // removeRealName, and opens the confirmation dialog.
        if (clearMode.equals(title)) {
            ((AuthenticationActivity) baseActivity).setSettingVisible(false);
            String titleTemp = getResources().getString(R.string.auth_title_remove_realname);
            baseActivity.setToolbarTitle(titleTemp);
            confirmButton.setText(R.string.uc_next);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    realName = nameEdit.getText().toString();
                    idCard = idCardEdit.getText().toString();

                    if (validateInput(realName, idCard)) {
                        isInitialVerify = false;
                        showRemoveDialog();
                    }
                }

            });
        } else {
            //正常的实名认证
            confirmButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    submit();
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Needed so that onCreateOptionsMenu below is called for this fragment.
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Applies the restored menuStatus; on a fresh start it is false, which hides the setting
        // item.
        MenuItem item = menu.findItem(R.id.setting);
        if (item != null) {
            item.setVisible(menuStatus);
        }
    }

    private String realName = "";
    private String idCard = "";
    /**
     * True for normal verification. Only the removal button sets it to false, and the captcha
     * callback reads it to choose the presenter call.
     */
    private boolean isInitialVerify = true;

    @Override
    public void submit() {
        // Values are read again here rather than taken from the focus listeners, since the button
        // can be tapped while a field still has focus.
        realName = nameEdit.getText().toString();
        idCard = idCardEdit.getText().toString();
        if(!validateInput(realName, idCard)){
            return;
        }
        // Non-empty captcha HTML from the presenter means the captcha must pass first; the
        // presenter is then called from the handler callback, not here.
        if (presenter.getCaptchaData() != null && !TextUtils.isEmpty(presenter.getCaptchaData().getCaptchaHtml())) {
            CaptchaPageResponse captchaEntity = CaptchaPageResponse.parserJson(presenter.getCaptchaData().getCaptchaHtml());
            CaptchaPageResponse.DialogSize dialogSize = new CaptchaPageResponse.DialogSize();
            dialogSize.dialogWidth = DensityUtil.getScreenWidth(getActivity());
            dialogSize.dialogHeight = DensityUtil.getScreenHeight(getActivity());
            UCVerifyCaptcha.getInstance().openDialog(getActivity(), handler, captchaEntity.dialogSize,
                    captchaEntity.html, true);
        } else {
            // Without a captcha, an empty string is sent as the captcha value.
            presenter.verifyRealName("", realName, idCard, getTokenArg());
        }
        Utilities.hideSoftInput(baseActivity);
    }

    /**
     * Same checks as isInputValid, but shows a toast for the first failing field, name before ID;
     * with both fields wrong, only the name message appears.
     */
    private boolean validateInput(String name, String idCard) {
        if (TextUtils.isEmpty(name) || !isValidName(name)) {
            CustomToast.showToast(getActivity(), R.string.auth_input_correct_realname);
            return false;
        } else if (TextUtils.isEmpty(idCard) || !isValidIdCard(idCard)) {
            CustomToast.showToast(getActivity(), R.string.auth_input_correct_idcard);
            return false;
        }
        return true;
    }

    /**
     * Silent version, used by the TextWatcher to toggle the confirm button.
     */
    private boolean isInputValid(String name, String idCard) {
        if (TextUtils.isEmpty(name) || !isValidName(name)) {
            return false;
        } else if (TextUtils.isEmpty(idCard) || !isValidIdCard(idCard)) {
            return false;
        }
        return true;
    }

    @Override
    public void showErrorDialog(String errorCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        // Two codes get the removal-failure title, with the not-match or the time-limit message. A
        // third gets the general failure title with the not-match message. Any other code,
        // including null, falls back to the general title with the time-limit message.
        if ("1112608".equals(errorCode)) {
            builder.setTitle(R.string.auth_title_remove_realname_fail);
            builder.setMessage(R.string.auth_realname_not_match);
        } else if ("1112609".equals(errorCode)) {
            builder.setTitle(R.string.auth_title_remove_realname_fail);
            builder.setMessage(R.string.auth_time_limit);
        } else if ("2010003".equals(errorCode)) {
            builder.setTitle(R.string.auth_fail).setMessage(R.string.auth_realname_not_match);
        } else {
            builder.setTitle(R.string.auth_fail).setMessage(R.string.auth_time_limit);
        }

        builder.setPositiveButton(R.string.uc_know, (dialog, which) -> dialog.dismiss())
                .create().show();
    }

    @Override
    public void showResult(int result) {
        // Shows AuthResultFragment with the given result value in place of this form.
        baseActivity.replaceFragment(0, new AuthResultFragment(result), true, true, null);
    }

    @Override
    public void setPresenter(AuthenticationContract.AuthenticationPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onStatusChanged(boolean isDataNull, int state) {
        // Shows the loading state on every call; both arguments are ignored.
        showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    /**
     * 删除实名信息 dialog
     */
    void showRemoveDialog() {
        // The dialog is created once and reused; its click handler reads the fields again on each
        // confirm.
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.auth_title_remove_realname));
            builder.setMessage(getString(R.string.auth_remove_realname_messge));
            builder.setNegativeButton(R.string.cancel, (dialog, which) ->  dialog.dismiss())
                    .setPositiveButton(R.string.uc_clear_up, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            realName = nameEdit.getText().toString();
                            idCard = idCardEdit.getText().toString();

                            // An empty ID skips the request without any message. Otherwise removal
                            // uses the captcha dialog when removal captcha HTML exists, or calls
                            // removeRealName directly with empty captcha fields.
                            if (!TextUtils.isEmpty(idCard)) {
                                if(presenter.getRemoveCaptchaData() != null && !TextUtils.isEmpty(presenter.getRemoveCaptchaData().getCaptchaHtml())){
                                    CaptchaPageResponse captchaEntity = CaptchaPageResponse.parserJson(presenter.getRemoveCaptchaData().getCaptchaHtml());
                                    CaptchaPageResponse.DialogSize dialogSize = new CaptchaPageResponse.DialogSize();
                                    dialogSize.dialogWidth = DensityUtil.getScreenWidth(getActivity());
                                    dialogSize.dialogHeight = DensityUtil.getScreenHeight(getActivity());
                                    UCVerifyCaptcha.getInstance().openDialog(getActivity(), handler, captchaEntity.dialogSize,
                                            captchaEntity.html, true);
                                }else {
                                    presenter.removeRealName("", realName, idCard, "", getTokenArg());
                                }
                            }
                        }
                    });
            dialog = builder.create();
        }
        // Shown only while the fragment is attached and the dialog is not already showing, so
        // repeated taps do not stack dialogs.
        if (isAdded()) {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
                Utilities.hideSoftInput(baseActivity);
            }
        }
    }

    /**
     * @param name
     * @return boolean true-valid
     */
    public boolean isValidName(String name) {
        // 字母、汉字、间隔号
        Pattern p = Pattern.compile("^[a-zA-Z\\u4e00-\\u9fa5\\u00b7]+$");
        // A name containing a space or digit fails; for example, "Ann Lee" does not match because
        // the class has no space.
        Matcher m = p.matcher(name);
        return m.matches();
    }

    /**
     * @param idCard
     * @return boolean true-valid
     */
    public boolean isValidIdCard(String idCard) {
        // Surrounding spaces are dropped before matching, so " 12X " is checked as "12X".
        idCard = !TextUtils.isEmpty(idCard) ? idCard.trim() : idCard;
        // A digit 1 to 9, then one or more digits, then a digit, x or X. The length is not fixed:
        // "123" and "12X" match, while "0123" and "12" do not.
        Pattern p = Pattern.compile("^[1-9][0-9]+[xX0-9]$");
        Matcher m = p.matcher(idCard);
        return m.matches();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("name", realName);
        outState.putString("idcard", idCard);
        outState.putString("title", title);
        // Stores whether the activity's setting item is visible, so that onActivityCreated can
        // restore it after recreation.
        boolean memuStatus = ((AuthenticationActivity) getActivity()).applyStatusBarStyle();
        outState.putBoolean("memuStatus", memuStatus);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The name key marks state written by onSaveInstanceState. onViewCreated has already run
        // initView with empty values, so initView runs again to refill the fields and reapply the
        // title mode.
        if (savedInstanceState != null && savedInstanceState.containsKey("name")) {
            realName = savedInstanceState.getString("name");
            idCard = savedInstanceState.getString("idcard");
            title = savedInstanceState.getString("title");
            menuStatus = savedInstanceState.getBoolean("memuStatus");
            ((AuthenticationActivity) getActivity()).setSettingVisible(menuStatus);
            initView();
        }
    }

    @Override
    public void onDestroyView() {
        // Clears queued messages and drops the handler, so no captcha result arrives after the
        // view is gone; initView creates a new one.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroyView();
    }
}
