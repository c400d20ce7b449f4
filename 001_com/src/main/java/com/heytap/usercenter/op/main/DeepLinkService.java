/*
 * Waits in the background for the login result broadcast, then reopens the deep link that needed a
 * signed-in user. DeepLinkActivity starts it with the link in EXTRA_URL before opening login.
 * onCreate registers the receiver and onDestroy removes it. When a broadcast arrives, the service
 * stops itself and replays the link only if the decoded result is 30001001 and a link was stored.
 */
package com.heytap.usercenter.op.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.nearme.aidl.UserEntity;
import com.heytap.usercenter.accountsdk.helper.Base64Helper;
import com.platform.usercenter.newcommon.hepler.UCForegroundService;
import com.platform.usercenter.support.webview.WebActions;

/**
 * Deep Link 触发的服务，会在登录成功后启动，跳转到自身界面
 */
public class DeepLinkService extends UCForegroundService {

    // 跳转到的界面
    public static final String EXTRA_URL = "extra_url";
    private BroadcastReceiver mLoginReceiver;
    /**
     * Set on each start command, so a later start replaces the link an earlier one stored.
     */
    private String mUrl;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is used only as a started service, so binding returns no binder.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerLoginReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterLoginReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A null intent, as after a system restart, leaves the last stored link in place.
            mUrl = intent.getStringExtra(EXTRA_URL);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void registerLoginReceiver() {
        if (mLoginReceiver == null) {
            mLoginReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null) {
                        // The entity arrives as Base64-encoded JSON under this key; an empty value
                        // skips the replay but still stops the service.
                        String encodedEntity = intent
                                .getStringExtra("extra_broadcast_action_userentity_key");
                        if (!TextUtils.isEmpty(encodedEntity)) {
                            UserEntity useEntity = UserEntity
                                    .fromGson(Base64Helper.base64Decode(encodedEntity));
                            if (useEntity != null &&
                                    useEntity.getResult() == 30001001 && !TextUtils.isEmpty(mUrl)) {
                                Intent urlIntent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(mUrl));
                                // A service has no activity task of its own, so starting an
                                // activity from it needs FLAG_ACTIVITY_NEW_TASK.
                                urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(urlIntent);
                            }
                        }

                        // Any non-null broadcast ends the service whether or not login succeeded,
                        // so one login attempt gets exactly one chance to replay the link.
                        DeepLinkService.this.stopSelf();
                    }
                }
            };
        }
        IntentFilter intentFilter = new IntentFilter(WebActions.ACTION_USER_ENTITY);
        registerReceiver(mLoginReceiver, intentFilter);
    }

    private void unregisterLoginReceiver() {
        if (mLoginReceiver != null) {
            unregisterReceiver(mLoginReceiver);
        }
    }
}
