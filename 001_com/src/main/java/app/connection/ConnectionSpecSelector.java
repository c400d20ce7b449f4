/*
 * Chooses TLS connection specs for a socket in list order and remembers where it stopped, so a
 * later call resumes after the spec already tried. Each call applies the first compatible spec at
 * or after nextSpecIndex, records whether another compatible spec remains for a fallback, and
 * throws UnknownServiceException when none fits. isFallback is passed to the chosen spec when it
 * is applied.
 */
package app.connection;

import java.io.IOException;
import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.ConnectionSpec;

public final class ConnectionSpecSelector {
    public final List<ConnectionSpec> connectionSpecs;

    /**
     * Start of the next search; it moves past each chosen spec, so one selector never returns the
     * same list entry twice.
     */
    public int nextSpecIndex = 0;
    public boolean isFallback;
    public boolean fallbackPossible;

    public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
    }

    public ConnectionSpec selectConnectionSpec(SSLSocket sslSocket) throws IOException {
        ConnectionSpec tlsConfiguration = null;
        // Example: specs [A, B, C] where only A and C fit the socket; the first call returns A and
        // sets nextSpecIndex to 1, the second skips B and returns C, and a third throws.
        for (int i = nextSpecIndex, size = connectionSpecs.size(); i < size; i++) {
            ConnectionSpec connectionSpec = connectionSpecs.get(i);
            if (connectionSpec.isCompatible(sslSocket)) {
                tlsConfiguration = connectionSpec;
                nextSpecIndex = i + 1;
                break;
            }
        }

        if (tlsConfiguration == null) {
            throw new UnknownServiceException(
                    "Unable to find acceptable protocols. isFallback=" + isFallback
                    + ", modes=" + connectionSpecs
                    + ", supported protocols=" + Arrays.toString(sslSocket.getEnabledProtocols()));
        }

        // A later spec that also fits the socket allows a fallback attempt
        boolean possible = false;
        for (int i = nextSpecIndex; i < connectionSpecs.size(); i++) {
            if (connectionSpecs.get(i).isCompatible(sslSocket)) {
                possible = true;
                break;
            }
        }
        fallbackPossible = possible;

        tlsConfiguration.apply$okhttp(sslSocket, isFallback);

        return tlsConfiguration;
    }

}
