/*
 * Builds the auditing and freeze confirm dialogs for the login and register flow. Each factory
 * first records a trace event for the dialog with its main type id, verify type and flow name,
 * then builds a cancelable dialog. Each button, and a cancel, logs a trace action before passing
 * control to a caller listener: the positive button goes to loginListener, and the negative button
 * and a cancel both go to notLoginListener. A caller therefore sees a cancel as the negative
 * choice.
 */
package account.dialog;

import android.content.Context;
import android.content.DialogInterface;


import com.ixlalor.account.R;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

import java.util.HashMap;

import app.dialog.ConfirmDialogBuilder;
import event.DialogTraceEvents;
import app.login.report.LoginRegisterTrace;

/**
 * 登录注册对话框
 * <p>
 * 该类用于创建登录注册相关的对话框
 */
public final class LoginRegisterDialogs {
    /**
     * 创建审核中对话框
     */
    public static androidx.appcompat.app.AlertDialog createAuditingDialog(
            Context context,
            String userName,
            DialogInterface.OnClickListener loginListener,
            DialogInterface.OnClickListener notLoginListener,
            ILoginRegisterStartParam iLoginRegisterStartParam,
            boolean useNewFlow
    ) {
        // The flow name comes from useNewFlow; it is logged as real_flow here and passed as the
        // source of every later event from this dialog.
        String realUseFrom = LoginRegisterTrace.getTypeName(useNewFlow);
        // 保存main type id
        String mainTypeId = iLoginRegisterStartParam.getLoginRegisterTypeId();
        // 保存verify type
        String validateType = iLoginRegisterStartParam.validateType();
        // The helper gets 6 and the first two pairs, log_tag and event_id; the four puts below
        // bring the map to six keys.
        HashMap dialogMap = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(6, "log_tag", "account_login_register", "event_id",
                "audiing_dialog");
        dialogMap.put("type", "view");
        dialogMap.put("main_type", mainTypeId);
        dialogMap.put("verify_type", validateType);
        dialogMap.put("real_flow", realUseFrom);
        LoginRegisterTrace.traceChainEvent(iLoginRegisterStartParam, dialogMap);
        // The user name is formatted into the title string.
        String titleText = context.getString(R.string.ac_string_account_auditing_title, userName);
        final ConfirmDialogBuilder builder = new ConfirmDialogBuilder(context);
        builder.setTitle(titleText);
        builder.setMessage(context.getString(R.string.ac_string_account_auditing_message));
        // 未登录
        builder.setNegativeButton(R.string.ac_string_account_auditing_not_login, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A negative tap is traced with the same "cancel" action as a cancel, so both ways
                // out report alike.
                LoginRegisterTrace.traceChainEvent(iLoginRegisterStartParam, DialogTraceEvents.auditingDialogEvent(iLoginRegisterStartParam.getLoginRegisterTypeId(), iLoginRegisterStartParam.validateType(), realUseFrom, "cancel"));
                // The index from the dialog is forwarded unchanged, while a cancel reaches the
                // same listener with index 0.
                notLoginListener.onClick(dialog, which);
            }
        });
        // 登陆
        builder.setPositiveButton(R.string.ac_string_account_auditing_login, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LoginRegisterTrace.traceChainEvent(iLoginRegisterStartParam, DialogTraceEvents.auditingDialogEvent(iLoginRegisterStartParam.getLoginRegisterTypeId(), iLoginRegisterStartParam.validateType(), realUseFrom, "login"));
                loginListener.onClick(dialog, which);
            }
        });
        // A cancel, such as a back press, goes through AuditingCancelListener, which logs "cancel"
        // and calls notLoginListener.
        builder.setCancelable(true);
        builder.setOnCancelListener(new AuditingCancelListener(iLoginRegisterStartParam, realUseFrom, notLoginListener));
        return builder.create();
    }

    /**
     * 创建封号对话框
     */
    public static androidx.appcompat.app.AlertDialog createFreezeDialog(
            Context context,
            String userName,
            DialogInterface.OnClickListener loginListener,
            DialogInterface.OnClickListener notLoginListener,
            ILoginRegisterStartParam iLoginRegisterStartParam,
            boolean useNewFlow
    ) {
        String realUseFrom = LoginRegisterTrace.getTypeName(useNewFlow);
        //保存main type id
        String mainTypeId = iLoginRegisterStartParam.getLoginRegisterTypeId();
        //保存verify type
        String validateType = iLoginRegisterStartParam.validateType();
        HashMap dialogMap = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(6, "log_tag", "account_login_register", "event_id",
                "freeze_dialog");
        // The display event here carries type "click", where the auditing dialog uses "view".
        dialogMap.put("type", "click");
        dialogMap.put("main_type", mainTypeId);
        dialogMap.put("verify_type", validateType);
        dialogMap.put("real_flow", realUseFrom);
        LoginRegisterTrace.traceChainEvent(iLoginRegisterStartParam, dialogMap);

        String titleText = context.getString(R.string.ac_string_account_freeze_title, userName);
        final ConfirmDialogBuilder builder = new ConfirmDialogBuilder(context);
        builder.setTitle(titleText);
        builder.setMessage(context.getString(R.string.ac_string_account_freeze_message));
        //取消
        builder.setNegativeButton(R.string.ac_string_ui_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The negative button shows a plain cancel label and is traced as "cancel" before
                // notLoginListener runs.
                LoginRegisterTrace.traceChainEvent(iLoginRegisterStartParam, DialogTraceEvents.freezeDialogEvent(iLoginRegisterStartParam.getLoginRegisterTypeId(), iLoginRegisterStartParam.validateType(), realUseFrom, "cancel"));
                notLoginListener.onClick(dialog, which);
            }
        });
        //去解封
        builder.setPositiveButton(R.string.ac_string_common_go_to_thaw, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The positive "go to thaw" button is traced as "unfreeze" and then hands off to
                // loginListener.
                LoginRegisterTrace.traceChainEvent(iLoginRegisterStartParam, DialogTraceEvents.freezeDialogEvent(iLoginRegisterStartParam.getLoginRegisterTypeId(), iLoginRegisterStartParam.validateType(), realUseFrom, "unfreeze"));
                loginListener.onClick(dialog, which);
            }
        });
        builder.setCancelable(true);
        // A cancel routes through FreezeCancelListener, which logs "cancel" and calls
        // notLoginListener with index 0.
        builder.setOnCancelListener(new FreezeCancelListener(iLoginRegisterStartParam, realUseFrom, notLoginListener));
        return builder.create();
    }
}
