/*
 * Serves the system Settings app over a Messenger binder. Requests with what 2 or 3 get the
 * signed-in account's name, avatar URI, red-dot flags and safety-guide text as a Bundle, or a
 * not-logged-in reply when there is no primary token with an account name. buildSettingData
 * gathers that snapshot from the primary token, the red-point manager and per-ssoid preferences
 * into SettingServiceData, and sendUserProfileInfo turns it into reply keys. For a token whose
 * login status is not "-1", handleMessage replies at once from cached data, then refreshes red
 * points, the safety bootstrap state and user info, caches the avatar and replies a second time.
 */
package com.platform.account.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.media.StringBuilderOutlines;
import android.support.v4.media.session.BundleLogOutlines;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.core.content.FileProvider;

import com.ixlalor.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.glide.ImageLoader;
import com.platform.account.security.bean.BootStrapParam;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.userinfo.operate.api.bean.AcRedPointResponse;
import com.platform.account.userinfo.operate.api.bean.AcUserSettingSafeBootStrapResponse;

import app.config.ConfigRepository;
import app.env.PackageUtils;
import app.executor.AppExecutors;
import app.util4.JsonUtils;
import account.nearlog.LogUtil2;
import account.net.RetrofitCallHelper;
import usercenter.safe.SafeSettingsApi;
import account.prefs2.SharedPrefsHelper;
import app.redpoint.RedPointManager;
import restriction.AccountRestriction;
import app.component.ProviderRouter;
import app.trace.AcTraceManager;
import account.userinfo.manager.AcUserInfoManager;
import app.common.io.DeviceInfo2;
import app.common.io.FileUtils;
import app.common.io.PackageUtil;
import app.common.io.SdkVersionUtil;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.text.Regex;

public class ServiceForSettings extends Service implements Handler.Callback {

    /**
     * Static, so the 30-minute throttle is shared by every instance and binding in the process. It
     * starts at 0, so the first request after the process starts always runs the token-age check.
     */
    public static final AtomicLong lastTokenCheckTime = new AtomicLong();
    /**
     * Handler looper, taken in onCreate and again in onBind if still null; every incoming message
     * is handled on it.
     */
    public Looper looper;
    /**
     * Set from DeviceInfo2.isOverseas() in onCreate. When it is true, the reply reports the
     * account as disabled whenever AccountRestriction.isRestricted() is true.
     */
    public boolean supportsUserCenter;
    /**
     * Read once from the user-info database in onCreate, or "" when there is no primary token or
     * stored record. It goes into the profile JSON and is not refreshed afterwards.
     */
    public String realName;

    /**
     * Maps an avatar URL to a file path under the app's external files cache directory. Returns
     * null for an empty URL, "" when external storage gives no directory, and the path otherwise;
     * the file need not exist yet.
     */
    public static String getAvatarCachePath(Context context, String urlStr) {
        if (TextUtils.isEmpty(urlStr)) {
            return null;
        }
        Objects.toString(Environment.getExternalStorageDirectory());
        String separator = File.separator;
        String avatarName = null;
        if (urlStr != null) {
            // Takes the text after the last '/'. When there is no '/' (nameStart 0) or the URL
            // ends with '/', the whole URL is used instead, e.g. "a/b.png?s=1" gives "b.png?s=1"
            // while "a/" stays "a/".
            int nameStart = urlStr.lastIndexOf('/') + 1;
            String fileName = nameStart != 0 && nameStart < urlStr.length() ? urlStr.substring(nameStart) : urlStr;
            // Each run of ? * | < > : / or " becomes one '_', then each '&' becomes '_', so
            // "b.png?s=1&t=2" gives "b.png_s=1_t=2" and "a/" gives "a_".
            avatarName = new Regex("[?*|<>:\\/\"]+").replace(fileName, "_").replace("&", "_");
        }
        if (avatarName != null) {
            // getExternalFilesDir can return null when shared storage is unavailable, which leads
            // to the "" result.
            File cacheDir = context.getExternalFilesDir(separator + "cache");
            File fileDir = cacheDir == null ? null : new File(cacheDir, avatarName);
            LogUtil2.logVerboseTagged("ServiceForSettings", "fileDir:" + fileDir);
            return fileDir == null ? "" : fileDir.getPath();
        }
        return null;
    }

    /**
     * Turns a cache path into a content URI through the FileProvider authority
     * "<package>.usercenter.fileprovider" and grants the Settings package read access to it.
     * Returns "" when getUriForFile throws, for example because the path lies outside the
     * provider's configured roots.
     */
    public static String getAvatarUri(Context context, String cachePath) {
        Uri contentUri = null;
        try {
            contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".usercenter.fileprovider", new File(cachePath));
        } catch (Exception e) {
            LogUtil2.logWarningTagged("ServiceForSettings", e.getLocalizedMessage());
        }

        if (contentUri != null) {
            String uriString = contentUri.toString();
            // The grant lets the Settings process read the file through this app's FileProvider.
            context.grantUriPermission("com.android.settings", contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return uriString;
        }
        return "";
    }

    // 返回AcPrimaryTokenInfo信息到Settings
    public final SettingServiceData buildSettingData(AcPrimaryTokenInfo primaryTokenInfo) {
        // The display name falls back to a "nickname unset" string. The avatar URI is filled only
        // when the cache path passes FileUtils.isFilePath. The describe text comes from the
        // visible red-point node under id_reddot_setting or a default tip. The safety item fields
        // come from the preferences written by saveSafeState.
        String avatarUrl = primaryTokenInfo.getAvatar();
        String cachePath = getAvatarCachePath(this.getApplicationContext(), avatarUrl);
        String userName = primaryTokenInfo.getUserName();
        if (TextUtils.isEmpty(userName)) {
            userName = this.getResources().getString(R.string.ac_string_userinfo_user_setting_nickname_unset2);
        }
        LogUtil2.logVerboseTagged("ServiceForSettings", "cachePath:" + cachePath);

        SettingServiceData.SettingValues values = new SettingServiceData.SettingValues();
        values.fullName = userName;
        // The profile JSON keeps the raw user name, which may be empty, rather than the fallback.
        // The account name fills the account-name field and both of the last two fields.
        SettingsForUserInfo userInfo = new SettingsForUserInfo(primaryTokenInfo.getSsoid(), this.realName, primaryTokenInfo.getUserName(), primaryTokenInfo.getAccountName(),
                avatarUrl, primaryTokenInfo.getAccountName(), primaryTokenInfo.getAccountName());
        values.profileJson = JsonUtils.toJson(userInfo);
        // Otherwise avatarFileUri stays null and sendUserProfileInfo leaves the avatar key out.
        if (FileUtils.isFilePath(cachePath)) {
            values.avatarFileUri = getAvatarUri(this.getApplicationContext(), cachePath);
        }
        RedPointManager redPointManager = RedPointManager.InstanceHolder.INSTANCE;
        // This reflects the red-point state held before the current request reloads the red-point
        // config.
        values.hasRedDot = redPointManager.isNodeVisible("id_reddot_setting");
        AcRedPointResponse.RedPointNode settingNode = redPointManager.findNode("id_reddot_setting");
        String tipsSummary = null;
        if (settingNode == null) {
            LogUtil2.logWarningTagged("AcRedPointManager", "getSummary can not find node=id_reddot_setting");
        } else {
            // resolveVisibleNode picks the node whose content becomes the summary. When it returns
            // null or empty content, the default tip below is used.
            AcRedPointResponse.RedPointNode summaryNode = redPointManager.resolveVisibleNode(settingNode);
            if (summaryNode != null) {
                tipsSummary = summaryNode.content;
            }
            LogUtil2.logInfoTagged("AcRedPointManager", "getSummary nodeId=id_reddot_setting,summary=" + tipsSummary);
        }
        if (TextUtils.isEmpty(tipsSummary)) {
            // Overseas devices get a different default tip string.
            tipsSummary = getResources().getString(DeviceInfo2.isOverseas() ? R.string.ac_string_userinfo_usercenter_unloign_exp_tips : R.string.ac_string_userinfo_usercenter_unloign_tips);
        }
        values.describe = tipsSummary;
        ProviderRouter router = ProviderRouter.InstanceHolder.instance;
        // Both keys include the ssoid, so safety state saved for one account is not shown for
        // another.
        String safeDescribe = SharedPrefsHelper.get(router.appContext, "KEY_USER_SETTING_SAFE_DESCRIBE_" + primaryTokenInfo.getSsoid(), "");
        boolean safeHasRedDot = SharedPrefsHelper.get(router.appContext, "KEY_USER_SETTING_SAFE_HAS_RED_DOT_" + primaryTokenInfo.getSsoid(), Boolean.FALSE).booleanValue();
        // An empty stored description keeps the safety item hidden and safeHasRedDot false,
        // whatever the stored red-dot flag says.
        if (!TextUtils.isEmpty(safeDescribe)) {
            values.safeDescribe = safeDescribe;
            values.safeItemVisible = true;
            values.hasRedDot = redPointManager.isNodeVisible("id_reddot_setting");
            values.safeHasRedDot = safeHasRedDot;
        }
        return new SettingServiceData(values);
    }

    /**
     * Caches the safety-guide item for buildSettingData. When visible, it stores the title and
     * red-dot flag. When hidden, it only blanks the description, which is enough because
     * buildSettingData ignores the red-dot flag while the description is empty.
     */
    public final void saveSafeState(String ssoid, boolean visible, String safeDescribe, boolean safeHasRedDot) {
        if (visible) {
            ProviderRouter router = ProviderRouter.InstanceHolder.instance;
            SharedPrefsHelper.put(router.appContext, "KEY_USER_SETTING_SAFE_DESCRIBE_" + ssoid, safeDescribe);
            SharedPrefsHelper.put(router.appContext, BundleLogOutlines.concat("KEY_USER_SETTING_SAFE_HAS_RED_DOT_", ssoid), safeHasRedDot);
            return;
        }
        SharedPrefsHelper.put(ProviderRouter.InstanceHolder.instance.appContext, "KEY_USER_SETTING_SAFE_DESCRIBE_" + ssoid, "");
    }

    /**
     * Replies with the request's what code so the caller can match the answer to its request.
     * message.replyTo must be set; only a RemoteException from a dead client is caught and logged.
     */
    public final void replyToMessenger(Message message, Bundle bundle) {
        Messenger messenger = message.replyTo;
        Message obtain = Message.obtain(null, message.what);
        obtain.setData(bundle);
        try {
            messenger.send(obtain);
        } catch (RemoteException e) {
            LogUtil2.logWarningTagged("ServiceForSettings", "messenger send: " + e.getMessage());
        }
    }

    /**
     * Optional keys (avatar URI, describe) are left out when empty, and the profile JSON falls
     * back to a fixed placeholder object when null.
     */
    public final void sendUserProfileInfo(Message msg, SettingServiceData entity) {
        Bundle bundle = new Bundle();
        // False only when supportsUserCenter is true and the account is restricted; with
        // supportsUserCenter false the account counts as enabled whatever the restriction says.
        boolean isEnable = !supportsUserCenter || !AccountRestriction.isRestricted();
        bundle.putBoolean("ACCOUNT_IS_ENABLED", isEnable);
        bundle.putBoolean("EXTRA_HAS_ACCOUNT_LOGIN", true);
        if (!(entity.getAvatarFileUri() == null || entity.getAvatarFileUri().isEmpty())) {
            bundle.putString("USER_PROFILE_AVATAR_FILE_URI", entity.getAvatarFileUri());
        }
        bundle.putString("USER_PROFILE_FULLNAME", entity.getFullName());
        bundle.putBoolean("KEY_USER_SETTING_HAS_RED_DOT", entity.isHasRedDot());
        if (!TextUtils.isEmpty(entity.getDescribe())) {
            bundle.putString("KEY_USER_SETTING_DESCRIBE", entity.getDescribe());
        }
        if (entity.getProfileJson() != null) {
            bundle.putString("USER_PROFILE_JSON", entity.getProfileJson());
        } else {
            LogUtil2.logInfo("sendUserProfileInfo profileJson == null");
            bundle.putString("USER_PROFILE_JSON", "{\"data\":\"empty for setting fixbug\"}");
        }
        boolean supportSafeGuide = false;
        try {
            // The safety keys are sent only if the Settings app's own manifest meta-data declares
            // user_center_safe_guide_support. A failed lookup leaves it false.
            Bundle metaData = PackageUtil.getApplicationMetaData(ProviderRouter.InstanceHolder.instance.appContext, "com.android.settings");
            if (metaData != null) {
                supportSafeGuide = metaData.getBoolean("user_center_safe_guide_support");
            }
        } catch (Exception e) {
            android.support.v4.media.LogOutlines.logErrorWithExceptionMessage(e, StringBuilderOutlines.newBuilder("Failed to load meta-data, NameNotFound: "), "ServiceForSettings");
        }
        if (supportSafeGuide) {
            // When the safety item has its own dot, the general dot is cleared so Settings shows
            // only one.
            if (entity.isSafeHasRedDot()) {
                bundle.putBoolean("KEY_USER_SETTING_HAS_RED_DOT", false);
            }
            bundle.putBoolean("KEY_USER_SETTING_SAFE_HAS_RED_DOT", entity.isSafeHasRedDot());
            bundle.putString("KEY_USER_SETTING_SAFE_DESCRIBE", entity.getSafeDescribe());
            bundle.putBoolean("KEY_USER_SETTING_SAFE_ITEM_VISIBLE", entity.isSafeItemVisible());
        }
        replyToMessenger(msg, bundle);
    }

    /**
     * Reply used when there is no usable primary token; it carries only the enabled flag and
     * EXTRA_HAS_ACCOUNT_LOGIN set to false.
     */
    public final void sendEmptyProfileInfo(Message msg) {
        Bundle bundle = new Bundle();
        boolean isEnable = !supportsUserCenter || !AccountRestriction.isRestricted();
        bundle.putBoolean("ACCOUNT_IS_ENABLED", isEnable);
        bundle.putBoolean("EXTRA_HAS_ACCOUNT_LOGIN", false);
        replyToMessenger(msg, bundle);
    }

    /**
     * Holds a primary token record; its constructor is private, so only this class can create one.
     */
    @Keep
    public static class SettingData {
        public final AcPrimaryTokenInfo info;

        private SettingData(AcPrimaryTokenInfo info) {
            this.info = info;
        }
    }

    /**
     * Serialized by JsonUtils.toJson into the profileJson string sent to Settings; its constructor
     * is private, and buildSettingData builds it.
     */
    @Keep
    public static class SettingsForUserInfo {
        private final String ssoid;
        private final String realName;
        private final String userName;
        private final String accountName;
        private final String avatarUrl;
        private final String betBoundMobile;
        private final String boundEmail;

        private SettingsForUserInfo(String ssoid, String realName, String userName, String accountName, String avatarUrl, String betBoundMobile, String boundEmail) {
            this.ssoid = ssoid;
            this.realName = realName;
            this.userName = userName;
            this.accountName = accountName;
            this.avatarUrl = avatarUrl;
            this.betBoundMobile = betBoundMobile;
            this.boundEmail = boundEmail;
        }

        public String getAccountName() {
            return accountName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getBetBoundMobile() {
            return betBoundMobile;
        }

        public String getBoundEmail() {
            return boundEmail;
        }

        public String getRealName() {
            return realName;
        }

        public String getSsoid() {
            return ssoid;
        }

        public String getUserName() {
            return userName;
        }
    }


    /**
     * Requests with what 2 and 3 are handled the same way, all others are ignored, and the method
     * always returns false. A usable token needs a non-empty account name. Such requests may get
     * two replies: one at once from cached data, then, if the login status is not "-1", a second
     * after red points, the safety bootstrap and user info have been fetched in turn on this
     * looper.
     */
    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message msg) {
        int i = msg.what;
        if (i == 2 || i == 3) {
            AcPrimaryTokenInfo primaryTokenInfo = AcTokenManager.getInstance().getPrimaryToken();
            if (primaryTokenInfo == null) {
                LogUtil2.logInfoTagged("ServiceForSettings", "sendUserProfileInfo empty entity");
                sendEmptyProfileInfo(msg);
                return false;
            } else if (TextUtils.isEmpty(primaryTokenInfo.getAccountName())) {
                LogUtil2.logInfoTagged("ServiceForSettings", "sendUserProfileInfo empty entity.accountName");
                sendEmptyProfileInfo(msg);
                return false;
            } else {
                // 检测token是否过期
                {
                    Context context = this.getApplicationContext();
                    long cur = System.currentTimeMillis();
                    boolean isDispersePass = false;
                    // The check only runs when at least 30 minutes have passed since
                    // lastTokenCheckTime, which is reset before the age check runs. Requests in
                    // the next 30 minutes skip the check even if the refresh below does not
                    // succeed.
                    if (cur - lastTokenCheckTime.get() < 1800000) { // 30分钟
                        // 说明本次token的服务器有效性检测还没有到时候
                        LogUtil2.logInfoTagged("ServiceForSettings", "isDispersePassV1 cur - pre < 30 minute");
                    } else {
                        lastTokenCheckTime.set(System.currentTimeMillis());
                        // The interval is in days and defaults to 30.
                        int refreshInterval = ConfigRepository.SingletonHolder.instance.readConfig("tokenInvalidInterval", 30, Integer.class);  // unit: day
                        long preRefreshTokenTime;
                        if (context.getSharedPreferences("account_sp", Context.MODE_PRIVATE).contains("KEY_SECONDARY_TOKEN_UPDATE_TIME")) {
                            preRefreshTokenTime = SharedPrefsHelper.getFrom(context.getSharedPreferences("account_sp", Context.MODE_PRIVATE),
                                    "KEY_SECONDARY_TOKEN_UPDATE_TIME", 0L);
                        } else {
                            // With no stored refresh time, a random time within the last
                            // refreshInterval days is made up and saved, spreading first refreshes
                            // across devices; e.g. with 30 days and Math.random() of 0.5, the
                            // stored time is 15 days ago.
                            long alternative = (long) (Math.random() * refreshInterval * 86400000.0);
                            preRefreshTokenTime = System.currentTimeMillis() - alternative;
                            LogUtil2.logInfoTagged("ServiceForSettings", "init refresh token time: " + preRefreshTokenTime);
                            SharedPrefsHelper.put(context, "KEY_SECONDARY_TOKEN_UPDATE_TIME", preRefreshTokenTime);
                        }
                        refreshInterval -= 1;
                        // One day has been taken off the interval, so with the default of 30 a
                        // refresh starts once the stored time is more than 29 days (2,505,600,000
                        // ms) old, and the 15-days-ago example does not refresh yet. The product
                        // is computed in long, and an interval of 1 gives a range of 0, so any
                        // positive age refreshes.
                        long range = refreshInterval * 86400000L;
                        LogUtil2.logInfoTagged("ServiceForSettings", "isDispersePassV1 cur=" + cur +
                                ",preRefreshTokenTime=" + preRefreshTokenTime +
                                ",refreshInterval=" + range);
                        isDispersePass = (cur - preRefreshTokenTime) > range;
                    }
                    if (isDispersePass) {
                        // Both replies are built from the token that was read before this refresh;
                        // the second reply reads the token again.
                        AcTokenManager.getInstance().refresh("setting_auto_refresh", PackageUtils.sourceInfo());
                    }
                }

                // sendUserProfileInfo start
                {
                    // First reply, sent before any network work and built from locally cached
                    // data.
                    sendUserProfileInfo(msg, buildSettingData(primaryTokenInfo));

                    // For login status "-1", handling ends after the first reply, so no red-point,
                    // bootstrap or user-info requests are made.
                    if (!"-1".equals(primaryTokenInfo.getLoginStatus())) {
                        AcSourceInfo sourceInfo = PackageUtils.sourceInfo();
                        RedPointManager redPointManager = RedPointManager.InstanceHolder.INSTANCE;
                        redPointManager.loadRedPointConfig(sourceInfo);

                        // 曝光上报
                        if (SdkVersionUtil.getSystemSdkVersion() >= android.os.Build.VERSION_CODES.M && redPointManager.isNodeVisible("id_reddot_setting")) {
                            // The exposure event is recorded only on API 23 and above, and only
                            // while the settings red point is visible.
                            String redPointId = redPointManager.getAccountRedPointKey();
                            Map<String, String> params = new HashMap<>(6);
                            params.put("event_id", "account_redpoint");
                            params.put("type", "view");
                            params.put("event_result", "empty");
                            params.put("node_id", "id_reddot_setting");
                            params.put("redpoint_id", redPointId);
                            params.put("log_tag", "set_entry");
                            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(PackageUtils.sourceInfo(), null, Collections.unmodifiableMap(params));
                        }

                        // 请求bootstrap
                        AcUserSettingSafeBootStrapResponse acUserSettingSafeBootStrapResponse = null;
                        String ssoid = primaryTokenInfo.getSsoid();
                        ProviderRouter instance = ProviderRouter.InstanceHolder.instance;
                        String sharedKey = "KEY_CHANGED_COMPLETION_TYPES_" + ssoid;
                        // The completion types saved from the previous bootstrap are sent back so
                        // the server can report whether they changed.
                        String lastCompletionTypes = SharedPrefsHelper.get(instance.appContext, sharedKey, "");
                        BootStrapParam param = new BootStrapParam(lastCompletionTypes);

                        {
                            // Reads the token database directly. With no stored token the
                            // bootstrap is skipped and the cached safety state is left as it is.
                            if (AcTokenDbManager.queryPrimaryToken() == null) {
                                LogUtil2.logInfoTagged("AcRedPointManager", "requestSettingSafeBootstrap primaryTokenInfo is null");
                            } else {
                                AcNetResponse<AcUserSettingSafeBootStrapResponse, Object> response = RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(
                                        RetrofitCallHelper.InstanceHolder.INSTANCE.createService(SafeSettingsApi.class).bootstrap(param), sourceInfo);
                                // A failed response is only logged; its data is still used below
                                // when it is non-null.
                                if (!response.isSuccess()) {
                                    LogUtil2.logAsync("AcRedPointManager", "requestSettingSafeBootstrap response is error code=" + response.getCode());
                                }
                                if (response.getData() == null) {
                                    LogUtil2.logAsync("AcRedPointManager", "requestSettingSafeBootstrap response.data is null");
                                } else {
                                    acUserSettingSafeBootStrapResponse = response.getData();
                                    LogUtil2.logInfoTagged("AcRedPointManager", "end requestSettingSafeBootstrap");
                                }
                            }
                        }

                        if (acUserSettingSafeBootStrapResponse != null) {
                            //操作成功后，数据变化后更新sp
                            String completionItems = "";
                            // A null completion type list is saved as "", so the next request
                            // sends an empty value.
                            if (acUserSettingSafeBootStrapResponse.getUserCompletionTypes() != null) {
                                completionItems = acUserSettingSafeBootStrapResponse.getUserCompletionTypes();
                            }
                            SharedPrefsHelper.put(instance.appContext, BundleLogOutlines.concat("KEY_CHANGED_COMPLETION_TYPES_", ssoid), completionItems);
                            boolean showDot = false;
                            // The safety item is shown only when the server enables it and
                            // supplies completion types. Otherwise the description is blanked,
                            // which hides the item.
                            if (acUserSettingSafeBootStrapResponse.isSecurityBootEnable() && acUserSettingSafeBootStrapResponse.getUserCompletionTypes() != null) {
                                //展示安全项
                                if (!acUserSettingSafeBootStrapResponse.isRedDotEnable()) {
                                    //不展示红点
                                    saveSafeState(ssoid, true, acUserSettingSafeBootStrapResponse.getSecurityBootTitle(), showDot);
                                } else {
                                    // Changed completion items reset the stored last-show time to
                                    // 0 and force the dot.
                                    if (acUserSettingSafeBootStrapResponse.getCompletionItemChanged()) {
                                        //信息发生变化，展示红点
                                        long lastShowTime = 0L;
                                        String sharedKey2 = BundleLogOutlines.concat("key_setting_safe_red_last_show_time_", ssoid);
                                        SharedPrefsHelper.put(instance.appContext, sharedKey2, lastShowTime);
                                        showDot = true;
                                        saveSafeState(ssoid, true, acUserSettingSafeBootStrapResponse.getSecurityBootTitle(), showDot);
                                    } else {
                                        //信息未发生变化，判断本地保存的红点上次显示时间和配置的红点周期时间去判断当前是否展示红点
                                        String sharedKey2 = BundleLogOutlines.concat("key_setting_safe_red_last_show_time_", ssoid);
                                        // The cycle time is compared with an elapsed time in
                                        // milliseconds. With no stored time, the default 0 makes
                                        // the elapsed time the whole current epoch time, so a
                                        // one-day cycle of 86,400,000 is far below it and the dot
                                        // shows.
                                        long lastShowTime = SharedPrefsHelper.get(instance.appContext, sharedKey2, 0L);
                                        long timeInterval = System.currentTimeMillis() - lastShowTime;
                                        long redTimeInterval = acUserSettingSafeBootStrapResponse.getRedDotCycleTime();
                                        showDot = redTimeInterval < timeInterval;
                                        saveSafeState(ssoid, true, acUserSettingSafeBootStrapResponse.getSecurityBootTitle(), showDot);
                                    }
                                }
                            } else {
                                //不展示安全项
                                saveSafeState(ssoid, false, "", false);
                            }
                        }

                        // 请求用户信息
                        AcNetResponse<AcUserInfo, Object> response = AcUserInfoManager.requestUserInfo("setting", PackageUtils.sourceInfo());
                        LogUtil2.logInfoTagged("ServiceForSettings", "requestUserInfo response code=" + response.getCode());
                        // Only a successful response with data refreshes the avatar cache;
                        // otherwise the second reply uses what is already stored.
                        if (response.isSuccess() && response.getData() != null) {
                            AcUserInfo info = response.getData();
                            String avatarUrl = info.getAvatarUrl();
                            String cachePath = ServiceForSettings.getAvatarCachePath(this.getApplicationContext(), avatarUrl);
                            // Nothing is written when the loader returns no bitmap.
                            Bitmap bitmap = ImageLoader.getInstance(this).loadBitmap(this.getApplicationContext(), avatarUrl);
                            if (bitmap != null) {
                                try {
                                    LogUtil2.logVerboseTagged("ServiceForSettings", "onResourceReady localUri:" + avatarUrl + " cachePath = " + cachePath);
                                    {
                                        String cachePath2 = getAvatarCachePath(getApplicationContext(), avatarUrl);
                                        // cachePath2 is computed the same way as cachePath. A PNG
                                        // at quality 100 is written only when no file is present
                                        // at the path yet, so an existing file there is kept as it
                                        // is.
                                        if (TextUtils.isEmpty(cachePath2) || FileUtils.isFilePath(cachePath2)) {
                                            if (!FileUtils.isFilePath(cachePath)) {
                                                FileUtils.ensureFilePath(cachePath);
                                                FileUtils.saveBitmapAsPng(bitmap, cachePath, 100);
                                                LogUtil2.logVerboseTagged("ServiceForSettings", "avatar file not exist");
                                            }
                                        } else {
                                            FileUtils.ensureFilePath(cachePath2);
                                            FileUtils.saveBitmapAsPng(bitmap, cachePath2, 100);
                                        }
                                    }
                                } catch (Exception e) {
                                    // Save failures are only logged, so the second reply is still
                                    // sent.
                                    LogUtil2.logExceptionTagged("ServiceForSettings", e);
                                }
                                ServiceForSettings.getAvatarUri(this.getApplicationContext(), cachePath);
                            }
                        } else {
                            LogUtil2.logVerboseTagged("ServiceForSettings", "requestUserInfo failure sendLocalUserProfileInfo");
                        }

                        // The token is read again because the refresh or the user-info request may
                        // have changed or removed it. The second reply follows the same
                        // empty-account rules as the first.
                        AcPrimaryTokenInfo primaryTokenInfo1 = AcTokenManager.getInstance().getPrimaryToken();
                        if (primaryTokenInfo1 == null) {
                            LogUtil2.logInfoTagged("ServiceForSettings", "sendUserProfileInfo empty entity");
                            sendEmptyProfileInfo(msg);
                        } else if (TextUtils.isEmpty(primaryTokenInfo1.getAccountName())) {
                            LogUtil2.logInfoTagged("ServiceForSettings", "sendUserProfileInfo empty entity.accountName");
                            sendEmptyProfileInfo(msg);
                        } else {
                            sendUserProfileInfo(msg, buildSettingData(primaryTokenInfo1));
                        }
                    }
                }
                // sendUserProfileInfo end
            }
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // onCreate may have found no looper, so onBind tries again and returns a null binder if it
        // still has none.
        if (this.looper == null) {
            this.looper = AppExecutors.Holder.instance.getHandlerLooper();
        }
        if (this.looper == null) {
            return null;
        }
        // Each bind gets a new Messenger whose Handler passes messages to handleMessage on the
        // shared looper.
        return new Messenger(new Handler(this.looper, this)).getBinder();
    }

    @Override
    public void onCreate() {
        // The looper is taken first so that onBind can use it.
        this.looper = AppExecutors.Holder.instance.getHandlerLooper();
        super.onCreate();
        AcUserInfo userInfo = null;
        AcPrimaryTokenInfo primaryTokenInfo = AcTokenDbManager.queryPrimaryToken();
        if (primaryTokenInfo == null) {
            LogUtil2.logAsync("AcUserInfoManager", "queryUserInfo primaryTokenInfo is null");
        } else {
            userInfo = AcUserInfoDbManager.queryUserInfo(primaryTokenInfo.getSsoid());
        }
        this.realName = userInfo == null ? "" : userInfo.getRealName();
        this.supportsUserCenter = DeviceInfo2.isOverseas();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil2.logInfoTagged("ServiceForSettings", "onDestroy");
    }
}
