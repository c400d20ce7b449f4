/*
 * Configures a verification-code login page on top of BaseVerifyFragment, supplying the presenter,
 * the login chain and the button texts that the base asks for. Like the password page, it saves
 * the account, type id and calling code through getExtraBundle and restores them after
 * setExtraBundle, but only when the saved type matches. History-record handling and the
 * calling-code default are wired up only when the account input is visible.
 * VerifyAccountTextWatcher is attached in onResume and removed in onPause.
 */
package account.pwdlogin.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.lifecycle.ViewModelProvider;

import com.ixlalor.account.R;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.db.record.table.AcLoginRecord;

import java.util.Objects;

import account.ui.AcLoginRecordViewModel;
import app.base.ui.BaseVerifyFragment;
import app.base.ui.ExtraBundleHolder;
import app.common.ui.KeyboardUtils;
import app.dispatch.CallbackHandler;
import app.base.text.BaseTextWatcher;
import account.nearlog.LogUtil2;
import app.login.flow.ChainRegistry;
import app.login.handler.LoginRegisterProcessChain;
import app.login.info.LoginRegisterViewModel;
import state.LoginRegisterValidViewModel;
import app.login.state.LoginRegisterGlobalViewModel;
import bravozo.TipsBinder;

public class AccountVerifyLoginChildFragment extends BaseVerifyFragment
        implements ExtraBundleHolder {

    public LoginRegisterViewModel configViewModel;
    public AcLoginRecordViewModel recordViewModel;

    public BaseTextWatcher accountTextWatcher;


    public String extraAccountInputText;
    public String extraCountryCallingCode;
    public String extraTypeId;

    @Override
    public Bundle getExtraBundle() {
        // Returns null before attachment or before the account input is bound.
        if (!isAdded() || accountInput == null) {
            return null;
        }
        // Unlike the password page there is no bound account here: the typed text is used unless a
        // selected record overrides it.
        String accountId = accountInput.getInputText();

        AcLoginRecord mAcLoginRecord = recordViewModel.selectedRecord.getValue();
        if (null != mAcLoginRecord) {
            accountId = mAcLoginRecord.getAccountId();
        }

        Bundle bundle = new Bundle();
        bundle.putString("extra_login_register_type_id", loginRegisterTypeId);
        bundle.putString("extra_account_input_text", accountId);
        // The calling code always comes from the input and is left out of the bundle when empty.
        String countryCallingCode = accountInput.getCountryCallingCode();
        if (!TextUtils.isEmpty(countryCallingCode)) {
            bundle.putString("extra_account_country_calling_code", countryCallingCode);
        }
        return bundle;
    }

    @Override
    public void setExtraBundle(Bundle bundle) {
        // Uses the same three keys as AccountPwdLoginChildFragment, so bundles from either page
        // have the same shape.
        extraAccountInputText = bundle.getString("extra_account_input_text");
        extraCountryCallingCode = bundle.getString("extra_account_country_calling_code");
        extraTypeId = bundle.getString("extra_login_register_type_id");
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        configViewModel = LoginRegisterViewModel.createDefault(this.requireActivity());
        LoginRegisterGlobalViewModel sharedViewModel = new ViewModelProvider(this.requireActivity()).get(
                LoginRegisterGlobalViewModel.class);
        recordViewModel = new ViewModelProvider(this.requireActivity()).get(AcLoginRecordViewModel.class);

        // 配置视图
        if (accountInput.getVisibility() == View.VISIBLE) {
            //初始化处理账号下拉框
            accountInput.setLoginRecordClickListener(new CallbackHandler(this, 6));
            // Computed once and used for both the prefill and the focus choice. Example: saved
            // text "abc" saved for the same type gives a filled field with focus on the code
            // input.
            boolean restoredAccount = !TextUtils.isEmpty(extraAccountInputText)
                    && Objects.equals(this.loginRegisterTypeId, extraTypeId);
            if (restoredAccount) {
                accountInput.setInputText(extraAccountInputText);
            }
            // Set even when the saved code is null; the fallback below then fills an empty code.
            accountInput.setCountryCallingCode(extraCountryCallingCode);
            accountInput.getEditText().setFocusable(true);
            if (restoredAccount) {
                verificationCodeInput.getEditText().requestFocus();
            } else {
                accountInput.getEditText().requestFocus();
            }
            KeyboardUtils.showKeyboard(requireActivity());

            // Fallback calling code: the config value, or the default country's prefix when that
            // is empty; applied only if the input still has no code.
            String countryCallingCode = configViewModel.callingCode.getValue();
            if (TextUtils.isEmpty(countryCallingCode)) {
                countryCallingCode = AcGetCountryCallingCodeDelegate.DEFAULT_COUNTRY.mobilePrefix;
            }
            if (TextUtils.isEmpty(accountInput.getCountryCallingCode())) {
                LogUtil2.logInfoTagged(AccountVerifyLoginChildFragment.class.getSimpleName(),
                        "countryCodeLiveDate.getValue == " + countryCallingCode);
                accountInput.setCountryCallingCode(countryCallingCode);
            }

            // 监听账号登录记录事件
            recordViewModel.loginRecords.observe(
                    getViewLifecycleOwner(),
                    new androidx.biometric.d_2(this, 10)
            );

            // 监听切换历史记录事件
            recordViewModel.selectedRecord.observe(
                    getViewLifecycleOwner(),
                    new androidx.biometric.e_2(this, 5));

            // 监听切换其他账号事件
            recordViewModel.selectOtherEvent.observe(getViewLifecycleOwner(),
                    new androidx.biometric.f_2(this, 3));
        }

        // 绑定登录/注册切换提示
        TextView switchTypeTips = view.findViewById(R.id.tv_switch_login_register);
        LoginRegisterViewModel configViewModel = LoginRegisterViewModel
                .createDefault(this.requireActivity());

        // Tips are bound whether or not the account input is visible.
        TipsBinder.bindLoginTips(switchTypeTips, configViewModel, this, getSourceInfo());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the add in onResume so the watcher is never registered twice.
        if (null != accountTextWatcher) {
            accountInput.getEditText().removeTextChangedListener(accountTextWatcher);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EditText accountEdit = accountInput.getEditText();
        if (null == accountTextWatcher) {
            // Created once and reused so that the same instance is added and removed.
            accountTextWatcher = new VerifyAccountTextWatcher(this);
        }
        accountEdit.addTextChangedListener(accountTextWatcher);
    }

    @NonNull
    @Override
    public LoginRegisterViewModel createPresenter() {
        // Returns the activity-level config view model.
        return LoginRegisterViewModel.createDefault(requireActivity());
    }

    @NonNull
    @Override
    public LoginRegisterProcessChain createLauncher(@NonNull LoginRegisterValidViewModel viewModel,
                                                    String mainTypeId, String validTypeId) {
        // Builds the login chain from the registry, using the view model and type ids the base
        // class passes in.
        return ChainRegistry.Holder.instance.createLoginChain(
                this, viewModel, mainTypeId, validTypeId);
    }

    @StringRes
    @Override
    public int getEnabledButtonTextRes() {
        // Returns the same in-progress text that the password page shows while
        // oneKeyLoginInProgress is true.
        return R.string.ac_string_ui_onekey_login_dialog_ing;
    }

    @StringRes
    @Override
    public int getDisabledButtonTextRes() {
        // Returns the normal login label, matching the password page's idle button text.
        return R.string.ac_string_ui_activity_login_button_login;
    }
}
