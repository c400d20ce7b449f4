/*
 * Receives data pushes and turns each one into a local action: a message-box insert or delete, a
 * red-dot change, a system notification, a trusted-device code dialog, or an auth-token request.
 * processMessage parses the JSON into PushBody, drops it on version, brand or country limits,
 * checks its login status against the default account, then hands it to dispatchPushType.
 * Message-box writes go through a bound service: each write is queued as a Runnable, the service
 * is bound if no binder is held, and flushPendingTasks runs the queue, then unbinds and forgets
 * the binder. The last notification id is shared state, read in onCreate and saved after every
 * notification.
 */
package com.platform.usercenter.push;

import com.platform.usercenter.common.lib.BaseApp;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.heytap.mcssdk.PushService;
import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.SptDataMessage;
import com.platform.usercenter.R;
import com.platform.usercenter.aidl.IMessageBox;
import com.platform.usercenter.brand.AppBrandHelper;
import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.utils.RedDotUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.messagebox.db.MessageEntity;
import com.platform.usercenter.msgbox.service.MessageBoxService;
import com.platform.usercenter.newcommon.log_collect.LogCollectManager;
import com.platform.usercenter.newcommon.notification.NotificationHelper;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.support.prefs.SharedPrefsHelper;
import com.platform.usercenter.account.push.AuthTokenControl;
import com.platform.usercenter.user.verification.UserVerificationDialogActivity;
import com.platform.usercenter.user.verification.net.TrustedDeviceCodeProtocol;
import com.platform.usercenter.utils.JsonUtils;

import java.net.URISyntaxException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPushService extends PushService {

    private static final String logTag = MyPushService.class.getSimpleName();
    /**
     * Binder for the message-box service; it is set by onServiceConnected and cleared at the end
     * of flushPendingTasks or on disconnect, so it is null between batches.
     */
    private IMessageBox messageBox;
    /**
     * Message-box writes waiting for a binder. A HashSet keeps no order, so an insert and a delete
     * queued in the same batch may run in either order.
     */
    private Set<Runnable> pendingTasks = new HashSet<>();
    /**
     * Id of the last notification shown; each new notification takes the next value, which is
     * saved to prefs so ids keep counting up across restarts (stored 7: the next notification uses
     * 8 and stores 8).
     */
    private int lastNotifyId;
    private ServiceConnection messageBoxConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            MyPushService.this.messageBox = IMessageBox.Stub.asInterface(iBinder);
            // Running the queue as soon as the binder arrives completes the writes that
            // bindMessageBoxService was called for.
            flushPendingTasks();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            MyPushService.this.messageBox = null;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        this.lastNotifyId = SharedPrefsHelper.getInt(this, "last_notify_id");
    }

    @Override
    public void processMessage(Context context, AppMessage appMessage) {
        // Plain app messages are only logged; all handling is done for SptDataMessage.
        UCLogUtil.d(logTag, "processMessage--AppMessage->" + appMessage.toString());
    }

    @Override
    public void processMessage(Context context, SptDataMessage sptDataMessage) {
        UCLogUtil.d(logTag, "processMessage--AptMessage->" + sptDataMessage.toString());

        String content = sptDataMessage.getContent();
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // Null means the content was not valid JSON; see PushBody.fromGson.
        PushBody body = PushBody.fromGson(content);
        if (body == null) {
            return;
        }

        String pushContent = body.pushContent;
        if (TextUtils.isEmpty(pushContent)) {
            return;
        }

        if (body.isMinAppVersionUnsupport()) {
            return;
        }
        // upload log
        scheduleLogUpload(content);

        if (body.isOsVersionUnsupport()) {
            return;
        }

        if (body.isBrandUnsupport()) {
            return;
        }

        if (body.isCountriesUnSupport()) {
            UCLogUtil.e("isCountriesUnSupport");
            return;
        }

        // The default account decides the LOGIN and NOLOGIN branches. pushContent is parsed as a
        // notification up front even though only NOTIFY pushes use it, and the result may be null.
        NewDBAccountEntity accountEntity = NewDBHandlerHelper.getDefaultAccount();
        MsgNotification msgNotification = MsgNotification.fromGson(pushContent);

        // loginStatus ALL skips the account checks; any other value than ALL, LOGIN or NOLOGIN,
        // including a missing one, drops the message.
        if (body.ignoreLoginStatus()) {
            dispatchPushType(body, pushContent, msgNotification);
        } else if (body.needLoginStatus()) {
            if (accountEntity == null) {
                return;
            }

            // An empty relatedSsoid targets any signed-in account; otherwise it must equal the
            // default account's ssoid.
            if (!TextUtils.isEmpty(body.relatedSsoid)) {
                if (!body.relatedSsoid.equals(accountEntity.ssoid)) {
                    return;
                }
            }

            // ACCOUNT_UNUSUAL is acted on only in this LOGIN branch; under ALL or NOLOGIN it
            // matches no case in dispatchPushType and nothing happens.
            if (body.isAccountUnusual()) {
                applyAccountUnusual(isExpirationTokenNeeded(body.pushContent), accountEntity);
            } else {
                dispatchPushType(body, pushContent, msgNotification);
            }
        } else if (body.shouldNotLogin()) {
            if (accountEntity != null) {
                return;
            }
            dispatchPushType(body, pushContent, msgNotification);
        }
    }

    /**
     * Runs the upload on a worker thread, off the thread that delivered the push.
     */
    private void scheduleLogUpload(String content) {
        UCLogUtil.i(logTag, "processMessage--AptMessage->doUploadLogWork");
        BackgroundExecutor.runOnWorkThread(() -> uploadLog3(content));
    }

    private static void uploadLog3(String content) {
        LogCollectManager.getInstance().uploadLog(content);
    }

    /**
     * Starts an auth request only while a default account exists; tokenNeed is passed through
     * unchanged from isExpirationTokenNeeded.
     */
    private void applyAccountUnusual(boolean tokenNeed, NewDBAccountEntity accountEntity) {
        if (accountEntity == null) {
            return;
        }

        AuthTokenControl.reqAuth(tokenNeed);
    }

    /**
     * Takes the first push type that matches, in this order; an unknown type, or a NOTIFY whose
     * content lacks a title or body, does nothing.
     */
    private void dispatchPushType(PushBody body, String pushContent, MsgNotification msgNotification) {
        if (body.isMsgBoxType()) {
            insertMessageBox(pushContent);
        } else if (body.isMsgCenterType()) {
            incrementRedDot();
        } else if (body.isMsgWithdrawType()) {
            handleRevoke(pushContent);
        } else if (body.isMsgNotification() &&
                msgNotification != null && msgNotification.isValidate()) {
            showNotification(msgNotification.title, msgNotification.content, msgNotification.linkedUrl);
        } else if (body.isValidateDeviceType()) {
            // 触发动态验证码弹窗
            showTrustedDeviceCode();
        }
    }

    /**
     * With no revokeType the message-center red dot goes down by one; with revokeType MESSAGEBOX
     * the matching message-box entry is deleted; any other revokeType, or content that is not
     * JSON, changes nothing.
     */
    private void handleRevoke(String revokeContext) {
        if (TextUtils.isEmpty(revokeContext)) {
            decrementRedDot();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(revokeContext);
            String revokeType = jsonObject.optString("revokeType");
            if (TextUtils.isEmpty(revokeType)) {
                decrementRedDot();
            } else {
                if (PushBody.isMsgBoxType(revokeType)) {
                    deleteMessageBox(revokeContext);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests a trusted-device code with the stored secondary token and, on a successful
     * response, opens the verification dialog with the returned data; without a secondary token no
     * request is sent.
     */
    private void showTrustedDeviceCode() {
        String secondaryToken = NewDBHandlerHelper.getSecondaryToken(BaseApp.mContext);
        if (!TextUtils.isEmpty(secondaryToken)) {
            NetworkCallback<CommonResponse<TrustedDeviceCodeProtocol.TrustedDeviceCode>> callback = new NetworkCallback<CommonResponse<TrustedDeviceCodeProtocol.TrustedDeviceCode>>() {
                @Override
                public void onSuccess(CommonResponse<TrustedDeviceCodeProtocol.TrustedDeviceCode> result) {
                    handleResponse(result);
                }

                @Override
                public void onFail(int errorCode) {
                    // Failures are only logged; no dialog is shown.
                    UCLogUtil.e("showTrustedDeviceCode errorCode " + errorCode);
                }

                private void handleResponse(CommonResponse<TrustedDeviceCodeProtocol.TrustedDeviceCode> result) {
                    if (result != null && result.isSuccess()) {
                        UserVerificationDialogActivity.start(BaseApp.mContext, result.data);
                    }
                }
            };

            TrustedDeviceCodeProtocol protocol = new TrustedDeviceCodeProtocol();
            TrustedDeviceCodeProtocol.Params params = new TrustedDeviceCodeProtocol.Params(secondaryToken);
            protocol.sendRequestByJson(this.hashCode(), params, callback);
        }
    }

    /**
     * Reads the current count and writes it back minus one, so 3 becomes 2; nothing changes unless
     * a default account holding an auth token exists.
     */
    private void decrementRedDot() {
        NewDBAccountEntity accountEntity = NewDBHandlerHelper.getDefaultAccount();
        if (accountEntity != null && accountEntity.authToken != null) {
            RedDotUtil.update(MyPushService.this, RedDotUtil.getCount(MyPushService.this) - 1);
        }
    }

    /**
     * Same guard as decrementRedDot, but adds one, so 3 becomes 4.
     */
    private void incrementRedDot() {
        NewDBAccountEntity accountEntity = NewDBHandlerHelper.getDefaultAccount();
        if (accountEntity != null && accountEntity.authToken != null) {
            RedDotUtil.update(MyPushService.this, RedDotUtil.getCount(MyPushService.this) + 1);
        }
    }


    /**
     * Defaults to true; only a non-null needExpirationToken can change it.
     * {"needExpirationToken":false} returns false, while empty input, a missing or null key, or
     * invalid JSON all return true.
     */
    public static boolean isExpirationTokenNeeded(String accountUnusualJson) {
        boolean tokenNeed = true;

        if (!TextUtils.isEmpty(accountUnusualJson)) {
            try {
                JSONObject jsonObject = new JSONObject(accountUnusualJson);
                if (!jsonObject.isNull("needExpirationToken")) {
                    tokenNeed = jsonObject.optBoolean("needExpirationToken");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return tokenNeed;
    }

    /**
     * Builds a MessageEntity from pushContent and inserts it through the message-box service with
     * its configVersion, which is 0 when absent.
     */
    private void insertMessageBox(final String pushContent) {
        Runnable task = new Runnable() {

            @Override
            public void run() {
                // canIgnore, businessPackage, businessType, content and title are required: a
                // missing one makes the get call throw, the exception is caught and nothing is
                // inserted. firstButtonName, linkedUrl and strategy fall back to empty strings.
                try {
                    JSONObject jsonObject = new JSONObject(pushContent);
                    MessageEntity entity = new MessageEntity();
                    entity.cancelable = jsonObject.getBoolean("canIgnore");
                    entity.packageName = jsonObject.getString("businessPackage");
                    entity.tag = jsonObject.getString("businessType");
                    entity.createTime = System.currentTimeMillis();
                    entity.message = jsonObject.getString("content");
                    entity.pBtn = jsonObject.optString("firstButtonName");
                    entity.pOperate = jsonObject.optString("linkedUrl");
                    entity.title = jsonObject.getString("title");
                    entity.strategy = jsonObject.optString("strategy");
                    // once is true only when strategy is exactly "once".
                    entity.once = TextUtils.equals(entity.strategy, "once");
                    final int configVersion = jsonObject.optInt("configVersion");

                    if (messageBox != null) {
                        UCLogUtil.e("insert msg box result = " + messageBox.insertByVersion(JsonUtils.toJson(entity), configVersion, true));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Queue first, then either bind (onServiceConnected then flushes) or flush at once when a
        // binder is already held.
        this.pendingTasks.add(task);
        if (this.messageBox == null) {
            bindMessageBoxService();
        } else {
            flushPendingTasks();
        }
    }

    /**
     * Deletes message-box entries matching revokeBusinessType and businessPackage; both become
     * empty strings when absent.
     */
    private void deleteMessageBox(final String pushContent) {
        Runnable task = new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(pushContent);
                    MessageEntity entity = new MessageEntity();
                    entity.tag = jsonObject.optString("revokeBusinessType");
                    entity.packageName = jsonObject.optString("businessPackage");

                    if (messageBox != null) {
                        UCLogUtil.e("del msg box result = " + messageBox.delete(JsonUtils.toJson(entity)));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        this.pendingTasks.add(task);
        if (this.messageBox == null) {
            bindMessageBoxService();
        } else {
            flushPendingTasks();
        }
    }

    /**
     * Each task is removed only after it runs. The service is then unbound and the binder cleared,
     * so the next write binds again.
     */
    private void flushPendingTasks() {
        Iterator<Runnable> iterator = pendingTasks.iterator();
        while (iterator.hasNext()) {
            Runnable task = iterator.next();
            task.run();
            iterator.remove();
        }

        unbindMessageBoxService();
        this.messageBox = null;
    }

    private void showNotification(String title, String content, String linkedUrl) {
        // API 26 and up use the platform builder, older releases the compat builder; both get the
        // same icon, big-text style and tap action.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = NotificationHelper.createBuilder(this, title, content, R.drawable.ic_launcher_nearme_usercenter, 1, true);
            builder.setStyle(new Notification.BigTextStyle().bigText(content));

            // A linkedUrl that fails to parse leaves the notification without a tap action rather
            // than skipping it.
            if (!TextUtils.isEmpty(linkedUrl)) {
                try {
                    Intent linkedIntent = parseLinkedIntent(linkedUrl);
                    // Request code 0 with FLAG_ONE_SHOT: the tap intent can be sent at most once.
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, linkedIntent, PendingIntent.FLAG_ONE_SHOT);
                    builder.setContentIntent(pendingIntent);

                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }

            // The pre-increment gives each notification a fresh id, so it does not replace the one
            // shown before.
            NotificationHelper.showNotification(this, ++this.lastNotifyId, builder.build());
        } else {
            NotificationCompat.Builder builder = NotificationHelper.createCompatBuilder(this, title, content, R.drawable.ic_launcher_nearme_usercenter, 1, true);
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(content));
            if (!TextUtils.isEmpty(linkedUrl)) {
                try {
                    Intent linkedIntent = parseLinkedIntent(linkedUrl);
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, linkedIntent, PendingIntent.FLAG_ONE_SHOT);
                    builder.setContentIntent(pendingIntent);

                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
            NotificationHelper.showNotification(this, ++this.lastNotifyId, builder.build());
        }
        SharedPrefsHelper.setInt(this, "last_notify_id", this.lastNotifyId);
    }

    /**
     * Parses an intent: URI, then clears any selector and strips the four URI grant flags, so the
     * launched intent carries no URI read or write grants and no selector.
     */
    private static Intent parseLinkedIntent(String linkedUrl) throws URISyntaxException {
        Intent intent = Intent.parseUri(linkedUrl, Intent.URI_INTENT_SCHEME);
        intent.setSelector(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        return intent;
    }

    /**
     * Bind failures are swallowed; queued tasks stay in pendingTasks and run on a later successful
     * bind.
     */
    private void bindMessageBoxService() {
        Intent startIntent = new Intent(this, MessageBoxService.class);
        try {
            bindService(startIntent, messageBoxConnection, BIND_AUTO_CREATE);
        } catch (Exception e) {

        }
    }

    /**
     * unbindService throws when nothing is bound; swallowing it lets flushPendingTasks unbind
     * without checking.
     */
    private void unbindMessageBoxService() {
        try {
            unbindService(this.messageBoxConnection);
        } catch (Exception e) {

        }
    }

    /**
     * Notification payload read from pushContent with Gson; its fields match the JSON keys title,
     * content and linkedUrl.
     */
    public static class MsgNotification {
        public String title;
        public String content;
        public String linkedUrl;

        /**
         * Returns null when the JSON does not parse, which dispatchPushType treats as no
         * notification.
         */
        public static MsgNotification fromGson(String notifyJson) {
            try {
                Gson gson = new Gson();
                return gson.fromJson(notifyJson, MsgNotification.class);
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Title and content must both be non-empty; linkedUrl is optional.
         */
        public boolean isValidate() {
            return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(content);
        }

    }

    /**
     * Outer push envelope: pushContent is a nested JSON string handed on to the handlers, and the
     * other fields drive filtering and routing.
     */
    private static class PushBody {
        private static final String KEY_ALL = "ALL";
        private static final String KEY_LOGINED = "LOGIN";
        private static final String KEY_NOLOGIN = "NOLOGIN";

        /**
         * Brand values come from AppBrandHelper; BRAND_PUBLIC matches every device.
         */
        private static final String BRAND_GREEN = AppBrandHelper.getGreenBrand();
        private static final String BRAND_ORANGE = AppBrandHelper.getOrangeBrand();
        private static final String BRAND_RED = AppBrandHelper.getRedBrand();
        private static final String BRAND_PUBLIC = "public";

        private static final String TYPE_MESSAGE_BOX = "MESSAGEBOX";
        private static final String TYPE_MESSAGE_WITHDRAW = "MESSAGE_WITHDRAW";
        private static final String TYPE_MESSAGE_CENTER = "MESSAGE_CENTER";
        /**
         * 本地通知
         */
        private static final String TYPE_NOTIFY = "NOTIFY";

        private static final String TYPE_VALIDATE_DEVICE = "VALIDATE_DEVICE";
        private static final String TYPE_ACCOUNT_UNUSUAL = "ACCOUNT_UNUSUAL";

        public String pushType;
        public String pushContent;
        public String loginStatus;
        public String relatedSsoid;
        public int minOsRomVersion;
        public int minAppVersion;
        public String brand;
        public List<String> countries;


        /**
         * Uses org.json, so missing keys become empty strings or 0 rather than null. countries
         * stays null unless a non-empty array is given, and invalid JSON returns null.
         */
        public static PushBody fromGson(String gson) {
            try {
                PushBody body = new PushBody();
                JSONObject object = new JSONObject(gson);
                body.pushType = object.optString("pushType");
                body.pushContent = object.optString("pushContent");
                body.loginStatus = object.optString("loginStatus");
                body.relatedSsoid = object.optString("relatedSsoid");
                body.minOsRomVersion = object.optInt("minOsRomVersion");
                body.minAppVersion = object.optInt("minAppVersion");
                body.brand = object.optString("brand");
                JSONArray countries = object.optJSONArray("countries");
                if (countries != null && countries.length() > 0) {
                    body.countries = Lists.newArrayList();
                    for (int i = 0; i < countries.length(); i++) {
                        body.countries.add(countries.getString(i));
                    }
                }
                return body;
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        public boolean isBrandGreen() {
            return BRAND_GREEN.equals(brand);
        }

        public boolean isBrandOrange() {
            return BRAND_ORANGE.equals(brand);
        }

        public boolean isBrandRed() {
            return BRAND_RED.equals(brand);
        }

        public boolean isBrandPublic() {
            return BRAND_PUBLIC.equals(brand);
        }

        public boolean isMsgBoxType() {
            return TYPE_MESSAGE_BOX.equals(this.pushType);
        }

        /**
         * Static form, used to test revokeType in handleRevoke.
         */
        public static boolean isMsgBoxType(String pushType) {
            return TYPE_MESSAGE_BOX.equals(pushType);
        }

        public boolean isMsgCenterType() {
            return TYPE_MESSAGE_CENTER.equals(this.pushType);
        }

        public boolean isMsgWithdrawType() {
            return TYPE_MESSAGE_WITHDRAW.equals(this.pushType);
        }

        public boolean isValidateDeviceType() {
            return TYPE_VALIDATE_DEVICE.equals(this.pushType);
        }

        public boolean isMsgNotification() {
            return TYPE_NOTIFY.equals(this.pushType);
        }

        public boolean isAccountUnusual() {
            return TYPE_ACCOUNT_UNUSUAL.equals(this.pushType);
        }

        /**
         * 0 means no limit. Example: minAppVersion 500 with installed version code 480 rejects the
         * push; an installed version of 500 or more accepts it.
         */
        public boolean isMinAppVersionUnsupport() {
            return minAppVersion != 0 && minAppVersion > ApkInfoHelper.getVersionCode(BaseApp.mContext);
        }

        /**
         * 0 means no limit; otherwise the push needs AppConfig's OS ROM version to be at least
         * minOsRomVersion.
         */
        public boolean isOsVersionUnsupport() {
            return minOsRomVersion != 0 && this.minOsRomVersion > AppConfig.colorOSOrCoolOSVersion;
        }

        /**
         * public passes on any device; red needs the third-party flag, orange needs AppConfig's
         * ROM flag, green needs neither flag. An empty brand passes; any other brand, or a known
         * brand on the wrong device (orange without the ROM flag), is rejected.
         */
        public boolean isBrandUnsupport() {
            if (isBrandPublic()) {
                return false;
            }

            if (isBrandRed() && AppConfig.isThirdParty) {
                return false;
            }

            if (isBrandOrange() && AppConfig.isOppoRom) {
                return false;
            }

            if (isBrandGreen() && !AppConfig.isOppoRom && !AppConfig.isThirdParty) {
                return false;
            }

            return !TextUtils.isEmpty(brand);
        }

        public boolean ignoreLoginStatus() {
            return KEY_ALL.equals(this.loginStatus);
        }

        public boolean needLoginStatus() {
            return KEY_LOGINED.equals(this.loginStatus);
        }

        public boolean shouldNotLogin() {
            return KEY_NOLOGIN.equals(this.loginStatus);
        }

        /**
         * An absent or empty list allows every region; otherwise the current region must be
         * listed, so [A, B] rejects a device in region C.
         */
        boolean isCountriesUnSupport() {
            return !Utilities.isNullOrEmpty(countries) && !countries.contains(UCDeviceInfoUtil.getCurRegion());
        }

    }


}
