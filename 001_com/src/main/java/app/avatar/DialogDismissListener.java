/*
 * Dialog button listener that dismisses the dialog on click. Two shared instances cover modes 0
 * and 1, and both modes end in dismiss.
 */
package app.avatar;

import android.content.DialogInterface;

import java.util.List;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

    public static final DialogDismissListener dismissOnly = new DialogDismissListener(0);

    public static final DialogDismissListener dismissWithList = new DialogDismissListener(1);

    public final int mode;

    public DialogDismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Any mode other than 0 takes the default branch, which also dismisses the dialog.
        switch (mode) {
            case 0:
                dialog.dismiss();
                break;
            default:
                List<String> list = com.platform.usercenter.support.webview.UcLoadingWebFragment.UrlLauncher.trustedPackages;
                dialog.dismiss();
                break;
        }
    }
}
