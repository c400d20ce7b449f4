/*
 * Builds and shows the bottom password-verification dialog and wires its listeners to one shared
 * ValidatePwdController. The dialog is created on the first successful showDialog call and reused
 * afterwards. Each later call updates the controller's verifyStatus and shows the dialog again if
 * it is hidden. needsPasswordValidation lets callers tell whether the required verification is a
 * password check alone.
 */
package password.validate;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import account.lifecycle.WindowInsetsUtils;
import account.ui.DialogClickListener;
import app.account.util.AccountUtils;
import com.heytap.webview.extension.fragment.CaptureVerifyDialogListener;
import com.ixlalor.account.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.widget.PasswordInputViewV3;
import com.platform.account.support.ui.BaseCommonActivity;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import router.core.Router;

public class ValidatePwdDialogHelper {
    /**
     * Created lazily by showDialog and kept for the helper's lifetime, so the dialog and all its
     * listeners share one controller.
     */
    public ValidatePwdController presenter;

    /**
     * 是否只需要校验密码
     */
    public boolean needsPasswordValidation(SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult verifyStatus) {
        if (!AccountUtils.isListEmpty(verifyStatus.authList)
                && verifyStatus.authList.size() == 1) {
            SafeGetVerificationStatusProtocol.Auth auth = verifyStatus.authList.get(0);
            if (auth != null && !AccountUtils.isListEmpty(auth.detailList)
                    && auth.detailList.size() == 1) {
                SafeGetVerificationStatusProtocol.Detail detail = auth.detailList.get(0);
                if (detail != null && "validatePassword".equals(detail.operateType)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void showDialog(BaseCommonActivity activity,
                           SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult verifyStatus) {
        if (presenter == null) {
            presenter = new ValidatePwdController(activity);
        }
        // Updated on every call, even when the existing dialog is reused, so later checks use the
        // newest processToken.
        presenter.verifyStatus = verifyStatus;

        // The dialog is built only once; later calls skip to the show step.
        if (presenter.dialog == null) {
            LayoutInflater mLayoutInflater = activity.getLayoutInflater();
            View mContentView = mLayoutInflater
                    .inflate(R.layout.ac_layout_dialog_old_safe_validate_pwd, null, false);
            presenter.passwordInput = (PasswordInputViewV3) mContentView
                    .findViewById(R.id.fragment_validate_psw_input_password_layout);
            presenter.passwordInput.requestFocus();

            presenter.passwordInput.editText.addTextChangedListener(new PasswordWatcher(presenter));

            ICoreProvider userCenterProvider = Router.getInstance().getService(ICoreProvider.class);
            String tip;
            // With no stored account name, a fail event is posted and the method returns before
            // presenter.dialog is set, so the next call builds the dialog again.
            if (TextUtils.isEmpty(userCenterProvider.getDbUserInfo().accountName)) {
                String errorMsg = activity.getString(R.string.ac_string_error_of_unlogin);
                presenter.postFailEvent(errorMsg);
                return;
            } else {
                tip = activity.getString(R.string.ac_string_diff_tips_validate_password_message,
                        userCenterProvider.getDbUserInfo().accountName);
            }

            // 弹窗，输入密码验证
            mContentView.findViewById(R.id.fragment_safe_select_verificaiton_forget_pwd)
                    .setOnClickListener(new ForgetPwdClickListener(presenter, activity));
            COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(activity, R.style.COUIAlertDialog_BottomWarning);
            builder.setTitle(tip);
            builder.setView(mContentView);
            builder.setCancelable(true);
            // Positive, negative and cancel actions all route to the same controller; the cancel
            // listener reports the cancel result code.
            builder.setPositiveButton(R.string.ac_string_diff_safe_verification_validate, new DialogClickListener(presenter, activity, 2));//确定
            AlertDialog.Builder dialogBuilder = builder
                    .setNegativeButton(R.string.ac_string_ui_cancel, new CaptureVerifyDialogListener(presenter, 3));
            dialogBuilder.setOnCancelListener(new DialogCancelListener(presenter));
            AlertDialog mAlertDialog = dialogBuilder.create();
            // Set on the created dialog so the confirm button is captured at show time.
            mAlertDialog.setOnShowListener(new DialogShowListener(presenter, mAlertDialog));
            mAlertDialog.setTitle(tip);
            mAlertDialog.getWindow().setSoftInputMode(245);
            presenter.dialog = mAlertDialog;
        }
        // Skipping a finishing activity or an already visible dialog keeps repeat calls from
        // showing it twice.
        if (!activity.isFinishing() && !presenter.dialog.isShowing()) {
            WindowInsetsUtils.setFullScreenFlag(activity);
            presenter.dialog.show();
        }
    }
}
