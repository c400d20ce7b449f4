/*
 * Builds the three tracking event maps for the consent dialog: a privacy link click, the dialog
 * being shown and a dialog button click. All three share the log_tag, page_mode and channel values
 * and carry the caller's title id; only the button click adds a btn_id.
 */
package com.heytap.usercenter.cta.common;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Cta公参埋点
 *
 */
public class CtaCommonTrace {

    /**
     * 隐私链接点击事件
     *
     * @param titleId 标题id
     * @return 点击event
     */
    @NonNull
    public static Map<String, String> ctaPrivacyClick(@NonNull String titleId) {
        // Holds eight entries, one fewer than the button-click event below.
        HashMap<String, String> event = new HashMap<>(8);
        event.put("method_id", "cta_privacy_click");
        event.put("log_tag", "user_cta");
        event.put("event_id", "dialog_cta_btn");
        event.put("type", "click");
        event.put("event_result", "page");
        event.put("page_mode", "native_dialog");
        event.put("channel", "dcs_channel");
        event.put("title_id", titleId);
        // The map is read-only, so a caller that tries to add fields gets
        // UnsupportedOperationException and must copy the map first.
        return Collections.unmodifiableMap(event);
    }

    /**
     * 弹窗弹出事件
     *
     * @param titleId 标题id
     * @return 曝光event
     */
    @NonNull
    public static Map<String, String> ctaView(@NonNull String titleId) {
        HashMap<String, String> event = new HashMap<>(8);
        event.put("method_id", "cta_view");
        event.put("log_tag", "user_cta");
        event.put("event_id", "update_dialog");
        event.put("type", "view");
        event.put("event_result", "empty");
        event.put("page_mode", "native_dialog");
        event.put("channel", "dcs_channel");
        event.put("title_id", titleId);
        return Collections.unmodifiableMap(event);
    }
    
    /**
     * 弹窗点击事件
     *
     * @param titleId 标题id
     * @param btnId 按钮点击
     * @return 点击event
     */
    @NonNull
    public static Map<String, String> ctaViewClick(@NonNull String titleId, @NonNull String btnId) {
        // Has the same keys as the shown event but with a click type and a page result, plus
        // btn_id naming the pressed button.
        HashMap<String, String> event = new HashMap<>(9);
        event.put("method_id", "cta_view_click");
        event.put("log_tag", "user_cta");
        event.put("event_id", "update_dialog_btn");
        event.put("type", "click");
        event.put("event_result", "page");
        event.put("page_mode", "native_dialog");
        event.put("channel", "dcs_channel");
        event.put("title_id", titleId);
        event.put("btn_id", btnId);
        return Collections.unmodifiableMap(event);
    }

    private CtaCommonTrace() {
        // 私有构造方法
    }
}
