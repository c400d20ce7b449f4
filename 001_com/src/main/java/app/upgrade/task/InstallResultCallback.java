/*
 * Turns the result of a package-installer session into messages and results on the owning
 * BundleInstallTask. Status 0 logs the APK list and sends message 0 to the task's callbackHandler.
 * Status -1 means the user must act: the caller gets message -2 once, with the intent carrying the
 * install key and commit action. Every other status goes to postResult(-3).
 */
package app.upgrade.task;

import android.content.Intent;
import android.os.Message;
import android.support.v4.media.StringBuilderOutlines;
import android.support.v4.media.ArithmeticLogOutlines;

import com.heytap.upgrade.install.EventResultDispatcher;
import com.heytap.upgrade.install.InstallEventReceiver;

import upgrade.log.UpgradeLog;

import java.util.List;

public class InstallResultCallback implements EventResultDispatcher.ResultCallback {
    public final BundleInstallTask installer;
    public final List apks;
    public final String installKey;

    public InstallResultCallback(BundleInstallTask installer, List apks, String installKey) {
        this.installer = installer;
        this.apks = apks;
        this.installKey = installKey;
    }

    @Override // com.heytap.upgrade.install.EventResultDispatcher$ResultCallback
    public void onResult(int status, int legacyStatus, String message, Intent extras) {
        StringBuilder statusBuilder = ArithmeticLogOutlines.newBuilderWithTwoInts("realInstall , status:", status, ", legacyStatus:", legacyStatus, ", message:");
        statusBuilder.append(message);
        UpgradeLog.logd(statusBuilder.toString());
        if (status == 0) {
            StringBuilder builder = StringBuilderOutlines.newBuilder("apks ");
            builder.append(this.apks.toString());
            builder.append(" install success");
            UpgradeLog.logd(builder.toString());
            Message msg = Message.obtain();
            msg.what = 0;
            this.installer.callbackHandler.sendMessage(msg);
        } else if (status == -1) {
            // The installing flag is set at the end of this branch. Any later -1 for the same task
            // then does nothing, so the caller gets message -2 only once.
            if (!this.installer.installing) {
                // Registers this callback again under the install key, for the result after the user acts. The same key
                // is added to the extras handed to the caller as message -2.
                InstallEventReceiver.register(this.installKey, this);
                UpgradeLog.logd("pending user action, caller of this sdk process this");
                extras.putExtra("install_key", this.installKey);
                extras.putExtra("commit_action", this.installer.intentAction);
                Message msg = Message.obtain();
                msg.what = -2;
                msg.obj = extras;
                this.installer.callbackHandler.sendMessage(msg);
                this.installer.installing = true;
            }
        } else {
            // Every status other than 0 and -1 ends here and is reported as -3.
            this.installer.postResult(-3);
        }
    }
}
