/*
 * Provides the change-password screen, with old, new and confirm password fields and a submit
 * button. Text watchers on each field get the activity itself, and refreshSubmitState enables
 * submit only when all three fields have text. On submit it hides the keyboard, uploads a click
 * event and compares the new and confirm texts. A mismatch shows an error on the confirm field; a
 * match shows a bottom dialog whose items go to a MixedActionDialogListener. The forgot-password
 * link loads verify info for the source package and observes the result.
 */
package com.platform.account.userinfo.ui.modifypwd;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.media.MapStringOutlines;
import android.support.v4.media.session.BundleLogOutlines;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.biometric.e_2;
import androidx.core.content.d_2;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.edittext.COUICardSingleInputView;
import com.heytap.webview.extension.fragment.MixedActionDialogListener;
import com.ixlalor.account.R;
import com.platform.account.support.ui.AcBaseBizActivity;

import app.account.ui.ButtonStateHelper;
import app.config7.TeaStringCodec;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import app.env.PackageUtils;
import app.common.ui.KeyboardUtils;
import account.nearlog.LogUtil2;

import modifypassword.ModifyPasswordErrorWatcher;
import modifypassword.ModifyPasswordTextWatcher;
import modifypassword.ModifyPasswordWatcher;

import tasks.ViewTaskRunnable;
import verify.call.VerifyCaller;
import account.usercenter.SettingUserInfoViewModel;
import app.view.ViewUtils2;
import account.lifecycle.WindowInsetsUtils;

import java.util.Collections;
import java.util.HashMap;

/**
 * ARouter registers this activity under the given path, so it can be opened by route instead of by
 * class.
 */
@Route(path = "/user_info/modify/password", name = "修改密码")
public class AcModifyPasswordActivity extends AcBaseBizActivity implements View.OnClickListener {
    public static final int defaultFlag = 0;
    public COUICardSingleInputView confirmPasswordInput;
    public boolean isOverseaOp;
    public ButtonStateHelper loadingButtonHelper;
    public COUICardSingleInputView newPasswordInput;
    public TeaStringCodec passwordChecker;
    public TextView passwordTips;
    public COUICardSingleInputView oldPasswordInput;
    public COUIButton submitButton;
    public SettingUserInfoViewModel viewModel;

    /**
     * Enabling submit only checks that no field is empty; it does not compare the new and confirm
     * texts, which onClick does. For example, old "a", new "b" and confirm "" disables the button,
     * and "a", "b", "c" enables it.
     */
    public static void refreshSubmitState(AcModifyPasswordActivity activity) {
        String oldText = activity.oldPasswordInput.getEditText().getCouiEditTexttNoEllipsisText();
        String newText = activity.newPasswordInput.getEditText().getCouiEditTexttNoEllipsisText();
        String confirmText = activity.confirmPasswordInput.getEditText().getCouiEditTexttNoEllipsisText();

        // TextUtils.isEmpty counts both null and "" as empty.
        boolean valid = !TextUtils.isEmpty(oldText)
                && !TextUtils.isEmpty(newText)
                && !TextUtils.isEmpty(confirmText);

        activity.submitButton.setEnabled(valid);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the change so the button helper can adjust to the new configuration.
        this.loadingButtonHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ac_string_userinfo_activity_set_loginpwd_title);
        setContentView(R.layout.ac_layout_activity_userinfo_modify_password);
        this.oldPasswordInput = findViewById(R.id.old_password);
        EditText editText = this.oldPasswordInput.getEditText();
        editText.addTextChangedListener(new ModifyPasswordWatcher(this));
        // Posts the task on the old-password field with a 300 ms delay, so it runs through the
        // view's queue after onCreate has returned.
        editText.postDelayed(new ViewTaskRunnable(editText, 3), 300L);
        this.newPasswordInput = findViewById(R.id.new_password);
        this.newPasswordInput.getEditText().addTextChangedListener(new ModifyPasswordTextWatcher(this));
        ((COUICardListSelectedItemLayout) this.newPasswordInput.findViewById(R.id.single_card)).setPositionInGroup(1);
        this.confirmPasswordInput = findViewById(R.id.confirm_password);

        COUICardSingleInputView singleInputViewEditErrorText = this.confirmPasswordInput;
        singleInputViewEditErrorText.getEditText().addTextChangedListener(new ModifyPasswordErrorWatcher(this));

        // Error display on the confirm field starts off, and onClick switches it on only when the
        // new and confirm texts differ.
        singleInputViewEditErrorText.setEnableError(false);
        ((COUICardListSelectedItemLayout) this.confirmPasswordInput.findViewById(R.id.single_card)).setPositionInGroup(3);

        TextView forgetPwdTextView = findViewById(R.id.forget_password);
        ViewUtils2.applyTextStyle(forgetPwdTextView, false);
        forgetPwdTextView.setOnClickListener(this);

        this.submitButton = findViewById(R.id.modify_password_btn);
        this.submitButton.setOnClickListener(this);
        // The helper wraps the submit button. It is released in onDestroy and receives
        // configuration changes.
        this.loadingButtonHelper = new ButtonStateHelper(this.submitButton, 0);
        this.passwordTips = findViewById(R.id.password_tips);
        this.viewModel = new ViewModelProvider(this).get(SettingUserInfoViewModel.class);
        // If the check throws, the exception is only logged and isOverseaOp keeps its default of
        // false.
        try {
            this.isOverseaOp = PackageUtils.isSupportedDevice(this);
            LogUtil2.logInfoTagged("AcModifyPasswordActivity", "mIsOverseaOp =" + this.isOverseaOp);
        } catch (Exception e) {
            LogUtil2.logWarningTagged("AcModifyPasswordActivity", e.getMessage());
        }

        if (this.isOverseaOp) {
            this.passwordTips.setText(R.string.ac_string_ui_quick_register_set_psw_format_op);
        } else {
            this.passwordTips.setText(R.string.ac_string_ui_quick_register_set_psw_format_op);
        }

        // Builds a page-view event with capacity 4, made up of log_tag, event_id, type and
        // event_result, then puts the result entry and uploads it.
        HashMap map = MapStringOutlines.newMapWithTwoEntries(4, "log_tag", "safe_center", "event_id", "change_password");
        map.put("type", "view");
        BundleLogOutlines.putAndUploadEvent(map, "event_result", "empty", map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy depends on onCreate having created the helper.
        this.loadingButtonHelper.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the secure-window flag whenever the screen leaves the foreground.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, so the full-screen flag also holds after returning from
        // another screen.
        WindowInsetsUtils.setFullScreenFlag(this);
    }

    @Override
    public void onClick(View view) {
        // Only the forgot-password link and the submit button register this activity as their
        // click listener.
        if (view.getId() == R.id.forget_password) {
            HashMap map = MapStringOutlines.newMapWithTwoEntries(4, "log_tag", "safe_center", "event_id", "change_password_forget_btn");
            map.put("type", "click");
            map.put("event_result", "page");
            // The event is passed on as an unmodifiable view of the map.
            d_2.o0(Collections.unmodifiableMap(map));
            e_2 verifyCallback = new e_2(this, 10);
            // The verify info is loaded for the source package, and the observer is tied to this
            // activity's lifecycle.
            VerifyCaller.loadVerifyInfo(getSourceInfo().getPackageName()).observe(this, verifyCallback);
        } else if (view.getId() == R.id.modify_password_btn) {
            // The keyboard is hidden before validation, so it is already down whether an error or
            // the dialog follows.
            KeyboardUtils.hideKeyboard(this);
            HashMap map2 = new HashMap<>(4);
            map2.put("log_tag", "safe_center");
            map2.put("event_id", "save_password_btn");
            map2.put("type", "click");
            BundleLogOutlines.putAndUploadEvent(map2, "event_result", "page", map2);
            // TextUtils.equals is null-safe. New "abc" with confirm "abd" shows the error and
            // returns before any dialog, while equal texts carry on to the dialog.
            if (!TextUtils.equals(this.newPasswordInput.getEditText().getCouiEditTexttNoEllipsisText(), this.confirmPasswordInput.getEditText().getCouiEditTexttNoEllipsisText())) {
                this.confirmPasswordInput.setEnableError(true);
                this.confirmPasswordInput.setErrorText(getString(R.string.ac_string_userinfo_activity_local_pwd_same_error));
                return;
            }
            // Records that the dialog is being shown, just before it is built.
            HashMap map3 = MapStringOutlines.newMapWithTwoEntries(4, "log_tag", "safe_center", "event_id", "select_login_status_dialog");
            map3.put("type", "view");
            map3.put("event_result", "empty");
            d_2.o0(Collections.unmodifiableMap(map3));
            // Each dialog item click goes to this listener, and the list comes from the array
            // resource.
            MixedActionDialogListener onClickListener = new MixedActionDialogListener(this, 3);
            COUIAlertDialogBuilder dialogTitle = new COUIAlertDialogBuilder(this, R.style.COUIAlertDialog_Bottom);
            dialogTitle.setTitle(R.string.ac_string_dialog_logout_other_devices_title);
            dialogTitle.setMessage(R.string.dialog_logout_other_devices_message);
            dialogTitle.setItems(R.array.ac_update_password_list_dialog_array, onClickListener);
            dialogTitle.show();
        }
    }
}
