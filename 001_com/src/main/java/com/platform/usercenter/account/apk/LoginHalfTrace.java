/*
 * Builds tracking maps for the half-screen login's exit-account flow: views of the exit,
 * first-exit, remind and delete screens, and clicks on their cancel, exit, clear, forget-password
 * and remind buttons. Every map carries log_tag login_half; views use type view with event_result
 * empty, clicks use type click with event_result page. The delete and remind events and the
 * first-exit clear button add page_mode native_page. Each call returns a new read-only map and
 * keeps no state.
 */
package com.platform.usercenter.account.apk;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LoginHalfTrace {

  /**
   * exitAccount
   *
   *
   * @return
   */
  @NonNull()
  public static Map<String, String> exitAccount(){
    // No argument, so every call yields an equal map of four constants. HashMap(4) gets threshold
    // 3 at load factor 0.75, so the fourth put grows the table to 8; the content is unaffected.
    Map<String, String> params = new HashMap<>(4);
    params.put("event_id", "exit_account");
    params.put("event_result", "empty");
    params.put("type", "view");
    params.put("log_tag", "login_half");
    return Collections.unmodifiableMap(params);
  }

  /**
   * exitAccountCancelBtn
   *
   *
   * @return
   */
  @NonNull()
  public static Map<String, String> exitAccountCancelBtn(){
    // The cancel click reports event_result page, the value each click builder in this class uses.
    Map<String, String> params = new HashMap<>(4);
    params.put("event_id", "exit_account_cancel_btn");
    params.put("event_result", "page");
    params.put("type", "click");
    params.put("log_tag", "login_half");
    return Collections.unmodifiableMap(params);
  }

  /**
   * exitAccountDelete
   *
   *
   * @return
   */
  @NonNull()
  public static Map<String, String> exitAccountDelete(){
    // page_mode native_page is what sets the delete-screen view apart from exitAccount beyond its
    // event_id.
    Map<String, String> params = new HashMap<>(5);
    params.put("event_id", "exit_account_delete");
    params.put("event_result", "empty");
    params.put("type", "view");
    params.put("page_mode", "native_page");
    params.put("log_tag", "login_half");
    return Collections.unmodifiableMap(params);
  }

  /**
   * exitAccountDeleteCancelBtn
   *
   *
   * @return
   */
  @NonNull()
  public static Map<String, String> exitAccountDeleteCancelBtn(){
    Map<String, String> params = new HashMap<>(5);
    params.put("event_id", "exit_account_delete_cancel_btn");
    params.put("event_result", "page");
    params.put("type", "click");
    params.put("page_mode", "native_page");
    params.put("log_tag", "login_half");
    return Collections.unmodifiableMap(params);
  }

  /**
   * exitAccountDeleteExitBtn
   *
   * @param result_id
   *
   * @return
   */
  @NonNull()
  public static Map<String, String> exitAccountDeleteExitBtn(@NonNull() String result_id){
    // The exit click is the only delete-screen event with a caller value; result_id is stored as
    // passed, a null included.
    Map<String, String> params = new HashMap<>(6);
    params.put("event_id", "exit_account_delete_exit_btn");
    params.put("event_result", "page");
    params.put("type", "click");
    params.put("page_mode", "native_page");
    params.put("result_id", result_id);
    params.put("log_tag", "login_half");
    return Collections.unmodifiableMap(params);
  }

  /**
   * exitAccountDeleteForgetSecretBtn
   *
   *
   * @return
   */
  @NonNull()
  public static Map<String, String> exitAccountDeleteForgetSecretBtn(){
    Map<String, String> params = new HashMap<>(5);
    params.put("event_id", "exit_account_delete_forget_secret_btn");
    params.put("event_result", "page");
    params.put("type", "click");
    params.put("page_mode", "native_page");
    params.put("log_tag", "login_half");
    return Collections.unmodifiableMap(params);
  }

  /**
   * exitAccountExitBtn
   *
   * @param result_id
   *
   * @return
   */
  @NonNull()
  public static Map<String, String> exitAccountExitBtn(@NonNull() String result_id){
    // Without page_mode this click map has five entries, while exitAccountDeleteExitBtn has six
    // for the same result_id.
    Map<String, String> params = new HashMap<>(5);
    params.put("event_id", "exit_account_exit_btn");
    params.put("event_result", "page");
    params.put("type", "click");
    params.put("result_id", result_id);
    params.put("log_tag", "login_half");
    return Collections.unmodifiableMap(params);
  }

  /**
   * exitAccountFirst
   *
   *
   * @return
   */
  @NonNull()
  public static Map<String, String> exitAccountFirst(){
    Map<String, String> params = new HashMap<>(4);
    params.put("event_id", "exit_account_first");
    params.put("event_result", "empty");
    params.put("type", "view");
    params.put("log_tag", "login_half");
    return Collections.unmodifiableMap(params);
  }

  /**
   * exitAccountFirstCancelBtn
   *
   *
   * @return
   */
  @NonNull()
  public static Map<String, String> exitAccountFirstCancelBtn(){
    Map<String, String> params = new HashMap<>(4);
    params.put("event_id", "exit_account_first_cancel_btn");
    params.put("event_result", "page");
    params.put("type", "click");
    params.put("log_tag", "login_half");
    return Collections.unmodifiableMap(params);
  }

  /**
   * exitAccountFirstExitBtn
   *
   * @param result_id
   *
   * @return
   */
  @NonNull()
  public static Map<String, String> exitAccountFirstExitBtn(@NonNull() String result_id){
    // Carries result_id like exitAccountExitBtn and differs from it only in event_id.
    Map<String, String> params = new HashMap<>(5);
    params.put("event_id", "exit_account_first_exit_btn");
    params.put("event_result", "page");
    params.put("type", "click");
    params.put("result_id", result_id);
    params.put("log_tag", "login_half");
    return Collections.unmodifiableMap(params);
  }

  /**
   * exitAccountFirstExitClearBtn
   *
   * @param result_id
   *
   * @return
   */
  @NonNull()
  public static Map<String, String> exitAccountFirstExitClearBtn(@NonNull() String result_id){
    // The clear variant adds page_mode native_page to the first-exit click, giving six entries.
    Map<String, String> params = new HashMap<>(6);
    params.put("event_id", "exit_account_first_exit_clear_btn");
    params.put("event_result", "page");
    params.put("type", "click");
    params.put("page_mode", "native_page");
    params.put("result_id", result_id);
    params.put("log_tag", "login_half");
    return Collections.unmodifiableMap(params);
  }

  /**
   * exitAccountForgetSecretBtn
   *
   *
   * @return
   */
  @NonNull()
  public static Map<String, String> exitAccountForgetSecretBtn(){
    // Same four-entry click shape as the cancel buttons; the delete-screen counterpart adds
    // page_mode.
    Map<String, String> params = new HashMap<>(4);
    params.put("event_id", "exit_account_forget_secret_btn");
    params.put("event_result", "page");
    params.put("type", "click");
    params.put("log_tag", "login_half");
    return Collections.unmodifiableMap(params);
  }

  /**
   * exitAccountRemind
   *
   *
   * @return
   */
  @NonNull()
  public static Map<String, String> exitAccountRemind(){
    // The remind view and its button share page_mode native_page and differ only in event_id, type
    // and event_result.
    Map<String, String> params = new HashMap<>(5);
    params.put("event_id", "exit_account_remind");
    params.put("event_result", "empty");
    params.put("type", "view");
    params.put("page_mode", "native_page");
    params.put("log_tag", "login_half");
    return Collections.unmodifiableMap(params);
  }

  /**
   * exitAccountRemindBtn
   *
   *
   * @return
   */
  @NonNull()
  public static Map<String, String> exitAccountRemindBtn(){
    Map<String, String> params = new HashMap<>(5);
    params.put("event_id", "exit_account_remind_btn");
    params.put("event_result", "page");
    params.put("type", "click");
    params.put("page_mode", "native_page");
    params.put("log_tag", "login_half");
    return Collections.unmodifiableMap(params);
  }

  /**
   * Private so the class is never instantiated; only its static builders are used.
   */
  private LoginHalfTrace() {}
}
