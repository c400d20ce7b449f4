/*
 * Keeps the on/off state of every configured red dot in an in-memory BitSet, indexed by the
 * positions that loadConfig assigns from RedDotConfig.CONFIG_LIST. Per-dot enable flags, display
 * counts and last-tap timestamps are persisted in one JSON string in shared preferences.
 * initRedDot, tapReddot and, when the dot was showing, clearReddotInfo(name) write that JSON and
 * then call reload. reload recomputes the affected bits from the stored values and the remote
 * cycle and times limits, then posts to reloadLiveData so screens registered through addListener
 * refresh. hasReddot only reads the bits.
 */
package com.platform.usercenter.setting.reddot;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;

import java.util.BitSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小红点相关管理类
 */
public class RedDotUtils {
    private static final String TAG = "RedDotUtils";
    private static final String PREFIX_REDDOT_ENABLE = "reddot_";
    private static final String PREFIX_TIMES = "times_";
    private static final String PREFIX_TIMESTAMP = "timestamp_";
    /**
     * Config-center keys for the cycle length in days and the number of displays allowed per dot.
     */
    private static final String AC_RED_CYCLE = "acRedCycle";
    private static final String AC_RED_TIMES = "acRedTimes";


    /**
     * 保存小红点信息的sharedpreference
     */
    private static final String AC_REDDOT_INFO_JSON_SP = "acReddotInfo";

    /**
     * 空json字符串，避免解析空指针异常
     */
    private static final String JSON_EMPTY = "{}";

    /**
     * 单日毫秒時間
     */
    private static final long DAY_TIMESTAMP = 24 * 60 * 60 * 1000;

    /**
     * 配置集合中小红点名称和id的映射关系
     */
    private static final Map<String, Integer> redDotMap = new HashMap<>();

    /**
     * 刷新界面数据临时存储
     */
    public static final MutableLiveData<Long> reloadLiveData = new MutableLiveData<>();

    /**
     * 小红点是否展示：每个bit位记录一个小红点的展示状态
     */
    private static final BitSet redDotBit;

    static {
        // Runs first so redDotMap holds all six names before any lookup, and the BitSet is sized
        // from that count.
        loadConfig(RedDotConfig.CONFIG_LIST);
        redDotBit = new BitSet(redDotMap.size());
    }

    private RedDotUtils() {

    }


    /**
     * 小红点展示周期：配置中心读取，读取失败为0
     *
     * @return 返回值为N，表示小红点周期为N天
     */
    private static long acRedCycle() {
        long cycleLimit = 0;
        try {
            // A missing value falls back to "0" and a parse failure is caught, giving a 0-day
            // cycle that any time gap since the last tap passes.
            String value = UcConfigManager.getInstance().getValue(AC_RED_CYCLE, "0", String.class);
            cycleLimit = Long.parseLong(value);
        } catch (Exception e) {
            UCLogUtil.e("catch exception", e);
        }
        return cycleLimit;
    }

    /**
     * 小红点展示次数：配置中心读取，读取失败为0
     *
     * @return 返回值为N，表示小红点周期展示次数为N次
     */
    private static int acRedTimes() {
        int timesLimit = 0;
        try {
            // With the fallback of 0, times < 0 is never true, so no dot shows until the config
            // supplies a positive count.
            String s = UcConfigManager.getInstance().getValue(AC_RED_TIMES, "0", String.class);
            timesLimit = Integer.parseInt(s);
        } catch (Exception e) {
            UCLogUtil.e("catch exception", e);
        }
        return timesLimit;
    }


    public static void addListener(LifecycleOwner mLifecycleOwner, Observer<Long> reloadObserver) {
        // Each call gets its own weakly keyed map holding just this owner and observer, so the
        // loop below visits at most one entry.
        WeakHashMap<LifecycleOwner, Observer> observerMap = new WeakHashMap<>();
        observerMap.put(mLifecycleOwner, reloadObserver);
        // The observer is bound to the owner's lifecycle, so LiveData stops delivering once the
        // owner is destroyed; the state check also guards the forwarded call.
        reloadLiveData.observe(mLifecycleOwner, new Observer<Long>() {
            WeakHashMap<LifecycleOwner, Observer> mObserverMap = observerMap;

            @Override
            public void onChanged(Long aLong) {
                for (Map.Entry<LifecycleOwner, Observer> mapItem : mObserverMap.entrySet()) {
                    LifecycleOwner lifecycleOwner = mapItem.getKey();
                    Observer observer = mapItem.getValue();
                    if (observer != null && lifecycleOwner != null &&
                            lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                        observer.onChanged(aLong);
                    }
                    break;
                }
            }
        });
    }

    /**
     * 删除小红点信息：包括展示次数，上一次展示的时间戳
     * <p>
     * 小红点消除时调用该方法
     *
     * @param context 上下文
     * @param name    小红点名称
     */
    public static void clearReddotInfo(Context context, String name) {
        // Unknown names do nothing. The bit is cleared and the counters are zeroed, but reddot_N
        // is left as is, so any reload recomputes the bit from the stored enable flag with fresh
        // counters.
        Integer position = redDotMap.get(name);
        if (position != null) {
            final boolean currentTag = redDotBit.get(position);
            redDotBit.set(position, false);
            try {
                JSONObject jsonObject = obtainRedDotInfo(context);
                jsonObject.put(timesKey(position), 0);
                jsonObject.put(lastTimestampKey(position), 0);
                SPreferenceCommonHelper.setString(context, AC_REDDOT_INFO_JSON_SP, jsonObject.toString());
                // Reload runs only when the dot was showing before this call; otherwise the bit
                // stays off until the next reload.
                if (currentTag) {
                    Set<Integer> positions = new HashSet<>();
                    positions.add(position);
                    reload(context, positions);
                }
            } catch (Exception e) {
                UCLogUtil.e(e);
            }
        }
    }

    /**
     * 是否展示小红点
     *
     * @param nameOrNames 小红点名称或者名称数组
     * @return 为true表示展示，false表示不展示
     */
    public static boolean hasReddot(Object nameOrNames) {
        boolean showed = false;
        if (nameOrNames instanceof String) {
            if (redDotMap.containsKey(nameOrNames)) {
                showed = redDotBit.get(redDotMap.get(nameOrNames));
            }
        } else if (nameOrNames instanceof Object[]) {
            Object[] names = (Object[]) nameOrNames;
            for (Object name : names) {
                showed = showed || hasReddot(name);
                if (showed) {
                    break;
                }
            }
        }
        return showed;
    }


    /**
     * 初始化小红点信息。可传入默认值，表示是否展示小红点
     *
     * @param context    上下文
     * @param defaultMap 默认值。key为小红点名称，value为是否展示布尔值
     */
    public static void initRedDot(Context context, Map<String, Boolean> defaultMap) {
        JSONObject redDotInfo = obtainRedDotInfo(context);
        try {
            Set<Integer> positions = new HashSet<>();
            for (Map.Entry<String, Boolean> defaultEntry : defaultMap.entrySet()) {
                Integer position = redDotMap.get(defaultEntry.getKey());
                // Names missing from redDotMap are skipped; if none match, nothing is written and
                // no reload happens.
                if (position != null) {
                    // Only the enable flag is written here; counts and timestamps from earlier
                    // taps are kept.
                    redDotInfo.put(reddotEnableKey(position), defaultEntry.getValue());
                    positions.add(position);
                }
            }
            if (positions.size() > 0) {
                SPreferenceCommonHelper.setString(context, AC_REDDOT_INFO_JSON_SP, redDotInfo.toString());
                reload(context, positions);
            }
        } catch (JSONException e) {
            UCLogUtil.e(TAG, e);
        }
    }

    /**
     * 小红点key
     *
     * @param position 小红点位置
     * @return 小红点key：timestamp_0/ timestamp_1/...
     */
    private static String lastTimestampKey(int position) {
        return PREFIX_TIMESTAMP + position;
    }

    /**
     * 加载小红点配置：更新key和位置对应关系
     *
     * @param objects 小红点配置集合
     */
    private static void loadConfig(Object[] objects) {
        for (Object object : objects) {
            if (object instanceof String[]) {
                loadConfig((String[]) object);
            } else if (object instanceof String) {
                // Each new name gets the current map size, so positions run 0, 1, 2 and so on in
                // the order the names appear across the nested arrays.
                redDotMap.put(object.toString(), redDotMap.size());
            }
        }
    }


    /**
     * 获取小红点信息JSONObject
     *
     * @param context 上下文
     * @return JSONObject for {}
     */
    private static JSONObject obtainRedDotInfo(Context context) {
        // Never returns null: a missing preference gives {} and a parse failure gives an empty
        // object, which drops all stored dot data on the next write.
        String redDotJson = SPreferenceCommonHelper.getString(context, AC_REDDOT_INFO_JSON_SP, JSON_EMPTY);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(redDotJson);
        } catch (Exception e) {
            jsonObject = new JSONObject();//解析异常，构建空JSONObject
        }
        return jsonObject;
    }

    /**
     * 小红点Key
     *
     * @param position 小红点位置
     * @return 小红点key：reddot_0/ reddot_1/...
     */
    private static String reddotEnableKey(int position) {
        return PREFIX_REDDOT_ENABLE + position;
    }

    /**
     * 刷新小红点
     *
     * @param context   上下文
     * @param positions 小红点位置信息set
     */
    private static void reload(Context context, Set<Integer> positions) {
        // A config value of 7 gives 7 × 86,400,000 = 604,800,000 ms.
        final long cycleLimit = acRedCycle() * DAY_TIMESTAMP;
        final int timesLimit = acRedTimes();
        UCLogUtil.d(TAG, "cycleLimit:" + cycleLimit + ",timesLimit:" + timesLimit);
        // Values are read back from preferences, so callers must persist their changes before
        // calling reload.
        JSONObject jsonObject = obtainRedDotInfo(context);
        for (Integer position : positions) {
            String timesKey = timesKey(position);
            int times = jsonObject.optInt(timesKey, 0);
            long lastTimestamp = jsonObject.optLong(lastTimestampKey(position), 0);
            boolean timesFlag = times < timesLimit;
            boolean timestampFlag = System.currentTimeMillis() - lastTimestamp > cycleLimit;
            boolean reddotEnable = jsonObject.optBoolean(reddotEnableKey(position), false);
            // A dot shows only if it is enabled, has been shown fewer than timesLimit times and
            // was last tapped more than a full cycle ago. With cycle 7 and times 3, a dot tapped
            // twice, last 8 days ago, passes both checks (2 < 3, 8 > 7 days) and is set. After a
            // third tap, 3 < 3 fails and the dot stays hidden until its counters are cleared.
            redDotBit.set(position, reddotEnable && timesFlag && timestampFlag);
        }
        // postValue may be called from any thread; observers receive the value on the main thread,
        // and rapid posts can collapse into one delivery.
        reloadLiveData.postValue(System.currentTimeMillis());
    }

    /**
     * 小红点点击事件
     *
     * @param context 上下文
     * @param name    小红点名称
     */
    public static void tapReddot(Context context, String name) {
        Integer position = redDotMap.get(name);
        // A tap on a dot that is not showing changes nothing, so hidden dots never add to the
        // count.
        if (position != null && redDotBit.get(position)) {
            redDotBit.set(position, false);
            String timesKey = timesKey(position);
            try {
                JSONObject jsonObject = obtainRedDotInfo(context);
                // Increments the display count and stamps the tap time, so the following reload
                // hides the dot for at least a full cycle.
                jsonObject.put(timesKey, jsonObject.optInt(timesKey, 0) + 1);
                jsonObject.put(lastTimestampKey(position), System.currentTimeMillis());
                SPreferenceCommonHelper.setString(context, AC_REDDOT_INFO_JSON_SP, jsonObject.toString());
                Set<Integer> positions = new HashSet<>();
                positions.add(position);
                reload(context, positions);
            } catch (Exception e) {
                UCLogUtil.e(e);
            }
        }
    }

    /**
     * 小红点展示次数key
     *
     * @param position 小红点位置
     * @return 小红点展示次数key：times_0/ times_1/...
     */
    private static String timesKey(int position) {
        return PREFIX_TIMES + position;
    }

    /**
     * 删除小红点信息
     */
    public static void clearReddotInfo(Context context) {
        // Drops every bit and all stored flags and counters at once without calling reload, so
        // reloadLiveData is not posted and listeners are not told.
        redDotBit.clear();
        SPreferenceCommonHelper.setString(context, AC_REDDOT_INFO_JSON_SP, JSON_EMPTY);
    }
}
