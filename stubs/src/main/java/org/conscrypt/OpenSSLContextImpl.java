// Stand-in for the vendor's conscrypt fork (outside code): its SSLContext implementation.
package org.conscrypt;

import javax.net.ssl.SSLContextSpi;

public abstract class OpenSSLContextImpl extends SSLContextSpi {
    @Override
    public abstract ClientSessionContext engineGetClientSessionContext();
}
