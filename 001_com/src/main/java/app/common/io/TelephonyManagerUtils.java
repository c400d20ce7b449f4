/*
 * Reads SIM data from the device: subscription ids, subscriber ids and line numbers for each slot
 * into TelEntity objects, and phone numbers with country calling codes into LocalSimCardBean
 * lists. getTelEntities drives fillSubId (through getSubIds), then fillImsi (through
 * getSubscriberId2) and fillPhoneNumber. On vendor version 30 and above it first tries a vendor
 * wrapper or guarded calls, then falls back to platform SubscriptionManager and TelephonyManager
 * calls. Static fields hold two shared caches: the last SIM card list with the slot it was built
 * for, and subscriber ids keyed by subscription id with the time of the last real fetch. Country
 * calling codes come from a table keyed by MCC.
 */
package app.common.io;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseArray;

import account.nearlog.LogUtil2;
import app.util4.StringUtils;
import app.component.AppContextHolder;

import com.platform.account.base.data.LocalSimCardBean;
import com.platform.account.base.permission.AcPermissionsManager;
import com.platform.account.base.utils.os.TelEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TelephonyManagerUtils {
    /**
     * Time in milliseconds of the last real subscriber-id fetch; one timestamp is shared by all
     * subscription ids.
     */
    public static long lastSubscriberIdTime = 0;
    /**
     * Set only after a non-empty list is built, and valid only for the slot stored in
     * simCardCacheSlot.
     */
    public static List<LocalSimCardBean> simCardCache;
    public static int simCardCacheSlot;
    public static Map<Integer, String> subscriberIdCache = new HashMap();

    /**
     * Returns true only when both values are non-empty and the number is not exactly "+" followed
     * by the code. ("12345", "44") gives true, while ("+44", "44") gives false. getLocalSimCards
     * uses it to keep a SIM entry, so a number that is only the country prefix is dropped.
     */
    public static boolean isPhoneNumberMismatch(String phoneNumber, String countryCode) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        if (TextUtils.isEmpty(countryCode)) {
            return false;
        }
        if (phoneNumber.equals("+" + countryCode)) {
            return false;
        }
        return true;
    }

    /**
     * The count of active subscriptions is read only when isOwnAccountApp holds; otherwise it
     * stays 0 and the list comes back empty. Slot indexes 0 up to count-1 are probed, and only
     * entities that end up with a subscription id are returned.
     */
    public static List<TelEntity> getTelEntities(Context context) {
        List<TelEntity> result = new ArrayList();
        int simCardCount = 0;
        if (DeviceInfo2.isOwnAccountApp(context)) {
            SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
            List<SubscriptionInfo> activeSubscriptionInfoList;
            if (!(subscriptionManager == null || (activeSubscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList()) == null)) {
                simCardCount = activeSubscriptionInfoList.size();
            }
        }
        android.support.v4.media.LogOutlines.logInfoWithValue("simCardCount ", simCardCount, "TelephonyManagerUtils");
        for (int slot = 0; slot < simCardCount; slot++) {
            TelEntity telEntity = null;
            if (DeviceInfo2.isOwnAccountApp(context)) {
                TelEntity telEntity2 = new TelEntity(slot);
                try {
                    fillSubId(context, telEntity2);
                    // subId stays null when no ids were found or the lookup failed, so reading the
                    // subscriber id and the number is skipped.
                    if (telEntity2.subId != null) {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        TelEntity filledEntity;
                        // On vendor version 30 and above a failure is caught and the same two
                        // calls are made once more below. On older versions a failure goes
                        // straight to the outer catch and the slot is dropped.
                        if (SdkVersionUtil.isOplusVersionAtLeast(30)) {
                            try {
                                fillImsi(telEntity2);
                                fillPhoneNumber(telephonyManager, telEntity2);
                                filledEntity = telEntity2;
                            } catch (Throwable throwable) {
                                LogUtil2.logWarningTagged("TelephonyManagerUtils", "TelephonyManagerUtilsaddon：" + throwable);
                                filledEntity = null;
                            }
                        } else {
                            filledEntity = null;
                        }
                        // Fall back to the plain platform calls when the vendor path was not used or failed.
                        if (filledEntity == null) {
                            // A failure in this second attempt reaches the outer catch, so
                            // telEntity stays null and the slot is left out.
                            fillImsi(telEntity2);
                            fillPhoneNumber(telephonyManager, telEntity2);
                        }
                    }
                    // Reached only when nothing was thrown, so partly filled entities from a
                    // failed attempt are never returned.
                    telEntity = telEntity2;
                } catch (Throwable throwable2) {
                    LogUtil2.logWarningTagged("TelephonyManagerUtils", "TelephonyManagerUtils" + throwable2);
                }
            }
            if (!(telEntity == null || telEntity.subId == null)) {
                result.add(telEntity);
            }
        }
        return result;
    }

    @SuppressLint({"MissingPermission"})
    public static void fillImsi(TelEntity telEntity) {
        // Assumes fillSubId already stored an Integer subId, and cuts the subscriber id to 100
        // characters.
        telEntity.imsi = StringUtils.truncate(getSubscriberId2(((Integer) telEntity.subId).intValue()), 100);
    }

    public static void fillPhoneNumber(TelephonyManager telephonyManager, TelEntity telEntity) throws Exception {
        // Calls getLine1Number by reflection using the parameter type fillSubId recorded (int) and
        // the stored subId, then cuts the result to 50 characters. A missing method or a failed
        // call throws to the caller, and getTelEntities catches it.
        telEntity.phoneNum = StringUtils.truncate((String) telephonyManager.getClass().getDeclaredMethod("getLine1Number", new Class[]{telEntity.subIdType}).invoke(telephonyManager, new Object[]{telEntity.subId}), 50);
    }

    /**
     * simSlotIndex -1 means scan slots 0 and 1, and any other value means that single slot. A
     * cached list is returned only for the same slot argument. Empty results are not cached, so
     * the next call queries again. Without READ_PHONE_STATE, or with no subscription service, the
     * method returns an empty list.
     */
    public static List<LocalSimCardBean> getLocalSimCards(int simSlotIndex) {
        List<LocalSimCardBean> list = simCardCache;
        if (list != null && simCardCacheSlot == simSlotIndex) {
            return list;
        }
        Context context = AppContextHolder.Holder.instance.context;
        AcPermissionsManager mAcPermissionsManager = AcPermissionsManager.getInstance();
        if (mAcPermissionsManager.isPermissionGranted(context, "android.permission.READ_PHONE_STATE")) {
            SubscriptionManager localSubscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            if (localSubscriptionManager == null) {
                LogUtil2.logAsync("TelephonyManagerUtils", "subscriptionManager is null");
            } else if (localSubscriptionManager.getActiveSubscriptionInfoCount() != -1) {
                List<LocalSimCardBean> list2 = new ArrayList();
                if (simSlotIndex != -1) {
                    SubscriptionInfo subscriptionInfo = localSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(simSlotIndex);
                    // This single-slot path skips empty numbers before the filter; the two-slot
                    // path relies on isPhoneNumberMismatch to drop them.
                    if (!(subscriptionInfo == null || TextUtils.isEmpty(subscriptionInfo.getNumber()))) {
                        String phoneNumber = subscriptionInfo.getNumber();
                        // An MCC missing from the table gives a null code, which makes
                        // isPhoneNumberMismatch return false, so that SIM is left out.
                        String simCountryIso = getCountryCallingCode(subscriptionInfo.getMcc());
                        if (isPhoneNumberMismatch(phoneNumber, simCountryIso)) {
                            LocalSimCardBean item = new LocalSimCardBean(simSlotIndex, phoneNumber, simCountryIso);
                            list2.add(item);
                        }
                    }
                } else {
                    // Only slots 0 and 1 are checked.
                    for (int i = 0; i < 2; i++) {
                        SubscriptionInfo subscriptionInfo2 = localSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(i);
                        if (subscriptionInfo2 != null) {
                            String phoneNumber2 = subscriptionInfo2.getNumber();
                            String simCountryIso2 = getCountryCallingCode(subscriptionInfo2.getMcc());
                            if (isPhoneNumberMismatch(phoneNumber2, simCountryIso2)) {
                                list2.add(new LocalSimCardBean(i, phoneNumber2, simCountryIso2));
                            }
                        }
                    }
                }
                if (list2.size() == 0) {
                    LogUtil2.logAsync("TelephonyManagerUtils", "list is 0");
                    return Collections.emptyList();
                }
                // The caller gets the same list object that is cached, and later calls with this
                // slot return it again.
                simCardCacheSlot = simSlotIndex;
                simCardCache = list2;
                return list2;
            }
        }
        LogUtil2.logAsync("TelephonyManagerUtils", "Collections.emptyList()");
        return Collections.emptyList();
    }

    /**
     * Takes the first id for the slot and records int as its type, so fillPhoneNumber looks up the
     * int overload. When no ids are found or a failure occurs, the fields are left unchanged.
     */
    public static void fillSubId(Context context, TelEntity simCard) {
        try {
            int[] subIds = getSubIds(context, simCard.slotIndex);
            if (subIds != null && subIds.length > 0) {
                simCard.subId = Integer.valueOf(subIds[0]);
                simCard.subIdType = Integer.TYPE;
            }
        } catch (Exception e) {
            android.support.v4.media.ArithmeticLogOutlines.logErrorWithMessage("TelephonyManagerUtils", e, "TelephonyManagerUtils");
        }
    }

    /**
     * On vendor version 30 and above the vendor wrapper is tried first; any Throwable from it is
     * logged and the platform SubscriptionManager is used instead. Returns null when the service
     * is missing or the call fails.
     */
    public static int[] getSubIds(Context context, int slot) {
        if (SdkVersionUtil.isOplusVersionAtLeast(30)) {
            try {
                return com.oplus.wrapper.telephony.SubscriptionManager.getSubId(slot);
            } catch (Throwable throwable) {
                LogUtil2.logWarningTagged("TelephonyManagerUtils", "TelephonyManagerUtilsaddon：" + throwable);
            }
        }
        try {
            SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            if (subscriptionManager == null) {
                return null;
            }
            return subscriptionManager.getSubscriptionIds(slot);
        } catch (Exception e) {
            android.support.v4.media.ArithmeticLogOutlines.logErrorWithMessage("TelephonyManagerUtils", e, "TelephonyManagerUtils");
            return null;
        }
    }

    // A non-empty cached value is reused when asked again within one second.
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSubscriberId2(int subId) {
        String subscriberId = "";
        if (subId == -1) {
            return "";
        }
        if (System.currentTimeMillis() - lastSubscriberIdTime > 1000 || !subscriberIdCache.containsKey(Integer.valueOf(subId)) || TextUtils.isEmpty(subscriberIdCache.get(Integer.valueOf(subId)))) {
            String result = null;
            TelephonyManager telephonyManager = (TelephonyManager) AppContextHolder.Holder.instance.context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                try {
                    // Per-subscription query through a TelephonyManager bound to subId.
                    result = telephonyManager.createForSubscriptionId(subId).getSubscriberId();
                } catch (Exception e) {
                    LogUtil2.logException(e);
                }
                LogUtil2.logAsync("TelephonyManagerUtils", "getSubscriberId Actual acquisition of the higher version " + subId);
            }
            subscriberId = result;
            // When the direct call gave nothing, getSubscriberId(int) is called by reflection on
            // TelephonyManager instead.
            if (TextUtils.isEmpty(subscriberId)) {
                TelephonyManager telephonyManager2 = (TelephonyManager) AppContextHolder.Holder.instance.context.getSystemService(Context.TELEPHONY_SERVICE);
                try {
                    subscriberId = (String) Class.forName("android.telephony.TelephonyManager").getMethod("getSubscriberId", new Class[]{Integer.TYPE}).invoke(telephonyManager2, new Object[]{Integer.valueOf(subId)});
                } catch (Exception e2) {
                    LogUtil2.logException(e2);
                    subscriberId = null;
                }
                LogUtil2.logAsync("TelephonyManagerUtils", "getSubscriberId Actual acquisition of the lower version " + subId);
            }
            // Null or empty results are stored too, but an empty entry forces a new fetch on the
            // next call.
            subscriberIdCache.put(Integer.valueOf(subId), subscriberId);
            lastSubscriberIdTime = System.currentTimeMillis();
            return subscriberId;
        }
        LogUtil2.logAsync("TelephonyManagerUtils", "getSubscriberId Frequent acquisition " + subId);
        return subscriberIdCache.get(Integer.valueOf(subId));
    }

    /**
     * Builds the MCC table on every call, looks up one value and clears the table. An MCC that is
     * not in the table gives null, because SparseArray.get returns null for a missing key. Several
     * MCCs share one code, so 234 and 235 both give "44", and 310 through 316 all give "1".
     */
    public static String getCountryCallingCode(int mcc) {
        SparseArray<String> regionMap = new SparseArray();
        regionMap.put(202, "30");
        regionMap.put(204, "31");
        regionMap.put(206, "32");
        regionMap.put(208, "33");
        regionMap.put(212, "377");
        regionMap.put(213, "376");
        regionMap.put(214, "34");
        regionMap.put(216, "36");
        regionMap.put(218, "387");
        regionMap.put(219, "385");
        regionMap.put(220, "381");
        regionMap.put(222, "39");
        regionMap.put(225, "379");
        regionMap.put(226, "40");
        regionMap.put(228, "41");
        regionMap.put(230, "420");
        regionMap.put(231, "421");
        regionMap.put(232, "43");
        regionMap.put(234, "44");
        regionMap.put(235, "44");
        regionMap.put(238, "45");
        regionMap.put(240, "46");
        regionMap.put(242, "47");
        regionMap.put(244, "358");
        regionMap.put(246, "370");
        regionMap.put(247, "371");
        regionMap.put(248, "372");
        regionMap.put(250, "7");
        regionMap.put(255, "380");
        regionMap.put(257, "375");
        regionMap.put(259, "373");
        regionMap.put(260, "48");
        regionMap.put(262, "49");
        regionMap.put(266, "350");
        regionMap.put(268, "351");
        regionMap.put(270, "352");
        regionMap.put(272, "353");
        regionMap.put(274, "354");
        regionMap.put(276, "355");
        regionMap.put(278, "356");
        regionMap.put(280, "357");
        regionMap.put(282, "995");
        regionMap.put(283, "374");
        regionMap.put(284, "359");
        regionMap.put(286, "90");
        regionMap.put(288, "298");
        regionMap.put(290, "299");
        regionMap.put(292, "223");
        regionMap.put(293, "386");
        regionMap.put(294, "389");
        regionMap.put(295, "423");
        regionMap.put(297, "382");
        regionMap.put(302, "1");
        regionMap.put(308, "508");
        regionMap.put(310, "1");
        regionMap.put(311, "1");
        regionMap.put(312, "1");
        regionMap.put(313, "1");
        regionMap.put(314, "1");
        regionMap.put(315, "1");
        regionMap.put(316, "1");
        regionMap.put(330, "1809");
        regionMap.put(332, "1340");
        regionMap.put(334, "52");
        regionMap.put(338, "1876");
        regionMap.put(340, "596");
        regionMap.put(342, "1246");
        regionMap.put(344, "1268");
        regionMap.put(346, "1345");
        regionMap.put(348, "1284");
        regionMap.put(350, "1441");
        regionMap.put(352, "1473");
        regionMap.put(354, "1664");
        regionMap.put(356, "1869");
        regionMap.put(358, "1758");
        regionMap.put(360, "1784");
        regionMap.put(362, "5999");
        regionMap.put(363, "297");
        regionMap.put(364, "1242");
        regionMap.put(365, "1264");
        regionMap.put(366, "1767");
        regionMap.put(368, "53");
        regionMap.put(370, "1809");
        regionMap.put(372, "509");
        regionMap.put(374, "1868");
        regionMap.put(376, "1649");
        regionMap.put(400, "994");
        regionMap.put(401, "7");
        regionMap.put(402, "975");
        regionMap.put(404, "91");
        regionMap.put(405, "91");
        regionMap.put(406, "91");
        regionMap.put(410, "92");
        regionMap.put(412, "93");
        regionMap.put(413, "94");
        regionMap.put(414, "95");
        regionMap.put(415, "961");
        regionMap.put(416, "962");
        regionMap.put(417, "963");
        regionMap.put(418, "964");
        regionMap.put(419, "965");
        regionMap.put(420, "966");
        regionMap.put(421, "967");
        regionMap.put(422, "968");
        regionMap.put(424, "971");
        regionMap.put(425, "970");
        regionMap.put(426, "973");
        regionMap.put(427, "974");
        regionMap.put(428, "976");
        regionMap.put(429, "977");
        regionMap.put(430, "971");
        regionMap.put(431, "971");
        regionMap.put(432, "98");
        regionMap.put(434, "998");
        regionMap.put(436, "992");
        regionMap.put(437, "996");
        regionMap.put(438, "993");
        regionMap.put(440, "81");
        regionMap.put(441, "81");
        regionMap.put(450, "82");
        regionMap.put(452, "84");
        regionMap.put(454, "852");
        regionMap.put(455, "853");
        regionMap.put(456, "855");
        regionMap.put(457, "856");
        regionMap.put(460, "86");
        regionMap.put(461, "86");
        regionMap.put(466, "886");
        regionMap.put(467, "850");
        regionMap.put(470, "880");
        regionMap.put(472, "960");
        regionMap.put(502, "60");
        regionMap.put(505, "61");
        regionMap.put(510, "62");
        regionMap.put(514, "670");
        regionMap.put(515, "63");
        regionMap.put(520, "66");
        regionMap.put(525, "65");
        regionMap.put(528, "673");
        regionMap.put(530, "64");
        regionMap.put(534, "1670");
        regionMap.put(535, "1671");
        regionMap.put(536, "674");
        regionMap.put(537, "675");
        regionMap.put(539, "676");
        regionMap.put(540, "677");
        regionMap.put(541, "678");
        regionMap.put(542, "679");
        regionMap.put(543, "681");
        regionMap.put(544, "1684");
        regionMap.put(545, "686");
        regionMap.put(546, "687");
        regionMap.put(547, "689");
        regionMap.put(548, "682");
        regionMap.put(549, "685");
        regionMap.put(550, "691");
        regionMap.put(551, "692");
        regionMap.put(552, "680");
        regionMap.put(555, "683");
        regionMap.put(602, "20");
        regionMap.put(603, "213");
        regionMap.put(604, "212");
        regionMap.put(605, "216");
        regionMap.put(606, "220");
        regionMap.put(608, "221");
        regionMap.put(609, "222");
        regionMap.put(610, "223");
        regionMap.put(611, "224");
        regionMap.put(612, "225");
        regionMap.put(613, "226");
        regionMap.put(614, "227");
        regionMap.put(615, "228");
        regionMap.put(616, "229");
        regionMap.put(617, "230");
        regionMap.put(618, "231");
        regionMap.put(619, "232");
        regionMap.put(620, "233");
        regionMap.put(621, "234");
        regionMap.put(622, "235");
        regionMap.put(623, "236");
        regionMap.put(624, "237");
        regionMap.put(625, "238");
        regionMap.put(626, "239");
        regionMap.put(627, "240");
        regionMap.put(628, "241");
        regionMap.put(629, "242");
        regionMap.put(630, "243");
        regionMap.put(631, "244");
        regionMap.put(632, "245");
        regionMap.put(633, "248");
        regionMap.put(634, "249");
        regionMap.put(635, "250");
        regionMap.put(636, "251");
        regionMap.put(637, "252");
        regionMap.put(638, "253");
        regionMap.put(639, "254");
        regionMap.put(640, "255");
        regionMap.put(641, "257");
        regionMap.put(643, "258");
        regionMap.put(645, "260");
        regionMap.put(646, "261");
        regionMap.put(647, "262");
        regionMap.put(648, "263");
        regionMap.put(649, "264");
        regionMap.put(650, "265");
        regionMap.put(651, "266");
        regionMap.put(652, "267");
        regionMap.put(653, "268");
        regionMap.put(654, "269");
        regionMap.put(655, "27");
        regionMap.put(657, "501");
        regionMap.put(704, "502");
        regionMap.put(706, "503");
        regionMap.put(708, "504");
        regionMap.put(710, "505");
        regionMap.put(712, "506");
        regionMap.put(714, "507");
        regionMap.put(716, "51");
        regionMap.put(722, "54");
        regionMap.put(724, "55");
        regionMap.put(730, "56");
        regionMap.put(732, "57");
        regionMap.put(734, "58");
        regionMap.put(736, "591");
        regionMap.put(738, "592");
        regionMap.put(740, "593");
        regionMap.put(742, "594");
        regionMap.put(744, "595");
        regionMap.put(746, "597");
        regionMap.put(748, "598");
        regionMap.put(750, "500");
        String countryCallingCode = regionMap.get(mcc);
        regionMap.clear();
        return countryCallingCode;
    }
}
