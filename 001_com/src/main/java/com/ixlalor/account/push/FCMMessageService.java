/*
 * Receives Firebase Cloud Messaging traffic. Data payloads are rebroadcast as permission-protected
 * intents to the package named in the payload, and each new registration token is reported through
 * FcmManager or, when offline, deferred to a scheduled job.
 */
package com.ixlalor.account.push;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixlalor.account.util.LogUtils;
import com.ixlalor.account.util.NetworkUtils;
import com.ixlalor.account.util.ToastUtils;

import java.util.Map;

/**
 * message transfer via FCM
 */
public class FCMMessageService extends FirebaseMessagingService {

    // log tag
    private static String TAG = FCMMessageService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.i(TAG, "fcm message received");
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // The notification body is only logged and drives no other action.
            LogUtils.info(TAG, "Message Notification Body: " +
                    remoteMessage.getNotification().getBody());
        }
        // Check if message contains a data payload.
        if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
            Map<String, String> extra = remoteMessage.getData();
            LogUtils.info(TAG, "Message Data:" + extra.toString());
            String messageType = extra.get("messageType");

            // A message with messageType "1" is forwarded only when com.heytap.cloud is installed.
            // Any other type, including a missing one, is always forwarded.
            if (!"1".equals(messageType) || ToastUtils.isPackageInstalled(
                    getApplicationContext(), "com.heytap.cloud")) {
                try {
                    // Action, data and target package come straight from the payload, and a
                    // missing key leaves that field null. setPackage limits delivery to that
                    // package, and only receivers holding the FCM_PUSH permission get the
                    // broadcast.
                    Intent intent = new Intent();
                    intent.setAction(extra.get("action"));
                    intent.putExtra("data", extra.get("data"));
                    intent.setPackage(extra.get("packagename"));

                    sendBroadcast(intent, "com.ixlalor.account.permission.FCM_PUSH");
                } catch (Exception e) {
                    // Any exception while building or sending is printed and the message is
                    // dropped.
                    e.printStackTrace();
                }
            } else {
                Log.i(TAG, "not install OnePlus cloud");
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        LogUtils.info(TAG, "new fcm token received");
        // When FCM is flagged as unsupported, the new token is neither reported nor scheduled.
        if (ToastUtils.fcmUnsupported) {
            LogUtils.info(TAG, "OS not support FCM");
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            LogUtils.info(TAG, "Network Unavailable");
            // Offline, only a token job is scheduled. The token value received here is not passed
            // to that job.
            FcmManager.getInstance(getApplicationContext()).scheduleTokenJob();
            return;
        }
        // report fcm token
        FcmManager.getInstance(getApplicationContext()).reportToken(token, null, 0);
    }
}
