/*
 * Checks that getLocalSimCards and the PhoneNumberUtil lookups give each SIM slot its own
 * subscription's number, and that slot -1 or the context-only overload returns both active SIMs.
 * Robolectric's SubscriptionManager shadow supplies the two subscriptions, and the phone-state
 * permission is granted. The static SIM cache and PhoneNumberUtil state are cleared before the
 * calls and after the test, so no earlier result is reused.
 */
package app.common.io;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.utils.PhoneNumberUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import app.component.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class TelephonyManagerUtilsTest {

    /**
     * Both SIMs share the same MCC, so only the ID, slot and number tell them apart.
     */
    private static SubscriptionInfo sim(int id, int slot, String number) {
        return SubscriptionInfoBuilder.newBuilder().setId(id).setSimSlotIndex(slot).setNumber(number)
                .setMcc("460").buildSubscriptionInfo();
    }

    @After
    public void tearDown() {
        TelephonyManagerUtils.simCardCache = null;
        PhoneNumberUtil.clear();
    }

    @Test
    public void eachSlotGetsItsOwnSim() {
        Application app = ApplicationProvider.getApplicationContext();
        // getLocalSimCards takes no context, so the static holder is set before it is called.
        AppContextHolder.Holder.instance.context = app;
        // Granted before any lookup, so the calls run as they would on a device that allows
        // reading phone state.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(SubscriptionManager.class))
                .setActiveSubscriptionInfos(sim(1, 0, "+8613800000001"), sim(2, 1, "+8613800000002"));
        // Cleared again after the subscriptions are set, so the first lookup reads them and not a
        // cache filled earlier.
        TelephonyManagerUtils.simCardCache = null;
        PhoneNumberUtil.clear();

        // Slot 0 gives the number set on SIM 1 and slot 1 the number on SIM 2, while -1 gives
        // both.
        assertEquals("+8613800000001", TelephonyManagerUtils.getLocalSimCards(0).get(0).mPhone);
        assertEquals("+8613800000002", TelephonyManagerUtils.getLocalSimCards(1).get(0).mPhone);
        assertEquals(2, TelephonyManagerUtils.getLocalSimCards(-1).size());

        assertEquals("+8613800000001", PhoneNumberUtil.getSimInfo(app, 0).get(0).mPhone);
        assertEquals("+8613800000002", PhoneNumberUtil.getSimInfo(app, 1).get(0).mPhone);
        assertEquals(2, PhoneNumberUtil.getSimInfo(app).size());
        assertEquals("+8613800000001", PhoneNumberUtil.getMccAndPhone(app, 0).get(0).mPhone);
        assertEquals(2, PhoneNumberUtil.getMccAndPhone(app, -1).size());
    }
}
