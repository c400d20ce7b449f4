/*
 * Checks that the dispatcher hands a code from a message only to listeners waiting for a code of
 * that length, stops delivering to a listener after unregister or reset, and that findCode skips
 * digit runs longer than the length asked for.
 */
package com.platform.account.support.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceStatusDispatcherTest {

    @Test
    public void aCodeReachesOnlyTheScreensWaitingForItsLengthUntilTheyUnregister() {
        DeviceStatusDispatcher dispatcher = DeviceStatusDispatcher.getInstance(RuntimeEnvironment.getApplication());
        List<String> received = new ArrayList<>();
        // Both register and startListening key a listener by a tag and an expected code length;
        // here "six" waits for 6 digits and "four" for 4.
        dispatcher.register("six", 6, new DeviceStatusDispatcher.Listener() {
            @Override
            public void onResult(String tag, String code) {
                received.add(tag + ":" + code);
            }
        });
        dispatcher.startListening("four", 4, (key, smsCode) -> received.add(key + ":" + smsCode));

        // The run 123456 fits only the length-6 listener, and the lone digit 5 fits neither
        // length, so exactly one entry arrives.
        dispatcher.dispatch("Your code is 123456, valid 5 minutes");
        assertEquals(1, received.size());
        assertEquals("six:123456", received.get(0));

        dispatcher.dispatch("Code 9876");
        assertEquals("four:9876", received.get(1));

        dispatcher.unregister("six");
        // With both listeners removed, a six-digit code reaches nobody and the list stays at its
        // two entries.
        dispatcher.reset("four");
        dispatcher.dispatch("Your code is 654321");
        assertEquals(2, received.size());
    }

    @Test
    public void digitsLongerThanTheCodeAreNotTakenForIt() {
        assertEquals(null, DeviceStatusDispatcher.findCode("order 12345678", 6));
        // The eight-digit run 12345678 is not cut down to six digits; only the exact six-digit run
        // later in the text is returned.
        assertTrue("123456".equals(DeviceStatusDispatcher.findCode("a 12345678 then 123456", 6)));
    }
}
