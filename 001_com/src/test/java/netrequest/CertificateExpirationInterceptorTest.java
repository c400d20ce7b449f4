/*
 * Checks when handleThrowable records a new time in the static lastJumpTime for a failed TLS
 * handshake. Each test starts from -1, the value meaning nothing has been recorded, and passes if
 * the field is unchanged afterwards.
 */
package netrequest;

import static org.junit.Assert.assertEquals;

import java.security.cert.CertificateException;

import javax.net.ssl.SSLHandshakeException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CertificateExpirationInterceptorTest {

    @Before
    public void reset() {
        // The field is static and outlives a test, so without this reset one test's recorded time
        // would decide the next one's result.
        CertificateExpirationInterceptor.lastJumpTime = -1;
    }

    @Test
    public void handshakeFailureWithoutMessageIsIgnored() {
        SSLHandshakeException e = new SSLHandshakeException("");
        // Only an inner message names the expired certificate, and the outer message is empty, so
        // the test expects no time to be recorded.
        e.initCause(new CertificateException(new IllegalStateException("CertificateExpiredException")));

        CertificateExpirationInterceptor.handleThrowable(e);

        assertEquals(-1, CertificateExpirationInterceptor.lastJumpTime);
    }

    @Test
    public void expiredCertificateIsNotReportedTwiceWithinFifteenSeconds() {
        // Five seconds ago falls inside the fifteen-second window named by the test, so the
        // expired certificate must leave this earlier time in place.
        long earlier = System.currentTimeMillis() - 5_000;
        CertificateExpirationInterceptor.lastJumpTime = earlier;
        SSLHandshakeException e = new SSLHandshakeException("handshake failed");
        e.initCause(new CertificateException(new java.security.cert.CertificateExpiredException()));

        CertificateExpirationInterceptor.handleThrowable(e);

        assertEquals(earlier, CertificateExpirationInterceptor.lastJumpTime);
    }
}
