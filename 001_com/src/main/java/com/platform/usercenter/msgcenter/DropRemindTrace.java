/*
 * Builds fixed tracking payloads for the phone-drop local push: the request, the shown notice and
 * the click on that notice. Each factory fills a new HashMap with constant tags and, for the
 * notice events, the caller's word_id, then returns a read-only view of it.
 */
package com.platform.usercenter.msgcenter;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DropRemindTrace {

  private DropRemindTrace() {
  }

  /**
   * 手机掉线推送,请求事件
   */
  @NonNull
  public static Map<String, String> phoneDropGet() {
    // The initial capacity of 5 equals the entry count; it rounds up to a table of 8 with a resize
    // threshold of 6, which five entries do not pass.
    Map<String, String> map = new HashMap<>(5);
    map.put("log_tag", "local_push");
    map.put("event_id", "phone_drop_get");
    map.put("type", "request");
    map.put("event_result", "empty");
    map.put("channel", "dcs_channel");
    return Collections.unmodifiableMap(map);
  }

  /**
   * 手机掉线推送,推送事件
   *
   * @param word_id 短句唯一标识
   */
  @NonNull
  public static Map<String, String> phoneDropNotice(@NonNull String word_id) {
    // word_id is stored unchanged; @NonNull is not enforced at runtime and HashMap accepts null
    // values, so a null argument would become a null value in the payload.
    Map<String, String> map = new HashMap<>(6);
    map.put("log_tag", "local_push");
    map.put("event_id", "phone_drop_notice");
    map.put("type", "view");
    map.put("event_result", "empty");
    map.put("word_id", word_id);
    map.put("channel", "dcs_channel");
    return Collections.unmodifiableMap(map);
  }

  /**
   * 手机掉线推送，点击事件
   *
   * @param word_id 短句唯一标识
   */
  @NonNull
  public static Map<String, String> phoneDropNoticeClick(@NonNull String word_id) {
    Map<String, String> map = new HashMap<>(6);
    map.put("log_tag", "local_push");
    map.put("event_id", "phone_drop_notice_click");
    map.put("type", "click");
    map.put("event_result", "jump_out");
    map.put("word_id", word_id);
    map.put("channel", "dcs_channel");
    return Collections.unmodifiableMap(map);
  }
}
