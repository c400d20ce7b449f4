/*
 * Reports a plus-auth result to the requesting package, then sends a bare login action to it and
 * to two other fixed packages.
 */
package app.broadcast2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nearme.aidl.UserEntity;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;

import app.config7.EncodedStrings;
import account.nearlog.LogUtil2;

public class OnPlusAuthBroadcastAction extends BroadcastAction {
    public static final String AUTH_RESULT_ACTION = EncodedStrings.decodeString("");

    @Override
    public void sendOnPlusAuthResult(Context context, String packageName, String userName, AcBroadcastResult<String> acBroadcastResult) {
        UserEntity userEntity;
        // An empty package stops everything, including the three notifications that do not depend
        // on the result.
        if (TextUtils.isEmpty(packageName)) {
            LogUtil2.logWarningTagged("AcOnPlusAuthBroadcastAction", "sendOnPlusAuthResult failed! pkg is null");
            return;
        }
        // A failure or an empty token leaves the entity null. The null entity is still passed to
        // UserEntity.toJson and broadcast, so the requester hears about failures too.
        if (acBroadcastResult.isSuccess() && !TextUtils.isEmpty(acBroadcastResult.data)) {
            userEntity = new UserEntity(30001001, "success", userName, acBroadcastResult.data);
        } else {
            userEntity = null;
        }
        // Only this first intent carries the result. The three that follow carry no extras.
        Intent intent = new Intent();
        intent.setAction(AUTH_RESULT_ACTION);
        intent.putExtra("extra_user_entity", UserEntity.toJson(userEntity));
        intent.setPackage(packageName);
        sendIntent(context, intent, null);
        Intent intent2 = new Intent();
        intent2.setAction("com.heytap.usercenter.account_login");
        intent2.setPackage(packageName);
        sendIntent(context, intent2, null);
        Intent intent3 = new Intent();
        intent3.setAction("com.heytap.usercenter.account_login");
        // The second and third login notifications go to this decoded package and to a fixed
        // literal package, not to the requester.
        intent3.setPackage(EncodedStrings.decodeString(""));
        sendIntent(context, intent3, null);
        Intent intent4 = new Intent();
        intent4.setAction("com.heytap.usercenter.account_login");
        intent4.setPackage("com.jalrovik.wallet");
        sendIntent(context, intent4, null);
        LogUtil2.logInfoTagged("AcOnPlusAuthBroadcastAction", "sendOnPlusAuthResult finish");
    }
}
