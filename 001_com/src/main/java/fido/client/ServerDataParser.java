/*
 * Static helpers that copy server-sent JSON into SDK request parameters and check that a caller's
 * context is still usable. applyServerOptions sets the challenge, extensions and timeout on a
 * PublicKeyCredentialOptions, passing each extension value through parseExtensionValue.
 * parseCredentialDescriptors builds credential descriptors from a JSON array. checkContextState is
 * called by AccountService.execute before any bind.
 */
package fido.client;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2SdkStatus;
import com.normelia.fido2sdk.parameter.AttestationConveyancePreference;
import com.normelia.fido2sdk.parameter.AuthenticatorTransport;
import com.normelia.fido2sdk.parameter.ExtensionsDevicePublicKey;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialDescriptor;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialOptions;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//服务器返回包处理类
public final class ServerDataParser {

  @SuppressWarnings("unchecked")
  public static Object parseExtensionValue(
          String key,
          Object value) throws Fido2Exception {

    // Boxed primitives and strings pass through unchanged; for example, true under any key stays a
    // Boolean.
    if (value instanceof String
            || value instanceof Boolean
            || value instanceof Integer
            || value instanceof Long
            || value instanceof Short
            || value instanceof Double
            || value instanceof Byte
            || value instanceof Character) {
      return value;
    }

    // Arrays are converted element by element and null results are dropped, so for key "x" the
    // array [1, {"a":2}] becomes [1]. A nested object survives only under devicePubKey.
    if (value instanceof JSONArray) {
      ArrayList result = new ArrayList();

      for (int i = 0; i < ((JSONArray) value).length(); i++) {
        Object v = parseExtensionValue(key, ((JSONArray) value).opt(i));
        if (v != null) {
          result.add(v);
        }
      }

      return result;
    }

    if (value instanceof JSONObject && "devicePubKey".equals(key)) {
      JSONObject jsonObject = (JSONObject) value;
      // optString gives an empty string when attestation is absent, and that empty string is
      // passed to fromString as is.
      String preferenceText = jsonObject.optString("attestation");
      AttestationConveyancePreference preference =
              AttestationConveyancePreference.fromString(preferenceText);
      JSONArray jsonArray = jsonObject.optJSONArray("attestationFormats");
      String[] attestationFormats = null;
      if (jsonArray != null) {
        attestationFormats = new String[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
          // Formats keep their positions; a non-string entry leaves a null slot instead of
          // shrinking the array.
          Object v = parseExtensionValue(key, jsonArray.opt(i));
          if (v instanceof String) {
            attestationFormats[i] = (String) v;
          }
        }
      }
      return new ExtensionsDevicePublicKey(preference, attestationFormats);
    }
    // Any other value, including JSON null or an object under a different key, returns null, which
    // applyServerOptions logs and skips.
    return null;
  }

  public static ArrayList<PublicKeyCredentialDescriptor> parseCredentialDescriptors(
          JSONArray descriptorsArray)
          throws Fido2Exception, JSONException {
    // A null or empty array returns null, not an empty list.
    if (descriptorsArray == null || descriptorsArray.length() == 0) {
      return null;
    }
    ArrayList<PublicKeyCredentialDescriptor> descriptorList = new ArrayList<>();
    for (int i = 0; i < descriptorsArray.length(); i++) {
      // getJSONObject throws JSONException when an element is not an object, which aborts the
      // whole list.
      JSONObject jsonDescriptor = descriptorsArray.getJSONObject(i);
      // optString returns an empty string for a missing id, which decodes to an empty byte array.
      // Ids are read as base64url without padding or line breaks.
      String idStr = jsonDescriptor.optString("id");
      JSONArray transports = jsonDescriptor.optJSONArray("transports");
      ArrayList<AuthenticatorTransport> transportList = null;
      // transportList stays null when transports is absent or empty, and blank entries are
      // skipped.
      if (transports != null && transports.length() > 0) {
        transportList = new ArrayList<>();
        for (int j = 0; j < transports.length(); j++) {
          String transportStr = transports.optString(j);
          if (!TextUtils.isEmpty(transportStr)) {
            transportList.add(AuthenticatorTransport.decode(transportStr));
          }
        }
      }
      PublicKeyCredentialDescriptor descriptor = new PublicKeyCredentialDescriptor(
              idStr == null
                      ? null
                      : Base64.decode(idStr, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING),
              PublicKeyCredentialType.PUBLIC_KEY,
              transportList);
      descriptorList.add(descriptor);
    }
    return descriptorList;
  }

  static public void applyServerOptions(
          PublicKeyCredentialOptions options,
          JSONObject serverOptions) throws Fido2Exception {

    if (serverOptions == null) {
      return;
    }

    String challengeStr = serverOptions.optString("challenge");
    // The challenge is set only when present and non-empty, so a missing one keeps whatever
    // options already held.
    if (!TextUtils.isEmpty(challengeStr)) {
      options.setChallenge(
              challengeStr == null
                      ? null
                      : Base64.decode(challengeStr, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
    }

    //extensions
    JSONObject extensionsObject = serverOptions.optJSONObject("extensions");
    if (extensionsObject != null) {
      HashMap<String, Object> extensionsMap = new HashMap<>();

      for (Iterator<String> i = extensionsObject.keys(); i.hasNext(); ) {
        String key = i.next();
        Object value = parseExtensionValue(key, extensionsObject.opt(key));
        if (value == null) {
          String errorMessage = "extensions parse failed,key=" + key;
          Log.w("Fido2S-".concat("ServerDataParse"), errorMessage);
          continue;
        }
        extensionsMap.put(key, value);
      }

      // The map is set whenever an extensions object exists, even if every entry was skipped and
      // the map is empty.
      options.setExtensions(extensionsMap);
    }

    //timeout
    int timeoutMs = serverOptions.optInt("timeout");
    // optInt gives 0 when the timeout is absent, so only a positive value is applied. The
    // conversion truncates: 1500 ms becomes 1.0 seconds and 999 ms becomes 0.0.
    if (timeoutMs > 0) {
      options.setTimeoutSeconds((double) TimeUnit.MILLISECONDS.toSeconds((long) timeoutMs));
    }
  }

  public static void checkContextState(WeakReference contextRef) throws Fido2Exception {
    if (contextRef == null || contextRef.get() == null) {
      throw new Fido2Exception(Fido2SdkStatus.ERROR_REQUEST_PARAMETER.getCode(),
              "Context is null");
    }
    // A non-Activity context passes once the reference is non-null; an Activity must also be
    // neither destroyed nor finishing.
    if (contextRef.get() instanceof Activity) {
      if (((Activity) contextRef.get()).isDestroyed()) {
        throw new Fido2Exception(Fido2SdkStatus.ERROR_REQUEST_PARAMETER.getCode(),
                "Activity is destroyed");
      }
      if (((Activity) contextRef.get()).isFinishing()) {
        throw new Fido2Exception(Fido2SdkStatus.ERROR_REQUEST_PARAMETER.getCode(),
                "Activity is finishing");
      }
    }
  }

  public static void checkActivityState(WeakReference activityRef) throws Fido2Exception {
    if (activityRef == null || activityRef.get() == null) {
      throw new Fido2Exception(Fido2SdkStatus.ERROR_REQUEST_PARAMETER.getCode(),
              "Activity is null");
    }
    // The referent must be an Activity. The cast is unchecked, so any other type fails with
    // ClassCastException instead of a Fido2Exception.
    if (((Activity) activityRef.get()).isDestroyed()) {
      throw new Fido2Exception(Fido2SdkStatus.ERROR_REQUEST_PARAMETER.getCode(),
              "Activity is destroyed");
    }
    if (((Activity) activityRef.get()).isFinishing()) {
      throw new Fido2Exception(Fido2SdkStatus.ERROR_REQUEST_PARAMETER.getCode(),
              "Activity is finishing");
    }
  }

}
