package com.platform.usercenter.tech_support.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.platform.usercenter.CommonInterceptor;
import com.platform.usercenter.UcStatisticsInit;
import com.platform.usercenter.common.lib.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UcVisitAgentTest {

    private static Map<String, String> track(Map<String, String> raw) {
        return new CommonInterceptor("42").intercept(new HashMap<>(raw));
    }

    /** One method only: the agent and its manager are process singletons that start once. */
    @Test
    public void shownPagesAreChainedAndTrackedEventsCarryThem() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApp.mContext = app;
        UcStatisticsInit.initUcVisit(app, false);
        // an earlier test's Application (the sign-in screen's) may have started the agent: its page callbacks then
        // watch that Application, so they are put on this one
        if (ReflectionHelpers.getField(UcVisitManager.getInstance(), "mApplication") != app) {
            app.registerActivityLifecycleCallbacks(UcVisitManager.getInstance().getLifecycleManager());
        }
        assertTrue(UcVisitAgent.getInstance().isInit());

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<FragmentActivity> second = Robolectric.buildActivity(FragmentActivity.class).setup();

        Map<String, String> event = track(Map.of("event_id", "click"));
        assertEquals("FragmentActivity", event.get("page_id"));
        assertEquals("Activity", event.get("pre_page_id"));
        assertEquals("EASY", event.get("visit_strategy"));
        assertEquals(UcVisitManager.getInstance().getSessionId(), event.get("visit_session"));
        // the page opened from the first one continues its chain
        assertEquals(String.valueOf(UcVisitAgent.getInstance().getChainId(first.get().hashCode())), event.get("visit_chain_id"));
        assertEquals(String.valueOf(UcVisitAgent.getInstance().getChainId(second.get().hashCode())), event.get("visit_chain_id"));
        assertEquals("click", event.get("event_id"));
        assertEquals("42", event.get("app_version"));

        // an event's own field beats the visit field of that name
        assertEquals("own", track(Map.of("page_id", "own")).get("page_id"));

        // when every page of the chain is closed, events carry the session but no page
        second.pause().stop().destroy();
        first.pause().stop().destroy();
        Map<String, String> afterClose = track(Map.of());
        assertFalse(afterClose.containsKey("page_id"));
        assertFalse(afterClose.containsKey("visit_chain_id"));
        assertEquals(UcVisitManager.getInstance().getSessionId(), afterClose.get("visit_session"));
    }
}
