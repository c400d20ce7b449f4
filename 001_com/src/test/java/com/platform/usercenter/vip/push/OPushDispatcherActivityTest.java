/*
 * Follows a tapped push from OPushDispatcherActivity through UCPushMsgACKService to the activity
 * it starts, and checks that some activity in the manifest answers that final intent.
 */
package com.platform.usercenter.vip.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OPushDispatcherActivityTest {

    /** A tapped push (its params "type@page"; 1@1001 the home) goes to the ACK service, which opens the app's home. */
    @Test
    public void aTappedPushOpensThePageItNames() {
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.buildActivity(OPushDispatcherActivity.class, new Intent().putExtra("EXTRA_PUSH_PARAMS", "1@1001")).setup();
        // The dispatcher only starts the service; the shadow application records that start
        // instead of running the service.
        Intent ack = shadowOf(app).getNextStartedService();
        assertEquals(UCPushMsgACKService.class.getName(), ack.getComponent().getClassName());

        // create() followed by handleIntent() runs the service's work on the test thread, so the
        // activity it starts is recorded before the next line reads it.
        Robolectric.buildIntentService(UCPushMsgACKService.class, ack).create().handleIntent();
        Intent home = shadowOf(app).getNextStartedActivity();
        // MATCH_DEFAULT_ONLY counts only activities that declare the DEFAULT category, as an
        // implicit startActivity would need.
        ResolveInfo page = app.getPackageManager().resolveActivity(home, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("nothing answers " + home, page);
    }
}
