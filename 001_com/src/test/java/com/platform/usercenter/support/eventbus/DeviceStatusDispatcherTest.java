/*
 * Checks that SMS text sent through the shared DeviceStatusDispatcher reaches only registrations
 * whose code length matches a digit run in the text, and reaches nothing once a registration is
 * removed.
 */
package com.platform.usercenter.support.eventbus;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceStatusDispatcherTest {

    /**
     * There is one instance per application, so registrations outlive a test, and tearDown removes
     * ids 1 and 2 after each one.
     */
    private final DeviceStatusDispatcher dispatcher =
            DeviceStatusDispatcher.getInstance(ApplicationProvider.getApplicationContext());

    @After
    public void tearDown() {
        dispatcher.unRegitserSms(1);
        dispatcher.unRegitserSms(2);
    }

    @Test
    public void smsCodeGoesToEachScreenByItsCodeLength() {
        List<String> got = new ArrayList<>();
        // The callback gets the registration's id and the digits found, so "1:123456" names both
        // the screen and the code.
        dispatcher.regitserSms(1, 6, (hash, code) -> got.add(hash + ":" + code));
        dispatcher.regitserSms(2, 4, (hash, code) -> got.add(hash + ":" + code));

        dispatcher.dispatchSms("Your code is 123456, valid 10 minutes");

        // only the six-digit screen finds a run of its length; "10" matches neither
        assertEquals(1, got.size());
        assertEquals("1:123456", got.get(0));
    }

    @Test
    public void unregisteredScreenGetsNothing() {
        List<String> got = new ArrayList<>();
        dispatcher.regitserSms(1, 4, (hash, code) -> got.add(code));
        dispatcher.unRegitserSms(1);

        dispatcher.dispatchSms("code 4321");

        assertEquals(0, got.size());
    }
}
