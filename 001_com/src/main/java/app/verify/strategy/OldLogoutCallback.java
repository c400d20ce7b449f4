/*
 * Observer for the logout request started by OldVerifyStrategy.submitOldTicket. When the Boolean
 * result arrives, it sends the pending reply back to the caller and closes the activity.
 */
package app.verify.strategy;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.lifecycle.Observer;

import account.nearlog.LogUtil2;

import com.platform.account.support.ui.BaseCommonActivity;

public final class OldLogoutCallback implements Observer {
    public final OldVerifyStrategy strategy;
    public final Message message;
    public final Messenger messenger;
    public final BaseCommonActivity activity;

    public OldLogoutCallback(OldVerifyStrategy strategy2, Message message2, Messenger messenger2, BaseCommonActivity baseCommonActivity) {
        this.strategy = strategy2;
        this.message = message2;
        this.messenger = messenger2;
        this.activity = baseCommonActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // A false result tags the reply with LOGOUT_RESULT_CODE_ERR. A true result sends the
        // copied verification data unchanged.
        Boolean result = (Boolean) obj;
        try {
            if (message.getData() != null && !result) {
                message.getData().putString("secCode", "LOGOUT_RESULT_CODE_ERR");
            }
            messenger.send(message);
        } catch (RemoteException e) {
            LogUtil2.logExceptionTagged("VerifyAvailableOldStrategy", e);
        }
        // Finishing happens even if the send throws, so the screen closes once the logout result
        // arrives.
        strategy.finishActivity(activity);
    }
}
