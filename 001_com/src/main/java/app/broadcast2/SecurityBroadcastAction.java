/*
 * Forwards a bundle as one broadcast on SECURITY_ACTION. The withPermission flag picks a
 * permission-protected or an open send.
 */
package app.broadcast2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.config7.EncodedStrings;
import account.nearlog.LogUtil2;

public class SecurityBroadcastAction extends BroadcastAction {
    public static final String SECURITY_ACTION = EncodedStrings.decodeString("");

    @Override
    public void sendSecurityResult(Context context, Bundle bundle, boolean withPermission) {
        Intent intent = new Intent(SECURITY_ACTION);
        // Every bundle entry becomes an extra on the intent.
        intent.putExtras(bundle);
        if (withPermission) {
            sendWithPermission(context, intent);
        } else {
            sendIntent(context, intent, null);
        }
        LogUtil2.logInfoTagged("AcSecurityBroadcastAction", "sendSecurityOperateSuccess success");
    }
}
