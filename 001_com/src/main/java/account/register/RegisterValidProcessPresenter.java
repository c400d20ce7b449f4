/*
 * Decides what happens after the register validation step. onValidResult passes failures straight
 * through, shows a three-item dialog for secondary allocation, shows a go-login or cancel dialog
 * for an already registered account, and otherwise finishes with success. The listener classes it
 * creates keep the chain parameters and callback. The two login choices call back into
 * handleAccountStatus, which may show a freeze or auditing dialog before the chain finishes.
 * Outcomes reach the chain through callback.onFinish, either directly here or from a dialog
 * listener.
 */
package account.register;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixlalor.account.R;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;
import com.platform.account.sign.common.bean.AccountStatusType;

import account.dialog.CancelHandler;
import account.dialog.ClickOnCancelListener;
import account.dialog.LoginRegisterDialogs;
import account.dialog.ThreeWayClickListener;
import account.nearlog.AccountUtils;
import account.verify.ui.BaseValidPresenter;
import app.avatar2.DialogClickListener;
import app.dialog.ConfirmDialogBuilder;
import app.login.handler.ChainCallback;
import app.login.report.LoginRegisterTrace;
import app.login.state.LoginRegisterViewModel;
import app.util5.CollectionUtils;
import loginregister2.LoginRegisterErrors;
import pelretro.ValidCancelClickListener;

/**
 * 注册校验后处理
 * 1. 校验结果格式onSuccess 返回true 成功，透传错误结果
 * 2. 区分错误回调，取出accountStatus，提示弹窗（是否可以自己解封）。
 */
public class RegisterValidProcessPresenter extends BaseValidPresenter {
    @Override
    public void onValidResult(Fragment lifeCycleOwner,
            LoginRegisterViewModel processParam,
            LoginRegisterValidResult validResult,
            ChainCallback callback) {
        // The start parameters come from the view model and are shared by every log, trace and
        // listener below.
        ILoginRegisterStartParam chainParam = processParam.startParam;
        // 校验错误
        if (!validResult.isSuccess()) {
            // The chain error from the validation result is forwarded unchanged.
            AccountUtils.logInfoWithParam(getPresenterName(), chainParam,
                    "doValidResult fail " + validResult.getLoginRegisterChainError());
            callback.onFinish(validResult.getLoginRegisterChainError());
            return;
        }

        LoginRegisterProcessResult processResult = processParam.processResult;
        // accountName is the trace type name derived from isLoginOrRegistered, not a user name.
        // The listeners receive it as accountId for their trace events.
        String accountName = LoginRegisterTrace.getTypeName(processParam.isLoginOrRegistered());
        //  二次分配,区分运营和注册
        if (validResult.isSecondaryAllocation()) {
            // Secondary allocation is checked before isRegistered, so a result with both flags
            // shows only this dialog. Trace marker "1" identifies this branch, and "0" identifies
            // the registered branch below.
            LoginRegisterTrace.traceChainEvent(chainParam,
                    CollectionUtils.buildValidEventMap(chainParam.getLoginRegisterTypeId(),
                            chainParam.validateType(),
                            "1", accountName));
            // requireActivity throws IllegalStateException if the fragment is not attached to an
            // activity.
            FragmentActivity activity = lifeCycleOwner.requireActivity();

            // 选择注册
            SecondaryAllocationRegisterListener registerListener = new SecondaryAllocationRegisterListener(
                    processResult, chainParam, accountName, callback);
            // 选择登录
            SecondaryAllocationLoginListener loginListener = new SecondaryAllocationLoginListener(
                    this, processResult, chainParam, accountName, lifeCycleOwner, processParam, validResult,
                    callback
            );
            // 取消监听
            SecondaryAllocationCancelListener cancelListener = new SecondaryAllocationCancelListener(
                    chainParam,
                    accountName,
                    callback);
            ConfirmDialogBuilder builder = new ConfirmDialogBuilder(activity);
            builder.setTitle(R.string.ac_string_account_already_exists_unbind);
            // Item clicks are routed through ThreeWayClickListener to the register, login and
            // cancel listeners.
            builder.setItems(R.array.ac_register_unbind_dialog_items,
                    new ThreeWayClickListener(registerListener, loginListener, cancelListener)
            );
            builder.setCancelable(true);
            // Cancelling the dialog is handed to ClickOnCancelListener, which wraps the same
            // cancel listener used for the item.
            builder.setOnCancelListener(new ClickOnCancelListener(cancelListener));
            builder.show();
            // The method returns as soon as the dialog is shown. The chain result comes later from
            // whichever listener fires.
            return;
        }

        // 帮定的账号，用户选择是否登录
        if (validResult.isRegistered()) {
            AccountUtils.logDebugWithParam(getPresenterName(), chainParam, "doValidResult isRegistered true");
            // The trace marker "0" and the accountName here match the values
            // RegisteredCancelListener and RegisteredGoLoginListener use for their own action
            // events.
            LoginRegisterTrace.traceChainEvent(chainParam,
                    CollectionUtils.buildValidEventMap(chainParam.getLoginRegisterTypeId(),
                            chainParam.validateType(),
                            "0", accountName));
            FragmentActivity activity = lifeCycleOwner.getActivity();
            //去登录
            RegisteredGoLoginListener goLoginListener = new RegisteredGoLoginListener(this, chainParam,
                    accountName,
                    lifeCycleOwner, processParam,
                    validResult, callback);
            //取消按钮
            RegisteredCancelListener cancelListener = new RegisteredCancelListener(
                    chainParam,
                    accountName,
                    callback);
            ConfirmDialogBuilder builder = new ConfirmDialogBuilder(activity);
            builder.setTitle(R.string.ac_string_account_already_exists_goto_login);
            builder.setNegativeButton(R.string.ac_string_ui_cancel, cancelListener);
            // The negative button finishes with registerExistAccountCancel. The positive button
            // goes on to handleAccountStatus.
            builder.setPositiveButton(R.string.ac_string_login_in_now, goLoginListener);
            builder.setCancelable(true);
            builder.setOnCancelListener(new CancelHandler(cancelListener, 0));
            builder.show();
            return;
        }

        // 注册成功
        AccountUtils.logDebugWithParam(getPresenterName(), chainParam, "doValidResult success");
        // Reached only when validation succeeded with neither flag set.
        callback.onFinish(LoginRegisterErrors.success);
    }

    /**
     * 处理账号状态
     */
    public final void handleAccountStatus(Fragment fragment,
            LoginRegisterViewModel processParam,
            LoginRegisterValidResult validResult,
            ChainCallback callback) {
        // With no context the method logs and returns without calling the callback.
        Context context = fragment.getContext();
        ILoginRegisterStartParam chainParam = processParam.startParam;
        if (context == null) {
            AccountUtils.logInfoWithParam(getPresenterName(), chainParam, "doAccountState is null");
            return;
        }
        String accountStatus = validResult.getAccountStatus();
        AccountUtils.logDebugWithParam(getPresenterName(), chainParam, "doAccountState accountStatus:" + accountStatus);
        // The constant is the receiver of equals, so a null accountStatus does not throw and falls
        // to the final else.
        if (AccountStatusType.SELF_FREEZE.getAccountStatus().equals(accountStatus)) {
            FreezeUnfreezeClickListener freezeUnfreezeListener = new FreezeUnfreezeClickListener(
                    chainParam, validResult, context, callback
            );
            DialogClickListener cancelListener = new DialogClickListener(
                    chainParam, callback, 2
            );
            // The freeze dialog receives the account name from the validation result, the unfreeze
            // and cancel listeners, and the start parameters.
            LoginRegisterDialogs.createFreezeDialog(context, validResult.getAccountName(), freezeUnfreezeListener,
                    cancelListener, processParam.startParam, processParam.isLoginOrRegistered());
        } else if (AccountStatusType.AUDITING.getAccountStatus().equals(accountStatus)) {
            //审核中
            AuditingClickListener iKnowListener = new AuditingClickListener(chainParam, callback);
            ValidCancelClickListener cancelListener = new ValidCancelClickListener(
                    chainParam, callback, 1
            );
            LoginRegisterDialogs.createAuditingDialog(context, validResult.getAccountName(), iKnowListener,
                    cancelListener, processParam.startParam, processParam.isLoginOrRegistered());
        } else {
            // 成功进入到 success或 登录态;
            AccountUtils.logDebugWithParam(getPresenterName(), chainParam, "doAccountState SUCCESS");
            // Any other status, including null, finishes the chain with success.
            callback.onFinish(LoginRegisterErrors.success);
        }
    }

    @Override
    public String getPresenterName() {
        // The listener classes in this package hard-code this same string as their log tag.
        return "RegisterValidProcessViewPresenter";
    }
}
