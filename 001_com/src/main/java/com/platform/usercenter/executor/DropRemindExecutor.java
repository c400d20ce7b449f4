/*
 * Turns "common_msg" pushes from the fall sensor into a local notification, capped at a configured
 * number per day. execute filters the push with isDropMsg and loads the "dropRemind" config from
 * the config center. It uploads a receipt trace, then shows the notification only when checkConfig
 * and checkRate both pass, after which saveTodayCount records it. checkRate and saveTodayCount
 * share two preference entries: a yyyyMMdd date and the count of notifications shown on that date.
 * Any exception in this chain is logged and swallowed.
 */
package com.platform.usercenter.executor;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.provider.AccountTrace;
import com.google.gson.Gson;
import com.heytap.vip.sdk.storage.BsSpHelper;
import com.platform.usercenter.account.api.provider.ICommonExtProvider;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.msgcenter.DropRemindTrace;
import com.platform.usercenter.newcommon.notification.NotificationHelper;
import com.platform.usercenter.push.IPushExecutor;
import com.platform.usercenter.push.PushEntity;
import com.platform.usercenter.push.annotation.PushApi;
import com.platform.usercenter.account.router.wrapper.IntentWrapper;
import com.platform.usercenter.tools.algorithm.RandomFactory;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.Version;

import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@PushApi(type = "common_msg")
public class DropRemindExecutor implements IPushExecutor {
    private static final String TAG = "DropRemindExecutor";

    private static final String KEY_DPLINK = "dplink";
    private static final String KEY_ENTRY_ID = "entry_id";
    private static final String KEY_FREQUENCY_DATE = "KEY_FREQUENCY_DATE";
    private static final String KEY_FREQUENCY_COUNT = "KEY_FREQUENCY_COUNT";

    @Override
    public void execute(PushEntity pushEntity) {
        UCLogUtil.d(TAG, "execute");
        try {
            if (!isDropMsg(pushEntity)) {
                // 非事故点推送消息
                return;
            }
            // The default is null, so a missing or unreadable config reaches checkConfig as null
            // and is rejected there.
            DropConfigDto value = UcConfigManager.getInstance()
                    .getValue("dropRemind", null, DropConfigDto.class);
            // Uploaded for every fall message before the config and rate checks, so it counts
            // receipts rather than shown notifications.
            AccountTrace.INSTANCE.upload(DropRemindTrace.phoneDropGet());
            // checkConfig runs first so checkRate never reads frequency from a null config.
            if (checkConfig(value) && checkRate(value)) {
                notifyReal(pushEntity, value);
                // Runs only after notifyReal returns normally; if the deep link fails to parse,
                // the exception skips the count.
                saveTodayCount();
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
    }

    private boolean checkConfig(DropConfigDto config) {
        if (config == null) {
            UCLogUtil.e(TAG, "drop config is empty");
            return false;
        }
        if (!config.enable || StringUtil.isEmpty(config.dplink) || config.getEntry() == null) {
            UCLogUtil.e(TAG, "drop config is error:" + new Gson().toJson(config));
            return false;
        }
        return true;
    }

    private boolean checkRate(DropConfigDto config) {
        // Example with frequency 3: stored count 2 for today gives 2 < 3, so the notification is
        // shown and the count becomes 3; the next push gives 3 < 3, which is false. A stored date
        // from another day passes regardless of the count.
        String frequencyDate = (String) BsSpHelper.getSpValue(BaseApp.mContext, KEY_FREQUENCY_DATE, "", String.class);
        int frequencyCount = (int) BsSpHelper.getSpValue(BaseApp.mContext, KEY_FREQUENCY_COUNT, 0, int.class);
        if (StringUtil.isEmpty(frequencyDate)) {
            return true;
        } else {
            if (getTodayString().equals(frequencyDate)) {
                return frequencyCount < config.frequency;
            } else {
                return true;
            }
        }
    }

    private String getTodayString() {
        // Only compared for equality with the stored date string, so the format must stay the same
        // as what saveTodayCount writes.
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
    }

    private boolean isDropMsg(PushEntity pushEntity) {
        try {
            // optString yields "" for missing keys, so a push lacking either field is not a fall
            // message; malformed JSON also returns false.
            JSONObject jsonObject = new JSONObject(pushEntity.mContent);
            String msgType = jsonObject.optString("msgType");
            String sensorType = jsonObject.optString("sensorType");
            return "msg_local".equals(msgType) && "fall_sensor".equals(sensorType);
        } catch (JSONException e) {
            UCLogUtil.e(TAG, e);
            return false;
        }
    }

    /**
     * Filled by the config center from the "dropRemind" entry. enable gates the feature, frequency
     * is the daily cap, and dplink is the intent URI opened on tap. entryId is sent with the
     * notice trace, and entries holds per-language texts.
     */
    private static class DropConfigDto {
        public boolean enable;
        public String entryId;
        public int frequency;
        public String dplink;
        public List<DropEntryDto> entries;

        /**
         * Prefers the entry whose language equals the device language tag and falls back to
         * "en-US"; when several entries match, the last one wins. Example: on a "fr-FR" device
         * with entries "de-DE" and "en-US", this returns the "en-US" entry. It returns null when
         * neither matches, which checkConfig treats as a bad config.
         */
        public DropEntryDto getEntry() {
            DropEntryDto result = null;
            DropEntryDto tempResult = null;
            String defaultLocal = "en-US";
            String currentLocal = UCDeviceInfoUtil.getLanguageTag();
            for (DropEntryDto entry : entries) {
                if (currentLocal.equals(entry.language)) {
                    result = entry;
                }
                if (defaultLocal.equals(entry.language)) {
                    tempResult = entry;
                }
            }
            if (result != null) {
                return result;
            }
            return tempResult;
        }
    }

    private static class DropEntryDto {
        public String language;
        public String title;
        public String content;
    }

    /**
     * Builds the notification from the selected entry's title and content, using the app icon
     * supplied by CommonExtProvider. The tap intent is parsed from dplink as an intent-scheme URI.
     */
    private static void notifyReal(PushEntity pushEntity, DropConfigDto config) throws URISyntaxException {
        DropEntryDto entry = config.getEntry();
        ICommonExtProvider iCommonExtProvider = (ICommonExtProvider) ARouter.getInstance()
                .build("/CommonBusiness/CommonExtProvider").navigation();
        Notification.Builder builder = NotificationHelper.createBuilder(BaseApp.mContext
                , entry.title
                , entry.content
                , iCommonExtProvider.getAppIconId(), 0, true);
        Intent dpIntent = IntentWrapper.parseUriSecurity(BaseApp.mContext, config.dplink, Intent.URI_INTENT_SCHEME);
        // NEW_TASK is added because the activity is started from the application context, and
        // setPackage keeps the intent inside this app.
        dpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dpIntent.setPackage(BaseApp.mContext.getPackageName());
        PendingIntent pendingIntent;
        // M and later get an immutable, update-current PendingIntent; older versions get a
        // one-shot one.
        if (Version.hasM()) {
            pendingIntent = PendingIntent.getActivity(BaseApp.mContext, 0, dpIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(BaseApp.mContext, 0, dpIntent,
                    PendingIntent.FLAG_ONE_SHOT);
        }
        builder.setContentIntent(pendingIntent);

        Notification notify = builder.build();

        // A random id makes each notification separate instead of replacing the previous one.
        NotificationHelper.showNotification(BaseApp.mContext, RandomFactory.generateRandom().nextInt(), notify);
        AccountTrace.INSTANCE.upload(DropRemindTrace.phoneDropNotice(config.entryId));
    }

    /**
     * On the same day the count is incremented; on a new day the date is overwritten and the count
     * restarts at 1, which resets the cap checked by checkRate.
     */
    private void saveTodayCount() {
        String frequencyDate = (String) BsSpHelper.getSpValue(BaseApp.mContext, KEY_FREQUENCY_DATE, "", String.class);
        int frequencyCount = (int) BsSpHelper.getSpValue(BaseApp.mContext, KEY_FREQUENCY_COUNT, 0, int.class);
        String todayString = getTodayString();
        if (todayString.equals(frequencyDate)) {
            BsSpHelper.setSpValue(BaseApp.mContext, KEY_FREQUENCY_COUNT, frequencyCount + 1);
        } else {
            BsSpHelper.setSpValue(BaseApp.mContext, KEY_FREQUENCY_DATE, todayString);
            BsSpHelper.setSpValue(BaseApp.mContext, KEY_FREQUENCY_COUNT, 1);
        }
    }
}
