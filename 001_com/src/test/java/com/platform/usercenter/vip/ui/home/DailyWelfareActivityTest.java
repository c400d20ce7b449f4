/*
 * Checks that DailyWelfareActivity lists the welfare items from a BENEFITS home module held by
 * OlderStandin. Each test creates the OlderStandin and initialises the app through it, then stops
 * it afterwards. The test adds a module with two entries, starts the activity with an explicit
 * intent, and polls until the adapter has items. It then expects two items and ends the activity
 * through pause, stop and destroy.
 */
package com.platform.usercenter.vip.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.repository.remote.OlderStandin;
import com.platform.usercenter.vip.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

/** The daily welfare page (the member home's welfare "more"): it lists the welfare items the stand-in holds (op 3000105). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DailyWelfareActivityTest {
    private OlderStandin standin;

    @Before
    public void setUp() throws Exception {
        // A new instance per test, stopped in tearDown.
        standin = new OlderStandin();
        OlderStandin.initApp();
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    @Test
    public void theWelfareItemsAreListed() throws Exception {
        // Two entry names after the title, so two items are expected.
        standin.server.addHomeModule("BENEFITS", "Daily welfare", "Check in", "Lucky draw");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DailyWelfareActivity.class);
        ActivityController<DailyWelfareActivity> controller = Robolectric.buildActivity(DailyWelfareActivity.class, intent).setup();
        try {
            RecyclerView list = controller.get().findViewById(R.id.rv_act_deily_welfare);
            // Up to 200 rounds of 25 ms, about 5 s; the loop stops at the first non-empty count,
            // so both items must arrive in the same update for the assertion to pass.
            for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, list.getAdapter().getItemCount());
        } finally {
            // In finally, so the activity is torn down even when the assertion fails.
            controller.pause().stop().destroy();
        }
    }
}
