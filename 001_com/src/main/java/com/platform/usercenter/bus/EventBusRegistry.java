package com.platform.usercenter.bus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * The event bus of the older user centre's pages, built from the subscriber index that the
 * application installs at start; until then it is the default bus.
 */
public final class EventBusRegistry {

    private static final EventBusRegistry INSTANCE = new EventBusRegistry();

    private volatile EventBus mEventBus = EventBus.getDefault();

    private EventBusRegistry() {
    }

    public static EventBusRegistry getInstance() {
        return INSTANCE;
    }

    public void setInitializer(SubscriberInfoIndex index) {
        mEventBus = EventBus.builder().addIndex(index).build();
    }
}
