/*
 * Builds the tracking payloads for the message box and the service notice list as read-only string
 * maps. Each factory fills a new HashMap with constant method_id, log_tag, event_id, type and
 * event_result values, adds the caller's strings under keys with the same names as the parameters,
 * and returns it wrapped by Collections.unmodifiableMap. The factories share no state, so they can
 * be called in any order; MessageCenterActivity passes the alreadyReadBtn map to AutoTrace for
 * upload.
 */
package com.platform.usercenter.msgcenter;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * In this class a click event always pairs with event_result page and a view event with empty;
 * log_tag splits the events into two groups, heytap_msgbox for the message box and
 * service_msg_list for the service notice list.
 */
public class VipMessageTrace {

  /**
   * The private constructor keeps the class from being instantiated; every member is static.
   */
  private VipMessageTrace(){}
  /**
   * 全部已读
  */
  @NonNull
  public static Map<String, String> alreadyReadBtn() {
    // Each map in this class is created with an initial capacity equal to the number of entries
    // its method puts, here five.
    Map<String, String> map = new HashMap<>(5);
    map.put("method_id", "already_read_btn");
    map.put("log_tag", "heytap_msgbox");
    map.put("event_id", "already_read_btn");
    map.put("type", "click");
    map.put("event_result", "page");
    return Collections.unmodifiableMap(map);
  }

  /**
   * 点击详情按钮
   * @param msg_title 消息标题
   * @param partner_id 合作方 id
   * @param partner_name 合作方名称
   * @param trackId trackId
    */
  @NonNull
  public static Map<String, String> clickDetailBtn(@NonNull String msg_title,
      @NonNull String partner_id, @NonNull String partner_name, @NonNull String trackId) {
    // The four arguments are stored unchanged; @NonNull is not enforced at runtime and HashMap
    // accepts null values, so a null argument ends up as a null value in the payload.
    Map<String, String> map = new HashMap<>(9);
    map.put("method_id", "click_detail_btn");
    map.put("log_tag", "heytap_msgbox");
    map.put("event_id", "click_detail_btn");
    map.put("msg_title", msg_title);
    map.put("partner_id", partner_id);
    map.put("type", "click");
    map.put("event_result", "page");
    map.put("partner_name", partner_name);
    map.put("trackId", trackId);
    return Collections.unmodifiableMap(map);
  }

  /**
   * 消息详情
   * @param msg_title 消息标题
   * @param partner_id 合作方id
   * @param partner_name 合作方名称
   * @param trackId trackId
    */
  @NonNull
  public static Map<String, String> msgDetail(@NonNull String msg_title,
      @NonNull String partner_id, @NonNull String partner_name, @NonNull String trackId) {
    Map<String, String> map = new HashMap<>(9);
    map.put("method_id", "msg_detail");
    map.put("log_tag", "heytap_msgbox");
    // The event_id msg_detail is also used by serviceMsgDetail; only log_tag, heytap_msgbox here
    // and service_msg_list there, and method_id tell the two view events apart.
    map.put("event_id", "msg_detail");
    map.put("msg_title", msg_title);
    map.put("type", "view");
    map.put("event_result", "empty");
    map.put("partner_id", partner_id);
    map.put("partner_name", partner_name);
    map.put("trackId", trackId);
    return Collections.unmodifiableMap(map);
  }

  /**
   * 消息页面
    */
  @NonNull
  public static Map<String, String> msgPage() {
    Map<String, String> map = new HashMap<>(5);
    map.put("method_id", "msg_page");
    map.put("log_tag", "heytap_msgbox");
    // The event_id page is shared with serviceMsgList, so log_tag and method_id are what
    // distinguish the two page views.
    map.put("event_id", "page");
    map.put("type", "view");
    map.put("event_result", "empty");
    return Collections.unmodifiableMap(map);
  }

  /**
   * 消息页面头条红点播报
   * @param msg_title  消息标题
   * @param partner_id 合作方Id
   * @param partner_name 合作方名称
   * @param trackId trackId
   * @param is_redpoint 未读消息是否存在红点
    */
  @NonNull
  public static Map<String, String> msgRedpointBtn(@NonNull String msg_title,
      @NonNull String partner_id, @NonNull String partner_name, @NonNull String trackId,
      @NonNull String is_redpoint) {
    // Ten entries: the four message fields of clickDetailBtn plus is_redpoint, which arrives as a
    // string, so its text is whatever the caller passes.
    Map<String, String> map = new HashMap<>(10);
    map.put("method_id", "msg_redpoint_btn");
    map.put("log_tag", "heytap_msgbox");
    // event_id is remain_msg_btn, which does not match method_id, so lookups by event_id must use
    // this name.
    map.put("event_id", "remain_msg_btn");
    map.put("msg_title", msg_title);
    map.put("type", "click");
    map.put("event_result", "page");
    map.put("partner_id", partner_id);
    map.put("partner_name", partner_name);
    map.put("trackId", trackId);
    map.put("is_redpoint", is_redpoint);
    return Collections.unmodifiableMap(map);
  }

  /**
   * 通告全部删除事件
   * @param partner_id 合作方id
   * @param partner_name 合作方名称
    */
  @NonNull
  public static Map<String, String> serviceAllDeleteBtn(@NonNull String partner_id,
      @NonNull String partner_name) {
    // Events about the whole list carry only partner_id and partner_name, seven entries in all,
    // with no msg_title or trackId.
    Map<String, String> map = new HashMap<>(7);
    map.put("method_id", "service_all_delete_btn");
    map.put("log_tag", "service_msg_list");
    map.put("event_id", "all_delete_btn");
    map.put("type", "click");
    map.put("event_result", "page");
    map.put("partner_id", partner_id);
    map.put("partner_name", partner_name);
    return Collections.unmodifiableMap(map);
  }

  /**
   * 通告删除弹框确认删除按钮
   * @param partner_id 合作方id
   * @param partner_name 合作方名称
   * @param trackId trackId
    */
  @NonNull
  public static Map<String, String> serviceDeleteDialogBtn(@NonNull String partner_id,
      @NonNull String partner_name, @NonNull String trackId) {
    // Compared with serviceAllDeleteBtn, the confirm-dialog event adds trackId but still has no
    // msg_title, giving eight entries.
    Map<String, String> map = new HashMap<>(8);
    map.put("method_id", "service_delete_dialog_btn");
    map.put("log_tag", "service_msg_list");
    map.put("event_id", "delete_dialog_btn");
    map.put("type", "click");
    map.put("event_result", "page");
    map.put("partner_id", partner_id);
    map.put("partner_name", partner_name);
    map.put("trackId", trackId);
    return Collections.unmodifiableMap(map);
  }

  /**
   * 通告详情
   * @param msg_title 消息标题
   * @param partner_id 合作方id
   * @param partner_name 合作方名称
   * @param trackId trackId
    */
  @NonNull
  public static Map<String, String> serviceMsgDetail(@NonNull String msg_title,
      @NonNull String partner_id, @NonNull String partner_name, @NonNull String trackId) {
    Map<String, String> map = new HashMap<>(9);
    map.put("method_id", "service_msg_detail");
    map.put("log_tag", "service_msg_list");
    // Same event_id as msgDetail; the service_msg_list log_tag marks this as the service-list
    // view.
    map.put("event_id", "msg_detail");
    map.put("type", "view");
    map.put("event_result", "empty");
    map.put("msg_title", msg_title);
    map.put("partner_id", partner_id);
    map.put("partner_name", partner_name);
    map.put("trackId", trackId);
    return Collections.unmodifiableMap(map);
  }

  /**
   * 服务通告页面详情按钮
   * @param msg_title 消息标题
   * @param partner_id 合作方Id
   * @param partner_name 合作方名称
   * @param trackId trackId
    */
  @NonNull
  public static Map<String, String> serviceMsgDetailBtn(@NonNull String msg_title,
      @NonNull String partner_id, @NonNull String partner_name, @NonNull String trackId) {
    Map<String, String> map = new HashMap<>(9);
    map.put("method_id", "service_msg_detail_btn");
    map.put("log_tag", "service_msg_list");
    // event_id msg_detail_btn is the method_id without its service_ prefix.
    map.put("event_id", "msg_detail_btn");
    map.put("type", "click");
    map.put("event_result", "page");
    map.put("msg_title", msg_title);
    map.put("partner_id", partner_id);
    map.put("partner_name", partner_name);
    map.put("trackId", trackId);
    return Collections.unmodifiableMap(map);
  }

  /**
   * 通告详情删除
   * @param msg_title 消息标题
   * @param partner_id 合作方id
   * @param partner_name 合作方名称
   * @param trackId trackId
    */
  @NonNull
  public static Map<String, String> serviceMsgDetailDelete(@NonNull String msg_title,
      @NonNull String partner_id, @NonNull String partner_name, @NonNull String trackId) {
    Map<String, String> map = new HashMap<>(9);
    map.put("method_id", "service_msg_detail_delete");
    map.put("log_tag", "service_msg_list");
    // event_id msg_delete is not method_id minus the prefix; it names only the delete.
    map.put("event_id", "msg_delete");
    map.put("type", "click");
    map.put("event_result", "page");
    map.put("msg_title", msg_title);
    map.put("partner_id", partner_id);
    map.put("partner_name", partner_name);
    map.put("trackId", trackId);
    return Collections.unmodifiableMap(map);
  }

  /**
   * 通告列表
   * @param partner_id 合作方id
   * @param partner_name 合作方名称
    */
  @NonNull
  public static Map<String, String> serviceMsgList(@NonNull String partner_id,
      @NonNull String partner_name) {
    // The list page view carries only the partner fields, with type view and event_result empty
    // like the other view events.
    Map<String, String> map = new HashMap<>(7);
    map.put("method_id", "service_msg_list");
    map.put("log_tag", "service_msg_list");
    map.put("event_id", "page");
    map.put("type", "view");
    map.put("event_result", "empty");
    map.put("partner_id", partner_id);
    map.put("partner_name", partner_name);
    return Collections.unmodifiableMap(map);
  }
}
