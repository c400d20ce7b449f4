/*
 * Builds the two tracking maps for the exit-reminder dialog, one when it is shown and one for a
 * button click. Both share log_tag login_half and page_mode native_dialog, differ in type (view or
 * click), and each call returns a new HashMap wrapped read-only.
 */
package com.platform.usercenter.account.apk;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AcLogoutProtectTrace {

  /**
   * exitRemindDialog
   *
   * @param type_id
   *
   * @return
   */
  @NonNull()
  public static Map<String, String> exitRemindDialog(@NonNull() String type_id){
    Map<String, String> params = new HashMap<>(7);
    params.put("method_id", "exit_remind_dialog");
    params.put("log_tag", "login_half");
    params.put("event_id", "exit_remind_dialog");
    params.put("type", "view");
    params.put("event_result", "empty");
    params.put("page_mode", "native_dialog");
    params.put("type_id", type_id);
    return Collections.unmodifiableMap(params);
  }

  /**
   * exitRemindDialogBtn
   *
   * @param type_id
   * @param btn_id
   *
   * @return
   */
  @NonNull()
  public static Map<String, String> exitRemindDialogBtn(@NonNull() String type_id,
      @NonNull() String btn_id){
    // The click map adds btn_id beside the same type_id; event_result stays empty in both, unlike
    // the click events in LoginHalfTrace, which report page.
    Map<String, String> params = new HashMap<>(8);
    params.put("method_id", "exit_remind_dialog_btn");
    params.put("log_tag", "login_half");
    params.put("event_id", "exit_remind_dialog_btn");
    params.put("type", "click");
    params.put("event_result", "empty");
    params.put("page_mode", "native_dialog");
    params.put("type_id", type_id);
    params.put("btn_id", btn_id);
    return Collections.unmodifiableMap(params);
  }

  private AcLogoutProtectTrace() {}
}
