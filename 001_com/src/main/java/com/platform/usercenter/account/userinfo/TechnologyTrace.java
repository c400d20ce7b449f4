/*
 * Nine public methods each give a fixed method_id to the private build, which adds event_id
 * "process", log_tag "technology" and one "valueN" entry per argument. Each call makes its own map
 * and nothing is shared, so the methods can be called in any order. Because every argument key
 * starts with "value", no argument can overwrite method_id, event_id or log_tag.
 */
package com.platform.usercenter.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Statistics events of technology: each method gives the event's fields
 * (its method_id, the log_tag of the flow and the values the caller passes, in order).
 */
public class TechnologyTrace {

    private TechnologyTrace() {
    }

    @NonNull
    public static Map<String, String> handleResource(Object... values) {
        return build("handle_resource", values);
    }

    @NonNull
    public static Map<String, String> jumpBindByBusinessType(Object... values) {
        return build("jump_bind_by_business_type", values);
    }

    @NonNull
    public static Map<String, String> onlineDevicesAdapterClick(Object... values) {
        return build("online_devices_adapter_click", values);
    }

    @NonNull
    public static Map<String, String> registerForActivityResult(Object... values) {
        return build("register_for_activity_result", values);
    }

    @NonNull
    public static Map<String, String> selfPageSelfCard(Object... values) {
        return build("self_page_self_card", values);
    }

    @NonNull
    public static Map<String, String> setModifyPdItem(Object... values) {
        return build("set_modify_pd_item", values);
    }

    @NonNull
    public static Map<String, String> userAvatarImgClick(Object... values) {
        return build("user_avatar_img_click", values);
    }

    @NonNull
    public static Map<String, String> userSettingBodyClick(Object... values) {
        return build("user_setting_body_click", values);
    }

    @NonNull
    public static Map<String, String> webDeviceObserverOnActivityResult(Object... values) {
        return build("web_device_observer_on_activity_result", values);
    }

    private static Map<String, String> build(String methodId, Object... values) {
        Map<String, String> maps = new HashMap<>();
        maps.put("method_id", methodId);
        maps.put("event_id", "process");
        maps.put("log_tag", "technology");
        for (int i = 0; i < values.length; i++) {
            // Two arguments give value0 and value1; a non-null object argument is stored as its
            // toString text.
            maps.put("value" + i, String.valueOf(values[i]));
        }
        // The unmodifiable view makes put on the result throw UnsupportedOperationException;
        // nothing else holds the inner map, so the contents are fixed once returned.
        return Collections.unmodifiableMap(maps);
    }
}
