package app.livedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventBusTest {

    @Test
    public void postedEventReachesObserverOfSameChannel() {
        List<String> seen = new ArrayList<>();
        EventBus.getInstance().<String>with("login_result").observeForever(seen::add);
        EventBus.Holder.instance.<String>with("login_result").post("ok");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("ok"), seen);
    }

    @Test
    public void removedChannelIsReplacedByANewOne() {
        EventBus bus = EventBus.Holder.INSTANCE;
        EventBus.Channel<Object> channel = bus.with("k");
        assertSame(channel, bus.with("k"));
        bus.remove("k");
        assertNotSame(channel, bus.with("k"));
    }
}
