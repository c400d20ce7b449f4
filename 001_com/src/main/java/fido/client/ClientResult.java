/*
 * Wraps a reply intent as four immutable fields and decodes its JSON message only when asked. The
 * constructor rejects a null intent with NO_SUPPORT and a missing status or requestid extra with
 * ERROR_RESPONSE_FIDO2. parseClientMessage then maps message to a ClientMessageData through
 * JsonConverter.
 */
package fido.client;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2SdkStatus;
import com.normelia.fido2sdk.osec.bean.ClientMessageData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class ClientResult {
  public final int status;
  public final int requestId;
  public final String message;
  public final int version;

  public ClientResult(Intent intent) throws Fido2Exception {
    if (intent == null) {
      throw new Fido2Exception(Fido2SdkStatus.NO_SUPPORT.getCode(),
              Fido2SdkStatus.NO_SUPPORT.getMessage("Fido2 response intent is Null"));
    }
    if (!intent.hasExtra("status")) {
      throw new Fido2Exception(Fido2SdkStatus.ERROR_RESPONSE_FIDO2.getCode(),
              Fido2SdkStatus.ERROR_RESPONSE_FIDO2.getMessage("Intent hasExtra error by status"));
    }
    if (!intent.hasExtra("requestid")) {
      throw new Fido2Exception(Fido2SdkStatus.ERROR_RESPONSE_FIDO2.getCode(),
              Fido2SdkStatus.ERROR_RESPONSE_FIDO2.getMessage("Intent hasExtra error by requestid"));
    }

    // Defaults matter only for absent extras, since status and requestid were checked above.
    // message is null when missing, and versionCode falls back to 0.
    this.status = intent.getIntExtra("status", -1);
    this.requestId = intent.getIntExtra("requestid", 0);
    this.message = intent.getStringExtra("message");
    this.version = intent.getIntExtra("versionCode", 0);
  }

  public final ClientMessageData parseClientMessage() {
    // A null or empty message yields null, and so does a message whose first value is the JSON
    // literal null.
    if (TextUtils.isEmpty(this.message)) {
      return null;
    }
    Object parsed = null;
    String json = this.message;
    if (json != null) {
      Log.d("Json", "fromJson:" + json + " type:" + String.valueOf(ClientMessageData.class));
      if (!TextUtils.isEmpty(json)) {
        JSONTokener tokener = new JSONTokener(json);
        // Only the first value that parses is converted; a JSONException is logged and the loop
        // tries the next value. For example {"errorCode":5} goes to unwrapObject, an array goes to
        // unwrapArray, and a number or string goes to unwrapPrimitive.
        while (tokener.more()) {
          Object value;
          try {
            value = tokener.nextValue();
          } catch (JSONException e) {
            e.printStackTrace();
            value = null;
          }
          if (value == null) {
            Log.e("Json", "unWrap: nextValue failed");
            continue;
          }
          if (value == JSONObject.NULL) {
            break;
          }
          parsed = value instanceof JSONObject
                  ? JsonConverter.unwrapObject((JSONObject) value, ClientMessageData.class)
                  : value instanceof JSONArray
                          ? JsonConverter.unwrapArray((JSONArray) value, ClientMessageData.class)
                          : JsonConverter.unwrapPrimitive(value, ClientMessageData.class);
          break;
        }
      } else {
        Log.d("Json", "unWrap: jsonStr empty");
      }
    }
    return (ClientMessageData) parsed;
  }

  @Override
  public final String toString() {
    return "ClientResult{status="
            + this.status
            + ", requestId="
            + this.requestId
            + ", message='"
            + this.message
            + '\''
            + ", version="
            + this.version
            + '}';
  }
}
