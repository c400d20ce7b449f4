package com.platform.usercenter.msgbox.helpler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The message box pulls messages only when its dispersed slot (default: 6 batches, every 8 hours) has come. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsgBoxDisperserTest {

    private static final long HOUR = 60L * 60L * 1000L;
    private static final String LAST = "msg_box_last_time_v2";
    private static final String NEXT = "msg_box_next_time_v2";

    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        AppContextHolder.init(app);
        BaseApp.mContext = app;
    }

    @Test
    public void aNewClientWaitsForItsSlotAndKeepsIt() {
        long before = System.currentTimeMillis();
        MsgBoxDisperser disperser = new MsgBoxDisperser();

        assertFalse(disperser.isDispersePass("10086"));
        long start = SPreferenceCommonHelper.getLong(app, LAST, 0L);
        long slot = SPreferenceCommonHelper.getLong(app, NEXT, 0L);
        assertTrue(start >= before);
        // The slot is this key's hour of the first 8-hour cycle after the start.
        assertTrue(slot > start && slot <= start + 8 * HOUR);

        // Asked again before the slot: still refused, the slot and the start kept.
        assertFalse(new MsgBoxDisperser().isDispersePass("10086"));
        assertEquals(slot, SPreferenceCommonHelper.getLong(app, NEXT, 0L));
        assertEquals(start, SPreferenceCommonHelper.getLong(app, LAST, 0L));
    }

    @Test
    public void itPassesWhenItsSlotHasComeOrItNeverPassedInSixteenHoursAndResetsAClockThatWentBack() {
        long now = System.currentTimeMillis();

        // The stored slot has come: passes, and the next slot is one cycle later.
        SPreferenceCommonHelper.setLong(app, LAST, now - 20 * HOUR);
        SPreferenceCommonHelper.setLong(app, NEXT, now - HOUR);
        assertTrue(new MsgBoxDisperser().isDispersePass("10086"));
        assertTrue(SPreferenceCommonHelper.getLong(app, NEXT, 0L) > now);

        // No slot yet, but counted for more than 16 hours: passes at once.
        SPreferenceCommonHelper.setLong(app, LAST, now - 17 * HOUR);
        SPreferenceCommonHelper.setLong(app, NEXT, 0L);
        assertTrue(new MsgBoxDisperser().isDispersePass("10086"));

        // The stored start lies in the future (the clock went back): the start is reset to now.
        SPreferenceCommonHelper.setLong(app, LAST, now + 5 * HOUR);
        SPreferenceCommonHelper.setLong(app, NEXT, 0L);
        assertFalse(new MsgBoxDisperser().isDispersePass("10086"));
        long reset = SPreferenceCommonHelper.getLong(app, LAST, 0L);
        assertTrue(reset >= now && reset < now + HOUR);
    }
}
