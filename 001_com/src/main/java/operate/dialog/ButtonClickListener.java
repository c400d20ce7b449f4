/*
 * Adapts a list-item click on the dialog to the button callback, using the clicked position as an
 * index into the button list, so that list must be in the same order as the item titles shown.
 */
package operate.dialog;

import android.content.DialogInterface;

import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;

import java.util.List;

public final class ButtonClickListener implements DialogInterface.OnClickListener {
    public final OperateDialogAgent.ButtonClickCallback callback;
    public final List buttons;

    public ButtonClickListener(final OperateDialogAgent.ButtonClickCallback callback, final List buttons) {
        this.callback = callback;
        this.buttons = buttons;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        // The position is also forwarded as additionalInfo, and a position outside the list makes
        // get throw.
        this.callback.onButtonClick(arg0, arg1, (AcUserCenterDialogResponse.BtnContent) this.buttons.get(arg1));
    }
}
