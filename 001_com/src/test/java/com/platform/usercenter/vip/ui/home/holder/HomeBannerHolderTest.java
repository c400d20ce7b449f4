/*
 * Checks HomeBannerHolder inside a bare FragmentActivity. showBanner inflates the banner item,
 * registers the holder as a lifecycle observer and binds the two services parsed from SERVICES.
 * The tests then move the main looper's clock and read the ViewPager's current page. One test taps
 * page 0 and expects a view intent for its link, then watches the page advance and wrap. The other
 * pauses the activity, resumes it, and rebinds a result that has no list. Every test must call
 * showBanner first, because it sets the fields that closeScreen and the assertions use.
 */
package com.platform.usercenter.vip.ui.home.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.platform.usercenter.newcommon.widget.banner.Banner;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.net.api.vo.home.HomeServiceResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The member home's banner: its services turn every 5 seconds while the page is shown, and a tap opens the service's link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeBannerHolderTest {

    /**
     * Two entries give an adapter count of 2, so a turn from index 1 wraps back to 0. The first
     * entry's linkUrl is the one expected after tapping page 0.
     */
    private static final String SERVICES = "{\"resourceType\":\"BANNER\",\"list\":["
            + "{\"resourceName\":\"Cloud\",\"imgUrl\":\"https://img.example/cloud.png\",\"linkInfo\":{\"linkDetail\":"
            + "[{\"linkType\":\"NATIVE\",\"linkUrl\":\"https://cloud.example/offer\"}]}},"
            + "{\"resourceName\":\"Games\",\"imgUrl\":\"https://img.example/games.png\",\"linkInfo\":{\"linkDetail\":"
            + "[{\"linkType\":\"NATIVE\",\"linkUrl\":\"https://games.example/\"}]}}]}";

    private ActivityController<FragmentActivity> controller;
    private ViewPager pager;
    private HomeBannerHolder holder;

    private void showBanner() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        FrameLayout parent = new FrameLayout(activity);
        // attachToRoot is false, so the item gets FrameLayout layout params without being
        // attached; it is added explicitly on the next line.
        View item = LayoutInflater.from(activity).inflate(R.layout.vip_home_item_banner, parent, false);
        parent.addView(item);
        activity.setContentView(parent);
        holder = new HomeBannerHolder(activity, item);
        // The observer is registered before bind, so the holder sees the later controller.pause()
        // and resume() calls.
        activity.getLifecycle().addObserver(holder);
        holder.bind(new Gson().fromJson(SERVICES, HomeServiceResult.class));
        Banner banner = item.findViewById(R.id.vp_banner);
        // The Banner's first child is taken as its ViewPager; the cast fails if that child is
        // anything else.
        pager = (ViewPager) banner.getChildAt(0);
        // idle() runs queued main-thread work without moving the clock, so the pager is ready and
        // no five-second turn has fired yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void closeScreen() {
        controller.close();
    }

    private void passSeconds(int seconds) {
        // idleFor advances the paused looper's clock and runs every task due in that span; timed
        // turns only fire through it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void theServicesTurnAndATapOpensTheServiceLink() {
        showBanner();
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        pager.getChildAt(0).performClick();
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://cloud.example/offer", opened.getDataString());

        // Worked through: 5 s moves the page from 0 to 1, and the next 5 s wraps it to 0, since
        // the count is 2.
        passSeconds(5);
        assertEquals(1, pager.getCurrentItem());
        passSeconds(5);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void theBannerStandsStillWhileThePageIsPausedAndAnEmptyListKeepsTheLastServices() {
        showBanner();

        controller.pause();
        // Twelve seconds would cover two turns if the banner were running; the page stays at 0.
        passSeconds(12);
        assertEquals(0, pager.getCurrentItem());

        controller.resume();
        // After resume, a single 5-second step reaches page 1.
        passSeconds(5);
        assertEquals(1, pager.getCurrentItem());

        // A result without a list changes nothing.
        holder.bind(new Gson().fromJson("{\"resourceType\":\"BANNER\"}", HomeServiceResult.class));
        // The count is still 2, so the earlier two services remain bound.
        assertEquals(2, pager.getAdapter().getCount());
    }
}
