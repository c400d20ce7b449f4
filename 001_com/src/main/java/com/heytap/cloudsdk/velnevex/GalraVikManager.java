/*
 * Keeps the guide-page state for the process: a remote config plus backup card and list snapshots
 * stored as JSON strings. queryGalraVikConfig and queryBackupData start network fetches on the
 * shared executor and write their results into fields. isNeedShowVelneVex checks the user and the
 * installed package versions, then waits on the config future. The switch getters and
 * isNeedDoubleCheck read the stored config without waiting, so they return false until it arrives.
 * getResult turns a click into a GalraVikResult built from the switch states and, when backup is
 * checked, the stored backup JSON.
 */
package com.heytap.cloudsdk.velnevex;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.heytap.cloudsdk.CloudConstantProvider;
import com.heytap.cloudsdk.CloudSdkManager;
import com.heytap.cloudsdk.bean.GalraVikResult;
import com.heytap.cloudsdk.velnevex.net.bean.GalraVikConfig;
import com.heytap.cloudsdk.velnevex.net.bean.CloudDefaultSwitch;
import com.heytap.cloudsdk.utlis.CloudAppDeviceInfoUtil;
import com.heytap.cloudsdk.utlis.CloudGsonUtil;
import com.heytap.cloudsdk.utlis.CloudLogUtil;
import com.heytap.cloudsdk.utlis.CloudPackageUtil;
import com.heytap.cloudsdk.utlis.CloudThreadExecutor;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Process-wide singleton that holds the boot-guide config and backup data fetched in the
 * background. queryGalraVikConfig must run before isNeedShowVelneVex can return true.
 */
public class GalraVikManager {

    /**
     * The longest time, in milliseconds, that isNeedShowVelneVex blocks waiting for the config.
     */
    public static final long CLOUD_CONFIG_WAIT_TIME = 3000;
    private static final String TAG = "GalraVikManager";
    /**
     * 引导页应用的最低版本号
     */
    private static final long BOOT_GUIDE_LOWEST_VERSION = 12000024;

    /**
     * 云服务应用的最低版本号
     */
    private static final long CLOUD_LOWEST_VERSION = 50405;

    /**
     * Stays empty until queryBackupData finishes; getResult copies whatever is here at call time,
     * so an agree before the fetch completes carries empty backup strings.
     */
    private String mBackupCardJson = "";
    private String mBackupListJson = "";
    /**
     * Written by the config task on the executor thread; null before the task runs or when the
     * request did not succeed.
     */
    private GalraVikConfig mVelneVexConfig;
    /**
     * Null until queryGalraVikConfig is first called.
     */
    private FutureTask<GalraVikConfig> mFutureTask;

    private GalraVikManager() {
    }

    /**
     * The nested holder makes INSTANCE on the first getInstance call, and class initialization
     * makes that construction happen once.
     */
    private static class Holder {
        private static final GalraVikManager INSTANCE = new GalraVikManager();
    }

    public static GalraVikManager getInstance() {
        return Holder.INSTANCE;
    }

    public FutureTask<GalraVikConfig> getConfigTask() {
        return mFutureTask;
    }

    /**
     * True when either package is below its minimum, checked boot package first; e.g. boot
     * 12000023 returns true at once, boot 12000024 with cloud 50404 returns true, and both at
     * their minimum returns false.
     */
    private boolean isThereOldVersion() {
        Context context = CloudSdkManager.getContext();
        long pkgVersion = CloudPackageUtil.getAppVersionCode(context, CloudConstantProvider.getBootPackage());
        if (pkgVersion < BOOT_GUIDE_LOWEST_VERSION) {
            return true;
        }
        pkgVersion = CloudPackageUtil.getAppVersionCode(context, CloudConstantProvider.getCloudPackage());
        return pkgVersion < CLOUD_LOWEST_VERSION;
    }

    /**
     * 点击后获取协议结果
     *
     * @param clickType        区分是点击授权协议 或者 退出
     * @param isChecked        同步开关
     * @param isBackupChecked  备份开关
     * @param isFindPhoneOpen  查找开关
     * @return 同步、备份、查找手机的开关以及备份的内容
     */
    public GalraVikResult getResult(int clickType, boolean isChecked,
            boolean isBackupChecked, boolean isFindPhoneOpen) {

        GalraVikResult result = new GalraVikResult();
        result.clickType = clickType;
        // Any click other than TYPE_AGREE, such as TYPE_BACK (0) or TYPE_SKIP (-1), returns a
        // result with only clickType set.
        boolean isIgnore = (clickType != GalraVikTrackHelper.Click.TYPE_AGREE);
        CloudLogUtil.d(TAG, "getResult clickType: " + clickType + " ignore: " + isIgnore);
        if (isIgnore) {
            return result;
        }

        //选中备份时带上备份内容
        result.backupCardJson = isBackupChecked ? mBackupCardJson : "";
        result.backupListJson = isBackupChecked ? mBackupListJson : "";

        // The three switch states become one JSON object with fixed keys, e.g.
        // {"cloud_switch_key_sync":true,"cloud_switch_key_backup":false,"cloud_switch_key_phone":true};
        // if building it throws, switchStatusJson keeps its default and the result is still
        // returned.
        JSONObject object = new JSONObject();
        try {
            object.put("cloud_switch_key_sync", isChecked);
            object.put("cloud_switch_key_backup", isBackupChecked);
            object.put("cloud_switch_key_phone", isFindPhoneOpen);
            result.switchStatusJson = object.toString();
        } catch (Exception e) {
            CloudLogUtil.w(TAG, "getResult e = " + e.getMessage());
        }
        return result;
    }

    /**
     * True only when both backup strings are non-empty.
     */
    public boolean hadSuccessFetchBackup() {
        return !TextUtils.isEmpty(mBackupCardJson) && !TextUtils.isEmpty(mBackupListJson);
    }

    /**
     * Reads the stored config without waiting, so it is false until the config task has stored a
     * config.
     */
    public boolean isNeedDoubleCheck() {
        return mVelneVexConfig != null && mVelneVexConfig.openDoubleCheck;
    }

    @WorkerThread
    public boolean isNeedShowVelneVex() {
        if (!CloudAppDeviceInfoUtil.isSystemUser(CloudSdkManager.getContext())) {
            CloudLogUtil.w(TAG, "isNeedShowVelneVex false: not system user");
            return false;
        }
        if (isThereOldVersion()) {
            CloudLogUtil.w(TAG, "isNeedShowVelneVex false: there old version");
            return false;
        }
        if (mFutureTask == null) {
            CloudLogUtil.e(TAG, "queryGalraVikConfig() not called");
            return false;
        }
        GalraVikConfig config = null;
        try {
            // A timeout, interruption or task failure lands in the catch and leaves config null,
            // so the page is not shown; the timed get does not cancel the task, which may still
            // fill mVelneVexConfig later.
            config = mFutureTask.get(CLOUD_CONFIG_WAIT_TIME, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            CloudLogUtil.d(TAG, "isNeedShowVelneVex wait cloud config return!");
            e.printStackTrace();
        }
        return config != null && config.openGuidePage;
    }

    /**
     * Null when there is no config or it has no default-switch object, in which case each switch
     * getter below returns false.
     */
    private CloudDefaultSwitch getDefaultSwitch() {
        return mVelneVexConfig != null ? mVelneVexConfig.functionDefaultSwitchVO : null;
    }

    public boolean isOpenSyncSwitch() {
        return getDefaultSwitch() != null && getDefaultSwitch().openSync;
    }

    public boolean isOpenBackupSwitch() {
        return getDefaultSwitch() != null && getDefaultSwitch().openFullBackup;
    }

    public boolean isOpenFindSwitch() {
        return getDefaultSwitch() != null && getDefaultSwitch().openFind;
    }

    /**
     * Both requests run one after the other in a single executor task; the card string is set
     * before the list request starts, so hadSuccessFetchBackup can briefly see only one string
     * filled.
     */
    public void queryBackupData() {
        CloudThreadExecutor.getInstance().execute(() -> {
                    mBackupCardJson = CloudGsonUtil.toString(GalraVikRepository.queryBackupCard());
                    mBackupListJson = CloudGsonUtil.toString(GalraVikRepository.queryBackupList());
                }
        );
    }

    public void queryGalraVikConfig() {
        // Each call replaces the previous future. The task also stores the config in
        // mVelneVexConfig, so the switch getters can read it without waiting. A null response is
        // stored as well.
        mFutureTask = new FutureTask<>(() -> {
            mVelneVexConfig = GalraVikRepository.queryVelneVexConfig();
            CloudLogUtil.d(TAG, "queryGalraVikConfig:" + CloudGsonUtil.toString(mVelneVexConfig));
            return mVelneVexConfig;
        });
        // The executor runs this FutureTask, and its completion is what isNeedShowVelneVex waits
        // on, not the future returned by submit.
        CloudThreadExecutor.getInstance().submit(mFutureTask);
    }
}
