/*
 * Handles only sendMsgBoxBroadcast, choosing intents by a type string.
 */
package app.broadcast2;

import android.content.Context;
import android.content.Intent;

import app.config7.EncodedStrings;
import account.nearlog.LogUtil2;

public class MsgBoxBroadcastAction extends BroadcastAction {

    public static final String USER_PROFILE_ACTION = EncodedStrings.decodeString("");

    @Override
    public void sendMsgBoxBroadcast(Context context, String type) {
        Intent intent;
        // The type must be non-null because equals is called on it.
        if (type.equals("MSG_BROADCAST_TYPE_UPDATE_BOX")) {
            // Update-box sends one intent to the settings package with no permission.
            intent = new Intent("uc.action.messagebox.DATA_CHANGED");
            intent.setPackage("com.android.settings");
            sendIntent(context, intent, null);
        } else {
            // An unknown type logs a warning and returns before the success log.
            if (!type.equals("MSG_BROADCAST_TYPE_UPDATE_USER")) {
                LogUtil2.logWarningTagged("AcMsgBoxBroadcastAction", "sendMsgBoxBroadCast error, type unknown");
                return;
            }
            // Update-user sends two permission-protected intents, each with the extra value 2
            // under the same key.
            Intent intent2 = new Intent(USER_PROFILE_ACTION);
            intent2.putExtra("USERCENTER_BROADCAST_GET_USERPROFILE", 2);
            sendWithPermission(context, intent2);
            intent = new Intent("com.veldatia.action.service.UPDATE_MESSAGE_BOX");
            intent.putExtra("USERCENTER_BROADCAST_GET_USERPROFILE", 2);
            sendWithPermission(context, intent);
        }
        android.support.v4.media.StringBuilderOutlines.logInfoWithValue("sendMsgBoxBroadCast success, type: ", type, "AcMsgBoxBroadcastAction");
    }
}
