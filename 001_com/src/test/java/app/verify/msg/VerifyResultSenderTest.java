/*
 * The caller Messenger wraps a main-looper Handler that copies every delivered Message into
 * received. The send helper calls sendVerifyResult, idles the main looper, asserts exactly one
 * message arrived and parses the JSON result stored under the bundle key. Verify results are
 * expected to be a success with a ticket, a cancel when data has no ticket, or a failure when data
 * is null. A complete result has no ticket even when data holds one.
 */
package app.verify.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VerifyResultSenderTest {

    private final List<Message> received = new ArrayList<>();
    private final Messenger caller = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A copy is kept because the looper recycles the original Message once handleMessage
            // returns.
            received.add(Message.obtain(msg));
        }
    });

    private JSONObject send(InnerVerifyResultData data, String operateType, String secCode) throws Exception {
        // "req-7" is expected back as requestId in the JSON result.
        VerifyResultSender.INSTANCE.sendVerifyResult(caller, data, "v1", "req-7", operateType, secCode);
        // Delivery goes through the main looper, so nothing is received until it is idled.
        ShadowLooper.idleMainLooper();
        assertEquals(1, received.size());
        return new JSONObject(received.get(0).getData().getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT"));
    }

    @Test
    public void verifyWithTicketIsSuccessAndKeepsTheRawCode() throws Exception {
        InnerVerifyResultData data = new InnerVerifyResultData("2001", "ok",
                new InnerVerifyResultData.Data("ticket-1", true));

        JSONObject result = send(data, "verify_type", null);

        assertEquals("VERIFY_RESULT_CODE_SUCCESS", result.getString("code"));
        assertEquals("2001", result.getString("originalCode"));
        assertEquals("ticket-1", result.getString("ticket"));
        assertEquals("req-7", result.getString("requestId"));
        // With a null secCode, the bundle carries no secCode value.
        assertNull(received.get(0).getData().getString("secCode"));
    }

    @Test
    public void verifyWithoutTicketIsCancelOrFailure() throws Exception {
        JSONObject cancelled = send(new InnerVerifyResultData("1", "m",
                new InnerVerifyResultData.Data(null, true)), "VERIFY_TYPE", "");
        // Clearing the list lets the second send's exactly-one-message check hold again.
        received.clear();
        JSONObject failed = send(new InnerVerifyResultData("1", "m", null), "VERIFY_TYPE", "sc");

        assertEquals("VERIFY_RESULT_CODE_CANCEL", cancelled.getString("code"));
        assertEquals("VERIFY_RESULT_CODE_FAILED", failed.getString("code"));
        // After the clear, the first message is the failed send's, which carries the given secCode
        // "sc".
        assertEquals("sc", received.get(0).getData().getString("secCode"));
    }

    @Test
    public void completeMapsServerSuccessAndHasNoTicket() throws Exception {
        JSONObject result = send(new InnerVerifyResultData("200", "done",
                new InnerVerifyResultData.Data("t", false)), "COMPLETE_TYPE", null);

        assertEquals("COMPLETE_RESULT_CODE_SUCCESS", result.getString("code"));
        assertEquals("200", result.getString("originalCode"));
        // Although data holds "t", a complete result carries no ticket key.
        assertEquals(false, result.has("ticket"));
    }
}
