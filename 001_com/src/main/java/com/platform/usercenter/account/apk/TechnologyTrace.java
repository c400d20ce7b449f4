/*
 * Builds an unmodifiable event map for a protocol failure, adding the caller's result text and
 * class name to fixed method, tag, event and type values.
 */
package com.platform.usercenter.account.apk;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TechnologyTrace {
  private TechnologyTrace() {
  }

  /**
   * protocol_fail.
   *
   * @param result result
   * @param className className
   */
  @NonNull
  public static Map<String, String> protocolFail(@NonNull String result,
      @NonNull String className) {
    Map<String,String> data = new HashMap<>(6);
    data.put("method_id","protocol_fail");
    data.put("log_tag","106");
    data.put("event_id","10607100001");
    data.put("type","protocol_fail");
    data.put("result",result);
    data.put("className",className);
    // The wrapper makes put or remove on the result throw UnsupportedOperationException.
    return Collections.unmodifiableMap(data);
  }
}
