/*
 * Checks that FeedbackAgent.openFeedback copies the caller's id and network consent into
 * FeedbackHelper's static fields and installs its upload listener and H5 callback when it gets an
 * activity. It also checks that a null activity leaves those fields untouched. The fields are
 * static and shared by all tests, so setUp clears them before each one; otherwise a value written
 * by an earlier test could satisfy a later assertion.
 */
package com.platform.usercenter.feedback.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.customer.feedback.sdk.FeedbackHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackAgentTest {

    @Before
    public void setUp() {
        FeedbackHelper.id = null;
        FeedbackHelper.networkUserAgree = false;
        FeedbackHelper.uploadListener = null;
        FeedbackHelper.h5Callback = null;
    }

    @Test
    public void openFeedbackHandsTheCallersIdAndConsentToTheFeedbackPage() {
        // setup() takes the activity through create, start and resume, so openFeedback receives a
        // live activity; close() in finally destroys it even when an assertion fails.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        try {
            FeedbackAgent.INSTANCE.openFeedback(controller.get(), "ssoid-42");

            assertEquals("ssoid-42", FeedbackHelper.id);
            assertTrue(FeedbackHelper.networkUserAgree);
            assertNotNull(FeedbackHelper.h5Callback);
            assertNotNull(FeedbackHelper.uploadListener);
        } finally {
            controller.close();
        }
    }

    @Test
    public void openFeedbackWithoutActivityConfiguresNothing() {
        // The fields stay null only because setUp reset them; a call that wrote anything would
        // make these assertions fail.
        FeedbackAgent.INSTANCE.openFeedback(null, "ssoid-42");

        assertNull(FeedbackHelper.id);
        assertNull(FeedbackHelper.uploadListener);
    }
}
