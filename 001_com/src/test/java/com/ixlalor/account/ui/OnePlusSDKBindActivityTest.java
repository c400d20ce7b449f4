package com.ixlalor.account.ui;

import static com.ixlalor.account.StandinSignIn.CALLER;
import static com.ixlalor.account.StandinSignIn.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixlalor.account.StandinSignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OnePlusSDKBindActivityTest {
    private ActivityController<OnePlusSDKBindActivity> controller;
    private StandinSignIn standin;

    @Before
    public void setUp() throws Exception {
        standin = new StandinSignIn();
    }

    @After
    public void tearDown() {
        standin.stop();
        if (controller != null) {
            controller.close();
        }
    }

    /**
     * Waiting until the screen is finishing means the result code and intent are already set when
     * the tests read them.
     */
    private OnePlusSDKBindActivity askForPhone() throws InterruptedException {
        Intent intent = new Intent(standin.app, OnePlusSDKBindActivity.class)
                .putExtra("extra_package_name", CALLER).putExtra("extra_bind_info_array", new String[]{"phone"});
        controller = Robolectric.buildActivity(OnePlusSDKBindActivity.class, intent).setup();
        OnePlusSDKBindActivity activity = controller.get();
        await(activity::isFinishing);
        return activity;
    }

    @Test
    public void anAccountWithItsPhoneBoundAnswersTheCallerAtOnce() throws Exception {
        standin.account.country = "DE";
        OnePlusSDKBindActivity activity = askForPhone();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("5000", shadowOf(activity).getResultIntent().getStringExtra("result_code"));
    }

    @Test
    public void anAccountWithoutACountryCanNotBind() throws Exception {
        OnePlusSDKBindActivity activity = askForPhone();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("2002", shadowOf(activity).getResultIntent().getStringExtra("result_code"));
    }
}
