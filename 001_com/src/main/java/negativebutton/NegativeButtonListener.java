package negativebutton;

import android.content.DialogInterface;

import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;

import java.util.List;

import operate.dialog.OperateDialogAgent;

/**
 * The negative button of an operate dialog: hands the dialog, the button id and button entry 0 to the
 * callback. kind is the listener's case number as OperateDialogAgent passes it.
 */
public final class NegativeButtonListener implements DialogInterface.OnClickListener {
    public final OperateDialogAgent.ButtonClickCallback callback;
    public final List buttons;
    public final int kind;

    public NegativeButtonListener(OperateDialogAgent.ButtonClickCallback callback, List buttons, int kind) {
        this.callback = callback;
        this.buttons = buttons;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onButtonClick(dialog, which, (AcUserCenterDialogResponse.BtnContent) buttons.get(0));
    }
}
