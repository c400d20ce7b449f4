/*
 * Turns the validation step of the login chain into an outcome for the ChainCallback. A failed
 * result is forwarded at once, and an unregistered account triggers a traced prompt that offers
 * registration. A registered account in a frozen, denied or auditing state gets the matching
 * dialog, whose buttons finish the chain. Any other registered account finishes with success;
 * outcomes shown through dialogs reach onFinish only when the user answers.
 */
package pelretro;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ixlalor.account.R;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;
import com.platform.account.sign.common.bean.AccountStatusType;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import account.dialog.LoginRegisterDialogs;
import account.nearlog.AccountUtils;
import account.verify.ui.BaseValidPresenter;
import app.account.callbacks.MultiActionClickListener;
import app.account.ui2.ChainedCancelListener;
import app.agreement.DisagreeClickListener;
import app.avatar2.DialogClickListener2;
import app.dialog.ConfirmDialogBuilder;
import app.login.handler.ChainCallback;
import app.login.report.LoginRegisterTrace;
import app.login.state.LoginRegisterViewModel;
import loginregister2.LoginRegisterErrors;

import java.util.HashMap;

/**
 * @Description valid dialog presenter
 */
public class LoginValidProcessPresenter extends BaseValidPresenter {

    @Override
    public void onValidResult(Fragment fragment, final LoginRegisterViewModel model,
                              final LoginRegisterValidResult result, final ChainCallback presenter) {
        final ILoginRegisterStartParam startParam = model.startParam;
        // A failure is reported with the result's own chain error, before any context check.
        if (!result.isSuccess()) {
            AccountUtils.logInfoWithParam("LoginValidProcessViewPresenter", startParam, "doValidResult fail " + result.getLoginRegisterChainError());
            presenter.onFinish(result.getLoginRegisterChainError());
            return;
        }
        final Context context = fragment.getContext();
        // No dialog can be built without a context, so this path only logs and stops.
        if (context == null) {
            AccountUtils.logInfoWithParam("LoginValidProcessViewPresenter", startParam, "doValidResult context == null");
            return;
        }
        if (!result.isRegistered()) {
            // 显示注册二次确认弹窗，提示注册
            AccountUtils.logDebugWithParam("LoginValidProcessViewPresenter", startParam, "doValidResult not register");
            String typeId = startParam.getLoginRegisterTypeId();
            String verifyType = startParam.validateType();
            // The flow name comes from whether the view model marks the current flow as login or
            // registration. It is sent with this view event and again by the cancel listener.
            String realFlow = LoginRegisterTrace.getTypeName(model.isLoginOrRegistered());
            // A capacity of 6 is rounded up to 8 with a 0.75 load factor, giving a threshold of 6,
            // so the six entries below fit without a resize.
            HashMap<String, String> paramMap = new HashMap<>(6);
            paramMap.put("log_tag", "account_login_register");
            paramMap.put("event_id", "register_dialog");
            paramMap.put("type", "view");
            paramMap.put("main_type", typeId);
            paramMap.put("verify_type", verifyType);
            paramMap.put("real_flow", realFlow);
            LoginRegisterTrace.traceChainEvent(startParam, paramMap);

            // The email-specific message is picked when the start type id equals the EMAIL type;
            // any other type gets the generic message.
            boolean email = TextUtils.equals(LoginRegisterTypeId.EMAIL.getType(), startParam.getLoginRegisterTypeId());
            // 点击注册
            MultiActionClickListener positiveClick = new MultiActionClickListener(startParam, model, presenter, 1);
            // 点击取消
            RegisterCancelClickListener cancelClick = new RegisterCancelClickListener(startParam, model, presenter);
            // 创建注册提示对话框
            ConfirmDialogBuilder builder = new ConfirmDialogBuilder(context);
            builder.setMessage(email
                    ? R.string.ac_string_account_with_email_no_exists_goto_register
                    : R.string.ac_string_account_no_exists_goto_register);
            // The cancel button uses cancelClick, which ends the chain with
            // validNotRegisterCancel. The same listener is handed to ChainedCancelListener for the
            // cancelable dialog's dismissal.
            builder.setNegativeButton(R.string.ac_string_ui_cancel, cancelClick);
            builder.setPositiveButton(R.string.ac_string_register_in_now, positiveClick);
            builder.setCancelable(true);
            builder.setOnCancelListener(new ChainedCancelListener(cancelClick, 1));
            builder.show();
        } else { // isRegister
            AccountUtils.logDebugWithParam("LoginValidProcessViewPresenter", startParam, "doValidResult accountStatus:" + result.getAccountStatus());
            // The constants are the receivers of equals, so a null account status falls through to
            // success rather than throwing. Frozen and denied are checked before auditing.
            if (AccountStatusType.SELF_FREEZE.getAccountStatus().equals(result.getAccountStatus())
                    || AccountStatusType.DENIED.getAccountStatus().equals(result.getAccountStatus())) {
                // In the freeze dialog, the cancel listener is ValidCancelClickListener with type
                // 0, which ends the chain with validFreezeCancel.
                LoginRegisterDialogs.createFreezeDialog(context, result.getAccountName(),
                        new DisagreeClickListener(startParam, result, context, presenter, 1),
                        new ValidCancelClickListener(startParam, presenter, 0),
                        startParam, model.isLoginOrRegistered());
                return;
            }
            if (AccountStatusType.AUDITING.getAccountStatus().equals(result.getAccountStatus())) {
                // In the auditing dialog, the AuditingClickListener continues the login with
                // success.
                LoginRegisterDialogs.createAuditingDialog(context, result.getAccountName(),
                        new AuditingClickListener(startParam, presenter),
                        new DialogClickListener2(startParam, presenter, 2),
                        startParam, model.isLoginOrRegistered());
                return;
            }
            AccountUtils.logDebugWithParam("LoginValidProcessViewPresenter", startParam, "doValidResult success");
            presenter.onFinish(LoginRegisterErrors.success);
        }
    }

    @Override
    public String getPresenterName() {
        return "LoginValidProcessViewPresenter";
    }
}
