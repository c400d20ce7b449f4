/*
 * Dialog button handler that dismisses the dialog and then starts the stored intent from the
 * launcher's context. UrlLauncher.run uses it as the allow button for a plain view intent that
 * needs confirmation.
 */
package com.platform.usercenter.support.webview;

import android.content.DialogInterface;
import android.content.Intent;

public class LaunchClickListener implements DialogInterface.OnClickListener {

    public final UcLoadingWebFragment.UrlLauncher launcher;
    public final Intent intent;

    public LaunchClickListener(UcLoadingWebFragment.UrlLauncher launcher, Intent intent) {
        this.launcher = launcher;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        this.launcher.context.startActivity(intent);
    }
}
