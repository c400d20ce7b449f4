/*
 * Fetches the user's profile and records it locally on success. parseData parses the response; for
 * a successful response with data, it updates the default account row, backs up the database,
 * caches the avatar, starts a message box pull, fills locally computed settings into the profile
 * and saves any unbindContact value. writeToDatabase is a second way into the same save, for
 * callers that hold only an Object. UserGuideInfoParam carries the user token and a signature
 * computed when it is built.
 */
package com.platform.usercenter.user.settings.parser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.common.lib.utils.WriteToDatabase;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.components.proxy.entity.UserProfileInfo;
import com.platform.usercenter.account.support.heytap.UCHeyTapConstantProvider;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.support.db.DBBackUpAndRestorHelper;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.prefs.SharedPrefsHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.network.proto.BaseAsyncProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;
import com.platform.usercenter.msgbox.sources.PullMsgBoxHelper;
import com.platform.usercenter.user.settings.CloudServiceHelper;

import java.util.List;

import app.install.CloudPackages;

public class UserGuideInfoProtocol extends BaseAsyncProtocol<CommonResponse<UserProfileInfo>> implements WriteToDatabase {

    @Override
    public void writeToDatabase(Context context, Object data) {
        // The cast throws ClassCastException if data is not a UserProfileInfo.
        saveProfileToDatabase(context, (UserProfileInfo) data);
    }

    public void saveProfileToDatabase(Context context, UserProfileInfo userProfile) {
        // With no default account, the database update and backup are skipped, but avatar caching
        // and the message box pull still run.
        NewDBAccountEntity accountEntity = NewDBHandlerHelper.getDefaultAccount();
        if (accountEntity != null) {
            accountEntity.accountName = userProfile.userName;
            accountEntity.ssoid = userProfile.ssoid;
            // A null or empty maskedMobile gives isNeed2Bind 1; any non-empty masked number gives
            // 0.
            accountEntity.isNeed2Bind = TextUtils.isEmpty(userProfile.maskedMobile) ? 1 : 0;
            accountEntity.boundMobile = userProfile.maskedMobile;
            accountEntity.boundEmail = userProfile.maskedEmail;
            accountEntity.country = userProfile.country;
            accountEntity.isNameModified = userProfile.nameHasModified ? 1 : 0;
            accountEntity.avatar = userProfile.avatarUrl;
            // showUserName is replaced only by a non-empty accountName, so a missing value keeps
            // the stored display name; accountName in the row comes from userName instead.
            if (!TextUtils.isEmpty(userProfile.accountName))
                accountEntity.showUserName = userProfile.accountName;
            NewDBHandlerHelper.updateAccountEntity(accountEntity);
            // Backup runs after the update so it includes the new values.
            DBBackUpAndRestorHelper.getInstance().backup();
        }
        if (!TextUtils.isEmpty(userProfile.avatarUrl)) {
            AvatarCacheHelper.cacheAvatar(userProfile.avatarUrl, null);
        }
        PullMsgBoxHelper.getInstance().startPullMsgBox(context, true);
    }

    @Override
    protected void parseData(String data) {
        response = CommonResponse.fromJson(data, new TypeToken<CommonResponse<UserProfileInfo>>() {
        }.getType());
        // Saving and local settings happen only for a successful response with data. Otherwise
        // response is left for the caller as parsed.
        if (response != null && response.isSuccess() && response.data != null) {
            saveProfileToDatabase(BaseApp.mContext, response.data);
            // fillLocalSettings modifies response.data in place, so the caller sees the local
            // settings in the parsed response.
            fillLocalSettings(BaseApp.mContext, response.data);
            if (!TextUtils.isEmpty(response.data.unbindContact)) {
                UCLogUtil.i("save unbindContact state:" + response.data.unbindContact);
                SharedPrefsHelper.setUnbindContact(BaseApp.mContext, response.data.unbindContact);
            }
        }
    }

    private void fillLocalSettings(Context context, UserProfileInfo userProfileInfo) {
        // A new LocalSettings replaces any value already on the profile; the find-my-phone fields
        // stay at their defaults when that package is not installed.
        userProfileInfo.localSettings = new UserProfileInfo.LocalSettings();
        //findmyphone
        if (ApkInfoHelper.hasAPK(context, "com.coloros.findmyphone")) {
            int findmtPhoneFindState = 0;
            try {
                // If the setting is missing, the state stays 0 and maps to CLOSE; only the value 1
                // maps to OPEN.
                findmtPhoneFindState = Settings.Secure.getInt(context.getContentResolver(), "findmyphone_switch");
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            if (findmtPhoneFindState == 1) {
                userProfileInfo.localSettings.localServiceName = "OPEN";
            } else {
                userProfileInfo.localSettings.localServiceName = "CLOSE";
            }
            userProfileInfo.localSettings.sortOrder = R.drawable.ac_userinfo_icon_find;
        }

        //cloud
        userProfileInfo.localSettings.cloudServiceState = new CloudServiceHelper().getCloudServiceState(context);
        userProfileInfo.localSettings.retryCount = R.drawable.ac_userinfo_cloud;
        // True when osVersionCode is above 9 or the device runs Q or later; for example,
        // osVersionCode 9 on Q still counts as supported.
        boolean isSupportedOs = AppConfig.osVersionCode > 9 || Version.hasQ();
        userProfileInfo.localSettings.hasLocalFace = isSupportedOs
                && UserGuideInfoProtocol.hasCloudSettingsActivity(context);
        userProfileInfo.localSettings.localLevel = R.drawable.ac_userinfo_icon_share;
    }

    public static boolean hasCloudSettingsActivity(Context context) {
        String action = UCHeyTapConstantProvider.getCloudStorageSetting();
        Intent intent = new Intent(action);
        intent.setPackage(CloudPackages.cloudPackage);

        // Looks for activities that handle the cloud storage settings action inside the cloud
        // package only; one or more matches gives true.
        List<ResolveInfo> acts = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.GET_SIGNATURES);

        return !Utilities.isNullOrEmpty(acts);
    }

    public static class UserGuideInfoParam extends ProtoParam {
        private String userToken;
        private long timestamp;

        @SignField
        private String sign;

        public UserGuideInfoParam(String userToken) {
            this.userToken = userToken;
            timestamp = System.currentTimeMillis();
            // The signature is computed after userToken and timestamp are set, so it reflects
            // them; changing either later leaves sign unchanged.
            sign = SignHelper.sign(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        public String getUrl() {
            return UrlBuilder.buildUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            // Operation id that UrlBuilder turns into this request's URL.
            return 3000044;
        }
    }
}
