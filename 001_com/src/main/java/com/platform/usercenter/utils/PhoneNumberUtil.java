/*
 * Reads per-SIM telephony data: IMEI, IMSI, subscription and slot ids, mobile-data state, and each
 * slot's phone number with its MCC or calling code. Each value comes from a public API or a
 * reflective fallback, chosen by API level. getSimInfo and getMccAndPhone share the same gates
 * (API 22+, READ_PHONE_STATE granted, a SubscriptionManager present) and fill a list through
 * readSimInfo or readMccAndPhone, for one slot or, with ALL, slots 0 and 1. A non-empty result is
 * cached in static fields keyed by the requested index and returned until clear() drops it.
 * getSubscriberId keeps its own time-limited IMSI cache.
 */
package com.platform.usercenter.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import app.common.io.TelephonyManagerUtils;
import com.platform.usercenter.account.util.DeviceInfoUtil;
import com.platform.usercenter.data.LocalMccAndPhone;
import com.platform.usercenter.data.LocalSimCardBean;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 电话号码工具类
 */
public class PhoneNumberUtil {
    private static final String TAG = "PhoneNumberUtil";
    /**
     * Passed as an index, -1 means read every slot. It is also compared with
     * getActiveSubscriptionInfoCount to detect an unavailable count.
     */
    private static final int ALL = -1;

    /**
     * Wall-clock time of the last IMSI query on N+. Together with MIN_TIME (milliseconds), it
     * limits real queries to one per second.
     */
    private static long mLastIMSIIDTime = 0;

    public static final long MIN_TIME = 1000;
    /**
     * IMSI from the last real query, handed back while the MIN_TIME window is open.
     */
    private static String mCacheIMSID;

    /**
     * Cache for getSimInfo and the index it was built for. The default index of 0 can't cause a
     * false hit, because the list starts as null.
     */
    private static List<LocalSimCardBean> mCacheList;
    private static int mCacheIndex;

    /**
     * Cache for getMccAndPhone and its index, kept apart from the SIM-info cache.
     */
    private static List<LocalMccAndPhone> mCacheMccList;
    private static int mCacheMccIndex;

    /**
     * Number of slots scanned when ALL is requested: only slots 0 and 1.
     */
    private static final int SIM_COUNT = 2;

    /**
     * Empties each list in place and then drops it, so the next getSimInfo or getMccAndPhone call
     * reads again. Callers get the cached instance itself, so lists they already hold are emptied
     * too. The IMSI cache is not reset.
     */
    public static void clear() {
        if (mCacheList != null) {
            mCacheList.clear();
        }
        if (mCacheMccList != null) {
            mCacheMccList.clear();
        }
        mCacheList = null;
        mCacheMccList = null;
    }

    // Activity的上下文转换为ApplicationContext，其他上下文原样返回
    private static Context getApplicationContext(Context context) {
        if (context instanceof Activity) {
            return ((Activity) context).getApplicationContext();
        }
        return context;
    }

    /**
     * 获取imei
     */
    @SuppressLint("MissingPermission")
    public static String getImei(Context context, int slotId) {
        // On O and later, any exception from getImei(slotId), such as one caused by missing
        // permission, gives null. Below O, slotId is ignored and DeviceInfoUtil.getImei is used.
        context = getApplicationContext(context);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return tm.getImei(slotId);
            } catch (Exception e) {
                //
            }
        } else {
            return DeviceInfoUtil.getImei(context);
        }

        return null;
    }

    /**
     * Calls the hidden getSubscriberId(subId) through reflection. On API 21 its parameter is a
     * long, so subId is widened first. Below 21 neither branch runs, and any reflection failure is
     * logged; both cases return null.
     */
    private static String getImsiBeforeN(Context context, int subId) {
        String imsi = null;
        context = getApplicationContext(context);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class<?> clz = Class.forName("android.telephony.TelephonyManager");
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                Method method = clz.getMethod("getSubscriberId", int.class);
                imsi = (String) method.invoke(tm, subId);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                Method method2 = clz.getMethod("getSubscriberId", long.class);
                imsi = (String) method2.invoke(tm, (long) subId);
            }
        } catch (Exception e) {
            UCLogUtil.e(e);
        }

        return imsi;
    }

    /**
     * 检测手机号
     */
    private static boolean checkPhone(@NonNull String phone, @NonNull String mcc) {
        // Rejects an empty phone or code, and a phone that is only "+" followed by the code. For
        // example, with mcc "44", the phone "+44" fails and "+4412345" passes.
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        if (TextUtils.isEmpty(mcc)) {
            return false;
        }
        return !phone.equals("+" + mcc);
    }

    /**
     * 获取Mcc和手机号
     */
    @NonNull
    public static List<LocalMccAndPhone> getMccAndPhone(@NonNull Context context, int index) {
        // SubscriptionManager slot lookups need API 22, so older devices get an empty list.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            UCLogUtil.w(TAG, "SDK_INT is " + Build.VERSION.SDK_INT);
            return Collections.emptyList();
        }

        // A cache hit is only possible for the same index value. A cached ALL result is not reused
        // for a single-slot request.
        if (mCacheMccList != null && mCacheMccIndex == index) {
            return mCacheMccList;
        }

        Context appContext = getApplicationContext(context);
        List<LocalMccAndPhone> localMccAndPhoneList;

        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            UCLogUtil.w(TAG, "Collections.emptyList()");
            return Collections.emptyList();
        }
        SubscriptionManager subscriptionManager =
                (SubscriptionManager) appContext.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        if (subscriptionManager == null) {
            UCLogUtil.w(TAG, "subscriptionManager is null");
            UCLogUtil.w(TAG, "Collections.emptyList()");
            return Collections.emptyList();
        }
        // A count equal to ALL (-1) is treated as unavailable and returns an empty list.
        int activeSubscriptionInfoCount = subscriptionManager.getActiveSubscriptionInfoCount();
        if (activeSubscriptionInfoCount == ALL) {
            UCLogUtil.w(TAG, "Collections.emptyList()");
            return Collections.emptyList();
        }
        List<LocalMccAndPhone> list = new ArrayList<>();
        readMccAndPhone(index, subscriptionManager, index, list);

        // Empty results are not cached, so the next call reads the subscriptions again.
        if (list.size() == 0) {
            UCLogUtil.w(TAG, "list is 0");
            localMccAndPhoneList = Collections.emptyList();
        } else {
            mCacheMccIndex = index;
            mCacheMccList = list;
            localMccAndPhoneList = list;
        }
        return localMccAndPhoneList;
    }

    /**
     * 获取mobile data状态
     */
    @SuppressLint("DiscouragedPrivateApi")
    public static boolean getMobileDataState(Context context) {
        // On O and later, missing READ_PHONE_STATE gives false. Otherwise the answer comes from
        // TelephonyManager.isDataEnabled. Below O, the hidden
        // ConnectivityManager.getMobileDataEnabled is called through reflection, and any failure
        // leaves the result false.
        context = getApplicationContext(context);
        boolean isMobileDataEnable = false;
        TelephonyManager telephonyService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return isMobileDataEnable;
                }
                return telephonyService.isDataEnabled();
            } else {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Method getMobileDataEnabledMethod = cm.getClass().getDeclaredMethod("getMobileDataEnabled");
                if (null != getMobileDataEnabledMethod) {
                    getMobileDataEnabledMethod.setAccessible(true);
                    isMobileDataEnable = (Boolean) getMobileDataEnabledMethod.invoke(cm);
                }
            }
        } catch (Exception e) {
            UCLogUtil.e(e);
        }

        return isMobileDataEnable;
    }

    /**
     * 获取单个sim的信息
     */
    public static LocalSimCardBean getOneSimInfo(@NonNull Context context) {
        // Returns the first non-null entry from the all-slots read, which is the lowest slot with
        // a usable number, or null when there is none. It shares the cache that getSimInfo keeps
        // under ALL.
        List<LocalSimCardBean> simInfo = getSimInfo(context, ALL);
        LocalSimCardBean localSimCardBean = null;
        for (LocalSimCardBean item : simInfo) {
            if (item != null) {
                localSimCardBean = item;
                break;
            }
        }
        return localSimCardBean;
    }

    public static int getSimIndex(Context context, int subId) {
        // An invalid subscription id maps to slot 0. So do all ids below API 22. Between API 22
        // and Q, getSlotBeforeQ may return -1 when reflection fails.
        if (subId == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return SubscriptionManager.getSlotIndex(subId);
        } else {
            context = getApplicationContext(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                SubscriptionManager manager = (SubscriptionManager) context.getApplicationContext()
                        .getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                return PhoneNumberUtil.getSlotBeforeQ(manager, subId);
            } else {
                return 0;
            }
        }
    }

    /**
     * 获取全部sim的信息
     */
    @NonNull
    public static List<LocalSimCardBean> getSimInfo(@NonNull Context context) {
        return getSimInfo(context, ALL);
    }

    /**
     * Looks up the method on the manager's runtime class. The method is getSlotIndex on O and
     * later and getSlotId before O. Any failure is logged and gives -1.
     */
    private static int getSlotBeforeQ(SubscriptionManager manager, int subId) {
        Class<?> clz = null;
        try {
            clz = Class.forName(manager.getClass().getName());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Method getSlotIndex = clz.getMethod("getSlotIndex", int.class);
                return (Integer) getSlotIndex.invoke(manager, subId);
            } else {
                Method getSlotId = clz.getMethod("getSlotId", int.class);
                return (Integer) getSlotId.invoke(manager, subId);
            }
        } catch (Exception e) {
            UCLogUtil.e(e);
        }
        return -1;
    }


    public static int getSubId(Context context) {
        // On N and later this is the default data subscription. From API 22 to before N it is read
        // through the hidden getDefaultDataSubId. Below 22 it is -1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return SubscriptionManager.getDefaultDataSubscriptionId();
        } else {
            context = getApplicationContext(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                SubscriptionManager manager = (SubscriptionManager) context.getApplicationContext()
                        .getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                return PhoneNumberUtil.getSubIdBeforeN(manager);
            } else {
                return -1;
            }
        }
    }

    /**
     * Stays -1 if the hidden method is missing or the call throws.
     */
    private static int getSubIdBeforeN(SubscriptionManager manager) {
        int invoke = -1;
        Class<?> clz;
        try {
            clz = Class.forName(manager.getClass().getName());
            Method getDefaultDataSubId = clz.getMethod("getDefaultDataSubId");
            invoke = (Integer) getDefaultDataSubId.invoke(manager);
        } catch (Exception e) {
            UCLogUtil.e(e);
        }
        return invoke;
    }

    /**
     * 获取手机IMSI
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSubscriberId(Context context, int subId) {
        // An invalid subscription id short-circuits to an empty string, without touching the cache
        // or the timer.
        if (subId == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
            return "";
        }
        String imsi = null;
        context = getApplicationContext(context);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                // The timer resets before the query. With calls at 0 ms, 500 ms and 1200 ms, the
                // second call reuses the first result and the third queries again. If the query
                // throws, the catch below returns the reflective result.
                if ((System.currentTimeMillis() - mLastIMSIIDTime) > MIN_TIME) {
                    mLastIMSIIDTime = System.currentTimeMillis();
                    mCacheIMSID = tm.createForSubscriptionId(subId).getSubscriberId();
                }
                imsi = mCacheIMSID;
            } else {
                imsi = PhoneNumberUtil.getImsiBeforeN(context, subId);
            }
        } catch (Exception e) {
            UCLogUtil.e(e);
            imsi = PhoneNumberUtil.getImsiBeforeN(context, subId);
        }
        return imsi;
    }

    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    private static void readMccAndPhone(int readIndex, SubscriptionManager manager, int simIndex, List<LocalMccAndPhone> localSimCardBeanList) {
        // For one slot, an entry is added only when the number is non-empty. The MCC is stored as
        // its decimal text, so 310 becomes "310".
        if (readIndex != ALL) {
            SubscriptionInfo subscriptionInfo = manager.getActiveSubscriptionInfoForSimSlotIndex(readIndex);
            if (subscriptionInfo == null) {
                return;
            }
            if (!TextUtils.isEmpty(subscriptionInfo.getNumber())) {
                String phone = subscriptionInfo.getNumber();
                int mcc = subscriptionInfo.getMcc();
                localSimCardBeanList.add(new LocalMccAndPhone(readIndex,  phone, mcc + ""));
            }

        } else {
            // In the all-slots loop, every active slot is added, even when its number is empty.
            for (int index = 0; index < SIM_COUNT; index++) {
                SubscriptionInfo subscriptionInfo = manager.getActiveSubscriptionInfoForSimSlotIndex(index);
                if (subscriptionInfo == null) {
                    continue;
                }
                String phone = subscriptionInfo.getNumber();
                int mcc = subscriptionInfo.getMcc();
                localSimCardBeanList.add(new LocalMccAndPhone(index,  phone, mcc + ""));
            }
        }
    }

    /**
     * api 级别不低于22
     */
    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    private static void readSimInfo(int readIndex, SubscriptionManager manager, int simIndex, List<LocalSimCardBean> localSimCardBeanList) {
        // Converts the MCC to a country calling code through TelephonyManagerUtils. An entry is
        // kept only when checkPhone accepts it, in both the single-slot and the all-slots branch.
        if (readIndex != ALL) {
            SubscriptionInfo subscriptionInfo = manager.getActiveSubscriptionInfoForSimSlotIndex(readIndex);
            if (subscriptionInfo == null) {
                return;
            }
            if (!TextUtils.isEmpty(subscriptionInfo.getNumber())) {
                String phone = subscriptionInfo.getNumber();
                String mcc = TelephonyManagerUtils.getCountryCallingCode(subscriptionInfo.getMcc());
                if (checkPhone(phone, mcc)) {
                    localSimCardBeanList.add(new LocalSimCardBean(readIndex, phone, mcc));
                }
            }

        } else {
            for (int index = 0; index < SIM_COUNT; index++) {
                SubscriptionInfo subscriptionInfo = manager.getActiveSubscriptionInfoForSimSlotIndex(index);
                if (subscriptionInfo == null) {
                    continue;
                }
                String phone = subscriptionInfo.getNumber();
                String mcc = TelephonyManagerUtils.getCountryCallingCode(subscriptionInfo.getMcc());
                if (checkPhone(phone, mcc)) {
                    localSimCardBeanList.add(new LocalSimCardBean(index, phone, mcc));
                }
            }
        }
    }

    /**
     * Builds the prefix "+" + countryCode and removes it when phoneNo starts with it. For example,
     * ("44", "+4412345") gives "12345", and a number without that prefix comes back unchanged.
     * phoneNo must not be null.
     */
    public static String toPurePhoneNum(String countryCode, String phoneNo) {
        countryCode = "+" + countryCode;
        if (phoneNo.startsWith(countryCode)) {
            return phoneNo.replace(countryCode, "");
        }
        return phoneNo;
    }

    /**
     * 获取Sim信息
     */
    @NonNull
    public static List<LocalSimCardBean> getSimInfo(@NonNull Context context, int index) {
        List<LocalSimCardBean> localSimCardBeanList;
        // The cache is checked before the API level and permission, so a cached list is returned
        // even if permission was revoked later.
        if (mCacheList != null && mCacheIndex == index) {
            return mCacheList;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            UCLogUtil.w(TAG, "SDK_INT is " + Build.VERSION.SDK_INT);
            return Collections.emptyList();
        }
        Context appContext = getApplicationContext(context);

        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            UCLogUtil.w(TAG, "Collections.emptyList()");
            return Collections.emptyList();
        }
        SubscriptionManager subscriptionManager =
                (SubscriptionManager) appContext.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);

        if (subscriptionManager == null) {
            UCLogUtil.w(TAG, "subscriptionManager is null");
            UCLogUtil.w(TAG, "Collections.emptyList()");
            return Collections.emptyList();
        }

        int activeSubscriptionInfoCount = subscriptionManager.getActiveSubscriptionInfoCount();
        if (activeSubscriptionInfoCount == ALL) {
            UCLogUtil.w(TAG, "Collections.emptyList()");
            return Collections.emptyList();
        }
        List<LocalSimCardBean> list = new ArrayList<>();
        // Only non-empty results are cached, under the requested index.
        readSimInfo(index, subscriptionManager, index, list);

        if (list.size() == 0) {
            UCLogUtil.w(TAG, "list is 0");
            localSimCardBeanList = Collections.emptyList();
        } else {
            mCacheIndex = index;
            mCacheList = list;
            localSimCardBeanList = list;
        }
        return localSimCardBeanList;
    }
}
