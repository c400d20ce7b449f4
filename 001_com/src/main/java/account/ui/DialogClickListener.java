/*
 * One dialog click listener shared by three unrelated dialogs. The type value picks a branch, and
 * that branch decides what target and data are cast to. Type 0 confirms removing one login record,
 * and type 1 builds and shows a trust-device code dialog. Any other type dismisses the dialog and
 * then either shows a pending captcha or validates the password. A target or data object that does
 * not match its type fails with ClassCastException.
 */
package account.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.common.ui.ToastUtils;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import app.executor.AppExecutors;
import app.context.AppContext;
import tasks.AccountTaskRunnable;
import app.trace.AcTraceManager;
import password.validate.ValidatePwdController;

import com.ixlalor.account.R;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.account.support.ui.BaseCommonActivity;
import com.platform.account.trustdevice.api.bean.TrustDeviceCodeBean;
import com.platform.account.trustdevice.ui.AcMibeRixCodeFragment;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int type;
    public final Object target;
    public final Object data;

    public DialogClickListener(Object target, Object data, int type) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0: {
                AcBiometricSelectAccountFragment acBiometricSelectAccountFragment = (AcBiometricSelectAccountFragment)target;
                Bundle result = (Bundle)data;

                AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
                traceManager.recordEvent(acBiometricSelectAccountFragment.getSourceInfo(), null,
                        androidx.core.content.d_2.O(acBiometricSelectAccountFragment.activityUtil.getMainTypeId(), "confirm_delete"));
                // A missing key gives null, which is still passed on to the removal task.
                String selectedBindData = result.getString("request_key_selected_bind_data");
                AcLoginRecordViewModel viewModel = acBiometricSelectAccountFragment.viewModel;
                // The removal runs on the shared executor, so the activity result and the toast
                // below are issued without waiting for it to finish.
                AppExecutors.Holder.instance.executorService.submit(new AccountTaskRunnable(viewModel, selectedBindData, 4));
                // When this activity finishes, the activity that started it receives RESULT_OK.
                acBiometricSelectAccountFragment.requireActivity().setResult(Activity.RESULT_OK);
                ToastUtils.show(acBiometricSelectAccountFragment.requireContext(),
                        R.string.ac_string_userinfo_history_remove_success);
                traceManager.recordEvent(acBiometricSelectAccountFragment.getSourceInfo(), null,
                        AppContext.buildRemoveDoneEvent(acBiometricSelectAccountFragment.loginType, "1"));
                break;
            }

            case 1: {
                AcMibeRixCodeFragment acMibeRixCodeFragment = (AcMibeRixCodeFragment)target;
                TrustDeviceCodeBean dialogTrustDevicebean = (TrustDeviceCodeBean)data;

                // The view is inflated with no parent and then given to the builder as the
                // dialog's content.
                View view = acMibeRixCodeFragment.getLayoutInflater().inflate(R.layout.ac_layout_dialog_code_custom, null);
                ((AppCompatTextView) view.findViewById(R.id.ac_custom_trust_device_code_dialog_content))
                        .setText(dialogTrustDevicebean.getShowCodeTip());
                ((AppCompatTextView) view.findViewById(R.id.ac_custom_trust_device_code_dialog_code))
                        .setText(dialogTrustDevicebean.getValidateCode());
                COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(acMibeRixCodeFragment.requireContext(),
                        R.style.COUIAlertDialog_BottomWarning);
                builder.setTitle(acMibeRixCodeFragment.getString(
                        R.string.ac_string_trusted_device_code_account_operation_verify));
                builder.setView(view);
                // The positive button uses a different DialogClickListener class,
                // app.avatar2.DialogClickListener, built with type 4.
                builder.setPositiveButton(acMibeRixCodeFragment.getString(R.string.ac_string_common_complete),
                        new app.avatar2.DialogClickListener(acMibeRixCodeFragment, dialogTrustDevicebean, 4));
                // With cancelable set to false, back presses and outside touches cannot close the
                // dialog; only the button can.
                builder.setCancelable(false);
                acMibeRixCodeFragment.showDialog(dialogTrustDevicebean, builder, "show_code");
                acMibeRixCodeFragment.dialog = builder.show();
                // Set after show(), so exposureFrom names a dialog that is already on screen.
                acMibeRixCodeFragment.exposureFrom = "show_code";
                acMibeRixCodeFragment.onDialogConfirm("ALLOW", dialogTrustDevicebean);
                break;
            }

            default: {
                ValidatePwdController validatePwdProxy = (ValidatePwdController)target;
                BaseCommonActivity baseCommonActivity = (BaseCommonActivity)data;

                // The dialog is dismissed first, so it does not stay on screen over the captcha or
                // the next validation step.
                dialog.dismiss();
                CaptchaPageResponse captchaResponse = validatePwdProxy.captchaPage;
                // A stored captcha page takes priority; only when there is none is the password
                // validated, with null as the second argument.
                if (captchaResponse != null) {
                    validatePwdProxy.showCaptcha(captchaResponse);
                } else {
                    validatePwdProxy.validatePassword(baseCommonActivity, null);
                }
                break;
            }
        }
    }
}
