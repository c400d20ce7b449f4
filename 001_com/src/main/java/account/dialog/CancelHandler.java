/*
 * Routes a dialog cancel by the integer type: 0 forwards it to the target as a click listener with
 * button 0, 1 replays the target activity's stored loginResult through onLoginResult, and any
 * other value tells the target fragment about choice 3.
 */
package account.dialog;

import android.content.DialogInterface;

import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity;

import account.logout.dialog.LogoutBindPhoneDialogFragment;

/**
 * 取消回调
 */
public final class CancelHandler implements DialogInterface.OnCancelListener {

    // 定义目标对象类型
    public final int type;
    // 定义目标对象
    public final Object target;

    public CancelHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The target must be the class that the type expects, otherwise the cast throws
        // ClassCastException.
        switch (type) {
            case 0: {
                ((DialogInterface.OnClickListener) target).onClick(dialog, 0);
                break;
            }
            case 1: {
                AcLoginTokenInvalidActivity activity = (AcLoginTokenInvalidActivity) target;
                activity.onLoginResult(activity.loginResult);
                break;
            }
            default: {
                LogoutBindPhoneDialogFragment fragment = (LogoutBindPhoneDialogFragment) target;
                fragment.notifyChoice(3);
            }
        }
    }
}
