package com.heytap.nearx.dynamicui.framework;

import com.heytap.nearx.dynamicui.view.RapidViewObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Chooses the dynamic view class for a layout tag; apps add their own widgets here.
 */
public final class RapidChooser {

    private static final RapidChooser INSTANCE = new RapidChooser();

    private final Map<String, Class<? extends RapidViewObject>> userWidgets = new ConcurrentHashMap<>();

    private RapidChooser() {
    }

    public static RapidChooser getInstance() {
        return INSTANCE;
    }

    public void addUserWidgetView(String type, Class<? extends RapidViewObject> view) {
        if (type != null && view != null) {
            userWidgets.put(type.toLowerCase(), view);
        }
    }
}
