/*
 * Checks that AcHomeKeyDispacherHelper passes close-system-dialogs broadcasts to its listener only
 * when their reason is the home key, and only between register and unregister; the listener just
 * counts its calls in a one-element array.
 */
package com.platform.account.base.utils.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AcHomeKeyDispacherHelperTest {

    /**
     * Sends the broadcast and then runs the main looper, so a receiver registered on the main
     * thread has handled it before the caller asserts.
     */
    private static void send(Context context, String reason) {
        Intent intent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intent.putExtra("reason", reason);
        context.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void onlyTheHomeKeyReachesTheListenerWhileRegistered() {
        Context context = RuntimeEnvironment.getApplication();
        int[] presses = new int[1];
        AcHomeKeyDispacherHelper helper = new AcHomeKeyDispacherHelper(() -> presses[0]++);

        helper.registerHomeKeyPress(context);
        send(context, "recentapps");
        send(context, "homekey");
        assertEquals(1, presses[0]);

        helper.unRegisterHomeKeyPress(context);
        send(context, "homekey");
        assertEquals(1, presses[0]);
    }
}
