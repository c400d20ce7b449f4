/*
 * Builds the fixed key-value parameter sets for three self-upgrade dialog tracking events: the
 * dialog being viewed, its update button and its cancel button. Every set has the same page_mode
 * and log_tag values and differs only in event_id, event_result and type.
 */
package com.platform.usercenter.upgrade;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 自升级弹窗打点参数
 */
public class SelfUpgradeTrace {
  private SelfUpgradeTrace(){}

  /**
   * 更新弹窗取消按钮
   */
  @NonNull
  public static Map<String, String> cancelBtn() {
    HashMap<String, String> map = new HashMap<>(5);
    map.put("event_id", "cancel_btn");
    map.put("event_result", "page");
    map.put("type", "click");
    map.put("page_mode", "native_dialog");
    map.put("log_tag", "self_upgrade");
    // Each call builds a fresh map and returns it in an unmodifiable view, so a caller that tries
    // to put or remove keys gets UnsupportedOperationException.
    return Collections.unmodifiableMap(map);
  }

  /**
   * 更新弹窗打开
   */
  @NonNull
  public static Map<String, String> page() {
    HashMap<String, String> map = new HashMap<>(5);
    map.put("event_id", "page");
    map.put("event_result", "empty");
    map.put("type", "view");
    map.put("page_mode", "native_dialog");
    map.put("log_tag", "self_upgrade");
    return Collections.unmodifiableMap(map);
  }

  /**
   * 更新弹窗更新按钮
   */
  @NonNull
  public static Map<String, String> updateBtn() {
    HashMap<String, String> map = new HashMap<>(5);
    map.put("event_id", "update_btn");
    map.put("event_result", "page");
    map.put("type", "click");
    map.put("page_mode", "native_dialog");
    map.put("log_tag", "self_upgrade");
    return Collections.unmodifiableMap(map);
  }
}
