/*
 * Builds the unmodifiable view-event map for an account red point, adding the caller's node and
 * red point ids to fixed event fields.
 */
package com.platform.usercenter.account.apk;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SetEntryTrace {
  private SetEntryTrace() {
  }

  /**
   * @param nodeId nodeId
   * @param redpointId redpointId
   */
  @NonNull
  public static Map<String, String> accountRedpoint(@NonNull String nodeId,
      @NonNull String redpointId) {
    // Capacity 6 gives a table of 8 with threshold 6, so the six entries fit without a resize.
    Map<String,String> data = new HashMap<>(6);
    data.put("event_id","account_redpoint");
    data.put("type","view");
    data.put("event_result","empty");
    data.put("node_id",nodeId);
    data.put("redpoint_id",redpointId);
    data.put("log_tag","set_entry");
    return Collections.unmodifiableMap(data);
  }
}
