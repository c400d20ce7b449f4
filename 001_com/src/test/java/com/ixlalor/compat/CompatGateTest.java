package com.ixlalor.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.telecom.TelecomManager;
import android.widget.EdgeEffect;
import android.widget.ListView;

import com.ixlalor.compat.provider.ContactsContractNative;
import com.ixlalor.compat.telecom.CallNative;
import com.ixlalor.compat.telecom.TelecomManagerNative;
import com.ixlalor.compat.widget.AbsListViewNative;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class CompatGateTest {

    /** On a ROM of 10.14.0 or later the RTT capability is the literal bit, not read from the platform. */
    @Test
    public void newRomGivesRttCapabilityLiteral() {
        ShadowSystemProperties.override("ro.rom.version", "10.14.0");
        assertEquals(1 << 26, CallNative.DetailsNative.CAPABILITY_SUPPORTS_RTT_REMOTE);
    }

    /** Without the ROM the column name is read from the platform's hidden constant (an interface field). */
    @Test
    public void withoutRomColumnComesFromPlatform() {
        assertEquals("x_times_contacted", ContactsContractNative.ContactsNative.RAW_TIMES_CONTACTED);
    }

    /** The edge glow is written into the list's hidden field. */
    @Test
    public void edgeGlowTopIsSetOnList() throws Exception {
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        EdgeEffect glow = new EdgeEffect(RuntimeEnvironment.getApplication());
        AbsListViewNative.setEdgeGlowTop(list, glow);
        Field field = android.widget.AbsListView.class.getDeclaredField("mEdgeGlowTop");
        field.setAccessible(true);
        assertSame(glow, field.get(list));
    }

    /** On a ROM older than 10.9.1 the phone accounts are read through the platform, not refused. */
    @Test
    public void olderRomReadsPhoneAccountsThroughPlatform() {
        ShadowSystemProperties.override("ro.rom.version", "10.0");
        TelecomManager telecomManager = (TelecomManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELECOM_SERVICE);
        assertTrue(TelecomManagerNative.getPhoneAccountsSupportingScheme(telecomManager, "tel").isEmpty());
    }
}
