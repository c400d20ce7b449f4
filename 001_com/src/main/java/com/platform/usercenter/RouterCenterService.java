/*
 * Waits for a login result broadcast, then opens the URL that RouterCenterActivity handed over.
 * The receiver is registered in onCreate and removed in onDestroy. onStartCommand stores the
 * latest extra_url in pendingUrl. When a broadcast's decoded user entity has result code 30001001,
 * the receiver opens pendingUrl in a new task. The service stops itself after any broadcast that
 * arrives with a non-null intent.
 */
package com.platform.usercenter;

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
 * 路由登录服务,登录成功之后跳转目标页面
 *
 * @className: RouterCenterService
 * @packageName: com.platform.usercenter
 **/
public class RouterCenterService extends UCForegroundService {
    private BroadcastReceiver userEntityReceiver;

    /**
     * Overwritten by each start command, so only the most recent URL is opened.
     */
    private String pendingUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        registerUserEntityReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterUserEntityReceiver();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            pendingUrl = intent.getStringExtra("extra_url");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 注册用户信息广播接收者
     */
    private void registerUserEntityReceiver() {
        if (userEntityReceiver == null) {
            userEntityReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null) {
                        String userentity = intent.getStringExtra("extra_broadcast_action_userentity_key");
                        if (!TextUtils.isEmpty(userentity)) {
                            // The extra is Base64 text decoded into a UserEntity; a null entity or
                            // any other result code skips the jump.
                            UserEntity ue = UserEntity.fromGson(Base64Helper.base64Decode(userentity));
                            if (ue != null && ue.getResult() == 30001001) {

                                //登录成功，跳转到指定页面
                                Intent jumpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pendingUrl));
                                // NEW_TASK is needed because the activity is started from a
                                // service context rather than an activity.
                                jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(jumpIntent);
                            }
                        }
                        // Also reached when the extra is empty or login failed, so one user-entity
                        // broadcast ends the service whatever its outcome.
                        stopSelf();
                    }
                }
            };
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WebActions.ACTION_USER_ENTITY);
        registerReceiver(userEntityReceiver, intentFilter);
    }

    /**
     * 取消注册广播接收者
     */
    private void unregisterUserEntityReceiver() {
        if (userEntityReceiver != null) {
            unregisterReceiver(userEntityReceiver);
        }
    }
}
