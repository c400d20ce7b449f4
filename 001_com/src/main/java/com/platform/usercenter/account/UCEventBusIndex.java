/*
 * Static lookup table that tells greenrobot EventBus which methods on which classes receive
 * events, so subscribers are found without scanning classes by reflection. The static block fills
 * the map once, when the class loads, with two subscribers, each handling one event type on the
 * main thread and with its superclasses also checked. EventBus then calls getSubscriberInfo with a
 * class and gets that class's entry.
 */
package com.platform.usercenter.account;

import com.platform.usercenter.account.support.color.preference.BasePreferenceActivity;
import com.platform.usercenter.support.eventbus.NetStateChangeEvent;
import com.platform.usercenter.support.eventbus.NetStatusErrorView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class UCEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX = new HashMap<>();

    static {
        // BasePreferenceActivity
        putIndex(new SimpleSubscriberInfo(BasePreferenceActivity.class,
                true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("baseEvent", Object.class, ThreadMode.MAIN),}));

        // NetStatusErrorView
        putIndex(new SimpleSubscriberInfo(NetStatusErrorView.class,
                true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onNetworkChanged", NetStateChangeEvent.class, ThreadMode.MAIN),}));

    }

    /**
     * Entries are keyed by subscriber class, so a second entry for the same class would replace
     * the first.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Lookup is by exact class only; a class that was not registered above yields null.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
