/*
 * Turns a failed ClientResult into a thrown Fido2Exception when the status has a known meaning, or
 * into a JSON error string otherwise. Both nested handlers first run throwForStatus, then map
 * codes to Fido2SdkStatus values, and fall back to the base disposeErrorCode. The base method
 * handles status 18 and otherwise builds the JSON. ErrorCode1Handler matches the status itself
 * against byte codes offset by 256. ErrorCode200Handler matches the parsed message's errorCode,
 * and only when the status is 127.
 */
package fido.client;

import android.text.TextUtils;

import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2SdkStatus;
import com.normelia.fido2sdk.osec.bean.ClientMessageData;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.content.d_2;

public abstract class ErrorCodeHandler {

  public String disposeErrorCode(ClientResult result) throws Fido2Exception {
    ClientMessageData clientMessageData = result.parseClientMessage();

    // Status 18 always throws NOT_SECURITY, using the service's errorMessage instead of the
    // default text when one is present.
    if (result.status == 18) {
      String message = Fido2SdkStatus.NOT_SECURITY.getMessage();
      if (clientMessageData != null && !TextUtils.isEmpty(clientMessageData.errorMessage)) {
        message = clientMessageData.errorMessage;
      }
      throw new Fido2Exception(Fido2SdkStatus.NOT_SECURITY.getCode(), message);
    }

    // For example, status 7 with errorCode 0, no errorMessage and version 3 gives the keys
    // clientCode 7 and version 3. akCode and message are added only when nonzero or non-empty, and
    // a JSONException keeps whatever keys were already put.
    JSONObject errorJson = new JSONObject();
    try {
      errorJson.put("clientCode", result.status);
      if (clientMessageData != null && clientMessageData.errorCode != 0) {
        errorJson.put("akCode", clientMessageData.errorCode);
      }
      if (clientMessageData != null && !TextUtils.isEmpty(clientMessageData.errorMessage)) {
        errorJson.put("message", clientMessageData.errorMessage);
      }
      errorJson.put("version", result.version);
    } catch (JSONException ignored) {
    }
    return errorJson.toString();
  }


  public static final class ErrorCode1Handler extends ErrorCodeHandler {

    @Override
    public final String disposeErrorCode(ClientResult result) throws Fido2Exception {
      d_2.s("Code1",
              "disposeErrorCode status="
                      + result.status + " version=" + result.version);
      // Statuses 3, 5 and 11 throw here, before the byte-code table below is checked.
      ErrorCodeHandler.throwForStatus(result.status);

      int interStatus = result.status;

      // Codes here are the byte plus 256: 0x27 becomes 295, 0x9c becomes 412 and 0xf3 becomes 499.
      // A status that matches none of them falls through to the base handler.
      if (interStatus == ErrorCodeHandler.toUnsignedCode((byte) 0x27, true)) {
        throw new Fido2Exception(Fido2SdkStatus.USER_CANCEL.getCode(),
                Fido2SdkStatus.USER_CANCEL.getMessage());

      } else if (interStatus == ErrorCodeHandler.toUnsignedCode((byte) 0x2f, true)) {
        throw new Fido2Exception(Fido2SdkStatus.TIMEOUT.getCode(),
                Fido2SdkStatus.TIMEOUT.getMessage());

      } else if (interStatus == ErrorCodeHandler.toUnsignedCode((byte) 0x7f, true)) {
        throw new Fido2Exception(Fido2SdkStatus.UV_MISMATCH.getCode(),
                Fido2SdkStatus.UV_MISMATCH.getMessage());

      } else if (interStatus == ErrorCodeHandler.toUnsignedCode((byte) 0x30, true)) {
        throw new Fido2Exception(Fido2SdkStatus.REPEAT_REGISTRATION.getCode(),
                Fido2SdkStatus.REPEAT_REGISTRATION.getMessage());

      } else if (interStatus == ErrorCodeHandler.toUnsignedCode((byte) 0x19, true)) {
        throw new Fido2Exception(Fido2SdkStatus.REPEAT_REGISTRATION.getCode(),
                Fido2SdkStatus.REPEAT_REGISTRATION.getMessage());

      } else if (interStatus == ErrorCodeHandler.toUnsignedCode((byte) 0x9c, true)
              || interStatus == ErrorCodeHandler.toUnsignedCode((byte) 0x9a, true)) {
        throw new Fido2Exception(Fido2SdkStatus.NOT_REGISTERED.getCode(),
                Fido2SdkStatus.NOT_REGISTERED.getMessage());

      } else if (interStatus == ErrorCodeHandler.toUnsignedCode((byte) 0xf3, true)) {
        throw new Fido2Exception(Fido2SdkStatus.NO_SUPPORT.getCode(),
                Fido2SdkStatus.NO_SUPPORT.getMessage("vendor"));

      } else if (interStatus == ErrorCodeHandler.toUnsignedCode((byte) 0x2e, true)) {
        throw new Fido2Exception(Fido2SdkStatus.NOT_CREDENTIALS.getCode(),
                Fido2SdkStatus.NOT_CREDENTIALS.getMessage());
      }
      // The base method parses the message again and can still throw for status 18.
      return super.disposeErrorCode(result);
    }
  }

  public static final class ErrorCode200Handler
          extends ErrorCodeHandler {

    @Override
    public final String disposeErrorCode(ClientResult result) throws Fido2Exception {
      d_2.s("Code200",
              "disposeErrorCode status="
                      + result.status + " version=" + result.version);
      ErrorCodeHandler.throwForStatus(result.status);

      final ClientMessageData clientMessageData = result.parseClientMessage();
      int subErrorInfo = clientMessageData != null ? clientMessageData.errorCode : 0;
      // Sub-codes are read only for status 127 with a parsed message; any other status, or a null
      // message result, goes straight to the base handler. This table differs from
      // ErrorCode1Handler's: 0x3c maps to UV_MISMATCH instead of 0x7f, and 0xf5 maps to
      // AGAIN_LATER.
      if (result.status == 127 && clientMessageData != null) {
        // These checks compare unshifted values, e.g. 0x27 gives 39.
        if (subErrorInfo == ErrorCodeHandler.toUnsignedCode((byte) 0x27, false)) {
          throw new Fido2Exception(Fido2SdkStatus.USER_CANCEL.getCode(),
                  Fido2SdkStatus.USER_CANCEL.getMessage());

        } else if (subErrorInfo == ErrorCodeHandler.toUnsignedCode((byte) 0x2f, false)) {
          throw new Fido2Exception(Fido2SdkStatus.TIMEOUT.getCode(),
                  Fido2SdkStatus.TIMEOUT.getMessage());

        } else if (subErrorInfo == ErrorCodeHandler.toUnsignedCode((byte) 0x3c, false)) {
          throw new Fido2Exception(Fido2SdkStatus.UV_MISMATCH.getCode(),
                  Fido2SdkStatus.UV_MISMATCH.getMessage());

        } else if (subErrorInfo == ErrorCodeHandler.toUnsignedCode((byte) 0xf5, false)) {
          throw new Fido2Exception(Fido2SdkStatus.AGAIN_LATER.getCode(),
                  Fido2SdkStatus.AGAIN_LATER.getMessage());

        } else if (subErrorInfo == ErrorCodeHandler.toUnsignedCode((byte) 0x30, false)) {
          throw new Fido2Exception(Fido2SdkStatus.REPEAT_REGISTRATION.getCode(),
                  Fido2SdkStatus.REPEAT_REGISTRATION.getMessage());

        } else if (subErrorInfo == ErrorCodeHandler.toUnsignedCode((byte) 0x19, false)) {
          throw new Fido2Exception(Fido2SdkStatus.REPEAT_REGISTRATION.getCode(),
                  Fido2SdkStatus.REPEAT_REGISTRATION.getMessage());

        } else if (subErrorInfo == ErrorCodeHandler.toUnsignedCode((byte) 0x9c, false)
                || subErrorInfo == ErrorCodeHandler.toUnsignedCode((byte) 0x9a, false)) {
          throw new Fido2Exception(Fido2SdkStatus.NOT_REGISTERED.getCode(),
                  Fido2SdkStatus.NOT_REGISTERED.getMessage());

        } else if (subErrorInfo == ErrorCodeHandler.toUnsignedCode((byte) 0xf3, false)) {
          throw new Fido2Exception(Fido2SdkStatus.NO_SUPPORT.getCode(),
                  Fido2SdkStatus.NO_SUPPORT.getMessage("vendor"));

        } else if (subErrorInfo == ErrorCodeHandler.toUnsignedCode((byte) 0x2e, false)) {
          throw new Fido2Exception(Fido2SdkStatus.NOT_CREDENTIALS.getCode(),
                  Fido2SdkStatus.NOT_CREDENTIALS.getMessage());
        }
      }
      return super.disposeErrorCode(result);
    }
  }

  /**
   * This is the first step shared by both nested handlers: 3 throws USER_CANCEL, 5 throws TIMEOUT
   * and 11 throws NO_SUPPORT. Any other status returns with no effect, so the caller goes on to
   * its own checks.
   */
  public static void throwForStatus(int interStatus) throws Fido2Exception {
    if (interStatus == 3) {
      throw new Fido2Exception(Fido2SdkStatus.USER_CANCEL.getCode(),
              Fido2SdkStatus.USER_CANCEL.getMessage());

    } else if (interStatus == 5) {
      throw new Fido2Exception(Fido2SdkStatus.TIMEOUT.getCode(),
              Fido2SdkStatus.TIMEOUT.getMessage());

    } else if (interStatus == 11) {
      throw new Fido2Exception(Fido2SdkStatus.NO_SUPPORT.getCode(),
              Fido2SdkStatus.NO_SUPPORT.getMessage("INVALID_STATE_ERR"));
    }
  }

  /** Unsigned value of the byte, shifted by 256 when subErrCodeParse is set. */
  public static int toUnsignedCode(byte errorCode, boolean subErrCodeParse) {
    // Rebuilds the byte from its high and low nibbles, which drops the sign. 0x9c is -100 as a
    // Java byte; -100 >> 4 & 15 is 9 and -100 & 15 is 12, so the result is 9 * 16 + 12 = 156, the
    // same as errorCode & 0xFF.
    int unsignedByte = (errorCode >> 4 & 15) * 16 + (errorCode & 15);

    return subErrCodeParse ? unsignedByte + 256 : unsignedByte;
  }
}
