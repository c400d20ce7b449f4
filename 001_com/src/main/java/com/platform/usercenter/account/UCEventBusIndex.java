package com.platform.usercenter.account;

import com.jalrovik.tq.b;
import com.jalrovik.tq.c;
import com.jalrovik.tq.d;
import com.jalrovik.tq.e;
import com.platform.usercenter.account.support.color.preference.BasePreferenceActivity;
import com.platform.usercenter.account.support.eventbus.AcNetStatusErrorView;
import com.platform.usercenter.support.eventbus.NetStateChangeEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Lookup table filled once in the static block. putIndex is private, so no entries can be added
 * after class loading.
 */
public class UCEventBusIndex implements d {
    private static final Map<Class<?>, c> SUBSCRIBER_INDEX = new HashMap<>();

    static {
        // BasePreferenceActivity
        putIndex(new b(BasePreferenceActivity.class,
                true, new e[]{new e("baseEvent", Object.class, ThreadMode.MAIN),}));

        // AcNetStatusErrorView
        putIndex(new b(AcNetStatusErrorView.class,
                true, new e[]{new e("onNetworkChanged", NetStateChangeEvent.class, ThreadMode.MAIN),}));

    }

    /**
     * An entry with the same key as an earlier one replaces it.
     */
    private static void putIndex(c info) {
        SUBSCRIBER_INDEX.put(info.b(), info);
    }

    @Override
    public c getSubscriberInfo(Class<?> subscriberClass) {
        // Keys are exact classes, so a subclass of a registered class gets null, not its parent's
        // entry.
        c info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
