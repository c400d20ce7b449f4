/*
 * Builds tracking maps for the account-offline flow: a page view, a button click and a
 * touch-offline view, all tagged log_tag account_offline. Unlike the other trace builders these
 * maps carry no method_id; each call returns a new read-only map holding event_id, type,
 * event_result and the caller's strings.
 */
package com.platform.usercenter.account.apk;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AccountOfflineTrace {

  /**
   * btn
   *
   * @param is_half
   * @param sale_region
   *
   * @return
   */
  @NonNull()
  public static Map<String, String> btn(@NonNull() String is_half,
                                      @NonNull() String sale_region){
    // Only this click event sets event_result to page; the page and touchOffline views use empty.
    Map<String, String> params = new HashMap<>(6);
    params.put("event_id", "btn");
    params.put("type", "click");
    params.put("event_result", "page");
    params.put("is_half", is_half);
    params.put("sale_region", sale_region);
    params.put("log_tag", "account_offline");
    return Collections.unmodifiableMap(params);
  }

  /**
   * page
   *
   * @param is_half
   * @param sale_region
   *
   * @return
   */
  @NonNull()
  public static Map<String, String> page(@NonNull() String is_half,
                                       @NonNull() String sale_region){
    Map<String, String> params = new HashMap<>(6);
    params.put("event_id", "page");
    params.put("type", "view");
    params.put("event_result", "empty");
    params.put("is_half", is_half);
    params.put("sale_region", sale_region);
    params.put("log_tag", "account_offline");
    return Collections.unmodifiableMap(params);
  }

  /**
   * touchOffline
   *
   * @param sale_region
   *
   * @return
   */
  @NonNull()
  public static Map<String, String> touchOffline(@NonNull() String sale_region){
    // touchOffline omits is_half, so it holds five entries instead of the six in btn and page.
    Map<String, String> params = new HashMap<>(5);
    params.put("event_id", "touch_offline");
    params.put("type", "view");
    params.put("event_result", "empty");
    params.put("sale_region", sale_region);
    params.put("log_tag", "account_offline");
    return Collections.unmodifiableMap(params);
  }

  private AccountOfflineTrace() {}
}
