/*
 * Checks DpRecoveryService under Robolectric's Application. Binding must report success exactly
 * once through the IRecovery callback. restore must then return 1002 and start an activity whose
 * oaps-scheme address names the given package, with the new-task flag set. The callback only
 * counts bindSuccess and leaves every other method empty.
 */
package com.platform.account.recovery.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.platform.account.recovery.callback.IRecovery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DpRecoveryServiceTest {

    /**
     * Counts bindSuccess callbacks; each test gets a fresh instance starting at zero, so the
     * assertion after bindService expects exactly one call.
     */
    private int bindSuccessCalls;

    private final IRecovery recovery = new IRecovery() {
        @Override
        public void bindSuccess() {
            bindSuccessCalls++;
        }

        @Override
        public void bindFail() {
        }

        @Override
        public void connectBroken() {
        }

        @Override
        public void startRestore() {
        }

        @Override
        public void cancel() {
        }

        @Override
        public void restoreFinished(int resultCode, String msg, Intent data) {
        }
    };

    @Test
    public void restoreOpensTheStorePageOfThePackageAndAnswersRecoveryCode() {
        Application app = RuntimeEnvironment.getApplication();
        // The package name given here is what the started intent's data must carry as
        // pkg=com.example.game.
        DpRecoveryService service = new DpRecoveryService(app, recovery, "com.example.game");

        service.bindService();
        assertEquals(1, bindSuccessCalls);

        assertEquals(1002, service.restore());
        // getNextStartedActivity pops the next intent started from the application, so it is null
        // if restore launched nothing.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("oaps", started.getScheme());
        assertTrue(started.getDataString().contains("pkg=com.example.game"));
        // Android requires the new-task flag when an activity is started from a non-Activity
        // context such as this Application.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
