/*
 * Builds immutable string maps that describe analytics events for a settings page, one static
 * method per event. Each call fills a fresh HashMap with the shared keys method_id, log_tag,
 * event_id, type and event_result, adds any caller-supplied fields, and returns it wrapped
 * read-only. No state is kept between calls, so the methods can be called in any order and from
 * any thread.
 */
package com.platform.usercenter.diff.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AccountSettingTrace {
    /**
     * Private so the class only serves as a holder for its static builders.
     */
    private AccountSettingTrace() {
    }

    /**
     * 点击按钮数据采集
     * @param abilityName 按钮名称
     * @param action 点击按钮动作
     * @return Map
     */
    @NonNull
    public static Map<String, String> onOffBtnClick(@NonNull String abilityName,@NonNull String action){
        // Only method_id and event_id differ from the sibling builders among the shared keys;
        // log_tag is always self_setup_page.
        Map<String, String> map = new HashMap<>(7);
        map.put("method_id", "on_off_btn_click");
        map.put("log_tag", "self_setup_page");
        map.put("event_id", "on_off_btn");

        map.put("type", "click");
        // Events whose outcome carries no result report the literal string empty; only
        // settingFunctionClick reports page instead.
        map.put("event_result", "empty");

        // @NonNull is only a lint hint, and HashMap accepts null values, so a null argument would
        // still be stored under its key.
        map.put("ability_name", abilityName);
        map.put("action", action);
        // The read-only view makes put or remove throw UnsupportedOperationException, so a caller
        // cannot change an event after it is built.
        return Collections.unmodifiableMap(map);
    }

    /**
     * 功能页面展示数据采集
     * @param onAbilityName 已开启的功能名称
     * @param offAbilityName 未开启的功能名称
     * @return Map
     */
    @NonNull
    public static Map<String, String> serviceFunctionShow(@NonNull String onAbilityName,@NonNull String offAbilityName){
        Map<String, String> map = new HashMap<>(8);
        map.put("method_id", "service_function_show");
        map.put("log_tag", "self_setup_page");
        map.put("event_id", "ability_page");

        map.put("type", "view");
        map.put("event_result", "empty");

        // Both page-view events tag page_mode as native_page, which the click events leave out.
        map.put("page_mode", "native_page");
        // The enabled and disabled ability names are passed through exactly as the caller joined
        // them, as two single string values.
        map.put("on_ability_name", onAbilityName);
        map.put("off_ability_name", offAbilityName);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 点击功能设置按钮数据采集
     * @param btnAbilityId 页面按钮id
     * @return Map
     */
    @NonNull
    public static Map<String, String> settingFunctionClick(@NonNull String btnAbilityId){
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "setting_function_click");
        map.put("log_tag", "self_setup_page");
        map.put("event_id", "ability_btn");

        map.put("type", "click");
        // This is the only event whose result is page rather than empty, marking that the click
        // opens another page.
        map.put("event_result", "page");

        map.put("btn_ability_id", btnAbilityId);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 功能设置页面数据采集
     * @param versionStatus 版本状态
     * @return Map
     */
    @NonNull
    public static Map<String, String> settingFunctionShow(@NonNull String versionStatus){
        Map<String, String> map = new HashMap<>(7);
        map.put("method_id", "setting_function_show");
        map.put("log_tag", "self_setup_page");
        map.put("event_id", "page");

        map.put("type", "view");
        map.put("event_result", "empty");

        map.put("page_mode", "native_page");
        // versionStatus is stored as given, with no check against a fixed set of values.
        map.put("version_status", versionStatus);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 点击更新按钮统计
     * @return Map
     */
    @NonNull
    public static Map<String, String> upgradeBtnClick(){
        // Takes no arguments, so the map holds only the five shared keys.
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "upgrade_btn_click");
        map.put("log_tag", "self_setup_page");
        map.put("event_id", "update_btn");
        map.put("type", "click");
        map.put("event_result", "empty");
        return Collections.unmodifiableMap(map);
    }
}
