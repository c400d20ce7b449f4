/*
 * Builds unmodifiable token-upload event maps under log tag 101 on dcs_channel, in two overloads
 * told apart by argument count. The four-argument form writes version 1.0 and includes
 * refreshTicket; the six-argument form writes version 2.0, uses a different event_id, and carries
 * id, access and refresh tokens instead of the ticket.
 */
package com.platform.usercenter.account.apk;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TokenTrace {
  private TokenTrace() {
  }

  /**
   * @param loginToken loginToken
   * @param refreshTicket refreshTicket
   * @param hasLoginToken hasLoginToken
   * @param primaryToken primaryToken
   */
  @NonNull
  public static Map<String, String> tokenUpload(@NonNull String loginToken,
      @NonNull String refreshTicket, @NonNull String hasLoginToken,
      @NonNull String primaryToken) {
    // Capacity 9 rounds up to a table of 16 with threshold 12, so the nine entries fit without a
    // resize.
    Map<String,String> data = new HashMap<>(9);
    data.put("method_id","token_upload");
    data.put("log_tag","101");
    data.put("event_id","101308");
    data.put("version","1.0");
    data.put("channel","dcs_channel");
    data.put("loginToken",loginToken);
    data.put("refreshTicket",refreshTicket);
    data.put("hasLoginToken",hasLoginToken);
    data.put("primaryToken",primaryToken);
    return Collections.unmodifiableMap(data);
  }

  @NonNull
  public static Map<String, String> tokenUpload(@NonNull String loginToken,
      @NonNull String hasLoginToken, @NonNull String primaryToken, @NonNull String idToken,
      @NonNull String accessToken, @NonNull String refreshToken) {
    // Capacity 11 also rounds up to 16 with threshold 12, enough for the eleven entries below.
    Map<String,String> data = new HashMap<>(11);
    data.put("method_id","token_upload");
    data.put("log_tag","101");
    data.put("event_id","");
    data.put("version","2.0");
    data.put("channel","dcs_channel");
    data.put("loginToken",loginToken);
    data.put("hasLoginToken",hasLoginToken);
    data.put("primaryToken",primaryToken);
    data.put("idToken",idToken);
    data.put("accessToken",accessToken);
    data.put("refreshToken",refreshToken);
    return Collections.unmodifiableMap(data);
  }
}
