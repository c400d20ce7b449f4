/*
 * Resolves a device id once and keeps it in memory together with a URL-encoded copy. getDeviceId
 * tries the in-memory value, then the preference store, then a backup file on external storage,
 * then the account SDK entity, and writes any non-empty result back to the preferences before
 * caching it. saveDeviceId pushes a known id into memory, the preferences and the backup file.
 * Both paths go through syncMemoryDeviceId, so the plain and encoded fields change together and an
 * empty id never replaces a cached one.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.vip.sdk.storage.BsSpHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.io.FileUtils;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NotificationDeviceIdUtil {

    //保存的deviceId
    private static String sDeviceId = "";
    //URLEncode
    private static String sDeviceIdByUrlEncode = "";

    /**
     * Backup copy under the external storage root, read only when the preferences hold no id.
     */
    private static String DEVICE_ID_CONFIG_FILE_PATH = Environment.getExternalStorageDirectory() + "/ColorOS/.UserCenter/.backup/" + ".DeviceId";
    /**
     * The preference key is the decimal string of this constant's hashCode, so reads and writes
     * must use the same String.valueOf(hashCode()) form.
     */
    private static String SP_KEY_DEVICEID = "sp_key_deviceid";

    public static String getDeviceId() {
        // Once a non-empty id is cached, no storage or SDK lookup happens for the rest of the
        // process.
        if (!TextUtils.isEmpty(sDeviceId)) {
            return sDeviceId;
        }
        String deviceId = "";
        try {
            // get from sp
            deviceId = (String) BsSpHelper.getSpValue(BaseApp.mContext, String.valueOf(SP_KEY_DEVICEID.hashCode()), "", String.class);
            if (TextUtils.isEmpty(deviceId)) {
                File deviceIdFile = new File(DEVICE_ID_CONFIG_FILE_PATH);
                if (deviceIdFile.exists()) {//文件存在，从文件获取
                    deviceId = FileUtils.readStringFromFile(DEVICE_ID_CONFIG_FILE_PATH);
                }
            }

            if (TextUtils.isEmpty(deviceId)) {//从SDK获取
                AccountEntity accountEntity = AccountAgent.getAccountEntity(BaseApp.mContext, "");
                if (accountEntity != null) {
                    deviceId = accountEntity.deviceId;
                }
            }

            //保存deviceid
            if (!TextUtils.isEmpty(deviceId)) {
                BsSpHelper.setSpValue(BaseApp.mContext, String.valueOf(SP_KEY_DEVICEID.hashCode()), deviceId);
            }
            // 去除deviceId 换行符,空格
            deviceId = deviceId.trim().replace("\n", "");
        } catch (Exception e) {
            UCLogUtil.e(e);
            UCLogUtil.e("getDeviceId device id failed = " + e.getMessage());
        }
        UCLogUtil.i("getDeviceId device id = " + deviceId);
        // An empty result is not cached, so the next call repeats the whole lookup.
        syncMemoryDeviceId(deviceId);
        return deviceId;
    }

    /**
     * Returns null when no id is found, otherwise the UTF-8 URL-encoded id, e.g. "a b" becomes
     * "a+b".
     */
    public static String getDeviceIdByUrlEncode() {
        if (!TextUtils.isEmpty(sDeviceIdByUrlEncode)) {
            return sDeviceIdByUrlEncode;
        }
        String deviceId = getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }

        //URLEncode
        if (TextUtils.isEmpty(sDeviceIdByUrlEncode)) {
            try {
                sDeviceIdByUrlEncode = URLEncoder.encode(deviceId, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                UCLogUtil.e("URLEncoder.encode device id failed = " + ex.getMessage());
            }
        }
        return sDeviceIdByUrlEncode;
    }

    /**
     * 保存deviceId
     *
     * @param deviceId
     */
    public static void saveDeviceId(Context context, String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        syncMemoryDeviceId(deviceId);
        //保存SP
        BsSpHelper.setSpValue(context, String.valueOf(SP_KEY_DEVICEID.hashCode()), deviceId);
        //保存文件
        saveDeviceId2SDCard(deviceId);
    }

    /**
     * 保存到文件
     *
     * @param deviceId
     */
    private static void saveDeviceId2SDCard(final String deviceId) {
        try {
            //创建文件失败
            if (!FileUtils.makeSureFileExist(DEVICE_ID_CONFIG_FILE_PATH)) {
                return;
            }
            FileUtils.saveToFile(new File(DEVICE_ID_CONFIG_FILE_PATH), new ByteArrayInputStream(deviceId.getBytes()));
        } catch (Exception e) {
            UCLogUtil.e(e);
            UCLogUtil.e("DeviceIdUtil saveDeviceId2SDCard exception:" + e.getMessage());
        }
    }

    /**
     * The parameter shadows the static field, hence the class-qualified assignment; class-level
     * locking keeps the two cached fields written together.
     */
    private synchronized static void syncMemoryDeviceId(String sDeviceId) {
        if (TextUtils.isEmpty(sDeviceId)) {
            return;
        }
        NotificationDeviceIdUtil.sDeviceId = sDeviceId;

        //URLEncode
        try {
            sDeviceIdByUrlEncode = URLEncoder.encode(sDeviceId, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            UCLogUtil.e("URLEncoder.encode device id failed = " + ex.getMessage());
        }
    }
}
