/*
 * Foreground service that waits for the account login broadcast and then opens a deep link.
 * onCreate enters the foreground and registers a receiver for the login action, and onStartCommand
 * stores the URL extra. When the broadcast arrives, the receiver keeps its user-data extra,
 * Base64-decodes it, parses it as JSON and, if its "result" equals REQ_SUCCESS, opens the stored
 * URL with ACTION_VIEW in a new task. The receiver then stops the service, and onDestroy leaves
 * the foreground and unregisters the receiver.
 */
package com.platform.usercenter.deeplink;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.platform.usercenter.account.support.color.preference.UCForegroundIntentService;
import com.platform.usercenter.account.support.heytap.UCHeyTapConstantProvider;
import com.heytap.usercenter.accountsdk.helper.Base64Helper;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.BroadcastInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.tracker.inject.ServiceInjector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述： 深度链接 保活服务
 */
@IgnoreTrace
public class AccountDeepLinkService extends Service {

    private static final String TAG = "DeepLinkService";

    /**
     * Key of the string extra that onStartCommand reads into mUrl; its value is parsed as a Uri
     * for an ACTION_VIEW intent.
     */
    public static final String EXTRA_URL = "extra_url";
    /**
     * 请求成功
     */
    public static final int REQ_SUCCESS = 30001001;

    /**
     * Key of the string extra on the login broadcast; decodeDataAndStartActivity expects Base64
     * text that decodes to JSON with an integer "result" field.
     */
    public static final String EXTRA_BROADCAST_ACTION_USERENTITY_KEY = "extra_broadcast_action_userentity_key";


    /**
     * Set by onStartCommand and read when the login broadcast arrives. If no start command
     * supplied it, no activity is opened.
     */
    private String mUrl;
    /**
     * Starts empty so the first login broadcast is processed; once it holds a non-empty payload,
     * later broadcasts return before decoding anything.
     */
    private String mJson = "";
    private BroadcastReceiver mLoginReceiver;


    /**
     * Null or empty input opens nothing. If the decoded text is not valid JSON, the JSONException
     * is logged and no activity starts.
     */
    private void decodeDataAndStartActivity(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        String decodeString = Base64Helper.base64Decode(json);
        try {
            JSONObject jsonObject = new JSONObject(decodeString);
            //存在用户信息 可以跳转
            if (JsonUtil.getjsonInt(jsonObject, "result") == REQ_SUCCESS && !TextUtils.isEmpty(mUrl)) {
                Intent intentTemp = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
                // The context here is a Service, which has no activity task of its own, so Android
                // needs NEW_TASK to start an activity from it.
                intentTemp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                IPCInjector.injectStartActivity(this, intentTemp, "Account",
                        "Common",
                        "AccountDeepLinkService",
                        "startActivity", false);
            }
        } catch (JSONException e) {
            UCLogUtil.e(TAG, e);
        }
    }


    private void registerLoginReceiver() {
        if (mLoginReceiver == null) {
            // Created only once, so re-registering reuses the same receiver object and
            // unregisterLoginReceiver can remove it.
            mLoginReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    BroadcastInjector.INSTANCE.injectOnReceive("Account",
                            "Common", "AccountDeepLinkService$1", intent);
                    if (intent == null) {
                        return;
                    }
                    //如果存在用户信息 返回
                    if (!TextUtils.isEmpty(mJson)) {
                        return;
                    }
                    try {
                        // If reading the extra throws, the exception is logged and mJson keeps its
                        // earlier null or empty value, so decodeDataAndStartActivity returns at
                        // once.
                        mJson = intent.getStringExtra(EXTRA_BROADCAST_ACTION_USERENTITY_KEY);
                    } catch (Exception e) {
                        UCLogUtil.e(TAG, e);
                    }
                    decodeDataAndStartActivity(mJson);
                    // Runs whether or not an activity was opened; the resulting onDestroy removes
                    // this receiver.
                    stopSelf();
                }
            };
        }
        // The receiver listens only for the login action supplied by the constant provider.
        IntentFilter filter = new IntentFilter(UCHeyTapConstantProvider.getAccountLogin());
        // From API 33 a receiver has to declare whether it is exported; RECEIVER_NOT_EXPORTED
        // means broadcasts from other apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mLoginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mLoginReceiver, filter);
        }
    }


    private void unregisterLoginReceiver() {
        if (mLoginReceiver != null) {
            unregisterReceiver(mLoginReceiver);
        }
    }

    @Override
    public void onCreate() {
        ServiceInjector.INSTANCE.injectOnCreate("Account", "Common", "AccountDeepLinkService");
        super.onCreate();
        // Enters the foreground through the shared helper before listening; onDestroy undoes this
        // with stopForeground(true), which also removes the notification.
        UCForegroundIntentService.startForeGroundInternal(this);
        registerLoginReceiver();
    }

    @Override
    public void onDestroy() {
        ServiceInjector.INSTANCE.injectOnDestroy("Account", "Common", "AccountDeepLinkService");
        super.onDestroy();
        stopForeground(true);
        unregisterLoginReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ServiceInjector.INSTANCE.injectOnStartCommand("Account", "Common", "AccountDeepLinkService");
        if (intent != null) {
            try {
                mUrl = intent.getStringExtra(EXTRA_URL);
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
        }
        // Keeps the base class's restart mode; a null intent on restart leaves mUrl as it was.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTimeout(int startId) {
        // The system calls this when a foreground-service time limit is reached; stopping here
        // leads to onDestroy, which runs the same cleanup as a normal stop.
        super.onTimeout(startId);
        UCLogUtil.w(TAG, "onTimeout");
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        ServiceInjector.INSTANCE.injectOnBind("Account", "Common", "AccountDeepLinkService");
        // Binding is not supported; returning null gives clients no binder.
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        ServiceInjector.INSTANCE.injectOnUnbind("Account", "Common", "AccountDeepLinkService");
        return super.onUnbind(intent);
    }
}
