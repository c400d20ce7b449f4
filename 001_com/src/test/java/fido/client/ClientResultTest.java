/*
 * Builds ClientResult from reply Intents and checks its parsing. The constructor reads the status
 * and requestid extras and throws Fido2Exception with the ERROR_RESPONSE_FIDO2 code when requestid
 * is absent. parseClientMessage turns the JSON "message" extra into ClientMessageData, or returns
 * null when there is none. ErrorCode200Handler turns error code 46 in the message into
 * NOT_CREDENTIALS.
 */
package fido.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Intent;

import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2SdkStatus;
import com.normelia.fido2sdk.osec.bean.ClientMessageData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClientResultTest {

    @Test
    public void replyMessageGivesTheServiceError() throws Exception {
        Intent reply = new Intent().putExtra("status", 127).putExtra("requestid", 3)
                .putExtra("message", "{\"errorCode\":42,\"errorMessage\":\"denied\"}");

        ClientResult result = new ClientResult(reply);
        ClientMessageData data = result.parseClientMessage();

        assertEquals(127, result.status);
        assertEquals(42, data.errorCode);
        assertEquals("denied", data.errorMessage);
        // A reply without a message extra parses to null.
        assertNull(new ClientResult(new Intent().putExtra("status", 0).putExtra("requestid", 1)).parseClientMessage());
    }

    @Test
    public void replyWithoutRequestIdIsRejected() {
        try {
            new ClientResult(new Intent().putExtra("status", 0));
            fail();
        } catch (Fido2Exception e) {
            assertEquals(Fido2SdkStatus.ERROR_RESPONSE_FIDO2.getCode(), e.getErrorCode());
        }
    }

    @Test
    public void explicitNullErrorCodeLeavesZero() throws Exception {
        // An explicit JSON null for errorCode leaves the int field at 0, while errorMessage is
        // still read.
        ClientMessageData data = new ClientResult(new Intent().putExtra("status", 127).putExtra("requestid", 3)
                .putExtra("message", "{\"errorCode\":null,\"errorMessage\":\"denied\"}")).parseClientMessage();

        assertEquals(0, data.errorCode);
        assertEquals("denied", data.errorMessage);
    }

    @Test
    public void noCredentialsSubCodeGivesNotCredentials() throws Exception {
        // The reply carries versionCode 200, matching the handler used below.
        ClientResult result = new ClientResult(new Intent().putExtra("status", 127).putExtra("requestid", 3)
                .putExtra("versionCode", 200).putExtra("message", "{\"errorCode\":46}"));
        try {
            // disposeErrorCode reports this code by throwing Fido2Exception, so returning normally
            // fails the test.
            new ErrorCodeHandler.ErrorCode200Handler().disposeErrorCode(result);
            fail();
        } catch (Fido2Exception e) {
            assertEquals(Fido2SdkStatus.NOT_CREDENTIALS.getCode(), e.getErrorCode());
        }
    }
}
