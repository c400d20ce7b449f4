/*
 * Receives push data messages and turns each one into a local action for the user-center app. The
 * raw content is parsed into a PushBody envelope and is dropped if it fails the app version, OS
 * version, brand or region filters, or if its login status does not match the default account.
 * What survives goes to dispatchPush, which picks one action by push type: a message-box insert or
 * delete, a red-dot counter change, a system notification, a trusted-device verification dialog,
 * or an auth token request. Message-box work is queued in pendingTasks, runs once the bound
 * MessageBoxService connects, and the service is unbound after each flush. Notification ids
 * persist across restarts in shared preferences.
 */
package com.platform.usercenter;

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
import com.heytap.mcssdk.AppPushService;
import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.SptDataMessage;
import com.platform.usercenter.aidl.IMessageBox;
import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.utils.RedDotUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.brand.AppBrandHelper;
import com.platform.usercenter.messagebox.db.MessageEntity;
import com.platform.usercenter.msgbox.service.MessageBoxService;
import com.platform.usercenter.newcommon.notification.NotificationHelper;
import com.platform.usercenter.newcommon.log_collect.LogCollectManager;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.prefs.SharedPrefsHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.account.push.AuthTokenControl;
import com.platform.usercenter.user.verification.UserVerificationDialogActivity;
import com.platform.usercenter.user.verification.net.TrustedDeviceCodeProtocol;
import com.platform.usercenter.utils.JsonUtils;

import java.net.URISyntaxException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HTMyPushService extends AppPushService {
    private static final String logTag = HTMyPushService.class.getSimpleName();
    /**
     * Message-box work queued until the binder is available. A LinkedHashSet keeps insertion
     * order, so queued inserts and deletes run in the order they arrived.
     */
    private Set<Runnable> pendingTasks = new LinkedHashSet<>();
    /**
     * Restored in onCreate and incremented before every notification, so each notification gets a
     * fresh id; it is saved back after each one.
     */
    private int lastNotifyId;
    /**
     * Non-null only from onServiceConnected until the end of flushPendingTasks; a null value tells
     * insert and delete calls that they must bind first.
     */
    private IMessageBox messageBox;

    @Override
    public void onCreate() {
        super.onCreate();
        // Loading the saved id keeps ids growing across service restarts, so a new notification
        // does not reuse an id and replace one that is still shown.
        lastNotifyId = SharedPrefsHelper.getInt(this, "last_notify_id");
    }

    @Override
    public void processMessage(Context context, AppMessage appMessage) {
        // AppMessage pushes are only logged; all handling goes through the SptDataMessage
        // overload.
        UCLogUtil.d(logTag, "processMessage--AppMessage->" + appMessage.toString());
    }

    @Override
    public void processMessage(Context context, SptDataMessage sptDataMessage) {
        UCLogUtil.d(logTag, "processMessage--AptMessage->" + sptDataMessage.toString());
        String content = sptDataMessage.getContent();

        if (TextUtils.isEmpty(content)) {
            return;
        }

        // Returns null when the content is not a JSON object, which stops processing here.
        PushBody pb = PushBody.fromGson(content);
        if (pb == null) {
            return;
        }
        String pushContent = pb.pushContent;
        if (TextUtils.isEmpty(pushContent)) {
            return;
        }
        // The app version check runs before the log upload, so any message that passes it is
        // uploaded even if a later filter drops it.
        if (pb.isApkVersionUnsupport()) {
            return;
        }
        uploadLogInBackground(content);
        if (pb.isOsVersionUnsupport()) {
            return;
        }
        if (pb.isBrandUnsupport()) {
            return;
        }

        if (pb.isCountriesUnSupport()) {
            UCLogUtil.e("isCountriesUnSupport");
            return;
        }

        NewDBAccountEntity accountEntity = NewDBHandlerHelper.getDefaultAccount();
        // May be null if Gson cannot parse pushContent; dispatchPush only reads it on the NOTIFY
        // path, where it checks for null.
        MsgNotification msgNotification = MsgNotification.fromGson(pushContent);

        // loginStatus must be ALL, LOGIN or NOLOGIN; any other value, including an empty one,
        // matches no branch and the message is ignored.
        if (pb.ignoreLoginStatus()) {
            dispatchPush(pb, pushContent, msgNotification);
        } else if (pb.needLoginStatus()) {
            if (accountEntity == null) {
                return;
            }
            // An empty relatedSsoid accepts any logged-in account; a non-empty one must equal the
            // default account's ssoid.
            if (!TextUtils.isEmpty(pb.relatedSsoid) && !pb.relatedSsoid.equals(accountEntity.ssoid)) {
                return;
            }
            // ACCOUNT_UNUSUAL is acted on only under LOGIN status; under ALL or NOLOGIN it reaches
            // dispatchPush, which has no branch for it, so nothing happens.
            if (pb.isAccountUnusual()) {
                handleAccountUnusual(needsExpirationToken(pb.pushContent), accountEntity);
            } else {
                dispatchPush(pb, pushContent, msgNotification);
            }
        } else if (pb.shouldNotLogin()) {
            if (accountEntity != null) {
                return;
            }
            dispatchPush(pb, pushContent, msgNotification);
        }
    }

    private void uploadLogInBackground(final String content) {
        UCLogUtil.i(logTag, "processMessage--AptMessage->" + "doUploadLogWork");
        // The upload runs on a background worker thread, so the push callback returns without
        // waiting for it.
        Runnable uploadLogRun = () -> uploadLog2(content);

        BackgroundExecutor.runOnWorkThread(uploadLogRun);
    }

    private static void uploadLog2(String content) {
        LogCollectManager.getInstance().uploadLog(content);
    }

    private void handleAccountUnusual(boolean needExpirationToken, NewDBAccountEntity accountEntity) {
        if (accountEntity == null) {
            return;
        }
        // Whether the auth request asks for an expiration token comes from needsExpirationToken,
        // which defaults to true.
        AuthTokenControl.reqAuth(needExpirationToken);
    }

    /**
     * Types are tested in order and only the first match runs; NOTIFY also needs a parsed
     * notification with both title and content, and unknown types are ignored.
     */
    private void dispatchPush(final PushBody pb, final String pushContent, final MsgNotification msgNotification) {
        if (pb.isMsgBoxType()) {
            insertMessageBox(pushContent);
        } else if (pb.isMsgCenterType()) {
            increaseRedDot();
        } else if (pb.isMsgWithdrawType()) {
            handleRevoke(pushContent);
        } else if (pb.isMsgNotification() && msgNotification != null && msgNotification.isValidate()) {
            showNotification(msgNotification.title, msgNotification.content, msgNotification.linkedUrl);
        } else if (pb.isValidateDeviceType()) {
            //信任设备新验证方式
            showTrustedDeviceCode();
        }
    }

    /**
     * Handles a withdraw push. Empty content or a missing revokeType decrements the red dot, a
     * MESSAGEBOX revokeType deletes the message-box entry, and any other revokeType does nothing.
     * A parse error is only logged.
     */
    private void handleRevoke(String pushContent) {
        if (TextUtils.isEmpty(pushContent)) {
            decreaseRedDot();
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(pushContent);
            String revokeType = jsonObject.optString("revokeType");
            if (TextUtils.isEmpty(revokeType)) {
                decreaseRedDot();
            } else if (PushBody.isMsgBoxType(revokeType)) {
                deleteMessageBox(pushContent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showTrustedDeviceCode() {
        // With no secondary token the verification request is not sent and no dialog appears.
        String secondaryToken = NewDBHandlerHelper.getSecondaryToken(BaseApp.mContext);
        if (!TextUtils.isEmpty(secondaryToken)) {
            NetworkCallback callback = new NetworkCallback() {

                @Override
                public void onSuccess(Object response) {
                    // The raw response is cast to CommonResponse; the dialog opens only for a
                    // non-null, successful response and gets its data.
                    handleDeviceCodeResponse((CommonResponse) response);
                }

                public void handleDeviceCodeResponse(CommonResponse<TrustedDeviceCodeProtocol.TrustedDeviceCode> response) {
                    if (response != null && response.isSuccess()) {
                        UserVerificationDialogActivity.start(BaseApp.mContext, response.data);
                    }
                }

                @Override
                public void onFail(int errorCode) {
                    UCLogUtil.e("showTrustedDeviceCode errorCode " + errorCode);
                }
            };
            TrustedDeviceCodeProtocol.Params params = new TrustedDeviceCodeProtocol.Params(secondaryToken);
            TrustedDeviceCodeProtocol protocol = new TrustedDeviceCodeProtocol();
            // The service's hashCode is passed as the first argument of the request.
            protocol.sendRequestByJson(this.hashCode(), params, callback);
        }
    }

    /**
     * Changes the counter only when a default account with an auth token exists. The new value is
     * the stored count minus one, so a count of 3 becomes 2.
     */
    private void decreaseRedDot() {
        NewDBAccountEntity defaultUser = NewDBHandlerHelper.getDefaultAccount();
        if (defaultUser != null && defaultUser.authToken != null) {
            RedDotUtil.update(this, RedDotUtil.getCount(this) - 1);
        }
    }

    /**
     * Same account rule as decreaseRedDot; a count of 3 becomes 4.
     */
    private void increaseRedDot() {
        NewDBAccountEntity defaultUser = NewDBHandlerHelper.getDefaultAccount();
        if (defaultUser != null && defaultUser.authToken != null) {
            RedDotUtil.update(this, RedDotUtil.getCount(this) + 1);
        }
    }

    /**
     * Defaults to true when the content is empty, is not valid JSON, or lacks the key or holds
     * JSON null there. Otherwise the key's boolean is used: {"needExpirationToken":false} gives
     * false, while {} gives true.
     */
    public static boolean needsExpirationToken(String pushContent) {
        boolean needToken = true;
        if (TextUtils.isEmpty(pushContent)) {
            return needToken;
        }
        try {
            JSONObject obj = new JSONObject(pushContent);
            if (!obj.isNull("needExpirationToken")) {
                needToken = obj.optBoolean("needExpirationToken");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return needToken;
    }

    /**
     * canIgnore, businessPackage, businessType, content and title are read with get* and throw if
     * missing. The catch then drops the whole entry. Button name, link and strategy default to an
     * empty string, configVersion defaults to 0, and once is true only when strategy is exactly
     * "once".
     */
    private void insertMessageBox(final String content) {
        Runnable insertTask = new Runnable() {
            @Override
            public void run() {
                // 处理消息盒子的插入
                try {
                    JSONObject jsonObj = new JSONObject(content);
                    MessageEntity messageEntity = new MessageEntity();
                    messageEntity.cancelable = jsonObj.getBoolean("canIgnore");
                    messageEntity.packageName = jsonObj.getString("businessPackage");
                    messageEntity.tag = jsonObj.getString("businessType");
                    messageEntity.createTime = System.currentTimeMillis();
                    messageEntity.message = jsonObj.getString("content");
                    messageEntity.pBtn = jsonObj.optString("firstButtonName");
                    messageEntity.pOperate = jsonObj.optString("linkedUrl");
                    messageEntity.title = jsonObj.getString("title");
                    messageEntity.strategy = jsonObj.optString("strategy");
                    messageEntity.once = TextUtils.equals(messageEntity.strategy, "once");
                    int configVersion = jsonObj.optInt("configVersion");

                    // The task can run after a later binding, so it reads messageBox at run time
                    // rather than when it was created.
                    if (messageBox != null) {
                        UCLogUtil.e("insert msg box result = " +
                                messageBox.insertByVersion(JsonUtils.toJson(messageEntity), configVersion, true));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // The task is queued before binding or flushing, so it runs either right away or from
        // onServiceConnected once the binder arrives.
        pendingTasks.add(insertTask);
        if (messageBox == null) {
            bindMessageBoxService();
        } else {
            flushPendingTasks();
        }
    }

    /**
     * The entry to delete is identified by revokeBusinessType as its tag plus businessPackage;
     * missing keys become empty strings.
     */
    private void deleteMessageBox(final String content) {
        Runnable insertTask = new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    MessageEntity messageEntity = new MessageEntity();
                    messageEntity.tag = jsonObject.optString("revokeBusinessType");
                    messageEntity.packageName = jsonObject.optString("businessPackage");

                    if (messageBox != null) {
                        String result = messageBox.delete(JsonUtils.toJson(messageEntity));
                        UCLogUtil.e("del msg box result = " + result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        pendingTasks.add(insertTask);
        if (messageBox == null) {
            bindMessageBoxService();
        } else {
            flushPendingTasks();
        }
    }

    /**
     * Runs the queued tasks in arrival order and removes each one after it runs, then unbinds and
     * clears the binder. Each later batch therefore binds again, and tasks added while a bind is
     * pending wait and run together when it connects.
     */
    private void flushPendingTasks() {
        Iterator<Runnable> it = pendingTasks.iterator();
        while (it.hasNext()) {
            Runnable task = it.next();
            // Each task catches its own exceptions, so one bad message does not stop the rest of
            // the queue.
            task.run();
            it.remove();
        }
        unbindMessageBoxService();
        messageBox = null;
    }

    /**
     * API 26 and later uses the platform builder and older releases use the compat builder. Both
     * paths set big text, add a tap action only for a link that parses, and show under the next
     * id.
     */
    private void showNotification(String title, String content, String linkedUrl) {
        Intent intent;
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = NotificationHelper.createBuilder(this, title, content,
                    R.drawable.ic_launcher_nearme_usercenter, 1, true);
            builder.setStyle(new Notification.BigTextStyle().bigText(content));
            if (!TextUtils.isEmpty(linkedUrl)) {
                try {
                    intent = parseLinkedIntent(linkedUrl);
                    // Request code 0 with FLAG_ONE_SHOT makes the tap intent usable once. A
                    // URISyntaxException leaves the notification without a tap action, but it is
                    // still shown.
                    pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                    builder.setContentIntent(pendingIntent);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
            NotificationHelper.showNotification(this, ++lastNotifyId, builder.build());
        } else {
            NotificationCompat.Builder builder = NotificationHelper.createCompatBuilder(this, title, content,
                    R.drawable.ic_launcher_nearme_usercenter, 1, true);
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(content));
            if (!TextUtils.isEmpty(linkedUrl)) {
                try {
                    intent = parseLinkedIntent(linkedUrl);
                    pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                    builder.setContentIntent(pendingIntent);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
            NotificationHelper.showNotification(this, ++lastNotifyId, builder.build());
        }
        // Saved after showing, so the next service instance starts from the last id used.
        SharedPrefsHelper.setInt(this, "last_notify_id", lastNotifyId);
    }

    /**
     * Parses an intent: URI and clears its explicit component and selector, so the target is
     * resolved by action and data. It also removes all four URI grant flags, so the PendingIntent
     * carries no URI read, write, persistable or prefix grants from this app.
     */
    private static Intent parseLinkedIntent(String linkedUrl) throws URISyntaxException {
        Intent intent = Intent.parseUri(linkedUrl, Intent.URI_INTENT_SCHEME);
        intent.setComponent(null);
        intent.setSelector(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        return intent;
    }

    /**
     * A bind failure is swallowed; queued tasks then stay in pendingTasks until a later insert or
     * delete binds again.
     */
    private void bindMessageBoxService() {
        Intent intent = new Intent(this, MessageBoxService.class);
        // bindService
        try {
            bindService(intent, messageBoxConnection, BIND_AUTO_CREATE);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * unbindService throws IllegalArgumentException when nothing is bound; that and any other
     * exception is ignored.
     */
    private void unbindMessageBoxService() {
        try {
            unbindService(messageBoxConnection);
        } catch (Exception e) {
        }
    }

    private ServiceConnection messageBoxConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            messageBox = IMessageBox.Stub.asInterface(service);
            // Flushing here runs all work queued while the bind was pending.
            flushPendingTasks();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the binder is cleared; queued tasks remain until the next insert or delete
            // binds again.
            messageBox = null;
        }
    };

    /**
     * Gson-mapped notification payload read from pushContent.
     */
    private static class MsgNotification {
        public String title;
        public String content;
        public String linkedUrl;

        /**
         * Any parse exception yields null instead of propagating.
         */
        public static MsgNotification fromGson(String text) {
            try {
                Gson gson = new Gson();
                return gson.fromJson(text, MsgNotification.class);
            } catch (Exception e) {
                return null;
            }
        }

        public boolean isValidate() {
            return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(content);
        }
    }

    /**
     * Push envelope with targeting filters, login requirement and push type; every filter treats a
     * missing value as "no restriction" except loginStatus.
     */
    private static class PushBody {
        /**
         * 需要登录
         */
        private static final String KEY_LOGINED = "LOGIN";
        /**
         * 都需要
         */
        private static final String KEY_ALL = "ALL";
        /**
         * 不需要登录
         */
        private static final String KEY_NOLOGIN = "NOLOGIN";
        /**
         * 消息盒子类型
         */
        private static final String TYPE_MESSAGE_BOX = "MESSAGEBOX";
        /**
         * 消息中心更新RedDot
         */
        private static final String TYPE_MESSAGE_CENTER = "MESSAGE_CENTER";
        /**
         * 消息撤回
         */
        private static final String TYPE_MESSAGE_WITHDRAW = "MESSAGE_WITHDRAW";

        /**
         * 安全校验
         */
        private static final String TYPE_ACCOUNT_UNUSUAL = "ACCOUNT_UNUSUAL";
        /**
         * 消息通知
         */
        private static final String TYPE_NOTIFY = "NOTIFY";
        /**
         * 信任设备 验证
         */
        private static final String TYPE_VALIDATE_DEVICE = "VALIDATE_DEVICE";

        private static final String BRAND_PUBLIC = "public";
        /**
         * Brand names come from AppBrandHelper and are fixed when the class is initialized.
         */
        private static final String BRAND_GREEN = AppBrandHelper.getGreenBrand();
        private static final String BRAND_RED = AppBrandHelper.getRedBrand();
        private static final String BRAND_ORANGE = AppBrandHelper.getOrangeBrand();
        public int minOsRomVersion;
        public int minApkVersion;
        public String pushType;
        public String loginStatus;
        public String pushContent;
        public String relatedSsoid;
        public String brand;
        public List<String> countries;

        /**
         * Missing keys become an empty string or 0 through the opt* readers, and countries stays
         * null when the array is absent or empty. The method returns null only on a JSONException.
         */
        public static PushBody fromGson(String content) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                PushBody pb = new PushBody();
                pb.pushType = jsonObject.optString("pushType");
                pb.pushContent = jsonObject.optString("pushContent");
                pb.loginStatus = jsonObject.optString("loginStatus");
                pb.relatedSsoid = jsonObject.optString("relatedSsoid");
                pb.minOsRomVersion = jsonObject.optInt("minOsRomVersion");
                pb.minApkVersion = jsonObject.optInt("minApkVersion");
                pb.brand = jsonObject.optString("brand");

                JSONArray countries = jsonObject.optJSONArray("countries");
                if (countries != null && countries.length() > 0) {
                    pb.countries = Lists.newArrayList();
                    for (int i = 0; i < countries.length(); i++) {
                        pb.countries.add(countries.getString(i));
                    }
                }

                return pb;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public boolean isBrandGreen() {
            return BRAND_GREEN.equals(this.brand);
        }

        public boolean isBrandOrange() {
            return BRAND_ORANGE.equals(this.brand);
        }

        public boolean isBrandRed() {
            return BRAND_RED.equals(this.brand);
        }

        public boolean isBrandPublic() {
            return BRAND_PUBLIC.equals(this.brand);
        }

        public boolean isMsgBoxType() {
            return TYPE_MESSAGE_BOX.equals(this.pushType);
        }

        /**
         * Static form used by handleRevoke to test revokeType instead of pushType.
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
         * 0 means no minimum. With minApkVersion 500 and an installed version code of 480 the
         * message is rejected; with 480 installed and minimum 480 it passes.
         */
        public boolean isApkVersionUnsupport() {
            if (this.minApkVersion != 0) {
                if (this.minApkVersion > ApkInfoHelper.getVersionCode(BaseApp.mContext)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Same rule as the APK check, compared with AppConfig.osRomVersion.
         */
        public boolean isOsVersionUnsupport() {
            if (this.minOsRomVersion != 0) {
                if (this.minOsRomVersion > AppConfig.osRomVersion) {
                    return true;
                }
            }
            return false;
        }

        /**
         * An empty brand or "public" is accepted, red needs redEnabled, orange needs
         * orangeEnabled, and green is accepted only when neither flag is set. Any other non-empty
         * brand is rejected; for example, green with redEnabled true is rejected.
         */
        public boolean isBrandUnsupport() {
            if (isBrandPublic()) {
                return false;
            }
            if (isBrandRed() && AppConfig.redEnabled) {
                return false;
            }
            if (isBrandOrange() && AppConfig.orangeEnabled) {
                return false;
            }
            if (isBrandGreen() && !AppConfig.orangeEnabled && !AppConfig.redEnabled) {
                return false;
            }
            if (!TextUtils.isEmpty(brand)) {
                return true;
            }
            return false;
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
         * A null or empty list accepts every region; otherwise the current region must be in the
         * list.
         */
        boolean isCountriesUnSupport() {
            if (Utilities.isNullOrEmpty(countries)) {
                return false;
            }
            String country = UCDeviceInfoUtil.getCurRegion();
            return !countries.contains(country);
        }
    }
}
