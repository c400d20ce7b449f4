/*
 * Turns the cloud app's switch and backup state, read through a content provider call, into a JSON
 * string holding a numeric code, an open flag and a display title. It does the same for the
 * find-phone switch read from secure settings. getCloudStatus fetches the map on a shared executor
 * and picks the code from the cloud switch, the backup switch and the device language;
 * getFindPhoneStatus works synchronously on the caller's thread. Titles are filled only when
 * isShowLanguage accepts the current language tag and are empty strings otherwise. The JSON keys
 * and codes come from CloudConstants.
 */
package com.platform.usercenter.account.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.executor.TaskExecutors;
import com.jalrovik.device.PadUtils;
import com.google.gson.JsonObject;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.account.support.network.CommonUrlConstants;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.Status;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.IPCInjector;

import java.util.HashMap;
import java.util.Map;

@IgnoreTrace
public class CloudStatusManager {

    public final static String TAG = "CloudStatusManager";
    private final static String FIND_PHONE_SWITCH = "findmyphone_switch";

    public static final String CLOUD_SWITCH_ENABLED = "cloud_switch_enabled";

    public static final String BACKUP_ENABLED = "backup_enabled";

    private final static String METHOD = "get_cloud_status";
    private final static String QUERY_ALL_CLOUD_SWITCH_STATUS_AND_BACKUP_STATUS =
            "query_all_cloud_switch_status_and_backup_status";

    /**
     * Only Status.SUCCESS yields a success resource; every other status, here only LOADING,
     * becomes a loading resource carrying the same JSON.
     */
    private static Resource<String> createCloudResourceStatus(Status status,
                                                              int code,
                                                              int isOpen,
                                                              String cloudTitle) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(CloudConstants.CODE, code);
        jsonObject.addProperty(CloudConstants.IS_CLOUD_OPEN, isOpen);
        jsonObject.addProperty(CloudConstants.CLOUD_TITLE, cloudTitle);
        if (status == Status.SUCCESS) {
            return Resource.success(jsonObject.toString());
        }
        return Resource.loading(jsonObject.toString());
    }

    /**
     * 云服务已开启
     *
     * @return 备份开启时 code = 111，否则 code = 1000，isCloudOpen = 1
     */
    private static Resource<String> createCloudStatusByOpen(boolean hasBackupOpen, Context context) {
        // Only reached from getCloudStatus when isShowLanguage() is true. With backup on there is
        // nothing left to turn on, so the title stays empty, as for code 999.
        if (hasBackupOpen) {
            return createCloudResourceStatus(Status.SUCCESS, CloudConstants.CODE_CLOUD_BACKUP,
                    CloudConstants.OPEN, "");
        }
        //云服务开了但是数据未开启
        return createCloudResourceStatus(Status.SUCCESS, CloudConstants.CODE_CLOUD_SOME_FUNCTION_NOT_OPEN,
                CloudConstants.OPEN, context.getString(R.string.ac_cloud_some_function_not_open));
    }

    /**
     * 云服务未开启
     *
     * @return zh-CN或者en-US或者zh-HK或者zh-TW情况下，显示title，code = 888， isCloudOpen = 0
     */
    private static Resource<String> createCloudStatusByClose(Context context) {
        // The pad or phone string is resolved even when the language check then discards it, so a
        // resource lookup happens for every closed status.
        String freeOpenTitle = context.getString(PadUtils.isPad(context) ? R.string.ac_free_open_cloud_pad :
                R.string.ac_free_open_cloud);
        String cloudTitle = "";
        // Outside the four accepted language tags the closed status still reports code 888 and
        // isCloudOpen 0, just with an empty title.
        if (isShowLanguage()) {
            cloudTitle = freeOpenTitle;
        }
        return createCloudResourceStatus(Status.SUCCESS, CloudConstants.CODE_CLOUD_NOT_OPEN,
                CloudConstants.CLOSE, cloudTitle);
    }

    /**
     * @return 云服务是否开启
     */
    private static boolean isCloudOpen(Map<String, Integer> map) {
        Integer cloudOpen = map.get(CLOUD_SWITCH_ENABLED);
        // A missing key or any value other than 1 counts as closed; the null check guards the
        // unboxing.
        return cloudOpen != null && cloudOpen == 1;
    }

    /**
     * @return 备份是否开启
     */
    private static boolean hasBackupOpen(Map<String, Integer> map) {
        Integer backupOpen = map.get(BACKUP_ENABLED);
        return backupOpen != null && backupOpen == 1;
    }

    @Nullable
    @WorkerThread
    public static Map<String, Integer> queryCloudStatusAndBackup(Context context) {
        // Null is returned for three failures: a null context, an exception from the provider
        // call, or a null bundle; getCloudStatus turns null into a loading result.
        if (context == null) {
            Log.e(TAG, "queryCloudStatusAndBackup fail: context is null");
            return null;
        }

        Uri uri = Uri.parse("content://ocloudstatus/cloud_status");

        if (uri == null) {
            return null;
        }
        ContentResolver contentResolver = context.getContentResolver();
        Bundle bundle;
        try {
            // Calls the provider method with the query argument and no extras, going through the
            // IPC tracing wrapper that tags the call with module and caller names.
            bundle = IPCInjector.injectProviderCall(contentResolver, uri, METHOD,
                    QUERY_ALL_CLOUD_SWITCH_STATUS_AND_BACKUP_STATUS, null,
                    "Account", "Common",
                    "CloudStatusManager", false);
        } catch (Exception e) {
            Log.e(TAG, "queryCloudStatusAndBackup error:" + e.getMessage());
            return null;
        }

        if (bundle == null) {
            Log.e(TAG, "queryCloudStatusAndBackup fail: bundle is null");
            return null;
        }

        // Both keys are always present in the returned map; a flag missing from the bundle is
        // stored as 0, which the open checks read as off.
        Map<String, Integer> map = new HashMap<>();
        map.put(CLOUD_SWITCH_ENABLED, bundle.getInt(CLOUD_SWITCH_ENABLED, 0));
        map.put(BACKUP_ENABLED, bundle.getInt(BACKUP_ENABLED, 0));
        return map;
    }

    /**
     * 获取云端code数据
     */
    public static LiveData<Resource<String>> getCloudStatus(final Context context) {
        MutableLiveData<Resource<String>> mutableLiveData = new MutableLiveData<>();
        // When UCRuntimeEnvironment.sIsExp is set, the provider query is skipped and the answer is
        // code 666 with open flag -1 at once; this path uses setValue, so the caller must be on
        // the main thread.
        if (UCRuntimeEnvironment.sIsExp) {
            mutableLiveData.setValue(createCloudResourceStatus(Status.SUCCESS, CloudConstants.CODE_CLOUD_DEFAULT,
                    CloudConstants.UNKNOWN, ""));
            return mutableLiveData;
        }
        // The provider query runs off the main thread, as the WorkerThread annotation on
        // queryCloudStatusAndBackup requires, and the result arrives later through postValue.
        TaskExecutors.getInstance().getExecutor().execute(() -> {
            Map<String, Integer> map = queryCloudStatusAndBackup(context);
            Resource<String> status;
            // A failed query yields a loading resource with code 666 and flag -1, so observers can
            // tell it from a real answer by its status.
            if (map == null) {
                Log.d(TAG, "map is null!");
                status = createCloudResourceStatus(Status.LOADING, CloudConstants.CODE_CLOUD_DEFAULT,
                        CloudConstants.UNKNOWN, "");
            } else {
                boolean isOpen = isCloudOpen(map);
                boolean hasBackupOpen = hasBackupOpen(map);
                // Open with a non-accepted language gives 999 and no title; open with an accepted
                // language gives 111 if backup is on, else 1000 with a title; closed gives 888.
                // E.g. zh-CN with cloud 1 and backup 0 gives code 1000, isCloudOpen 1 and the
                // some-function-not-open title.
                if (isOpen) {
                    //不显示文案的语言环境
                    if (!isShowLanguage()) {
                        status = createCloudResourceStatus(Status.SUCCESS, CloudConstants.CODE_CLOUD_OPEN,
                                CloudConstants.OPEN, "");
                    } else {
                        status = createCloudStatusByOpen(hasBackupOpen, context);
                    }
                } else {
                    //云服务未开启，显示免费开启
                    status = createCloudStatusByClose(context);
                }
            }
            mutableLiveData.postValue(status);
        });
        return mutableLiveData;
    }

    /**
     * The int argument is stored as the open flag, not as a code: 1 open, 0 closed, -1 not
     * installed.
     */
    private static String createFindPhoneStatus(int code, String findPhoneTitle) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(CloudConstants.IS_FIND_PHONE_OPEN, code);
        jsonObject.addProperty(CloudConstants.FIND_PHONE_TITLE, findPhoneTitle);
        return jsonObject.toString();
    }

    /**
     * Everything runs on the caller's thread, including the secure settings read, and the value is
     * set with setValue, so this must be called from the main thread.
     */
    public static LiveData<String> getFindPhoneStatus(final Context context) {
        String findPhoneStatus;
        MutableLiveData<String> mutableLiveData = new MutableLiveData<>();
        try {
            if (hasFindApk(context)) { //安装了查找手机
                int isOpen = Settings.Secure.getInt(context.getContentResolver(), FIND_PHONE_SWITCH);
                Log.d(TAG, "find phone switchOn = " + isOpen);
                // Any stored value other than 1 is reported as closed, with the free-open title in
                // the accepted languages.
                if (isOpen == 1) { //查找手机开启
                    //显示远程查找手机字样
                    findPhoneStatus = createFindPhoneStatus(CloudConstants.OPEN,
                            isShowLanguage() ? context.getString(R.string.ac_remote_findphone) : "");//开启，code = 1
                } else { //查找手机关闭
                    //显示免费开启查找手机
                    findPhoneStatus = createFindPhoneStatus(CloudConstants.CLOSE,
                            isShowLanguage() ? context.getString(R.string.ac_free_open_findphone) : "");//未开启，code = 0
                }
            } else { //查找手机不存在
                findPhoneStatus = createFindPhoneStatus(CloudConstants.UNKNOWN, "");//未安装，code = -1
            }
        } catch (Exception e) {
            Log.e(TAG, "setting is not found:" + e.getMessage());
            // Reached when the setting is missing or any step throws: API level 23 and below
            // reports -1 with no title, later levels report closed with the free-open title in the
            // accepted languages.
            findPhoneStatus = Build.VERSION.SDK_INT <= 23 ? createFindPhoneStatus(CloudConstants.UNKNOWN, "") :
                    createFindPhoneStatus(CloudConstants.CLOSE,
                            isShowLanguage() ? context.getString(R.string.ac_free_open_findphone) : "");
        }
        mutableLiveData.setValue(findPhoneStatus);
        return mutableLiveData;
    }

    /**
     * 是否安装查找手机
     */
    private static boolean hasFindApk(Context context) {
        return ApkInfoHelper.hasAPK(context, CommonUrlConstants.getFindMyPhonePackage());
    }

    /**
     * 是否显示文案
     */
    private static boolean isShowLanguage() {
        String language = UCDeviceInfoUtil.getLanguageTag();
        // The tag must equal one of the four exactly, ignoring case; e.g. "ZH-cn" matches while
        // "en-GB" or "zh-SG" does not.
        boolean isAllowLanguage = "zh-CN".equalsIgnoreCase(language) || "zh-TW".equalsIgnoreCase(language) ||
                "zh-HK".equalsIgnoreCase(language) || "en-US".equalsIgnoreCase(language);
        return isAllowLanguage;
    }

    /**
     * Shared keys and values for the JSON strings this class builds; OPEN, CLOSE and UNKNOWN fill
     * both the isCloudOpen and isFindPhoneOpen fields.
     */
    public static class CloudConstants {
        public final static int UNKNOWN = -1;
        public final static int OPEN = 1;
        public final static int CLOSE = 0;

        public final static String FIND_PHONE_TITLE = "findPhoneTitle";
        public final static String CLOUD_TITLE = "cloudTitle";
        public final static String IS_CLOUD_OPEN = "isCloudOpen";
        public final static String IS_FIND_PHONE_OPEN = "isFindPhoneOpen";
        public final static String CODE = "code";

        /**
         * 开启
         */
        public final static int CODE_CLOUD_OPEN = 999;
        /**
         * 未开启
         */
        public final static int CODE_CLOUD_NOT_OPEN = 888;

        /**
         * 开启主权益,但是子项未开启
         */
        public final static int CODE_CLOUD_SOME_FUNCTION_NOT_OPEN = 1000;

        /**
         * 远程备份开关全部开启
         */
        public final static int CODE_CLOUD_BACKUP = 111;

        /**
         * 默认
         */
        public final static int CODE_CLOUD_DEFAULT = 666;

        public final static int CODE_LOADING_OR_DEFAULT = 777;

    }
}
