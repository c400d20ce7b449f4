/*
 * Reports which companion services the device offers for the account screen: a find-phone app, the
 * cloud app and family sharing. It also fetches account data from the find-phone app's content
 * provider. Every method reads the static context, which starts as the application context and is
 * replaced by whatever context the latest constructor call passed. The family-share check is
 * computed once and cached in a static field, while the find-phone and cloud checks query the
 * package manager on every call. getLocalService computes on the main thread, whereas
 * queryFindPhoneApkForAccount makes its provider call on a shared executor.
 */
package com.platform.usercenter.account.util;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.lifecycle.LiveData;

import com.jalrovik.executor.TaskExecutors;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.support.heytap.UCHeyTapConstantProvider;
import com.platform.usercenter.account.support.network.CommonUrlConstants;
import androidx.lifecycle.ComputableLiveData;
import com.platform.account.base.data.LocalServiceEntity;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tracker.inject.IPCInjector;

import java.util.List;

public class CloudProviderCompat {

    private static Context mContext = BaseApp.mContext;
    public static final String TAG = "CloudProviderCompat";

    /**
     * Null means not yet computed; the first isSupportFamily call stores the result, and later
     * calls reuse it for the life of the process even if the cloud app is later installed or
     * removed.
     */
    static Boolean isSupportFamilyCache = null;//缓存支持家庭共享模式

    /**
     * Writes the shared static context, so every static method in this class uses the context of
     * the most recently created instance.
     */
    public CloudProviderCompat(Context context) {
        mContext = context;
    }

    public static LiveData<LocalServiceEntity> getLocalService() {
        return new LiveData<LocalServiceEntity>() {
            // Runs each time the LiveData gains its first active observer, so the checks are
            // redone on every reactivation; onActive is called on the main thread, which setValue
            // requires.
            @Override
            protected void onActive() {
                LocalServiceEntity entity = new LocalServiceEntity();
                boolean hasFindPhone = hasFindApk(); //是否安装查找手机
                boolean hasCloud = hasCloud(); //是否安装云服务
                boolean isSupportFamilyShare = isSupportFamily();//是否支持家庭共享
                boolean hasService = hasFindPhone || hasCloud || isSupportFamilyShare;
                entity.setHasService(hasService);
                // When no service is present the three per-service flags are not set and keep the
                // entity's default values.
                if (hasService) {
                    entity.setSupportFindPhone(hasFindPhone);
                    entity.setSupportCloud(hasCloud);
                    entity.setSupportFamilyShare(isSupportFamilyShare);
                }
                setValue(entity);
            }
        };
    }

    /**
     * 是否能使用云服务
     * 
     * @return 是否能使用云服务
     */
    private static boolean hasCloud() {
        // The version check runs first; e.g. a cloud app with version code 150 fails it and falls
        // back to looking for a service that handles the guide action.
        return isNewCloud() || isOldCloud();
    }

    /**
     * 是否支持家庭共享模式
     */
    private static boolean isSupportFamily() {
        if (isSupportFamilyCache == null) {
            Intent intent = new Intent(UCHeyTapConstantProvider.getFamilyShare());
            intent.setPackage(CommonUrlConstants.getCloudPackage());
            List<ResolveInfo> resolveInfos = mContext.getPackageManager().queryIntentActivities(intent,
                    PackageManager.GET_RESOLVED_FILTER);
            // Both conditions must hold: ROM version code 8 on Android P gives false even when an
            // activity resolves, while ROM version code 10 with a matching activity gives true.
            isSupportFamilyCache = (UCRuntimeEnvironment.mRomVersionCode > 9 ||
                    Version.hasQ())
                    && !Lists.isNullOrEmpty(resolveInfos);
        }
        return isSupportFamilyCache;
    }

    private static boolean hasFindApk() {
        return ApkInfoHelper.hasAPK(mContext, CommonUrlConstants.getFindMyPhonePackage());
    }

    /**
     * 是否使用新云服务,云服务版本不小于200
     */

    public static boolean isNewCloud() {
        String cloudPackage = CommonUrlConstants.getCloudPackage();
        // A version code of exactly 200 counts as new; 199 does not.
        return ApkInfoHelper.getVersionCode(mContext, cloudPackage) >= 200;
    }

    /**
     * 是否使用中分云服务,是根据包名,Intent action 判断是否存在该服务
     */
    private static boolean isOldCloud() {
        Intent intent = new Intent(CommonUrlConstants.getGuideOperate());
        intent.setPackage(CommonUrlConstants.getCloudPackage());
        List<ResolveInfo> resolveInfos =
                mContext.getPackageManager().queryIntentServices(intent, PackageManager.GET_RESOLVED_FILTER);

        return !Lists.isNullOrEmpty(resolveInfos);
    }

    /**
     * 查找手机开关是否开启
     */
    public boolean isOpenFindSwitch() {
        boolean switchOn = false; // 定位默认不开启

        // Settings.Secure.getInt without a default throws SettingNotFoundException when the key is
        // absent; the catch then leaves the result false.
        try {
            if (hasFindApk()) {
                int switchValue = Settings.Secure.getInt(mContext.getContentResolver(),
                        "findmyphone_switch");
                UCLogUtil.d(TAG, "isOpenFindSwitch find phone switchOn = " + switchValue);
                // Any stored value other than 1, such as 0 or 2, counts as off.
                switchOn = switchValue == 1;
            }


        } catch (Exception e) {
            UCLogUtil.e("setting is not found");
        }

        return switchOn;

    }

    public static LiveData<Bundle> queryFindPhoneApkForAccount() {
        // compute runs on the shared executor once the LiveData becomes active, and its return
        // value becomes the LiveData value, so observers receive null on any failure.
        return new ComputableLiveData<Bundle>(TaskExecutors.getInstance().getExecutor()) {
            @Override
            protected Bundle compute() {
                ContentProviderClient client = null;
                Uri uri = Uri.parse("content://com.coloros.findmyphone.provider.SharedProvider");
                try {
                    // Returns null when no provider is registered under this authority, which
                    // falls through to the warning and a null result.
                    client = mContext.getContentResolver().acquireUnstableContentProviderClient(uri);
                    if (client != null) {
                        Bundle bundle = IPCInjector.injectProviderCall(client,
                                "find_phone_to_account",
                                "all_info",
                                null, "Account", "Common", "CloudProviderCompat$2", false);
                        if (bundle == null) {
                            UCLogUtil.w(TAG, "queryFindPhoneApkForAccount() result is null");
                        } else {
                            UCLogUtil.d(TAG, "queryFindPhoneApkForAccount result: is ok");

                        }
                        // Closed before returning on the success path; the catch also closes it,
                        // so the client is released on both paths that acquired it.
                        client.close();
                        return bundle;
                    }
                    UCLogUtil.w(TAG, "queryFindPhoneApkForAccount() client is null");
                } catch (Throwable e1) {
                    UCLogUtil.e(TAG, "queryFindPhoneApkForAccount() 0e: " + e1);
                    if (client != null) {
                        try {
                            client.close();
                        } catch (Throwable e2) {
                            UCLogUtil.e(TAG, "queryFindPhoneApkForAccount() 1e: " + e2);
                        }
                    }
                }
                return null;
            }
        }.getLiveData();
    }
}
