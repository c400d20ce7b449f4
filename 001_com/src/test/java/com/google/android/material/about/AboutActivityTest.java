/*
 * Starts the about screen through AboutLauncher from a plain caller activity, then builds the
 * started AboutActivity from that intent. It checks the texts, which panels show, and that the
 * privacy button opens the online policy page only while a network is active. Both controllers are
 * kept in fields so closeScreens can close them after every test.
 */
package com.google.android.material.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.PrivacyOnLineActivity;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.R;
import com.platform.usercenter.support.about.AboutLauncher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AboutActivityTest {
    /**
     * The plain host activity; it stays null until a test builds it and is closed after the about
     * screen.
     */
    private ActivityController<Activity> caller;
    private ActivityController<AboutActivity> controller;

    /**
     * Closes the about screen before its caller; either field may still be null if a test failed
     * before creating it.
     */
    @After
    public void closeScreens() {
        if (controller != null) {
            controller.close();
        }
        if (caller != null) {
            caller.close();
        }
    }

    /**
     * AboutLauncher only starts an intent, which Robolectric does not launch, so the intent is
     * read from the caller's shadow and built into a real activity. The class check makes a wrong
     * target fail here. This also sets the controller field that closeScreens relies on.
     */
    private AboutActivity open(Activity from) {
        AboutLauncher.start(from);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildActivity(AboutActivity.class, started).setup();
        return controller.get();
    }

    @Test
    public void theAboutScreenShowsTheAppNameAndTheRightsOfThisYear() {
        caller = Robolectric.buildActivity(Activity.class).setup();
        AboutActivity about = open(caller.get());

        assertEquals("Account", ((TextView) about.findViewById(R.id.app_name)).getText().toString());
        // The year is read from Calendar at test time so the expected text follows the current
        // year, e.g. "© " + year + " All rights reserved".
        assertEquals("© " + Calendar.getInstance().get(Calendar.YEAR) + " All rights reserved",
                ((TextView) about.findViewById(R.id.app_right_reserved)).getText().toString());
        // The small icon stands instead of the animation; the first button and its spacer are off.
        assertEquals(View.VISIBLE, about.findViewById(R.id.app_icon_card).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.lottie_panel).getVisibility());
        assertEquals(View.GONE, about.findViewById(android.R.id.button1).getVisibility());
    }

    @Test
    public void thePrivacyButtonOpensTheOnlinePolicyOnlyWithANetwork() {
        caller = Robolectric.buildActivity(Activity.class).setup();
        AboutActivity about = open(caller.get());

        // button2 is the privacy button; with Robolectric's default active network, its click
        // starts PrivacyOnLineActivity with the policy address in the "url" extra.
        about.findViewById(android.R.id.button2).performClick();
        Intent online = shadowOf(about).getNextStartedActivity();
        assertEquals(PrivacyOnLineActivity.class.getName(), online.getComponent().getClassName());
        assertEquals("https://www.vendor.example/global/legal/privacy-policy", online.getStringExtra("url"));

        ConnectivityManager connectivity = (ConnectivityManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the next click start nothing, which the null
        // check below proves.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        about.findViewById(android.R.id.button2).performClick();
        assertNull(shadowOf(about).getNextStartedActivity());
    }
}
