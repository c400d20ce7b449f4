/*
 * Counts app launches per calendar day in shared preferences and uploads them as one trace event
 * at most once per day. trackAppLaunch reads the stored JSON map from date string to count and
 * adds one to today's entry. It saves the map, then uploads when the total count reaches a
 * configured number, or else when enough time has passed since the last upload. buildLaunchParams
 * turns the map into trace fields. Each upload clears the stored map and records the upload time.
 */
package trace;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.DateUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import account.nearlog.LogUtil2;
import account.prefs2.SharedPrefsHelper;
import app.common.io.DateUtil;
import app.common.io.DeviceInfo2;
import app.config.ConfigRepository;
import app.env.PackageUtils;
import app.trace.AcTraceManager;
import app.util4.JsonUtils;

public class AppLaunchTraceManager {
    public static void trackAppLaunch(Context context) {

        String todayLaunchDetailJson = SharedPrefsHelper.getFrom(context.getSharedPreferences("account_sp", Context.MODE_PRIVATE), "key_app_launch_detail", "");
        HashMap<String, Long> launchDetail = null;
        // A parse failure is logged and dropped. With the null check below, an empty, cleared or
        // unparsable stored string starts a fresh empty map.
        try {
            Type type = new LaunchDetailTypeToken().getType();
            launchDetail = new Gson().fromJson(todayLaunchDetailJson, type);
        } catch (Exception e) {
            LogUtil2.logWarningTagged( "AcAppLaunchTraceManager", e.getMessage());
        }
        if (launchDetail == null)
            launchDetail = new HashMap<>();

        // create today's count or increase it by one
        String todayDateString = DateUtil.getYearMonthDay();
        // Only the key equal to today's string gets a new value. Replacing the value of an
        // existing key leaves the key set unchanged, so put may be called inside this loop.
        for (String key : launchDetail.keySet()) {
            if (todayDateString.equals(key)) {
                Long aLong = launchDetail.get(key);
                if (aLong == null) {
                    aLong = 0L;
                }
                launchDetail.put(key, aLong + 1);
            }
        }
        // A day with no entry yet starts at 1, so today's count is at least 1 after this block.
        if (!launchDetail.containsKey(todayDateString)) {
            launchDetail.put(todayDateString, 1L);
        }

        //save detail
        SharedPrefsHelper.put(context, "key_app_launch_detail", JsonUtils.toJson(launchDetail));

        // A missing last-upload time reads as 0, which is never today. With the default interval,
        // the first launch ever uploads by interval unless the count rule fires first.
        long lastUpload = SharedPrefsHelper.getFrom(context.getSharedPreferences("account_sp", Context.MODE_PRIVATE), "key_app_launch_last_upload", 0L);
        long uploadNum = ConfigRepository.SingletonHolder.instance.readConfig("key_app_launch_upload_num", 30L, Long.class);
        long uploadInterval = ConfigRepository.SingletonHolder.instance.readConfig("key_app_launch_upload_interval", 23040000L, Long.class);
        //checkUpload
        if (DateUtils.isToday(lastUpload)) {
            LogUtil2.logInfoTagged( "AcAppLaunchTraceManager", "today has upload");
            return;
        }
        //1.check if reach upload number
        long totalLaunch = 0;
        for (Long v : launchDetail.values()) {
            totalLaunch += v == null ? 0L : v;
        }
        if (totalLaunch >= uploadNum) {
            LogUtil2.logInfoTagged( "AcAppLaunchTraceManager", "upload by totalLaunch = " + totalLaunch + ",uploadNum = " + uploadNum);
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(PackageUtils.getSourceInfo(), null, buildLaunchParams("byNum", launchDetail));
            //clear detail and write lastTime
            SharedPrefsHelper.put(context, "key_app_launch_detail", "");
            SharedPrefsHelper.put(context, "key_app_launch_last_upload", System.currentTimeMillis());

            return;
        }
        //2.check if reach upload interval
        if (System.currentTimeMillis() - lastUpload >= uploadInterval) {
            LogUtil2.logInfoTagged( "AcAppLaunchTraceManager", "upload by uploadInterval = " + uploadInterval + ",lastUpload = " + lastUpload);
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(PackageUtils.getSourceInfo(), null, buildLaunchParams("byInterval", launchDetail));
            //clear detail and write lastTime
            SharedPrefsHelper.put(context, "key_app_launch_detail", "");
            SharedPrefsHelper.put(context, "key_app_launch_last_upload", System.currentTimeMillis());
        }
    }

    /**
     * Returns an empty map for null input. Today's entry fills td and tn, and the counts of all
     * other days are summed into ln. ld holds whichever non-today key the iteration visits last,
     * because HashMap order is not defined.
     */
    public static Map<String, String> buildLaunchParams(String uploadType, HashMap<String, Long> launchDetail) {
        Map<String, String> params = new HashMap<>();
        if (launchDetail == null) {
            return params;
        }
        String todayDateString = DateUtil.getYearMonthDay();
        String lastDateString = "";
        long lastDateCount = 0;
        String todayAppLaunchTimesKeyKey = "";
        long todayAppLaunchTimesKeyValue = 0;
        for (String key : launchDetail.keySet()) {
            if (todayDateString.equals(key)) {
                todayAppLaunchTimesKeyKey = key;
                todayAppLaunchTimesKeyValue = launchDetail.get(key) == null ? 0 : launchDetail.get(key);
            } else {
                lastDateString = key;
                lastDateCount += launchDetail.get(key) == null ? 0 : launchDetail.get(key);
            }
        }
        params.put("log_tag", "app_launch");
        params.put("event_id", "launch");
        params.put("type", "background");
        params.put("trigger", uploadType);
        params.put("ld", lastDateString);
        params.put("ln", lastDateCount + "");
        params.put("td", todayAppLaunchTimesKeyKey);
        params.put("tn", todayAppLaunchTimesKeyValue + "");

        try {
            String externalStoragePath = Environment.getExternalStorageDirectory().getPath();
            int externalStorageAvailSize = DeviceInfo2.getAvailableStorageMb(externalStoragePath);
            int dataDirectoryAvailSize = DeviceInfo2.getAvailableStorageMb(Environment.getDataDirectory().getPath());

            LogUtil2.logVerboseTagged( "AcAppLaunchTraceManager", "externalStorageAvailSize = " +
                    externalStorageAvailSize + ", dataDirectoryAvailSize = " + dataDirectoryAvailSize);
            // The storage fields are added only when either location has 500 MB or less free. Any
            // Throwable here is logged, and the base fields are still returned.
            if (externalStorageAvailSize <= 500 || dataDirectoryAvailSize <= 500) {
                StatFs statFs = new StatFs(externalStoragePath);
                long blockSize = statFs.getBlockSizeLong();
                // Block count times block size gives total bytes, and the int cast truncates to
                // whole GB, so 1.9 GB worth of bytes reports as 1 GB.
                params.put("total_ext_storage", (int) (statFs.getBlockCountLong() * blockSize / 1073741824.0) + " GB");
                params.put("avail_ext_storage", externalStorageAvailSize + " MB");
                params.put("avail_data_dir", dataDirectoryAvailSize + " MB");
            }
        } catch (Throwable throwable) {
            LogUtil2.logWarningTagged( "AcAppLaunchTraceManager", "get storage size error , throwable = " + throwable.getMessage());
        }

        return params;
    }
}
