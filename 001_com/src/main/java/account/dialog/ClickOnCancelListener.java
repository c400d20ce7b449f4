/*
 * Turns a dialog cancel into a click on the wrapped listener with button index 0, so one handler
 * serves both the cancel and that button.
 */
package account.dialog;

import android.content.DialogInterface;

/**
 * 取消时以按钮 0 转发给点击监听器
 */
public final class ClickOnCancelListener implements DialogInterface.OnCancelListener {

    public final DialogInterface.OnClickListener listener;

    public ClickOnCancelListener(DialogInterface.OnClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        listener.onClick(dialog, 0);
    }
}
