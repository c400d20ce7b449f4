/*
 * Drives QualcommUtil's SIM checks through ShadowTelephonyManager. It sets a state for each of the
 * two slots and reads back the code or boolean the utility derives from them. In the cases shown,
 * only SIM_STATE_READY counts as a card.
 */
package com.platform.usercenter.account.utils.sim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class QualcommUtilTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Writes both slot states on the shadow of the application's TelephonyManager. Every call
     * overwrites both slots, so one case inside a test doesn't carry into the next.
     */
    private void setSlots(int slot0, int slot1) {
        ShadowTelephonyManager tm = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        tm.setSimState(0, slot0);
        tm.setSimState(1, slot1);
    }

    @Test
    public void isDoubleSimTellsWhichSlotsHoldAReadyCard() {
        // Both slots ready gives 1. Slot 0 absent with slot 1 ready gives 3. Slot 0 PIN-locked
        // with slot 1 absent gives 4, so a locked card does not count as a ready one.
        setSlots(TelephonyManager.SIM_STATE_READY, TelephonyManager.SIM_STATE_READY);
        assertEquals(1, QualcommUtil.isDoubleSim(context));
        setSlots(TelephonyManager.SIM_STATE_ABSENT, TelephonyManager.SIM_STATE_READY);
        assertEquals(3, QualcommUtil.isDoubleSim(context));
        setSlots(TelephonyManager.SIM_STATE_PIN_REQUIRED, TelephonyManager.SIM_STATE_ABSENT);
        assertEquals(4, QualcommUtil.isDoubleSim(context));
    }

    @Test
    public void onlyAReadyCardCountsAsACard() {
        setSlots(TelephonyManager.SIM_STATE_ABSENT, TelephonyManager.SIM_STATE_READY);
        assertTrue(QualcommUtil.checkQualcommIsThereSimCardInPhone(context));
        // Neither PIN_REQUIRED nor UNKNOWN is READY, so no card is reported.
        setSlots(TelephonyManager.SIM_STATE_PIN_REQUIRED, TelephonyManager.SIM_STATE_UNKNOWN);
        assertFalse(QualcommUtil.checkQualcommIsThereSimCardInPhone(context));
    }
}
